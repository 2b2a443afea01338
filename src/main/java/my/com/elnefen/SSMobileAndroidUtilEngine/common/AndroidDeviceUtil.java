package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.annotation.RequiresPermission;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.DeviceUtils;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * This class is very convenience for device info query on SSMobileAndroidEngine.
 */
public final class AndroidDeviceUtil implements DeviceUtil {

    /**
     * Definition of <p>DEVICE_SCREEN_INFO_DENSITY</p>
     */
    public final static int DEVICE_SCREEN_INFO_DENSITY         = 1100;

    /**
     * Definition of <p>DEVICE_SCREEN_INFO_DP_HEIGHT</p>
     */
    public final static int DEVICE_SCREEN_INFO_DP_HEIGHT       = 1200;

    /**
     * Definition of <p>DEVICE_SCREEN_INFO_DP_WIDTH</p>
     */
    public final static int DEVICE_SCREEN_INFO_DP_WIDTH        = 1300;

    /**
     * Definition of <p>DEVICE_SCREEN_INFO_PX_RES_WIDTH</p>
     */
    public final static int DEVICE_SCREEN_INFO_PX_RES_WIDTH    = 1400;

    /**
     * Definition of <p>DEVICE_SCREEN_INFO_PX_RES_HEIGHT</p>
     */
    public final static int DEVICE_SCREEN_INFO_PX_RES_HEIGHT   = 1500;

    /**
     * Definition of <p>DEVICE_SCREEN_INFO_INCH</p>
     */
    public final static int DEVICE_SCREEN_INFO_INCH            = 1600;

    //-------------------------------------------------
    // Constructors
    //-------------------------------------------------
    /**
     * SDK init check and private constructor;
     */
    static {
        // The same init guard as the other entry classes: loading this class before AndroidUtilAPI
        // is initialized throws IllegalStateException, and every later use of the class fails too.
        if (!AndroidUtilAPI.isInit()) {
            throw new IllegalStateException("Invalid initialization of ssmobile-androidutil-engine");
        }
    }

    /**
     * Construct an instance of AndroidDeviceUtil class.
     */
    private AndroidDeviceUtil() {
        // Private, so the static helpers are reached without creating an instance.
        super();
    }

    /**
     * Let user set clip to clipboard by CHARACTER SEQUENCE.
     * @param context
     *    Context of Application
     * @param copyText
     *    CHARACTER SEQUENCE which will input to clipboard as string.
     */
    public static final void copyToClipboard(Context context, String copyText){
        // This overload sets no label; use the three-argument form to describe the clip.
        DeviceUtils.copyToClipboard(context, copyText);
    }

    /**
     * Let user set clip to clipboard by CHARACTER SEQUENCE.
     * @param context
     *    Context of Application
     * @param copyText
     *    CHARACTER SEQUENCE which will input to clipboard as string.
     * @param label
     *    A label to describe the data on clipboard.
     */
    public static final void copyToClipboard(Context context, String copyText, String label){
        DeviceUtils.copyToClipboardWithLabel(context, copyText, label);
    }

    /**
     * Print the log into Android LogCat
     * @param tag -
     *        Related tag for your log
     * @param message -
     *        Message that you want --- be logged.
     */
    public static final void addLog(final String tag,
                                    final String message) {
        // Goes through DeviceUtils, so the output ends up where clearLog and getEncryptedLog act.
        DeviceUtils.appendLog(tag, message);
    }

    /**
     * Verify signing company for debugging android code.
     *
     * @param context
     *        Context of the activity,it can be Activity or Application
     * @param signingCompany
     *        The target signing company String.
     * @throws Exception
     */
    public static final void checkAppSigning(Context context, final String signingCompany)
            throws Exception {
        // Any failure of the signature check reaches the caller as an exception and is not turned
        // into a return value.
        DeviceUtils.verifySignature(context, signingCompany);
    }

    /**
     * Check developer's setting is active.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @return Boolean
     *        <p>True, develop setting is active</p><br />
     *        <p>False, develop setting is not active</P>
     */
    public static final boolean checkDevelopMode(Context context) {
        return DeviceUtils.isDevelopmentSettingsEnabled(context);
    }

