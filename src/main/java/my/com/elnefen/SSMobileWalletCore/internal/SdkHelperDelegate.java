package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import java.util.Arrays;

/**
 * The work behind SdkHelperKt: value hashes, flag text and the rotation of captured camera images.
 */
final class SdkHelperDelegate {

    private SdkHelperDelegate() {
    }

    static int computeHash(String seed) {
        return seed == null ? 0 : seed.hashCode();
    }

    static int computeHash(String seed, int first, int second) {
        return Arrays.hashCode(new Object[] {seed, first, second});
    }

    static int computeHash(String first, String second, String third, int a, int b, boolean flag) {
        return Arrays.hashCode(new Object[] {first, second, third, a, b, flag});
    }

    /**
     * "1" is the only set value.
     */
    static boolean isFlagSet(String value) {
        return "1".equals(value);
    }

    /**
     * Turns a captured camera image upright for the display that shows the view; the image is
     * returned as it is when the display is in its natural orientation.
     */
    static Bitmap rotateBitmap(Bitmap src, View view) {
        Display display = view == null ? null : view.getDisplay();
        int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90: degrees = 270; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 90; break;
            default: degrees = 0; break;
        }
        if (src == null || degrees == 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
