/*
 * Process-wide static holder that starts the app's engines and keeps shared state: the
 * configuration, a logger, the current session login id and an app update URL. init must run
 * first; it sets up the mini core, builds the configuration from it, initialises the UI component
 * layer, then starts the wallet SDK. The engines then start one after another through callbacks:
 * wallet success calls startSuperksInit and Superks success calls startPosInit. An error at any
 * step is only logged, so the later engines never start. Each getter returns null until init or
 * the matching setter has run.
 */
package my.com.elnefen.posh.common;

import android.util.Log;

import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerType;
import my.com.elnefen.SSMobilePosEngine.SSMobilePos;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosOrderingConfigVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePoshMiniCore.SSMobilePoshMiniCore;
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.SSSuperksConfigVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.configuration.ConfigurationTarget;
import my.com.elnefen.posh.SSPoshApp;

public class SSPoshAppAPI {
    /**
     * Set only through setCurrentSessionLoginId and null until then.
     */
    private static String currentSessionLoginId;
    /**
     * Assigned in init. initSuperksEngine and initPosEngine read it later from callbacks, so it
     * must be set before the wallet SDK is started.
     */
    private static SSPoshConfiguration configuration;
    private static String appUpdateUrl;
    private static Logger logger;

    public static String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public static SSPoshConfiguration getConfiguration() {
        return configuration;
    }

    public static String getCurrentSessionLoginId() {
        return currentSessionLoginId;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Order matters here: configuration must be assigned before UIComponentAPI.init and the engine
     * configs read it. Nothing in init reports when the engines are ready; the only signals are
     * the listener callbacks, and they only log.
     */
    public static void init() {
        // The mini core has to be initialised here, before its getConfiguration is read on the
        // next line.
        SSMobilePoshMiniCore.init(SSPoshApp.getAppContext(), ConfigurationTarget.valueOf("production"));

        configuration = new SSPoshConfiguration(SSMobilePoshMiniCore.getConfiguration());

        logger = AndroidLoggerFactory.getLogger("Posh", AndroidLoggerType.NormalLogger);

        UIComponentAPI.init(SSPoshApp.getAppContext(),
                getConfiguration().BYPASS_SSL_VALIDATION(),
                getConfiguration().CAPTURE_SCREEN_BACKGROUND_ENABLED(),
                3);

        // Init Wallet Engine
        try {
            SSConfigVO configVO = new SSConfigVO();
            configVO.setApplicationContext(SSPoshApp.getAppContext());
            configVO.setEnableLogging(configuration.ENABLE_LOG());
            configVO.setAppUniqueName(PartnerConstants.APP_UNIQUE_NAME);

            // The try covers only this SDK call and the config setup above it. Success of wallet
            // init is the only trigger for Superks init.
            SSMobileWalletSdk.initializeSdk(configVO, new SSWalletSdkListener() {
                @Override
                public String onSubmitRequest(String sRequestName, String sRequestData) {
                    return null;
                }

                @Override
                public void onResponseCompleted(SSResponseVO ssResponseVO) {
                    // Steps to init Superks Engine and subsequently POS Order Engine
                    Log.i("initializeSdk:", "onResponseCompleted");

                    // Init SuperksEngine
                    startSuperksInit();
                }

                // The chain stops here on failure, so neither Superks nor POS is initialised.
                @Override
                public void onError(SSError ssError) {
                    Log.e("initializeSdk", "onError - " + ssError.getMessage());
                }
            });
        } catch (NullArgumentException ne) {
            Log.e("initializeSdk", "NullArgumentException - " + ne.getMessage());
        }
    }

    /**
     * Forwards to initSuperksEngine and is called from the wallet listener's success callback.
     */
    static void startSuperksInit() {
        initSuperksEngine();
    }

    /**
     * Forwards to initPosEngine and is called from the Superks listener's success callback.
     */
    static void startPosInit() {
        initPosEngine();
    }

    /**
     * Built from the shared configuration with the membership app type. On success its listener
     * starts POS init; on error nothing further runs.
     */
    private static void initSuperksEngine() {
        SSSuperksConfigVO configVO = new SSSuperksConfigVO();
        configVO.setApplicationContext(SSPoshApp.getAppContext());
        configVO.setLogLevel(configuration.LOG_LEVEL());
        configVO.setEnableCoreLog(configuration.ENABLE_LOG());
        configVO.setSimulateMode(configuration.SIMULATE_MODE());
        configVO.setSuperksAppType(SSMobileSuperksEnumType.SuperksAppType.SuperksAppTypeMembership);
        configVO.setAppUniqueName(PartnerConstants.APP_UNIQUE_NAME);

        SSMobileSuperks.initializeSuperksEngine(configVO, new SSMobileSuperksListener() {
            @Override
            public String onSubmitRequest(String requestPayload, String payloadUrl) {
                return null;
            }

            @Override
            public void onResponseCompleted(SSSuperksResponseVO ssSuperksResponseVO) {
                Log.i("initializeSuperks:", "onResponseCompleted");

                // Init PosEngine
                startPosInit();
            }

            @Override
            public void onError(SSError ssError) {
                Log.e("initializeSuperks", "onError - " + ssError.getMessage());
            }
        });
    }

    /**
     * Last engine in the chain. GZIP is always enabled, while the SSL bypass and location service
     * come from the configuration. Its success callback only logs, so nothing here waits on it.
     */
    private static void initPosEngine() {
        SSPosOrderingConfigVO configVO = new SSPosOrderingConfigVO();
        configVO.setApplicationContext(SSPoshApp.getAppContext());
        configVO.setLogLevel(configuration.LOG_LEVEL());
        configVO.setEnableCoreLog(configuration.ENABLE_LOG());
        configVO.setEnableGZIP(true);
        configVO.setBypassSSLValidation(configuration.BYPASS_SSL_VALIDATION());
        configVO.setSimulateMode(configuration.SIMULATE_MODE());
        configVO.setAppUniqueName(PartnerConstants.APP_UNIQUE_NAME);
        configVO.setEnableDefaultLocationService(configuration.DEFAULT_LOCATION_SERVICE());

        SSMobilePos.initializePosEngine(configVO, new SSMobilePosListener() {
            @Override
            public String onSubmitRequest(String tokenReq, String modelName) {
                return "";
            }

            @Override
            public void onResponseCompleted(SSPosResponseVO ssPosResponseVO) {
                Log.i("initializePos:", "onResponseCompleted");
            }

            @Override
            public void onError(SSError ssError) {
                Log.e("initializePos", "onError - " + ssError.getMessage());
            }
        });
    }

    public static void setAppUpdateUrl(String appUpdateUrl) {
        SSPoshAppAPI.appUpdateUrl = appUpdateUrl;
    }

    /**
     * Stored in a static field, so the value is shared across the whole process until it is set
     * again.
     */
    public static void setCurrentSessionLoginId(String currentSessionLoginId) {
        SSPoshAppAPI.currentSessionLoginId = currentSessionLoginId;
    }

    /**
     * The private constructor keeps the class a static-only holder.
     */
    private SSPoshAppAPI() {
    }
}
