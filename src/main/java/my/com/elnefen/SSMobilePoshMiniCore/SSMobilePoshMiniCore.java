package my.com.elnefen.SSMobilePoshMiniCore;

import android.content.Context;

import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.configuration.Configuration;
import my.com.elnefen.configuration.ConfigurationTarget;

/**
 * Entry point of the mini core: init loads the app configuration of the target and starts the
 * service layer that every request to the Posh server goes through.
 */
public class SSMobilePoshMiniCore {

    private SSMobilePoshMiniCore() {}

    public static void init(Context applicationContext, ConfigurationTarget configTarget) {
        MiniCoreContextProvider.initialize(applicationContext, configTarget);
    }

    public static Configuration getConfiguration() {
        return MiniCoreContextProvider.getRawConfiguration();
    }
}
