/*
 * Picks a camera output resolution no larger than the screen. It reads the display's real pixel
 * size, caps it at DEFAULT_SIZE (1920x1080), and asks the camera's StreamConfigurationMap for the
 * sizes it offers for either an image format or a target class. It then returns the largest of
 * those by area whose long and short sides both fit within the cap. The $CameraSizeUtilsKt entry
 * point is a default-argument bridge that may drop the format before delegating, and
 * getRealDisplaySize is the step chooseOutputSize runs first.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Display;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraSizeUtilsKt {

    /**
     * Upper bound for the screen-derived limit; getDefaultSize returns this same instance.
     */
    @NotNull
    private static final CameraSize DEFAULT_SIZE = new CameraSize(1920, 1080);

    /**
     * Bit 8 of mask discards format, so sizes are chosen by class rather than by format. obj is
     * never read.
     */
    public static Size chooseOutputSize$CameraSizeUtilsKt(@NotNull Display display, @NotNull CameraCharacteristics characteristics, @NotNull Class targetClass, @Nullable Integer format, int mask, Object obj) {
        if ((mask & 8) != 0) {
            format = null;
        }
        // Delegates with format possibly cleared, so callers of the bridge reach the same
        // selection logic as direct callers.
        return chooseOutputSize(display, characteristics, targetClass, format);
    }

    @NotNull
    public static final <T> Size chooseOutputSize(@NotNull Display display, @NotNull CameraCharacteristics characteristics, @NotNull final Class<T> targetClass, @Nullable final Integer format) {
        Intrinsics.checkNotNullParameter(display, "display");
        Intrinsics.checkNotNullParameter(characteristics, "characteristics");
        Intrinsics.checkNotNullParameter(targetClass, "targetClass");
        // Starts from the full screen size. A 2400x1080 display has long side 2400 >= 1920, so the
        // OR test below replaces it with 1920x1080. A 1280x720 display passes neither test and
        // keeps its own size as the limit.
        CameraSize maxSize = getRealDisplaySize(display);
        // Screens at or above the default size are capped to it
        if (maxSize.getLongSide() >= DEFAULT_SIZE.getLongSide() || maxSize.getShortSide() >= DEFAULT_SIZE.getShortSide()) {
            maxSize = DEFAULT_SIZE;
        }
        Object obj = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // A camera that reports no stream configuration map makes this throw a
        // NullPointerException before any size is considered.
        Intrinsics.checkNotNull(obj);
        Intrinsics.checkNotNullExpressionValue(obj, "characteristics.get(\n            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!");
        StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) obj;
        if (format == null) {
            StreamConfigurationMap.isOutputSupportedFor(targetClass);
        } else {
            streamConfigurationMap.isOutputSupportedFor(format.intValue());
        }
        // With format set, only sizes for that format are listed. Otherwise the sizes listed are
        // those for the target class.
        Size[] outputSizes = format == null ? streamConfigurationMap.getOutputSizes(targetClass) : streamConfigurationMap.getOutputSizes(format.intValue());
        Intrinsics.checkNotNullExpressionValue(outputSizes, "allSizes");
        // Sorts ascending by pixel area (width times height), e.g. 1280x720 (921600) comes before
        // 1920x1080 (2073600).
        Iterable<Size> sortedWith = ArraysKt.sortedWith(outputSizes, new Comparator<Size>() {
            @Override
            public final int compare(Size first, Size second) {
                return Integer.compare(first.getHeight() * first.getWidth(), second.getHeight() * second.getWidth());
            }
        });
        // Capacity hint only: collectionSizeOrDefault uses the iterable's size when it is a
        // collection, otherwise 10.
        Collection candidateSizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedWith, 10));
        for (Size size : sortedWith) {
            candidateSizes.add(new CameraSize(size.getWidth(), size.getHeight()));
        }
        // Largest size first, so the first that fits is the biggest one
        for (CameraSize candidate : (List<CameraSize>) CollectionsKt.reversed(candidateSizes)) {
            // Both sides must fit the limit, long against long and short against short. With a
            // 1920x1080 limit and sizes 4032x3024, 1920x1080 and 1280x720, the first fails on its
            // long side and 1920x1080 is returned.
            if (candidate.getLongSide() <= maxSize.getLongSide() && candidate.getShortSide() <= maxSize.getShortSide()) {
                return candidate.toSize();
            }
        }
        // Reached when the camera lists no sizes for the format or class, or none fits within the
        // limit.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @NotNull
    public static final CameraSize getDefaultSize() {
        return DEFAULT_SIZE;
    }

    @NotNull
    public static final CameraSize getRealDisplaySize(@NotNull Display display) {
        Intrinsics.checkNotNullParameter(display, "display");
        Point point = new Point();
        // getRealSize fills the point with the whole display size in pixels, including areas under
        // system bars, in the current rotation.
        display.getRealSize(point);
        return new CameraSize(point.x, point.y);
    }
}
