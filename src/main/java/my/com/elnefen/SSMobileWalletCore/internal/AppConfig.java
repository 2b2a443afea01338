/*
 * Looks up app settings by fixed key in a Configuration object and hands them out through typed
 * getters. The constructor stores that object in a static field, so every AppConfig instance reads
 * whichever Configuration was passed most recently. At least one AppConfig must be constructed
 * before any getter runs, or the getters dereference a null field. Most keys are read with
 * getBoolean, getString or getInteger. The three flags CARD_DATA_PLAIN,
 * MANUAL_CARD_ENTRY_AS_DEFAULT and SKIP_FACE_DETECTION go through optBoolean with false as the
 * fallback.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.configuration.Configuration;

public final class AppConfig {
    /**
     * Static rather than per instance: it is shared by all AppConfig objects and replaced by each
     * new construction.
     */
    private static Configuration configuration;

    public AppConfig(Configuration configuration) {
        // Assigning through the class name overwrites the shared field, so building a second
        // AppConfig with another Configuration changes what earlier instances return.
        AppConfig.configuration = configuration;
    }

    final public boolean getAllowControlLoggerExternally() {
        // Each getter looks its key up on every call and caches nothing, so it reflects whatever
        // the current Configuration holds at that moment.
        return configuration.getBoolean("ALLOW_CONTROL_LOGGER_EXTERNALLY");
    }

    final public boolean getBypassSslValidation() {
        return configuration.getBoolean("BYPASS_SSL_VALIDATION");
    }

    final public boolean getCaptureScreenBackgroundEnabled() {
        return configuration.getBoolean("CAPTURE_SCREEN_BACKGROUND_ENABLED");
    }

    final public String getCertificatePinningSha256() {
        return configuration.getString("CERTIFICATE_PINNING_SHA256");
    }

    final public boolean getCheckDeviceMandatory() {
        return configuration.getBoolean("CHECK_DEVICE_MANDATORY");
    }

    final public boolean getDisplayBranding() {
        return configuration.getBoolean("DISPLAY_BRANDING");
    }

    final public boolean getEnableCoreLog() {
        return configuration.getBoolean("ENABLE_CORE_LOG");
    }

    final public boolean getEnableCoreLogFile() {
        return configuration.getBoolean("ENABLE_CORE_LOG_FILE");
    }

    final public boolean getEnableGetAllHttpCookies() {
        return configuration.getBoolean("ENABLE_GET_ALL_HTTP_COOKIES");
    }

    final public boolean getEnableGzip() {
        return configuration.getBoolean("ENABLE_GZIP");
    }

    final public boolean getEnableLog() {
        return configuration.getBoolean("ENABLE_LOG");
    }

    final public boolean getEnableLogFile() {
        return configuration.getBoolean("ENABLE_LOG_FILE");
    }

    final public boolean getEnablePerformanceLog() {
        return configuration.getBoolean("ENABLE_PERFORMANCE_LOG");
    }

    final public boolean getEnablePerformanceLogFile() {
        return configuration.getBoolean("ENABLE_PERFORMANCE_LOG_FILE");
    }

    final public boolean getEnableServiceEncryption() {
        return configuration.getBoolean("ENABLE_SERVICE_ENCRYPTION");
    }

    final public boolean getEnableWebViewBypassSslCerts() {
        return configuration.getBoolean("ENABLE_WEB_VIEW_BYPASS_SSL_CERTS");
    }

    final public int getLogLevel() {
        // LOG_LEVEL is the one key read as an integer.
        return configuration.getInteger("LOG_LEVEL");
    }

    final public String getPreferredLocale() {
        return configuration.getString("PREFERRED_LOCALE");
    }

    final public String getServerIp() {
        return configuration.getString("SERVER_IP");
    }

    final public String getServerPort() {
        // The port is read and returned as a String, like SERVER_IP, not as a number.
        return configuration.getString("SERVER_PORT");
    }

    final public boolean getSimulateMode() {
        return configuration.getBoolean("SIMULATE_MODE");
    }

    final public String getWalletAppId() {
        return configuration.getString("WALLET_APP_ID");
    }

    /**
     * True when the server sends card details in plain text rather than encrypted for the user
     * certificate.
     */
    final public boolean isCardDataPlain() {
        // Passes false as the fallback to optBoolean, the same as the next two flags, so a key
        // left out of the configuration reads as false.
        return configuration.optBoolean("CARD_DATA_PLAIN", false);
    }

    final public boolean getManualCardEntryAsDefault() {
        return configuration.optBoolean("MANUAL_CARD_ENTRY_AS_DEFAULT", false);
    }

    final public boolean isFaceDetectionSkipped() {
        return configuration.optBoolean("SKIP_FACE_DETECTION", false);
    }

    /**
     * The eKYC server that the ID card and face screens of the eKYC SDK talk to, and the API key
     * and bearer token they send it.
     */
    final public String getEkycBaseUrl() {
        return configuration.getString("EKYC_BASE_URL");
    }

    final public String getEkycClientApiKey() {
        return configuration.getString("EKYC_CLIENT_API_KEY");
    }

    final public String getEkycBearer() {
        return configuration.getString("EKYC_BEARER");
    }

}
