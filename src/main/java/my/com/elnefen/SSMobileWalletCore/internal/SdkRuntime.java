/*
 * Holds static SDK state: the logger, the configuration flags built from the configuration, and
 * the application context. initialize must run before getLogger or getCoreManager is used, since
 * both return null until then.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.configuration.ConfigurationTarget;

public class SdkRuntime {

    private static Logger logger;
    private static ConfigFlags coreManager;
    private static Context context;

    public static Context getContext(){
        return context;
    }

    /**
     * Replaces the context that initialize stored, for every later getContext caller.
     */
    public static void setContext(Context context){
        SdkRuntime.context = context;
    }

    public static void initialize(final SSConfigVO ssConfigVO) {
        // The config's logging-enabled setting is what gets passed to
        // WalletCoreManager.setReuseFlag.
        WalletCoreManager.setReuseFlag(ssConfigVO.isEnableLogging());

        // The configuration must be initialised before the next line reads it to build
        // ConfigFlags. The target name is fixed, and valueOf throws IllegalArgumentException if
        // ConfigurationTarget has no constant by that name.
        ConfigurationAccess.initConfiguration(ssConfigVO.getApplicationContext(), ConfigurationTarget.valueOf("production"));
        coreManager = new ConfigFlags(ConfigurationAccess.getConfiguration());

        // The logger is created before the version banner below, because getLogger would return
        // null until this line runs.
        logger = AndroidLoggerFactory.getLogger("SSMobileWalletSDK", AndroidLoggerType.NormalLogger);
        context = ssConfigVO.getApplicationContext();

        // Print out SSMobileWalletSdk version and the roll up version
        if(getLogger().isWarningEnabled()) {
            getLogger().warning("===== [[ SSMobileWalletSdk-production - " + SSMobileWalletSdkConstant.WALLET_SDK_VERSION + " ]] =====");
            getLogger().warning("Components Version ::");
            getLogger().warning("SSMobileAndroidUtilEngine - " + AndroidUtilAPI.getLibraryVersion());
        }
    }

    /**
     * The constructor is private, so the class is used only through its static members.
     */
    private SdkRuntime() {}

    public static ConfigFlags getCoreManager() {
        return coreManager;
    }

    public static Logger getLogger() {
        return logger;
    }
}
