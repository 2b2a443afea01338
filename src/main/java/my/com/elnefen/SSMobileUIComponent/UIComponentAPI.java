/*
 * Holds module-wide static settings that init fills: a core logger, the application context, two
 * flags and a payment maximum, each read back through a getter. Before init runs, getLogger and
 * getAppContext return null, both flags are false and the maximum is 9.
 */
package my.com.elnefen.SSMobileUIComponent;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

public final class UIComponentAPI {

    private static Logger logger = null;
    private static Context appContext;
    private static boolean enableBypassSSLCerts = false;
    private static boolean enableCaptureScreenBackground = false;
    /**
     * Default used until init overwrites it with maxPosCount.
     */
    private static int paymentMaxCount = 9;

    private UIComponentAPI() {}

    public static void init(Context context, boolean enableSSL, boolean enableCaptureScreenBG, int maxPosCount) {
        logger = AndroidLoggerFactory.getCoreLogger(UIComponentConstant.UICOMPONENT_MODULE_NAME);
        appContext = context;
        enableBypassSSLCerts = enableSSL;
        enableCaptureScreenBackground = enableCaptureScreenBG;
        paymentMaxCount = maxPosCount;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isEnableBypassSSLCerts() {
        return enableBypassSSLCerts;
    }

    public static boolean isEnableCaptureScreenBackground() {
        return enableCaptureScreenBackground;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Get the library version.
     *
     * @return  The library version.
     */
    public static String getLibraryVersion() {
        // Returns the fixed code 40301 as its decimal string, "40301".
        return Integer.toString(40301);
    }

    public static int getPaymentMaxCount() { return paymentMaxCount; }
}
