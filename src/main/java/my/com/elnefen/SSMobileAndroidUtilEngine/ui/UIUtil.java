package my.com.elnefen.SSMobileAndroidUtilEngine.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.UIUtilImpl;

/**
 * This class provides utilities for implementing the User Interface elements.
 */
public class UIUtil {

    /**
     * Animate collapse view with animation.
     *
     * @param viewToHide the view to hide
     * @param isAnimated the is animated
     * @return the value animator
     */
    public static final ValueAnimator animateCollapseView(final View viewToHide, final boolean isAnimated) {
        // Defaults to a 1000 ms animation.
        return animateCollapseView(viewToHide, isAnimated, 1000);
    }

    /**
     * Animate collapse view with custom duration.
     *
     * @param viewToHide the view to hide
     * @param isAnimated the is animated
     * @param duration   the duration
     * @return the value animator
     */
    public static final ValueAnimator animateCollapseView(final View viewToHide, final boolean isAnimated, final long duration) {

        // All public helpers in this class delegate unchanged to UIUtilImpl, so behaviour lives
        // there.
        return UIUtilImpl.animateCollapseView( viewToHide, isAnimated, duration);
    }

    /**
     * Animate expand view with animation.
     *
     * @param viewToShow    the view to show
     * @param finalHeight   the final height
     * @param resetViewSize the reset view size
     * @return the value animator
     */
    public static final ValueAnimator animateExpandView(final View viewToShow, final int finalHeight, final boolean resetViewSize) {
        // Defaults to a 1000 ms animation.
        return animateExpandView(viewToShow, finalHeight, resetViewSize, 1000);
    }

    /**
     * Animate expand view with custom duration.
     *
     * @param viewToShow    the view to show
     * @param finalHeight   the final height
     * @param resetViewSize the reset view size
     * @param duration      the duration
     * @return the value animator
     */
    public static final ValueAnimator animateExpandView(final View viewToShow, final int finalHeight, final boolean resetViewSize, final long duration) {

        return UIUtilImpl.animateExpandView( viewToShow, finalHeight, resetViewSize, duration);
    }

    /**
     * Repeat translation along X-axis.
     *
     * @param target     The target view.
     * @param deltaX     The deltaX value
     * @param duration   The duration of animation
     * @param repeatMode the translation mode
     * @return the object animator
     */
    public static final ObjectAnimator animateRepeatTranslationX(final View target, final float deltaX, final int duration, final int repeatMode) {
        return UIUtilImpl.animateRepeatTranslationX( target, deltaX, duration, repeatMode);
    }

    /**
     * Repeat translation along Y-axis.
     *
     * @param target     The target view.
     * @param deltaY     The deltaY value
     * @param duration   The duration of animation
     * @param repeatMode the translation mode
     * @return the object animator
     */
    public static final ObjectAnimator animateRepeatTranslationY(final View target, final float deltaY, final int duration, final int repeatMode) {
        return UIUtilImpl.animateRepeatTranslationY( target, deltaY, duration, repeatMode);
    }

    /**
     * Dismiss keyboard.
     *
     * @param activity the activity
     */
    public static final void dismissKeyboard(final Activity activity) {

        UIUtilImpl.dismissKeyboard( activity);
    }

    /**
     * Dismiss keyboard.
     *
     * @param context the activity
     * @param view the view
     */
    public static final void dismissKeyboard(final Activity context, final View view) {
        UIUtilImpl.dismissKeyboard( context, view);
    }

    /**
     * Private and not called from within this class.
     */
    private static final int getSampleSize(final BitmapFactory.Options options, final int width, final int height, final int requiredSize) {

        return UIUtilImpl.getSampleSize( options, width, height, requiredSize);
    }

    /**
     * Adjust font scaling for the current context.
     * @param context the context
     * @param scale   the scale
     */
    public static void adjustFontScale(final Context context, final float scale) {

        UIUtilImpl.adjustFontScale(  context,  scale);
    }

    /**
     * Gets the intent flags for clearing the activities on top.
     *
     * @return the intent flags
     */
    public static final int clearTopActivitiesFlag() {

        // Returns flag bits meant to be combined into an Intent's flags.
        return UIUtilImpl.clearTopActivitiesFlag();
    }

    /**
     * Converts a string from Base64 into a Bitmap.
     *
     * @param base64String The Base64 string to be parsed into an bitmap image.
     * @return The bitmap created from a Base64 string.
     */
    public static final Bitmap convertBase64StringToBitmap(final String base64String) {

        return UIUtilImpl.convertBase64StringToBitmap( base64String);
    }

