/*
 * Wraps a Configuration and exposes each setting as a typed accessor. Each accessor looks up its
 * key on every call, so values are read live rather than cached. Flags go through getBoolean, text
 * (including the server ports) goes through getString, and only LOG_LEVEL goes through getInteger.
 * An instance must be constructed before any accessor is used.
 */
package my.com.elnefen.posh.common;

import my.com.elnefen.configuration.Configuration;

public final class SSPoshConfiguration {

    /**
     * Static, so every instance shares it: constructing a new SSPoshConfiguration replaces the
     * Configuration that all existing instances read from. Until the first construction it is
     * null, and any accessor call throws NullPointerException.
     */
    private static Configuration mConfig;

    public SSPoshConfiguration(Configuration config){

        // Because this assigns the static field, the last constructed instance wins. With
        // instances A then B, A.SERVER_IP() reads from B's Configuration.
        mConfig = config;

    }

    // region --- Property Accessors ---
    public boolean ALLOW_ANY_SIGNATURE() {
        return mConfig.getBoolean("ALLOW_ANY_SIGNATURE");
    }

    public String APP_PLATFORM() {
        return mConfig.getString("APP_PLATFORM");
    }

    public boolean BYPASS_SSL_VALIDATION() {
        return mConfig.getBoolean("BYPASS_SSL_VALIDATION");
    }

    public boolean CAPTURE_SCREEN_BACKGROUND_ENABLED() {
        return mConfig.getBoolean("CAPTURE_SCREEN_BACKGROUND_ENABLED");
    }

    public boolean CHECK_DEVICE_MANDATORY() {
        return mConfig.getBoolean("CHECK_DEVICE_MANDATORY");
    }

    public boolean DEBUG_MODE() {
        return mConfig.getBoolean("DEBUG_MODE");
    }

    public boolean DEFAULT_LOCATION_SERVICE() {
        return mConfig.getBoolean("DEFAULT_LOCATION_SERVICE");
    }

    public boolean DISPLAY_BRANDING() {
        return mConfig.getBoolean("DISPLAY_BRANDING");
    }

    public boolean ENABLE_LOCATION_SERVICE_MANDATORY() {
        return mConfig.getBoolean("ENABLE_LOCATION_SERVICE_MANDATORY");
    }

    public boolean ENABLE_LOG() {
        return mConfig.getBoolean("ENABLE_LOG");
    }

    public boolean ENABLE_PERFORMANCE_LOG() {
        return mConfig.getBoolean("ENABLE_PERFORMANCE_LOG");
    }

    public boolean ENABLE_REDIRECT_TO_SECONDARY_SERVER() {
        return mConfig.getBoolean("ENABLE_REDIRECT_TO_SECONDARY_SERVER");
    }

    public String LOGIN_ID_FOR_REDIRECT_TO_SECONDARY_SERVER() {
        return mConfig.getString("LOGIN_ID_FOR_REDIRECT_TO_SECONDARY_SERVER");
    }

    /**
     * Read with getInteger, the only numeric lookup here. Each key is passed as a literal that
     * matches the method name, so renaming a method does not change which key it reads.
     */
    public int LOG_LEVEL() {
        return mConfig.getInteger("LOG_LEVEL");
    }

    public String PREFERRED_LOCALE() {
        return mConfig.getString("PREFERRED_LOCALE");
    }

    public String SECONDARY_SERVER_IP() {
        return mConfig.getString("SECONDARY_SERVER_IP");
    }

    /**
     * Ports are read as strings, not integers, so callers that need a number must parse them.
     */
    public String SECONDARY_SERVER_PORT() {
        return mConfig.getString("SECONDARY_SERVER_PORT");
    }

    public String SERVER_IP() {
        return mConfig.getString("SERVER_IP");
    }

    public String SERVER_PORT() {
        return mConfig.getString("SERVER_PORT");
    }

    public boolean SHOW_APP_VERSION_LABEL() {
        return mConfig.getBoolean("SHOW_APP_VERSION_LABEL");
    }

    public boolean SIMULATE_MODE() {
        return mConfig.getBoolean("SIMULATE_MODE");
    }

    public String URL_ABOUT_EN() {
        return mConfig.getString("URL_ABOUT_EN");
    }

    public String URL_PDPA_EN() {
        return mConfig.getString("URL_PDPA_EN");
    }

    public String URL_PRIVACYPOLICY_EN() {
        return mConfig.getString("URL_PRIVACYPOLICY_EN");
    }

    public String URL_TNC_EN() {
        return mConfig.getString("URL_TNC_EN");
    }

    public String URL_USERMANUAL_EN() {
        return mConfig.getString("URL_USERMANUAL_EN");
    }

    public String WALLET_APP_ID() {
        return mConfig.getString("WALLET_APP_ID");
    }
    // endregion

}
