package my.com.elnefen.SSMobileThirdPartyEngine;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * Holds the logger of the third party engine.
 */
public final class ThirdPartyIntegrationAPI {

    private static final String THIRDPARTY_MODULE_NAME = "SSMobileThirdPartyEngine";

    private static Logger logger = null;

    private ThirdPartyIntegrationAPI() {}

    /**
     * Takes the logger from the logging settings in force; calling it again takes it anew.
     */
    public static void init(Context context) {
        logger = AndroidLoggerFactory.getCoreLogger(THIRDPARTY_MODULE_NAME);
    }

    /**
     * The request and response handlers log through this even when init has not run yet.
     */
    public static Logger getLogger() {
        if (logger == null) {
            logger = AndroidLoggerFactory.getCoreLogger(THIRDPARTY_MODULE_NAME);
        }
        return logger;
    }
}