    /**
     * Converts an Android bitmap to a Base64 string.
     *
     * @param bitmap The bitmap to be converted.
     * @return The Base64 string format of the bitmap.
     */
    public static final String convertBitmapToBase64String(final Bitmap bitmap) {

        return UIUtilImpl.convertBitmapToBase64String(bitmap);
    }

    /**
     * Returns monochrome bitmap.
     *
     * @param bitmap the bitmap
     * @return Bitmap - Monochrome bitmap
     */
    public static final Bitmap convertBitmapToMonochromeFormat(final Bitmap bitmap) {

        return UIUtilImpl.convertBitmapToMonochromeFormat( bitmap);
    }

    /**
     * Convert monochrome bitmap to PAX printing formatted byte array.
     *
     * @return the byte[] - PAX printing formatted byte array.
     */
    public static final byte[] convertMonochromeBitmapToPAXPrintingBytes(final Bitmap bitmap) {

        // Expects a bitmap already reduced by convertBitmapToMonochromeFormat.
        return UIUtilImpl.convertMonochromeBitmapToPAXPrintingBytes( bitmap);
    }

    /**
     * Converts a density pixels floating value into pixels floating value.
     *
     * @param context the context which tell us what the display matrix is. @see {@link UIUtil
     * #spToPixels(Context, float)}.
     * @param dp the input density pixels value to be converted into pixels.
     * @return float The conversion result of density pixels into the final pixels result.
     */
    public static final float dpToPixels(final Context context, final float dp) {

        // dp and sp conversions both depend on the display metrics of the given context.
        return UIUtilImpl.dpToPixels( context, dp);
    }

    /**
     * Fades the view to the specified view.
     *
     * @param viewToAnimate the view to animate
     * @param isVisible     the is shown
     */
    public static final void fadeView(final View viewToAnimate, final boolean isVisible) {

        UIUtilImpl.fadeView( viewToAnimate, isVisible);
    }

    /**
     * Gets the drawable button selector (2 states) to be used for Android views.
     *
     * @param normalDrawable  The normal button drawable.
     * @param pressedDrawable The pressed button drawable.
     * @return The StateListDrawable states.
     */
    public static final StateListDrawable getButtonDrawableSelector(final Drawable normalDrawable, final Drawable pressedDrawable) {

        return UIUtilImpl.getButtonDrawableSelector( normalDrawable, pressedDrawable);
    }

    /**
     * Get button drawable selector with disable state.
     *
     * @param normalDrawable   the normal drawable
     * @param pressedDrawable  the pressed drawable
     * @param disabledDrawable the disabled drawable
     * @return the button drawable with disable selector
     */
    public static final StateListDrawable getButtonDrawableWithDisableSelector(final Drawable normalDrawable, final Drawable pressedDrawable, final Drawable disabledDrawable) {
        return UIUtilImpl.getButtonDrawableWithDisableSelector( normalDrawable, pressedDrawable, disabledDrawable);
    }

    /**
     * Gets the circular cropped bitmap.
     *
     * @param bitmap the bitmap
     * @return the circular cropped bitmap
     */
    public static final Bitmap getCircularCroppedBitmap(final Bitmap bitmap) {
        return UIUtilImpl.getCircularCroppedBitmap( bitmap);
    }

    /**
     * Gets the color selector for normal and pressed state.
     *
     * @param normalColor  The normal color.
     * @param pressedColor The pressed color.
     * @return The color state list.
     */
    public static final ColorStateList getColorSelector(final int normalColor, final int pressedColor) {
        return UIUtilImpl.getColorSelector( normalColor, pressedColor);
    }

    /**
     * Gets the rect frame.
     *
     * @param view the view
     * @return the rect frame
     */
    public static final Rect getRectFrame(final View view) {
        return UIUtilImpl.getRectFrame( view);
    }

    /**
     * Gets the rounded corner bitmap.
     *
     * @param bitmap the bitmap
     * @param pixels the pixels
     * @return the rounded corner bitmap
     */
    public static final Bitmap getRoundedCornerBitmap(final Bitmap bitmap, final int pixels) {
        return UIUtilImpl.getRoundedCornerBitmap( bitmap, pixels);
    }

