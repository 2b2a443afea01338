package my.com.elnefen.SSMobileAndroidUtilEngine;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * Entry point of the engine: init must run before StorageUtil, AndroidDeviceUtil, QRCodeEncoder or
 * SSPhoneNumberUtil are first loaded, since their static guards check isInit.
 */
public final class AndroidUtilAPI {

    private static boolean initialized = false;
    private static Logger logger = null;
    private static Context appContext;
    /**
     * The check digit script version last given by the server; nothing in the engine sets it, so
     * it stays null until one is known.
     */
    private static String checkDigitScriptVersion;

    private AndroidUtilAPI() {}

    /**
     * Sets up logging and the location module. Calling it again overwrites every setting.
     *
     * @param context the OS context object; its application context is kept
     * @param isNormalLogEnabled if normal logs is enabled
     * @param isNormalLogInFileEnabled if normal log write into file
     * @param isCoreLogEnabled if core logs is enabled
     * @param isCoreLogInFileEnabled if core log write into file
     * @param isPerformanceLogEnabled if performance logs is enabled
     * @param isPerformanceLogInFileEnabled if performance log write into file
     * @param logLevel the log level
     * @param locationUpdateIntervalMillis how long a location fix stays valid, in milliseconds
     * @param simulateCountryCode numeric country code of the simulated location
     */
    public static void init(Context context,
                            boolean isNormalLogEnabled,
                            boolean isNormalLogInFileEnabled,
                            boolean isCoreLogEnabled,
                            boolean isCoreLogInFileEnabled,
                            boolean isPerformanceLogEnabled,
                            boolean isPerformanceLogInFileEnabled,
                            int logLevel,
                            long locationUpdateIntervalMillis,
                            int simulateCountryCode) {
        appContext = context != null ? context.getApplicationContext() : null;

        AndroidLoggerFactory.initModule(isNormalLogEnabled, isNormalLogInFileEnabled,
                isCoreLogEnabled, isCoreLogInFileEnabled,
                isPerformanceLogEnabled, isPerformanceLogInFileEnabled,
                logLevel, appContext);
        logger = AndroidLoggerFactory.getCoreLogger("SSMobileAndroidUtilEngine");

        // LocationServiceHandler counts its interval in seconds.
        LocationServiceHandler.initModule(appContext, locationUpdateIntervalMillis / 1000, simulateCountryCode);

        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static String getCheckDigitScriptVersion() {
        return checkDigitScriptVersion;
    }

    /**
     * Get the library version.
     *
     * @return  The library version.
     */
    public static String getLibraryVersion() {
        return Integer.toString(40301);
    }
}