    /**
     * Check device rooted, if yes Exception would be thrown.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @throws Exception
     */
    public static final void checkDeviceRooted(Context context)
            throws Exception {
        // The exception from the root check is rethrown as the same object, so callers can still
        // tell failures apart by type.
        try {
            DeviceUtils.checkRoot(context);
        }
        catch (final Exception ex) {
            // Removes the stack trace before rethrowing, so the caller gets the exception without
            // frames from the check.
            ex.setStackTrace(new StackTraceElement[0]);
            throw ex;
        }

    }

    /**
     * Check if Google Play service need update.
     *
     * @param context
     *          Context of the activity, it can be Activity or Application
     * @param displayDialog
     *          Cancel by the user or the Activity has gone away or is finishing,
     *          then an instance of the DialogInterface.OnCancelListener can be registered
     * @param listener
     *          Android listener of AlertDialog cancel event.
     * @return Boolean -
     *         <p>FALSE, not Necessary update;
     *            <br /> TRUE, has necessary update.
     *         </p>
     */
    public static final boolean checkGooglePlayServicesNeedUpdate(final Context context,
                                                                  final boolean displayDialog,
                                                                  final DialogInterface.OnCancelListener listener) {

        // When displayDialog is true, the listener is the one told if that dialog is cancelled.
        return DeviceUtils.checkGooglePlayServices(context, displayDialog, listener);
    }

    /**
     * Check whether net work reachable.
     *
     * @return SSError
     *         <p>null, exist network connectivity; <br />
     *         an SSError, has not network connectivity.
     *         </p>
     */
    public static final SSError checkNetworkReachability() {

        // Reachability is computed on every call; nothing is cached between calls.
        final boolean isReachable = DeviceUtils.isNetworkConnected();

        // The null-or-error return is the contract of DeviceUtil.checkDeviceNetworkReachability,
        // which delegates here.
        if (!isReachable) {
            // Code "1000" with type SSErrorTypeApplication marks no connectivity; callers may
            // match on that code.
            return new SSError(
                    "SSMobileAndroidUtilEngine",
                    SSErrorType.SSErrorTypeApplication,
                    "1000",
                    null,
                    null,
                    null,
                    null);
        }
        else {
            // null means reachable, not failure.
            return null;
        }
    }

    /**
     * Device check for current push notification function can be used.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @return Boolean
     *         <p>
     *         TRUE, Device has no limit of push notification setting <br />
     *         FALSE, Device has limit of push notification setting
     *         </p>
     */
    public static final boolean checkPushNotificationsEnabled(Context context) {
        return DeviceUtils.isNotificationEnabled(context);
    }

    /**
     * Device verification check for have any external display connected for screen mirroring.
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @return Boolean
     *         <p>True, device is ok without external display connected; <br/>
     *         False, device has one or more external display connected";
     *         </p>
     */
    public static final boolean checkValidDisplayMode(Context context) {
        // Returns true when there is no presentation display, so true is the usable state.
        return DeviceUtils.isNoPresentationDisplay(context);
    }

    /**
     * Clear Android LogCat
     */
    public static final void clearLog() {
        DeviceUtils.clearLog();
    }

    /**
     * Convert from dp value to pixel
     * @param context
     *        Context of the Activity
     * @param dpUnit
     *        The unit you want to be transferred.
     * @return Float<br/>
     *         Value with pixel as result.
     */
    public static final float dpToPixels(final Context context, final float dpUnit) {
        // Density-based conversion; pixelsToDp goes the other way.
        return DeviceUtils.dpToPx(context, dpUnit);
    }

    /**
     * Get rotation value of current Android device.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @return int <br />
     *         <ul>
     *         <li>Surface.ROTATION_90</li>
     *         <li>Surface.ROTATION_270</li>
     *         <li>Surface.ROTATION_0</li>
     *         <li>Surface.ROTATION_180</li>
     *         </ul>
     */
    public static final int getCurrentDeviceScreenOrientation(Context context) {
        // Returns a Surface.ROTATION_* constant, not degrees.
        return DeviceUtils.getRotationCode(context);
    }

    /**
     * Get device language.
     * @return String
     *         <p>Contain Device language(Locale), eg: "en_US"</p>
     */
    public static final String getDeviceLanguage() {
        // Gives a locale form such as "en_US".
        return DeviceUtils.getLanguage();
    }

    /**
     * Get Device's Manufacturer.
     *
     * Ex: "HTC"
     *
     * @return String
     *         <p>Contain Manufacturer name</p>
     */
    public static final String getDeviceManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    /**
     * Get Device information model ("Nexus 5" for example).
     *
     * @return String
     *         <p>Contain device model</p>
     */
    public static final String getDeviceModel() {
        return DeviceUtils.getModel();
    }

