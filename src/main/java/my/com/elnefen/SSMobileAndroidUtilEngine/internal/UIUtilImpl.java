package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.Editable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The implementations behind ui.UIUtil.
 */
public final class UIUtilImpl {

    private static final int ANIMATION_DURATION_MS = 200;

    private UIUtilImpl() {
    }

    /**
     * Shrinks the view's height to 0 and then hides it.
     */
    public static ValueAnimator animateCollapseView(final View viewToHide, final boolean isAnimated, final long duration) {
        ValueAnimator animator = heightAnimator(viewToHide, viewToHide.getMeasuredHeight(), 0, isAnimated ? duration : 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewToHide.setVisibility(View.GONE);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * Shows the view and grows its height to finalHeight, from 0 when resetViewSize is set, else
     * from its current height.
     */
    public static ValueAnimator animateExpandView(final View viewToShow, final int finalHeight, final boolean resetViewSize, final long duration) {
        int startHeight = resetViewSize ? 0 : viewToShow.getMeasuredHeight();
        viewToShow.setVisibility(View.VISIBLE);
        ValueAnimator animator = heightAnimator(viewToShow, startHeight, finalHeight, duration);
        animator.start();
        return animator;
    }

    public static ObjectAnimator animateRepeatTranslationX(final View target, final float deltaX, final int duration, final int repeatMode) {
        return repeatAnimator(target, "translationX", deltaX, duration, repeatMode);
    }

    public static ObjectAnimator animateRepeatTranslationY(final View target, final float deltaY, final int duration, final int repeatMode) {
        return repeatAnimator(target, "translationY", deltaY, duration, repeatMode);
    }

    public static void dismissKeyboard(final Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        dismissKeyboard(activity, view);
    }

    public static void dismissKeyboard(final Activity context, final View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The largest power of two that keeps both sides at least requiredSize.
     */
    public static int getSampleSize(final BitmapFactory.Options options, final int width, final int height, final int requiredSize) {
        int sampleSize = 1;
        while (requiredSize > 0 && width / (sampleSize * 2) >= requiredSize && height / (sampleSize * 2) >= requiredSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    @SuppressWarnings("deprecation")
    public static void adjustFontScale(final Context context, final float scale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = scale;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * Brings an existing instance to the top, clearing what is above it, and lets a non-activity
     * context start it.
     */
    public static int clearTopActivitiesFlag() {
        return Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    /**
     * Null when the string is not a Base64 image.
     */
    public static Bitmap convertBase64StringToBitmap(final String base64String) {
        if (base64String == null || base64String.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * JPEG at full quality, Base64 without line breaks.
     */
    public static String convertBitmapToBase64String(final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Each pixel becomes black or white by its luminance; transparent pixels become white.
     */
    public static Bitmap convertBitmapToMonochromeFormat(final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = isDark(pixels[i]) ? Color.BLACK : Color.WHITE;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Raster rows of 1 bit a pixel, most significant bit first, 1 for black; each row is padded to
     * whole bytes.
     */
    public static byte[] convertMonochromeBitmapToPAXPrintingBytes(final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[bytesPerRow * height];
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (isDark(row[x])) {
                    data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    public static float dpToPixels(final Context context, final float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static void fadeView(final View viewToAnimate, final boolean isVisible) {
        viewToAnimate.animate().cancel();
        if (isVisible) {
            viewToAnimate.setAlpha(0f);
            viewToAnimate.setVisibility(View.VISIBLE);
            viewToAnimate.animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).setListener(null);
        } else {
            viewToAnimate.animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewToAnimate.setVisibility(View.GONE);
                }
            });
        }
    }

    public static StateListDrawable getButtonDrawableSelector(final Drawable normalDrawable, final Drawable pressedDrawable) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    public static StateListDrawable getButtonDrawableWithDisableSelector(final Drawable normalDrawable, final Drawable pressedDrawable, final Drawable disabledDrawable) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    /**
     * The largest centred circle, on a transparent square.
     */
    public static Bitmap getCircularCroppedBitmap(final Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    public static ColorStateList getColorSelector(final int normalColor, final int pressedColor) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, normalColor});
    }

    /**
     * The view's frame in screen coordinates.
     */
    public static Rect getRectFrame(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static Bitmap getRoundedCornerBitmap(final Bitmap bitmap, final int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Reads the image, downsampled near the target size, turns it upright by its EXIF orientation
     * and crops it to the target size; null when it cannot be read.
     */
    public static Bitmap getScaledCroppedRotatedBitmapWithUri(final Context context, final Uri callingUri, final int targetWidth, final int targetHeight) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(callingUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = getSampleSize(bounds, bounds.outWidth, bounds.outHeight, Math.max(targetWidth, targetHeight));
            Bitmap source;
            try (InputStream in = context.getContentResolver().openInputStream(callingUri)) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            if (source == null) {
                return null;
            }
            int rotation = 0;
            try (InputStream in = context.getContentResolver().openInputStream(callingUri)) {
                int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotation = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotation = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotation = 270;
                }
            } catch (Exception e) {
                // no EXIF data: keep the image as it is
            }
            return scaleCropRotateBitmap(source, targetWidth, targetHeight, rotation);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Puts the divider at each 1-based position in patterns that the text has reached, for example
     * patterns {7, 10} turn "870126009999" into "870126-00-9999".
     */
    public static void reformatValue(final Editable editable, final char divider, final int[] patterns) {
        for (int position : patterns) {
            int index = position - 1;
            if (editable.length() > index && editable.charAt(index) != divider) {
                editable.insert(index, String.valueOf(divider));
            }
        }
    }

    public static void reloadView(final View viewToReload) {
        viewToReload.invalidate();
        viewToReload.requestLayout();
    }

    /**
     * Turns the view upside down, or back upright.
     */
    public static void rotateView(final View viewToRotate, final boolean isShowWithAnimated) {
        viewToRotate.animate().rotation(isShowWithAnimated ? 180f : 0f).setDuration(ANIMATION_DURATION_MS);
    }

    public static void routeToAppSettings(final Context context) {
        DeviceUtils.openAppSettings(context);
    }

    public static void routeToIntent(final Context context, final String intentClass, final boolean isFinishCallerOn) {
        Intent intent = new Intent();
        intent.setClassName(context, intentClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isFinishCallerOn && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Crops the centre of the bitmap to width / height = aspectRatio.
     */
    public static Bitmap scaleBitmapToAspectedRatio(final Bitmap source, final double aspectRatio) {
        int width = source.getWidth();
        int height = source.getHeight();
        if ((double) width / height > aspectRatio) {
            int newWidth = (int) Math.round(height * aspectRatio);
            return Bitmap.createBitmap(source, (width - newWidth) / 2, 0, newWidth, height);
        }
        int newHeight = (int) Math.round(width / aspectRatio);
        return Bitmap.createBitmap(source, 0, (height - newHeight) / 2, width, newHeight);
    }

    /**
     * Rotates by rotation degrees, then scales and centre-crops to exactly the target size.
     */
    public static Bitmap scaleCropRotateBitmap(final Bitmap source, final int targetWidth, final int targetHeight, final int rotation) {
        Bitmap rotated = source;
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        Bitmap cropped = scaleBitmapToAspectedRatio(rotated, (double) targetWidth / targetHeight);
        return Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
    }

    public static void showKeyboard(final Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Slides the view up into place and shows it, or down out of place and hides it.
     */
    public static void slideViewInVertical(final View viewToReveal, final boolean isShowWithAnimated) {
        float height = viewToReveal.getHeight();
        TranslateAnimation animation = isShowWithAnimated
                ? new TranslateAnimation(0, 0, height, 0)
                : new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(ANIMATION_DURATION_MS);
        viewToReveal.setVisibility(isShowWithAnimated ? View.VISIBLE : View.GONE);
        viewToReveal.startAnimation(animation);
    }

    public static float spToPixels(final Context context, final float sp) {
        return DeviceUtils.spToPx(context, sp);
    }

    public static void translateView(final View fromView, final float fromDeltaX, final float toDeltaX, final float fromDeltaY, final float toDeltaY, final long durationMillis) {
        Animation animation = new TranslateAnimation(fromDeltaX, toDeltaX, fromDeltaY, toDeltaY);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        fromView.startAnimation(animation);
    }

    //--------------------------------------------------------
    // Private
    //--------------------------------------------------------
    private static ValueAnimator heightAnimator(final View view, int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }

    private static ObjectAnimator repeatAnimator(View target, String property, float delta, int duration, int repeatMode) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, 0f, delta);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        animator.start();
        return animator;
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 128;
    }
}
