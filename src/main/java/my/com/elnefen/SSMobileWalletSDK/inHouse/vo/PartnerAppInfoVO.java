/*
 * Copies a partner's app-linking details from a PartnerAppInfoDAO: dynamic link prefixes, an app
 * store id, the iOS bundle id, the Android package name, a fallback URL and a forced-redirect
 * switch. The constructor reads each DAO getter and assigns a string field only when the value is
 * non-null. Since the fields start as null, the result is the same as a straight copy.
 * PartnerInfoVO creates this object only after checking that its app-info DAO is non-null.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PartnerAppInfoDAO;

public class PartnerAppInfoVO
{
	private String dynamicLinkPrefix;
	private String dynamicLinkDeepLinkPrefix;
	private String dynamicLinkAppStoreId;
	private String iosBundleId;
	private String androidPackageName;
	private String dynamicLinkFallbackURL;
	/**
	 * Boxed Boolean that can be null, meaning not set, so callers should check it before unboxing.
	 */
	private Boolean forcedRedirectEnabled;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public PartnerAppInfoVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public PartnerAppInfoVO(PartnerAppInfoDAO partnerAppInfoDAO) {
		// The constructor calls getters on its argument directly, so the argument must be
		// non-null. PartnerInfoVO checks this before calling.
		if( partnerAppInfoDAO.getDynamicLinkPrefix() != null ) {
			this.dynamicLinkPrefix = partnerAppInfoDAO.getDynamicLinkPrefix();
		}
		if( partnerAppInfoDAO.getDynamicLinkDeepLinkPrefix() != null ) {
			this.dynamicLinkDeepLinkPrefix = partnerAppInfoDAO.getDynamicLinkDeepLinkPrefix();
		}
		if( partnerAppInfoDAO.getDynamicLinkAppStoreId() != null ) {
			this.dynamicLinkAppStoreId = partnerAppInfoDAO.getDynamicLinkAppStoreId();
		}
		if( partnerAppInfoDAO.getIosBundleId() != null ) {
			this.iosBundleId = partnerAppInfoDAO.getIosBundleId();
		}
		if( partnerAppInfoDAO.getAndroidPackageName() != null ) {
			this.androidPackageName = partnerAppInfoDAO.getAndroidPackageName();
		}
		if( partnerAppInfoDAO.getDynamicLinkFallbackURL() != null ) {
			this.dynamicLinkFallbackURL = partnerAppInfoDAO.getDynamicLinkFallbackURL();
		}
		// Assigned without a null check, so a null from the DAO is stored as null.
		this.forcedRedirectEnabled = partnerAppInfoDAO.getForcedRedirectEnabled();
	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public String getAndroidPackageName() {
		// These accessors store and return references as given. No format check on URLs, ids or
		// package names happens here.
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