    /**
     * Get Device Platform(OS) eg: "Android", "BlackBerry", "iOS"
     *
     * @return String
     *         <p>Contain OS platform</p>
     */
    public static final String getDevicePlatform() {
        return DeviceUtils.getPlatform();
    }

    /**
     * Get application's screen info.
     *
     * @param context
     *        Context of the activity,it can be Activity or Application
     * @param queryInfoType
     *        Caller application needs type which should begin with DEVICE_SCREEN_INFO_XXX.
     * @return The value of queryInfoType that query from system
     *         <p>This will be one of
     *         <ul>
     *         <li>AndroidDeviceUtil.DEVICE_SCREEN_INFO_INCH
     *         <li>AndroidDeviceUtil.DEVICE_SCREEN_INFO_DENSITY
     *         <li>AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_HEIGHT
     *         <li>AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_WIDTH
     *         <li>AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_HEIGHT
     *         <li>AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH
     *         </ul>
     *         </p>
     */
    public static final float getDeviceScreenInfo(Context context, int queryInfoType) {
        // queryInfoType must be one of the DEVICE_SCREEN_INFO_* constants above (1100 to 1600);
        // the unit of the result depends on which one is asked for.
        return DeviceUtils.getScreenDimension(context, queryInfoType);
    }

    /**
     * Get time zone id of current Android device.
     *
     * @return String
     *         <p>for example: "Asia/Kuala_Lumpur"</p>
     */
    public static final String getDeviceTimeZoneName() {
        return DeviceUtils.getTimeZoneId();
    }

    /**
     * Get the device UDID.
     *
     * @param context
     *        Context, it can be Activity or Application
     *
     * @return String
     *         <p>Contain device UDID</p>
     *
     */
    public static final String getDeviceUDID(Context context) {
        // The value comes from getMacAddressEncrypted, so it is encrypted, not a raw identifier.
        return DeviceUtils.getMacAddressEncrypted(context);
    }

    /**
     * Get the Android LogCat message in encrypted form.
     *
     * @return The encrypted string of Android LogCat message.
     */
    public static final String getEncryptedLog() {

        return DeviceUtils.getEncryptedLog();
    }

    /**
     * Get a string describing the given Android exception object.
     *
     * @param cause
     *        The Exception object to be formatted;
     *
     * @return String
     *         <p>The string from Android exception.</p>
     */
    public static final String getExceptionString(final Exception cause) {

        return DeviceUtils.getStackTraceString(cause);
    }

    /**
     * Get image degree of the JPEG image :<p>Input: regular file path;<p>Return: degree of the image</p>
     *
     * @param context
     * 			The Android 'context' of the caller activity;
     * @param imageUri
     * 			Target image URI
     * @param imagePath
     * 			The file path of the target image
     *
     * @return int<p>The degree the image needs to be rotated by.</p>
     *
     */
    public static final int getOrientationToRotate(Context context, final Uri imageUri, final String imagePath) {

        // Both imageUri and imagePath are passed on; the result is the rotation in degrees.
        return DeviceUtils.getImageRotation(context, imageUri, imagePath);
    }

    /**
     * This method retrieve the filename details of a Uri object pointing to a file and store in local cache.
     * @param activity
     *          running activity object
     * @param uri
     *          Uri object which points to the file.
     * @return String
     *          Absolute path of the file return in String format.
     */
    public static final String getRealPathFromURI(Activity activity, Uri uri) {

        // Takes an Activity, not a plain Context.
        return DeviceUtils.getRealPathFromUri(activity, uri);

    }

    /**
     * This is an initialization routine on image and media related factors, initialize it either on application entry or activity oncreate function.
     *
     * @param context
     *        Context of the Application
     */
    public static final void initializeApplication(Context context) {
        // Call this on application start or in an activity's onCreate, before the image and media
        // helpers.
        DeviceUtils.prepareEnvironment(context);
    }

    /**
     * Check device current media volume type is not mute or too low between 0-100.
     *
     * @return Boolean <p>True, the device media volume is sufficient; <br />
     *         False, the device media volume is insufficient
     *         </p>
     */
    public static final boolean isDeviceVolumeSufficient(Context context) {
        return DeviceUtils.isMediaVolumeHigh(context);
    }

