/*
 * Exposes typed reads of named keys from a Configuration: seven boolean flags and one locale
 * string, each getter doing a single lookup by its fixed key. The configuration sits in a static
 * field, so every instance reads whichever object the most recent constructor stored.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.configuration.Configuration;

public final class ConfigFlags {
    private static Configuration configuration;

    /**
     * Must run before any getter is used; until then the static field is null and a getter would
     * throw NullPointerException.
     */
    public ConfigFlags(Configuration configuration2) {
        configuration = configuration2;
    }

    public boolean isAllowAnySignature() {
        return configuration.getBoolean("ALLOW_ANY_SIGNATURE");
    }

    public boolean isCaptureScreenBackgroundEnabled() {
        return configuration.getBoolean("CAPTURE_SCREEN_BACKGROUND_ENABLED");
    }

    public boolean isCheckDeviceMandatory() {
        return configuration.getBoolean("CHECK_DEVICE_MANDATORY");
    }

    public boolean isDefaultLocationService() {
        return configuration.getBoolean("DEFAULT_LOCATION_SERVICE");
    }

    public boolean isEnableLocationServiceMandatory() {
        return configuration.getBoolean("ENABLE_LOCATION_SERVICE_MANDATORY");
    }

    public boolean isEnableLog() {
        return configuration.getBoolean("ENABLE_LOG");
    }

    public boolean isEnablePerformanceLog() {
        return configuration.getBoolean("ENABLE_PERFORMANCE_LOG");
    }

    /**
     * Returns the string stored under the preferred-locale key, the only non-boolean value read
     * here.
     */
    public String getPreferredLocale() {
        return configuration.getString("PREFERRED_LOCALE");
    }
}
