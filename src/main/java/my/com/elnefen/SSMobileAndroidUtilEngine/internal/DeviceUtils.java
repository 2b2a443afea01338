/*
 * Gathers static Android helpers: device and locale queries, settings navigation, clipboard and
 * share, unit conversion, brightness and rotation, vibration, an in-memory log that can be
 * exported encrypted, and integrity checks. appendLog fills one static StringBuilder, clearLog
 * drops it, and getEncryptedLog exports it as hex, which decryptString reverses with the same
 * default runtime key and shared IV. checkRoot drives the nested RootChecker, which runs six
 * checks in a fixed order and reports the first positive one by throwing. verifySignature also
 * reports a mismatch by throwing. Most helpers take a Context per call, but isNetworkConnected
 * reads the application context held by AndroidUtilAPI.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.RequiresPermission;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

public final class DeviceUtils {

    /**
     * Tag that RootChecker passes to AndroidDeviceUtil.addLog through getLogTag.
     */
    private static String logTag = "AndroidDeviceUtilImpl";
    /**
     * Shared log text. It is null until the first appendLog call, and clearLog sets it back to
     * null, so "no log" and "empty log" are the same state for getEncryptedLog.
     */
    private static StringBuilder logBuffer;
    /**
     * 16-byte IV shared by getEncryptedLog and decryptString. Both must use it for hex produced by
     * one to be readable by the other.
     */
    private static byte[] aesIv = { (byte)0xa5, (byte)0x83, (byte)0xb4, (byte)0x1b, (byte)0x1b, (byte)0x5a, (byte)0x4b, (byte)0xf2, (byte)0xc7, (byte)0x0c, (byte)0xf9, (byte)0xdf, (byte)0xed, (byte)0xc6, (byte)0x2c, (byte)0xbc };

    private DeviceUtils() {
        // Intentionally blank
    }

    static String getLogTag() {
        return logTag;
    }

    /**
     * Dropping the builder, rather than clearing it, means the next appendLog starts a fresh one
     * and getEncryptedLog returns "" until then.
     */
    public static final void clearLog() {
        logBuffer = null;
    }


    public static final boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns false as soon as any display, the default one included, carries FLAG_PRESENTATION,
     * and true only when none does. This also covers the case where the manager lists no displays.
     */
    public static final boolean isNoPresentationDisplay(Context context) {
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = mDisplayManager.getDisplays();
        for (Display display : displays) {
            if ((display.getFlags() & Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's details page in system settings. The URI is built from the "package" scheme
     * plus this package name. It starts an activity, so it needs a context that can launch one.
     */
    public static final void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Any failure to launch the notification settings screen, such as no activity handling the
     * action, falls back to the general app details page.
     */
    public static final void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());

            context.startActivity(intent);
        } catch (Exception e) {
            AndroidUtilAPI.getLogger().error("Failed to route to App's notification settings. Route to App Settings instead.");
            openAppSettings(context);
        }

    }

    /**
     * On failure it falls back to AndroidDeviceUtil.routeToDeviceSettings, not to openAppSettings.
     */
    public static final void openLocationSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            AndroidUtilAPI.getLogger().error("Failed to route to Device's location settings. Route to App Settings instead.");
            AndroidDeviceUtil.routeToDeviceSettings(context);
        }
    }

    public static final String getPlatform() {
        return "android";
    }

    /**
     * Lifts every StrictMode thread-policy restriction, but only for the calling thread. This lets
     * disk and network calls on that thread pass without StrictMode penalties.
     */
    private static final void permitAllThreadPolicy() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public static final String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Encrypts the log's default-charset bytes with AES, using the Base64-decoded default runtime
     * key and aesIv, then hex-encodes the result. It returns "" when no log exists.
     */
    public static final String getEncryptedLog() {
        if (logBuffer != null) {
            byte[] aesKey = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());
            return HexUtil.encodeToString(CryptoUtil.AES.encrypt(aesKey, aesIv, logBuffer.toString().getBytes()));
        } else {
            return "";
        }
    }

    /**
     * Compares the music stream's current volume with its maximum. For example, 11 of 15 gives
     * 0.733 and returns true, while 10 of 15 gives 0.667 and returns false. Without an
     * AudioManager it returns false.
     */
    public static final boolean isMediaVolumeHigh(Context context) {
        boolean result = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int streamType = AudioManager.STREAM_MUSIC;
            int currentVol = audioManager.getStreamVolume(streamType);
            int maxVol = audioManager.getStreamMaxVolume(streamType);

            currentVol = audioManager.getStreamVolume(streamType);
            double percent = (double) currentVol / (double) maxVol;

            if ( AndroidUtilAPI.getLogger() != null && AndroidUtilAPI.getLogger().isDebugEnabled() ) {
                AndroidUtilAPI.getLogger().debug("Current device volume percentage : {}", String.valueOf(percent));
            }

            // The 70% threshold is inclusive.
            if (percent >= 0.7) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Each entry becomes "yyyy-MM-dd HH:mm:ss.SSS tag-log" followed by a newline. It uses local
     * time from the default calendar and is appended to the lazily created buffer.
     */
    public static final void appendLog(String tag, String log) {
        Date currentTime = null;
        String newLog = null;
        String timestamp = null;
        DateFormat df = null;

        if (logBuffer == null) {
            logBuffer = new StringBuilder("");
        }

        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        currentTime = Calendar.getInstance().getTime();
        timestamp = df.format(currentTime);
        newLog = timestamp + " " + tag + "-" + log;
        newLog += "\n";

        logBuffer.append(newLog);
    }

    /**
     * Sets the clip under the fixed label "barcode" and shows a short confirmation toast. Because
     * of the toast, it has to run on a thread with a Looper, normally the main thread.
     */
    public static final void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("barcode", content);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, "Copied to clipboard.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as copyToClipboard but with a caller-chosen label and no toast.
     */
    public static final void copyToClipboardWithLabel(Context context, String content,
            String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled "Share via", so the user picks the target
     * app each time.
     */
    public static final void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Divides by densityDpi over the 160-dpi baseline. At 480 dpi the factor is 3, so 300 px
     * becomes 100 dp.
     */
    public static final float pxToDp(Context context, float pixel) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return pixel / (scale / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static final float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Unlike dpToPx, the sp conversion also applies the user's font scale from the display
     * metrics.
     */
    public static final float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The change applies
     * only to that activity's window.
     */
    @SuppressWarnings("deprecation")
    public static final void setScreenBrightness(Context context, float value) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = value;
        window.setAttributes(layoutParams);
    }

    /**
     * -1 is the window's "no override" value, so brightness returns to the system setting.
     */
    public static final void resetScreenBrightness(Context context) {
        setScreenBrightness(context, -1);
    }

    /**
     * 1 is the top of the 0 to 1 brightness range for the window.
     */
    public static final void setFullScreenBrightness(Context context) {
        setScreenBrightness(context, 1);
    }

    public static final String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Falls back to "en" when the default locale reports an empty language.
     */
    public static final String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (language == null || language.length() == 0) {
            language = "en";
        }
        return language;
    }

    public static final String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Turns display rotation into a code: 1 portrait, 0 landscape, 9 upside-down portrait, 8
     * upside-down landscape, -1 unknown. rotationType 2 marks devices whose natural orientation is
     * landscape, because rotation 0 or 180 already reports landscape there. In that case rotation
     * 0 maps to landscape (0) instead of portrait (1).
     */
    public static final int getRotationCode(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        final int orientation = context.getResources().getConfiguration().orientation;
        int rotationType = 1;
        // For example, a tablet lying flat in its natural position gives ROTATION_0 with
        // ORIENTATION_LANDSCAPE, so it takes the second table.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotationType = 2;
        }
        if ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && orientation == Configuration.ORIENTATION_PORTRAIT) {
            rotationType = 2;
        }
        int degree = -1;
        if (rotationType == 1) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    degree = 1; // portrait
                    break;
                case Surface.ROTATION_90:
                    degree = 0; // landscape
                    break;
                case Surface.ROTATION_180:
                    degree = 9; // upside down portrait
                    break;
                case Surface.ROTATION_270:
                    degree = 8; // upside down landscape
                    break;
                default:
                    degree = -1; // Unknown state.
                    break;
            }
        } else if (rotationType == 2) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    degree = 0; // landscape
                    break;
                case Surface.ROTATION_90:
                    degree = 9; // upside down portrait
                    break;
                case Surface.ROTATION_180:
                    degree = 8; // upside down landscape
                    break;
                case Surface.ROTATION_270:
                    degree = 1; // portrait
                    break;
                default:
                    degree = -1;
                    break;
            }
        }

        return degree;
    }

    /**
     * Strips the colons from the Wi-Fi MAC, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". It then
     * AES-encrypts the UTF-8 bytes with a runtime key built from the two hex arguments and returns
     * Base64. It returns null when no MAC is reported.
     */
    @SuppressLint("MissingPermission")
    public static final String getMacAddressEncrypted(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String macAddress = wifiInf.getMacAddress();

        if (macAddress != null && !"".equals(macAddress)) {
            macAddress = macAddress.replace(":", "");

            byte[] runtimeKey = Base64.decode(CryptoUtil.AES.getRuntimeKey("78706d37387a643763574147496234633048767551413d3d", "48c40b0535d526ed0655e728e95d80e44d248cb0e3b79e73"));
            return Base64.encodeToString(CryptoUtil.AES.encrypt(runtimeKey, StringCodecUtil.encodeUTF8(macAddress)));
        }

        return null;
    }

    /**
     * Relaxes StrictMode on the calling thread, then queries the screen dimensions once. The
     * returned value is discarded.
     */
    public static final void prepareEnvironment(Context context) {
        permitAllThreadPolicy();
        getScreenDimension(context, 0);
    }

    /**
     * Uses the context held by AndroidUtilAPI rather than a parameter. A missing context, a
     * missing manager, no active network or any exception all give false.
     */
    public static final boolean isNetworkConnected() {
        try {
            if ( AndroidUtilAPI.getAppContext() != null ) {
                ConnectivityManager cm = (ConnectivityManager) AndroidUtilAPI.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if ( cm != null ) {
                    NetworkInfo anInfo = cm.getActiveNetworkInfo();
                    if ( anInfo != null && anInfo.isConnected() ) {
                        return true;
                    }
                }
            }
        } catch (Exception anException) {
            // Do nothing
        }

        return false;
    }

    /**
     * Devices without an NFC adapter report false rather than failing.
     */
    public static boolean isNfcEnabled(final Context context) {
        final NfcAdapter nfcAdapater = NfcAdapter.getDefaultAdapter(context);
        if ( nfcAdapater != null ) {
            return nfcAdapater.isEnabled();
        }

        return false;
    }

    /**
     * Returns true when Play Services is not usable and false when it is, so true means "problem
     * found". When usingInterface is set, the context must be an Activity, and the resolution
     * dialog is shown with request code 10008 and the given cancel listener.
     */
    public static final boolean checkGooglePlayServices(Context context, boolean usingInterface, DialogInterface.OnCancelListener listener) {
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (statusCode != ConnectionResult.SUCCESS) {
            String message = GoogleApiAvailability.getInstance().getErrorString(statusCode);

            if ( AndroidUtilAPI.getLogger() != null && AndroidUtilAPI.getLogger().isDebugEnabled() ) {
                AndroidUtilAPI.getLogger().debug("Google Play Services Version Check : %s", message);
            }

            if (usingInterface) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, statusCode, 10008, listener);
                dialog.show();
            }
            return true;
        } else {
            if ( AndroidUtilAPI.getLogger() != null && AndroidUtilAPI.getLogger().isDebugEnabled() ) {
                AndroidUtilAPI.getLogger().debug("Google Play Services Version Check : OK - %d", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            }
        }

        return false;
    }

    /**
     * Reverses getEncryptedLog: it hex-decodes the input and decrypts with the same default key
     * and aesIv. The bytes are decoded with the default charset, matching the encoding side. A
     * null input gives "".
     */
    public static final String decryptString(String encryptString) {
        String decryptedString = "";

        if (encryptString != null) {
            byte[] data = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());
            return new String(CryptoUtil.AES.decrypt(data, aesIv, HexUtil.decode(encryptString)));
        }

        return decryptedString;
    }

    /**
     * Measures the default display and returns one value selected by option. An unmatched option
     * returns 0. The inch value is the rounded diagonal. At 1080x1920 px with xdpi and ydpi of
     * 440, that is sqrt(2.45² + 4.36²) ≈ 5.01, which rounds to 5.
     */
    public static final float getScreenDimension(Context context, int option) {
        float result = 0.0F;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float heightPixels = outMetrics.heightPixels;
        float widthPixels = outMetrics.widthPixels;

        // Density comes from the context's resources, while the pixel sizes come from the display,
        // so the dp values mix both sources.
        float density = context.getResources().getDisplayMetrics().density;
        float screenHeightInDp = heightPixels / density;
        float screenWidthInDp = widthPixels / density;

        // diagonal size in inches
        float dIns = (float) Math.sqrt(Math.pow(widthPixels / outMetrics.xdpi, 2.0) + Math.pow(heightPixels / outMetrics.ydpi, 2.0));

        if (option == AndroidDeviceUtil.DEVICE_SCREEN_INFO_DENSITY) {
            result = density;
        } else if (option == AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_HEIGHT) {
            result = heightPixels;
        } else if (option == AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_HEIGHT) {
            result = screenHeightInDp;
        } else if (option == AndroidDeviceUtil.DEVICE_SCREEN_INFO_PX_RES_WIDTH) {
            result = widthPixels;
        } else if (option == AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH) {
            result = screenWidthInDp;
        } else if (option == AndroidDeviceUtil.DEVICE_SCREEN_INFO_INCH) {
            result = Math.round(dIns);
        }
        return result;
    }


    /**
     * The flush pushes PrintWriter's buffered text into the StringWriter before it is read.
     */
    public static final String getStackTraceString(java.lang.Exception e ) {

        StringWriter wr = new StringWriter();
        PrintWriter writer = new PrintWriter(wr);

        e.printStackTrace(writer);
        writer.flush();
        return wr.toString();
    }

    /**
     * Reads the EXIF orientation tag from the file at path, not from the URI. The URI is only used
     * to notify observers of a change first. Any read failure, a missing tag, or an unmapped value
     * such as a flip gives 0 degrees.
     */
    public static final int getImageRotation(Context context, Uri mImageCaptureUri, String path)
    {
        try {
            context.getContentResolver().notifyChange(mImageCaptureUri, null);
            File filePhoto = new File(path);
            ExifInterface exif = new ExifInterface(filePhoto.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    return 0;
            }
        } catch ( Exception anException ) {
            return 0;
        }
    }

    /**
     * managedQuery ties the cursor's lifecycle to the activity, so it is not closed here. It
     * returns null when there is no cursor or no first row. A missing data column throws
     * IllegalArgumentException.
     */
    public static final String getRealPathFromUri(Activity activity, Uri contentUri) {
        String[] proj = new String[] { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);

        if ( cursor == null ) {
            return null;
        }

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (!cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }

    /**
     * Runs device-integrity checks. Each check decrypts its own parameters with the default
     * runtime key at call time, and performChecks turns the first positive result into an
     * exception.
     */
    private static class RootChecker {
        /**
         * Catches everything, Errors included, and rethrows it unchanged through sneakyThrow. This
         * lets the checked Exception from performChecks leave a method that declares none.
         */
        static void runChecks(RootChecker polymorphism, Context context) {
            try {
                polymorphism.performChecks(context);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The RuntimeException return type only lets callers write "throw sneakyThrow(...)".
            // The method itself always throws.
            throw (T) thrown;
        }

        /**
         * A successful launch of the decrypted command counts as a positive result. Only
         * IOException is caught, so other failures, such as a decryption error, propagate to the
         * caller of checkRoot like a positive result, but without the log line.
         */
        private boolean checkSuBinary() {
            try {
                byte[] data = HexUtil.decode("7B20CAF3B95FA82990009C31A143CD71");
                byte[] aesKey = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());

                String strPaths = new String(CryptoUtil.AES.decrypt(aesKey, data));
                Runtime.getRuntime().exec(strPaths);

                return true;
            } catch (IOException anException) {
                return false;
            }
        }

        /**
         * The decrypted list is split on '|' and each name is checked against the package manager.
         * The first installed one is logged and ends the scan. Any exception makes the check
         * report false.
         */
        private boolean checkRootPackages(Context context) {
            try {
                byte[] data = HexUtil.decode("aa93aebd41be0e3dfc8aa7d9c39330cbc6f2654f6a2705e3e0e5263e488433b3012d908707ad4b475f4c6238d35a39b256365baf3369383fb44e332ab175901549b199580ebfe8c3a791a1237efbd8dcb4a9d56cf4792fa6d2727277ed2bfffc2aad7dbd84096a199af0e4eb87cb813ffed799019d24ed798be29e03c07ea5a39e4297e80e3af12a11398a00301bbc178328de17eb24a7890a32871d5ae43c6a92dfc586f51ad56eaaf6e3209652c8c068787cb1f3720052bc1c7b6ade7108eee9644085cb21ae885f216c4178473df4ea43bc388eff787399a1f87c2c885cb1d1ec22a3980d7fd304974f848d63b8b0ac4f073636cd2b734e5bbdb79a0310c6e9c0ba7adea93c516cf0aa8ad786dddfd4873e9e4ba8bd40437612bc714bb704908ff98bbb72b3c3bec940cce65e16c6ffa62267c740f324f32f6ce4b5b4fbbc");
                byte[] aesKey = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());

                String rootKeyList = new String(CryptoUtil.AES.decrypt(aesKey, data));
                String[] suPkgs = rootKeyList.split("\\|");

                for (String suPkg : suPkgs) {
                    if (isPackageInstalled(suPkg, context)) {
                        AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "Root Check found package <" + suPkg + ">");
                        return true;
                    }
                }
            } catch (Exception anException) {
                return false;

            }
            return false;
        }

        /**
         * The lookup throws NameNotFoundException for packages that are not installed. That
         * exception is the only negative signal.
         */
        private boolean isPackageInstalled(String packagename, Context context) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Same '|'-separated decrypted list scheme as checkRootPackages, but each entry is a
         * filesystem path tested with File.exists.
         */
        private boolean checkRootFiles() {
            try {
                byte[] data = HexUtil.decode("7935aac76325dc4a614e676d46534edf1af75673e106db626ae2b89797e7397d2b01589899357b8a9925307bdf1cd05cceb3efa782009b1598bfcf8de3627549de98c441c3e731d58e117c1a39bc4fcaceae3ceea235299174afbff1a84da6a10218d2eaceca22df878ad8c14fb03479468024277e082344ed87232ae8dd82331b94a1624a7fb24ecab693c36b8a78d7751830babb1cdbf2c61227248c8ef1eac9916ffd6196cfb7083f432e4e0056f3d824652e36584b3bf000818087e3e7930fc3df0341b13a1ae9f6cd0f160dd18e1964ffd3e132049b87fd2ac38551f23975599ad1cf7bae55ac035e4fee55f292520e2875d2bbac03ec45217ed15ca002d3652796a79f05997e95dbb77816049fb4a23f555683783ff9a4a616c858c994");
                byte[] aesKey = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());

                String rootKeyList = new String(CryptoUtil.AES.decrypt(aesKey, data));
                String[] paths = rootKeyList.split("\\|");

                for (String path : paths) {
                    File f = new File(path);
                    if (f.exists()) {
                        AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "Root Check found : " + path);
                        return true;
                    }
                }
            } catch (Exception anException) {
                return false;
            }
            return false;
        }

        /**
         * Throwing and catching a new exception captures the current call stack without any other
         * API. The check is positive if any frame matches both names. Decryption sits inside the
         * catch block, so its failures are not caught here. The decrypted text needs at least two
         * '|' parts.
         */
        private boolean checkStackTraceHook(Context context) {
            try {
                throw new Exception();
            } catch (Exception e) {
                // decrypted value is "class|method"
                byte[] data = HexUtil.decode("3679a59b08a096899d890d8c6eb855bb2fb5010c618fba427c69ce49f8b674696b6ab87277e5888725ca173db281f2da");
                byte[] aesKey = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());

                String stuff = new String(CryptoUtil.AES.decrypt(aesKey, data));
                String[] pc = stuff.split("\\|");

                for (StackTraceElement iteration : e.getStackTrace()) {
                    if (iteration.getClassName().equals(pc[0]) && iteration.getMethodName().equals(pc[1])) {
                        return true;
                    }
                }

                return false;
            }
        }

        /**
         * Positive when the runner's command prints at least one line. A null result, meaning the
         * process could not start, counts as negative.
         */
        private boolean checkShellOutput() {
            ArrayList output = ShellCommandRunner.runCommand(new ShellCommandRunner(), ShellCommandRunner.ShellCommandType.execute);
            return output != null && !output.isEmpty();
        }

        /**
         * Builds a command from two decrypted parts with this process's PID between them. It reads
         * all stdout in 4096-char chunks, waits for exit, then looks for a decrypted marker string
         * in the text. Only I/O and interrupt failures are caught and reported as false.
         */
        private boolean checkProcessOutput(Context context) {
            //variables for later use
            int id = android.os.Process.myPid();
            StringBuffer buf = new StringBuffer();

            try {
                byte[] aesKey = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());

                byte[] data = HexUtil.decode("8181cb59604e2d2520fe3256d776cec8");
                String strCmd1 = new String(CryptoUtil.AES.decrypt(aesKey, data));

                data = HexUtil.decode("2b01f429bb51a90eee426d4e5c050e7e");
                String strCmd2 = new String(CryptoUtil.AES.decrypt(aesKey, data));

                data = HexUtil.decode("464d32dd82f62f73afd98302911f0fd1");
                String line2Find = new String(CryptoUtil.AES.decrypt(aesKey, data));

                Process process = Runtime.getRuntime().exec(strCmd1 + id + strCmd2);

                BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
                char[] buffer = new char[4096];
                int read;

                // attempt to read output
                while ((read = br.read(buffer)) > 0) {
                    buf.append(buffer, 0, read);
                }

                br.close();
                br = null;

                // The wait comes after the stream is drained, so a full output pipe cannot block
                // the child before it exits.
                process.waitFor();

                // make a search in the output
                if (buf.toString().contains(line2Find)) {
                    return true;
                }
            } catch (IOException e) {
                return false;
            } catch (InterruptedException e) {
                return false;
            }
            return false;
        }

        /**
         * Decrypts the command and its argument once, when the class loads. If decryption fails
         * there, ExceptionInInitializerError surfaces from the first RootChecker check that uses
         * this class.
         */
        private static class ShellCommandRunner {
            private static final String shellCommand;
            private static final String shellArgument;

            static {
                byte[] data = HexUtil.decode("3708A36FCF7E4409DFCC23C99C3D1FB7661512EC575E11083ED71A0076637D0C");
                // Uses the same ciphertext that checkSuBinary decrypts and runs, so shellArgument
                // equals that command string.
                byte[] data2 = HexUtil.decode("7B20CAF3B95FA82990009C31A143CD71");
                byte[] aesKey = Base64.decode(CryptoUtil.AES.getRuntimeKeyDefault());

                String cmd = new String(CryptoUtil.AES.decrypt(aesKey, data));
                shellCommand = cmd;

                String arg = new String(CryptoUtil.AES.decrypt(aesKey, data2));
                shellArgument = arg;
            }

            /**
             * The one constant holds a two-element argv. Building it reads ShellCommandRunner's
             * static fields, which forces the decryption block above to run first.
             */
            private enum ShellCommandType {
                execute(new String[]{shellCommand, shellArgument});
                String[] arguments;

                ShellCommandType(String[] arguments) {
                    this.arguments = arguments;
                }
            }

            /**
             * Passes the argv array to exec directly, so no shell splits the arguments. It returns
             * null only if launch fails. Otherwise it returns every stdout line read before end of
             * stream or a read error, possibly none. In every case it closes both streams and
             * destroys the process.
             */
            private ArrayList<String> readCommandOutput(ShellCommandType commandType) {
                Process process;
                try {
                    process = Runtime.getRuntime().exec(commandType.arguments);
                } catch (Exception e) {
                    return null;
                }

                BufferedWriter outputStream = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
                BufferedReader inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String tempOutput;
                ArrayList<String> capturedProcessOutput = new ArrayList<String>();
                try {
                    while ((tempOutput = inputStream.readLine()) != null) {
                        capturedProcessOutput.add(tempOutput);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                    process.destroy();
                }

                return capturedProcessOutput;
            }

            /**
             * Static entry point that delegates to the given instance. The result may be null.
             */
            static ArrayList runCommand(ShellCommandRunner polymorphism, ShellCommandType commandType) {
                return polymorphism.readCommandOutput(commandType);
            }
        }

        protected static RootChecker createInstance() {
            return new RootChecker();
        }


        private RootChecker() {
            // Intentionally blank
        }

        /**
         * Order matters: checks run from cheapest to the one that spawns a process. The first
         * positive check logs its numbered marker and throws a bare Exception, so later checks
         * never run. Returning normally means none matched.
         */
        private void performChecks(Context context) throws Exception {
            if (checkSuBinary()) {
                AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "checkRootMethod1()");
                throw new Exception();
            }
            if (checkRootFiles()) {
                AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "checkRootMethod2()");
                throw new Exception();
            }
            if (checkShellOutput()) {
                AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "checkRootMethod3()");
                throw new Exception();
            }
            if (checkRootPackages(context)) {
                AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "checkRootMethod4()");
                throw new Exception();
            }
            if (checkStackTraceHook(context)) {
                AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "checkRootMethod5()");
                throw new Exception();
            }
            if (checkProcessOutput(context)) {
                AndroidDeviceUtil.addLog(DeviceUtils.getLogTag(), "checkRootMethod6()");
                throw new Exception();
            }
        }
    }

    /**
     * Strips the stack trace from any Exception before rethrowing, so callers see an empty trace.
     * Errors are not caught here and keep their trace. Returning normally means every check
     * passed.
     */
    public static final void checkRoot(Context context) throws Exception {
        try {
            RootChecker.runChecks(RootChecker.createInstance(), context);
        } catch (Exception anException) {
            anException.setStackTrace(new StackTraceElement[0]);
            throw anException;
        }
    }

    /**
     * Feeds the SHA-256 digest with each signing certificate in package-manager order, then a
     * fixed text suffix. It compares the hex digest with hashString, ignoring case. A match
     * returns normally. A mismatch, an empty or null expected hash, or a lookup or algorithm
     * failure throws a bare Exception.
     */
    public static final void verifySignature(final Context context, final String hashString) throws Exception {
        if (hashString == null || hashString.length() == 0) {
            throw new Exception();
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            final Signature[] sigs = info.signatures;

            for (final Signature sig : sigs) {
                final byte[] sigBytes = sig.toByteArray();
                md.update(sigBytes);
            }

            // The suffix is part of the hashed input, so the expected hash must be computed over
            // the signatures followed by these bytes in the default charset.
            md.update("Acme Example Ltd".getBytes());

            if (hashString.equalsIgnoreCase(HexUtil.encodeToString(md.digest()))) {
                return;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {

        } catch (NoSuchAlgorithmException nsae) {

        }
        throw new Exception();
    }

    /**
     * Returns true only when the device reports a vibrator and the call was made. A null context
     * or any exception gives false.
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static final boolean vibrate(Context context, long milliseconds) {
        try {
            if ( context != null ) {
                final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if ( v.hasVibrator() ) {
                    v.vibrate(milliseconds);
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * repeat is the index in pattern where repetition restarts, or -1 to play once. Results follow
     * vibrate's rules.
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static final boolean vibratePattern(Context context, long[] pattern, int repeat) {
        try {
            if ( context != null ) {
                final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if ( v.hasVibrator() ) {
                    v.vibrate(pattern, repeat);
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Reads the developer-options flag with a default of 0. Any nonzero value gives true, and any
     * failure gives false.
     */
    public static final boolean isDevelopmentSettingsEnabled(Context context) {
        boolean status = false;
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
                status = true;
            }
        } catch (Exception e) {
        }

        return status;
    }


}