    /**
     * Check device NFC function is can be used.
     *
     * @param context
     *        Context of the application
     * @return Boolean
     *         <p>
     *         TRUE, Device has no limit of NFC setting <br />
     *         FALSE, Device has limit of NFC setting
     *         </p>
     */
    public static boolean isNfcEnabled(Context context) {
        return DeviceUtils.isNfcEnabled(context);
    }

    /**
     * Let current Android device overwrite current system screen brightness.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @param newBrightness
     *        Target brightness, range from 0.0f ~ 1.0f
     */
    public static final void overwriteScreenBrightness(Context context, float newBrightness) {
        // newBrightness is expected in the range 0.0f to 1.0f.
        DeviceUtils.setScreenBrightness(context, newBrightness);
    }

    /**
     * Convert from pixel to DP (Density-independent Pixel) value.
     * @param context
     *        Context of the Activity
     * @param pixels
     *        The unit you want to be transferred.
     * @return Float<br/>
     *         Value with DP (Density-independent Pixel) as result.
     */
    public static final float pixelsToDp(final Context context, final float pixels) {
        return DeviceUtils.pxToDp(context, pixels);
    }

    /**
     * Device setting for current location service function use.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     */
    public static final void routeToDeviceLocationServiceSettings(Context context) {
        DeviceUtils.openLocationSettings(context);
    }

    /**
     * Device setting for if allow application's current location service function use.
     *
     * @param context
     *        Context of the activity,it can be Activity or Application
     */
    public static final void routeToDeviceSettings(final Context context) {
        DeviceUtils.openAppSettings(context);
    }

    /**
     * Device setting for current push notification function use.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     */
    public static final void routeToPushNotificationSettings(Context context) {
        DeviceUtils.openNotificationSettings(context);
    }

    /**
     * Set application's screen brightness to default.
     *
     * @param context
     *        Context of the activity,it can be Activity or Application
     */
    public static final void setScreenBrightnessDefault(Context context) {
        // Undoes overwriteScreenBrightness and setScreenBrightnessFull.
        DeviceUtils.resetScreenBrightness(context);
    }

    /**
     * Set application's screen brightness to full bright as default.
     *
     * @param context
     *        Context of the activity,it can be Activity or Application
     */
    public static final void setScreenBrightnessFull(Context context) {
        DeviceUtils.setFullScreenBrightness(context);
    }

    /**
     * Send a plain text to other android device for reading.
     * @param context
     *            Android context of calling activity.
     * @param content
     *            CHARACTER SEQUENCE for send as an intent string.
     */
    public static final void shareContent(Context context, String content)
    {
        DeviceUtils.shareText(context, content);
    }

    /**
     * Convert from sp value to pixel
     * @param context
     *      The Android 'context' of the caller activity;
     * @param sp
     *      The unit you want to be transferred.
     * @return float
     *          Value with pixel as result.
     */
    public static final float spToPixels(Context context, float sp) {
        return DeviceUtils.spToPx(context,sp);
    }

    /**
     * Let current Android device execute 'Vibrate one time' operation.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @param duration
     *        Target duration, unit is millionseconds.
     * @return Return Boolean
     *         <p>True, current Android device has vibrator and finished vibrate for duration millionseconds; <br/>
     *         False, current Android device has no vibrator
     *         </p>
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static final boolean vibrateDeviceOnce(Context context, long duration) {
        // Callers need the VIBRATE permission; false means the device has no vibrator.
        return DeviceUtils.vibrate(context, duration);
    }

    /**
     * Let current Android device execute 'Vibrate more than one time' operation.
     *
     * @param context
     *        Context of the activity, it can be Activity or Application
     * @param pattern
     *        Vibrate pattern
     * @param repeat
     *        Target repeat times of the pattern
     * @return Return Boolean
     *         <p>True, current Android device has vibrator and finished vibrate by the pattern; <br/>
     *            False, current Android device has no vibrator
     *         </p>
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static final boolean vibrateDeviceWithPattern(Context context, long[] pattern, int repeat) {
        // The pattern and repeat are passed through unchanged.
        return DeviceUtils.vibratePattern(context, pattern, repeat);
    }

    /**
     * @see my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil#checkDeviceNetworkReachability()
     */
    @Override
    public SSError checkDeviceNetworkReachability() {
        // Instance form of the static check, so this class can serve as a DeviceUtil.
        return checkNetworkReachability();
    }
}
