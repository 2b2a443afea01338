package vn.zalrimex.sdk.idcard.env;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the ID card camera.
 */
public class ImageUtils {
    private static final Logger LOGGER = new Logger();

    /**
     * Writes the bitmap as a JPEG named filename under root (created when missing), replacing any
     * file there; a write failure is logged.
     */
    public static void saveBitmap(final Bitmap bitmap, final String filename, final String root) {
        final File myDir = new File(root);
        if (!myDir.exists() && !myDir.mkdirs()) {
            LOGGER.info("Make dir failed");
        }
        final File file = new File(myDir, filename);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 99, out);
            out.flush();
        } catch (final IOException e) {
            LOGGER.error(e, "Exception saving bitmap %s", file.getAbsolutePath());
        }
    }

    /**
     * Matrix from a source frame to a destination frame, rotating about the center by
     * applyRotation degrees (a multiple of 90); with maintainAspectRatio the smaller scale is used
     * on both axes so the image is cropped rather than stretched.
     */
    public static Matrix getTransformationMatrix(
            final int srcWidth,
            final int srcHeight,
            final int dstWidth,
            final int dstHeight,
            final int applyRotation,
            final boolean maintainAspectRatio) {
        final Matrix matrix = new Matrix();

        if (applyRotation != 0) {
            if (applyRotation % 90 != 0) {
                LOGGER.warn("Rotation of %d %% 90 != 0", applyRotation);
            }
            // Translate so center of image is at origin, then rotate around it.
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
            matrix.postRotate(applyRotation);
        }

        // Account for the already applied rotation, if any, and then determine how much scaling is
        // needed for each axis.
        final boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;
        final int inWidth = transpose ? srcHeight : srcWidth;
        final int inHeight = transpose ? srcWidth : srcHeight;

        if (inWidth != dstWidth || inHeight != dstHeight) {
            final float scaleFactorX = dstWidth / (float) inWidth;
            final float scaleFactorY = dstHeight / (float) inHeight;
            if (maintainAspectRatio) {
                final float scaleFactor = Math.max(scaleFactorX, scaleFactorY);
                matrix.postScale(scaleFactor, scaleFactor);
            } else {
                matrix.postScale(scaleFactorX, scaleFactorY);
            }
        }

        if (applyRotation != 0) {
            // Translate back from origin centered reference to destination frame.
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }
        return matrix;
    }
}