    /**
     * Gets a Bitmap using a file Uri instance and resize to the required image view.
     *
     * @param context         the context
     * @param callingUri      the calling uri
     * @param targetWidth     the target width
     * @param targetHeight    the target height
     * @return the scaled cropped rotated bitmap with uri
     */
    public static final Bitmap getScaledCroppedRotatedBitmapWithUri(final Context context, final Uri callingUri, final int targetWidth, final int targetHeight) {

        return UIUtilImpl.getScaledCroppedRotatedBitmapWithUri( context, callingUri, targetWidth, targetHeight);
    }

    /**
     * Perform formatting value while reformat as well.
     *
     * @param editable the editable
     * @param divider  the divider to divide each string
     * @param patterns the repeatable patterns
     */
    public static final void reformatValue(final Editable editable, final char divider, final int[] patterns) {
        // Edits the Editable in place, inserting the divider between groups sized by the patterns
        // array.
        UIUtilImpl.reformatValue( editable, divider, patterns);
    }

    /**
     * Reload view.
     *
     * @param viewToReload the view to reload
     */

    public static final void reloadView(final View viewToReload) {
        UIUtilImpl.reloadView( viewToReload);
    }

    /**
     * Rotates the view to the specified view.
     *
     * @param viewToRotate       the view to rotate
     * @param isShowWithAnimated the is show with animated
     */
    public static final void rotateView(final View viewToRotate, final boolean isShowWithAnimated) {
        UIUtilImpl.rotateView( viewToRotate, isShowWithAnimated);
    }

    /**
     * Route device to application settings.
     *
     * @param context the context
     */
    public static final void routeToAppSettings(final Context context) {
        UIUtilImpl.routeToAppSettings( context);
    }

    /**
     * Route to intent activity.
     *
     * @param context          the context
     * @param intentClass      the intent class
     * @param isFinishCallerOn the is finish caller on
     */
    public static final void routeToIntent(final Context context, final String intentClass, final boolean isFinishCallerOn) {
        UIUtilImpl.routeToIntent( context, intentClass, isFinishCallerOn);
    }

    /**
     * Scale the bitmap to the target aspect ratio.
     *
     * @param source      the source
     * @param aspectRatio the aspect ratio
     * @return Bitmap
     */
    public static final Bitmap scaleBitmapToAspectedRatio(final Bitmap source, final double aspectRatio) {
        return UIUtilImpl.scaleBitmapToAspectedRatio( source, aspectRatio);
    }

    /**
     * Scales a Bitmap image.
     *
     * @param source       the source
     * @param targetWidth  the target width
     * @param targetHeight the target height
     * @param rotation     the rotation
     * @return the scale crop rotate bitmap
     */
    public static final Bitmap scaleCropRotateBitmap(final Bitmap source, final int targetWidth, final int targetHeight, final int rotation) {
        return UIUtilImpl.scaleCropRotateBitmap( source, targetWidth, targetHeight, rotation);
    }

    /**
     * Show keyboard.
     *
     * @param activity the activity
     */

    public static final void showKeyboard(final Activity activity) {
        UIUtilImpl.showKeyboard( activity);
    }

    /**
     * Slide the view to the specified view.
     *
     * @param viewToReveal       the view to reveal
     * @param isShowWithAnimated the is show with animated
     */
    public static final void slideViewInVertical(final View viewToReveal, final boolean isShowWithAnimated) {
        UIUtilImpl.slideViewInVertical( viewToReveal, isShowWithAnimated);
    }

    /**
     * Converts a scale pixels floating value into pixels floating value.
     *
     * @param context the context which tell us what the display matrix is. @see {@link UIUtil
     * #dpToPixels(Context, float)}.
     * @param sp      The input scale pixels value to be converted into pixels.
     * @return float The conversion result of scale pixels into the final pixels result.
     */
    public static final float spToPixels(final Context context, final float sp) {
        return UIUtilImpl.spToPixels( context, sp);
    }

    /**
     * Translate view to the specified view.
     *
     * @param fromView       Initial starting view.
     * @param fromDeltaX     The initial offset X-axis value
     * @param toDeltaX       The final offset X-axis value
     * @param fromDeltaY     The initial offset Y-axis value
     * @param toDeltaY       The final offset Y-axis value
     * @param durationMillis The duration of animation
     */
    public static final void translateView(final View fromView, final float fromDeltaX, final float toDeltaX, final float fromDeltaY, final float toDeltaY, final long durationMillis) {
        UIUtilImpl.translateView( fromView, fromDeltaX, toDeltaX, fromDeltaY, toDeltaY, durationMillis);
    }
}
