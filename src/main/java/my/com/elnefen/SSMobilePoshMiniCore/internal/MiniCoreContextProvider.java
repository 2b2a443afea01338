package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;

import org.junit.Assert;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.common.DeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationFactory;
import my.com.elnefen.configuration.ConfigurationTarget;
import my.com.elnefen.posh.common.SSPoshConfiguration;

/**
 * Static holder for the mini core's context, configuration, handlers and logger. Every getter
 * returns null until initialize has run.
 */
public class MiniCoreContextProvider {

    private static Context context;
    private static Configuration rawConfiguration;
    private static SSPoshConfiguration configuration;
    private static ServiceHandler serviceHandler;
    private static HttpHandler httpHandler;
    private static Logger logger;

    private MiniCoreContextProvider() {}

    /**
     * Loads res/raw/<configuration file of the target>, then starts logging, HTTP and the service
     * layer, in that order, because each step uses the one before it.
     */
    public static void initialize(Context applicationContext, ConfigurationTarget configTarget) {
        context = applicationContext;

        try {
            String configFilename = ConfigurationFactory.getConfigurationFileName(configTarget);
            rawConfiguration = ConfigurationFactory.get(configTarget, context.getResources().openRawResource(context.getResources()
                    .getIdentifier(configFilename, "raw", context.getPackageName())));
            configuration = new SSPoshConfiguration(rawConfiguration);
        } catch (Exception ex) {
            Assert.assertNull(ex.getMessage(), ex);
        }

        AndroidUtilAPI.init(context,
                configuration.ENABLE_LOG(),
                false,
                configuration.ENABLE_LOG(),
                false,
                configuration.ENABLE_PERFORMANCE_LOG(),
                false,
                configuration.LOG_LEVEL(),
                60000L,
                0);

        logger = AndroidLoggerFactory.getCoreLogger("SSMobilePoshMiniCore");
        Logger performanceLogger = AndroidLoggerFactory.getPerformanceLogger("MiniCore Performance Test");

        httpHandler = HttpHandler.init(new HttpAPI(logger, performanceLogger, HttpHandlerType.HttpHandlerTypeDefault,
                false, configuration.BYPASS_SSL_VALIDATION(), null));

        DeviceUtil deviceUtil = new DeviceUtil() {
            @Override
            public SSError checkDeviceNetworkReachability() {
                return AndroidDeviceUtil.checkNetworkReachability();
            }
        };

        // ServiceDAO and HandshakeDAO carry nonce and error at their top level, which is the
        // session-based JSON handler's envelope; they need no message or model DAO classes.
        serviceHandler = ServiceHandler.init(new ServiceAPI(logger, performanceLogger, httpHandler, deviceUtil,
                        rawConfiguration.optBoolean("ENABLE_SERVICE_ENCRYPTION", false),
                        rawConfiguration.optBoolean("ENABLE_GZIP", false),
                        null, null, null),
                ServiceHandlerType.ServiceHandlerTypeOnlineSessionBasedV2,
                CryptoUtil.SecureUtil.sharedSecureRandom());
    }

    public static Context getContext() {
        return context;
    }

    public static Configuration getRawConfiguration() {
        return rawConfiguration;
    }

    public static SSPoshConfiguration getConfiguration() {
        return configuration;
    }

    public static ServiceHandler getServiceHandler() {
        return serviceHandler;
    }

    public static HttpHandler getHttpHandler() {
        return httpHandler;
    }

    public static Logger getLogger() {
        return logger;
    }
}
