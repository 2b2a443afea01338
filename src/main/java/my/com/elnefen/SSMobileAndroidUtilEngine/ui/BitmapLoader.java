package my.com.elnefen.SSMobileAndroidUtilEngine.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 *
 * Class to handle loading bitmap image file for reuse, convenience and avoiding Android OOM (Out of Memory) exception.
 *
 */
public final class BitmapLoader {
    /**
     *
     * Gets the bitmap options.
     *
     * @param callingPath the calling path
     * @param width the width
     * @param height the height
     * @return the options
     */
    public static BitmapFactory.Options getOptions(final String callingPath, final int width, final int height) {
        BitmapFactory.Options cur_options;

        cur_options = new BitmapFactory.Options();

        // Does not load the bitmap into memory for pre-processing
        cur_options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set this call only fills outWidth and outHeight, so the sample
        // size can be chosen before any pixels are allocated.
        BitmapFactory.decodeFile(callingPath, cur_options);

        // Calculate inSampleSize
        cur_options.inSampleSize = getScale(cur_options.outWidth, cur_options.outHeight, width, height);

        // Turn off inJustDecodeBounds
        cur_options.inJustDecodeBounds = false;

        // The returned options are ready for a full decode; reusing them with inJustDecodeBounds
        // still true would return no bitmap.
        return cur_options;
    }

    /**
     *
     * Gets the scale of image's actual width and height, and compare with user defined width and height.
     *
     * @param outWidth the out width
     * @param outHeight the out height
     * @param width the width
     * @param height the height
     * @return the scale
     */
    public static int getScale(final int outWidth, final int outHeight, final int width, final int height) {
        final int cur_scale;

        // Scale is the ratio along the shorter source side, rounded, e.g. 4000x3000 into 800x600
        // gives round(3000/600) = 5; no downscale (1) when the source fits both bounds.
        cur_scale = (outWidth > width) || (outHeight > height) ? Math.round(outWidth < outHeight ? ((float) outWidth) / ((float) width) : ((float) outHeight) / ((float) height)) : 1;
        return cur_scale;
    }

    /**
     *
     * Load bitmap image file and fit according to the user specified width and height.
     *
     * @param callingPath the calling path
     * @param width the width
     * @param height the height
     * @return the bitmap
     */
    public static Bitmap loadBitmap(final String callingPath, final int width, final int height) {
        final Bitmap cur_rtn;
        final BitmapFactory.Options cur_options;

        cur_options = getOptions(callingPath, width, height);

        // A second read of the same file, now decoding pixels at the reduced inSampleSize.
        cur_rtn = BitmapFactory.decodeFile(callingPath, cur_options);

        return cur_rtn;
    }
}
