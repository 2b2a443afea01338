/*
 * Bundles a partner's Android package name and iOS bundle id with dynamic-link settings: a
 * deep-link prefix, a link prefix, a fallback URL, an app store id and a forced-redirect flag.
 * Every field starts null and is read and written through its own getter and setter.
 * PartnerInfoDAO holds one of these as its app info.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class PartnerAppInfoDAO {
    private String androidPackageName;
    private String iosBundleId;
    private String dynamicLinkDeepLinkPrefix;
    private String dynamicLinkPrefix;
    private String dynamicLinkFallbackURL;
    private String dynamicLinkAppStoreId;
    /**
     * Declared as the Boolean wrapper rather than boolean, so it stays null when never set.
     * Unboxing getForcedRedirectEnabled into a boolean without a null check then throws
     * NullPointerException.
     */
    private Boolean forcedRedirectEnabled;

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public String getDynamicLinkAppStoreId() {
        return dynamicLinkAppStoreId;
    }

    public String getDynamicLinkDeepLinkPrefix() {
        return dynamicLinkDeepLinkPrefix;
    }

    public String getDynamicLinkFallbackURL() {
        return dynamicLinkFallbackURL;
    }

    public String getDynamicLinkPrefix() {
        return dynamicLinkPrefix;
    }

    /**
     * Can return null, unlike the primitive boolean getters in the feature config classes.
     */
    public Boolean getForcedRedirectEnabled() {
        return forcedRedirectEnabled;
    }

    public String getIosBundleId() {
        return iosBundleId;
    }

    public void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    public void setDynamicLinkAppStoreId(String dynamicLinkAppStoreId) {
        this.dynamicLinkAppStoreId = dynamicLinkAppStoreId;
    }

    public void setDynamicLinkDeepLinkPrefix(String dynamicLinkDeepLinkPrefix) {
        this.dynamicLinkDeepLinkPrefix = dynamicLinkDeepLinkPrefix;
    }

    public void setDynamicLinkFallbackURL(String dynamicLinkFallbackURL) {
        this.dynamicLinkFallbackURL = dynamicLinkFallbackURL;
    }

    public void setDynamicLinkPrefix(String dynamicLinkPrefix) {
        this.dynamicLinkPrefix = dynamicLinkPrefix;
    }

    public void setForcedRedirectEnabled(Boolean forcedRedirectEnabled) {
        this.forcedRedirectEnabled = forcedRedirectEnabled;
    }

    public void setIosBundleId(String iosBundleId) {
        this.iosBundleId = iosBundleId;
    }
}
