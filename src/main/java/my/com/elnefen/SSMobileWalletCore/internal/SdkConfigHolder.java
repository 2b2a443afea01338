/*
 * Keeps one user's wallet identifiers, settings flags, cached lists and downloaded configuration
 * objects in memory and mirrors each one into a shared-preference group, scoped by the key from
 * getCurrentUserKey. Setters write a value to storage and to its field. Most getters return the
 * field and read storage only when the field is null or empty, so later reads are served from
 * memory. Flags and counters are held as the strings produced by String.valueOf and are parsed
 * back on read. clearUserData wipes the user and user-setting groups and most fields;
 * preloadSettings can first pull the tutorial flags and UI config list into fields it does not
 * reset, and restoreDisplayState can then write them back. The shared object is obtained through
 * UserSessionManager, and applyParameters turns a server parameter list into stored settings.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.CurrencyFormatDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomConfigDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AppContentConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.CrmConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PosOrderingConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UamConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.WalletConfigDAO;

import org.junit.Assert;

public class SdkConfigHolder {
	// ==========================================
	// Singleton
	// ==========================================
	private static SdkConfigHolder instance = null;

	// ==========================================
	// Variables
	// ==========================================
	private String udid = null;
	private String haid = null;
	private String dmk = null;
	private String notificationToken = null;
	private String walletId = null;
	private String loginId = null;
	private String loginIdType = null;
	private String cdcvm = null;
	private String cardPin = null;
	private String oldCardPin = null;

	/**
	 * Cached copies of stored values, where null means not loaded yet. The list and object getters
	 * test only for null, so an empty list, once cached, is returned without reading storage
	 * again.
	 */
	private String loggedIn = null;
	private UserProfileDAO userProfile = null;
	private String lastSyncDateTime = null;
	private List<WalletCardDAO> cardList = null;
	private List<WalletCardDAO> favouriteCardList = null;
	private List<UserProfileDAO> p2pContactList = null;
	private List<BillPaymentDetailDAO> favouriteBillPaymentList = null;
	private List<UserProfileDAO> supplementaryWalletCardList = null;
	private List<CurrencyFormatDAO> currencyFormatList = null;
	private List<FormDAO> uiConfigList = null;
	private List<String> countryCodeList = null;
	private List<String> currencyTypeList = null;

	/**
	 * Boolean flags and counters are kept as the strings written by String.valueOf. For example,
	 * setCdcvmRetryCount(2) stores "2" and setFingerPrintEnabled(true) stores "true". The matching
	 * getters parse them back and treat a missing value as false or 0.
	 */
	private String fingerPrintEnabled = null;
	private String permissionAccessPrompted = null;
	private String firstSpendingPrompted = null;
	private String verifiedP2pContactList = null;
	private String homeTutorialShown = null;
	private String topupSuccessTutorialShown = null;
	private String cdcvmRetryCount = null;
	private String pushNotificationReminderShown = null;
	private String pushNotificationReminderCount = null;
	private String locationServiceReminderShown = null;
	private String locationServiceReminderCount = null;
	private String topUpBeginProcess = null;
	private String spendingBeginProcess = null;
	private String bindcardBeginProcess = null;
	private String preauthBeginProcess = null;
	private String myinfoBeginProcess = null;
	private String newNotification = null;
	private String appUniqueName = null;
	private String defaultLocale = null;
	private String webCdcvmBlocked = null;
	private String shouldUnblockCdcvm = null;
	private String transactionTimeout = null;
	private String passwordEncryptionEnabled = null;
	private String myInfoResponseUrl = null;
	private String deviceLanguage = null;
	private String sdkVersionNo = null;
	private String cartPinRetryCount = null;
	private String ekycRetryCount = null;
	private String ekycBlockLifetime = null;
	private String lastEkycDate = null;
	private String notificationLatestDatetime = null;

	/**
	 * Configuration objects. Each setter stores and caches its object and then calls
	 * UserSessionManager.internalDelegate.shouldResetLocalCacheData().
	 */
	private UamConfigDAO uamConfig = null;
	private AppContentConfigDAO appContentConfig = null;
	private WalletConfigDAO walletConfig = null;
	private CrmConfigDAO crmConfig = null;
	private PosOrderingConfigDAO posOrderingConfig = null;
	private EcomConfigDAO ecomConfig = null;

	// ==========================================
	// Constructor
	// ==========================================
	public SdkConfigHolder() {
		// getInstance stores its result in the static field. If a shared instance has been
		// obtained and not released by resetInstance, the assertion fails. JUnit's Assert throws
		// AssertionError in that case, not SSError.
		Assert.assertTrue("Duplication of singleton instance", SdkConfigHolder.instance == null);
	}

	// ==========================================
	// Singleton shared instance
	// ==========================================
	public static SdkConfigHolder getInstance() {
		// The shared object comes from UserSessionManager.getInstance() and is re-cached in the
		// static field on each call. So this class hands out whatever UserSessionManager returns.
		SdkConfigHolder.instance = UserSessionManager.getInstance();
		return SdkConfigHolder.instance;
	}

	// ==========================================
	// Preload settings
	// ==========================================
	private void preloadSettings() {
		// Reading these three values fills their fields from storage. clearUserData leaves these
		// fields alone, so restoreDisplayState can later write them back. An SSError from the user
		// key ends the preload without reporting it.
		try {
			this.isHomeTutorialShown();
			this.isTopupSuccessTutorialShown();
			this.getUiConfigList();
		} catch(SSError e) {
		} // end try catch
	} // end method

	// ==========================================
	// Reset and release resources
	// ==========================================
	public static void resetInstance() {
		// Logs only when a core logger exists and debug logging is enabled.
		if(null != WalletCoreManager.getCoreLogger()) {
			if(WalletCoreManager.getCoreLogger().isDebugEnabled()) {
				WalletCoreManager.getCoreLogger().verbose("====== SSMobileWalletCoreUserDataHandler - resetInstance ======");
			} // end if
		} // end if
		// The session manager and key handler are reset before the static reference is cleared.
		// The next getInstance call then fetches its object from UserSessionManager again.
		UserSessionManager.resetInstance();
		CoreKeyHandler.resetInstance();
		SdkConfigHolder.instance = null;
	}

	// ==========================================
	// Setters for data NOT encrypted
	// ==========================================
	public void setUdid(String udid) throws SSError {
		// Storage is written before the field is assigned. If getCurrentUserKey throws SSError,
		// the cached udid keeps its old value.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDID", udid, this.getCurrentUserKey());
		this.udid = udid;
	} // end method

	public void setLoginId(String loginId) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID", loginId, this.getCurrentUserKey());
		this.loginId = loginId;
	} // end method

	public void setHaid(String haid) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_HAID", haid, this.getCurrentUserKey());
		this.haid = haid;
	} // end method

	public void setDmk(String dmk) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_DMK", dmk, this.getCurrentUserKey());
		this.dmk = dmk;
	} // end method

	public void setWalletId(String walletId) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_WALLETID", walletId, this.getCurrentUserKey());
		this.walletId = walletId;
	} // end method

	public void setLoginIdType(int loginIdType) throws SSError {
		// The int is stored as its decimal string, so 2 becomes "2", and getLoginIdType parses it
		// back. Here the field is assigned before the write, so it changes even when the user key
		// lookup throws.
		this.loginIdType = String.valueOf(loginIdType);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID_TYPE", this.loginIdType, this.getCurrentUserKey());
	} // end method

	public void setLoggedIn(boolean flag) throws SSError {
		this.loggedIn = String.valueOf(flag);
		// clearUserData nulls this field and wipes the user group, so isLoggedIn reads false
		// afterwards until this is called again with true.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_LOGGED_IN", this.loggedIn, this.getCurrentUserKey());
	} // end method

	public void setPasswordEncryptionEnabled(String isEnabled) throws SSError {
		// Takes the raw string rather than a boolean, so applyParameters passes through whatever
		// parameter 105 carries. getPasswordEncryptionEnabled returns it unparsed.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_ENABLE_PASSWORD_ENCRYPTION", isEnabled, this.getCurrentUserKey());
		this.passwordEncryptionEnabled = isEnabled;
	} // end method

	public void setMyInfoResponseUrl(String url) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_MY_INFO_RESPONSE_UR", url, this.getCurrentUserKey());
		this.myInfoResponseUrl = url;
	} // end method

	public void setTransactionTimeout(String time) throws SSError {
		// Stored as given. applyParameters writes "140000" here when parameter 101 is absent.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TRANSACTION_TIMEOUT", time, this.getCurrentUserKey());
		this.transactionTimeout = time;
	} // end method

	public void setUserProfile(UserProfileDAO userProfile) throws SSError {
		// Stored as an object under the user key. getUserProfile reads it back by passing the
		// UserProfileDAO class name.
		StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_USER_PROFILE", userProfile, this.getCurrentUserKey());
		this.userProfile = userProfile;
	} // end method

	public void setLastSyncDateTime(String lastSyncDateTime) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_LAST_SYNC_DATE_TIME", lastSyncDateTime, this.getCurrentUserKey());
		this.lastSyncDateTime = lastSyncDateTime;
	} // end method

	public void setLastEkycDate(String lastEkycDate) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_LAST_EKYC_DATE", lastEkycDate, this.getCurrentUserKey());
		this.lastEkycDate = lastEkycDate;
	} // end method

	public void setEkycRetryCount(int ekycRetryCount) throws SSError {
		this.ekycRetryCount = String.valueOf(ekycRetryCount);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_EKYC_RETRY_COUNT", this.ekycRetryCount, this.getCurrentUserKey());
	} // end method

	public void setEkycBlockLifetime(boolean ekycBlockLifetime) throws SSError {
		this.ekycBlockLifetime = String.valueOf(ekycBlockLifetime);
		// This flag goes to the user-setting group, while the eKYC retry count and last eKYC date
		// go to the user group. clearUserData wipes both groups.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_EKYC_BLOCK_LIFETIME", this.ekycBlockLifetime, this.getCurrentUserKey());
	} // end method

	public void setCartPinRetryCount(int cartPinRetryCount) throws SSError {
		this.cartPinRetryCount = String.valueOf(cartPinRetryCount);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CART_PIN_RETRY_COUNT", this.cartPinRetryCount, this.getCurrentUserKey());
	} // end method

	public void setFavouriteCardList(List<WalletCardDAO> favouriteCardList) throws SSError {
		// The caller's list reference becomes the cache. Later changes to that list show through
		// getFavouriteCardList without being written to storage.
		StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_CARD_LIST", favouriteCardList, this.getCurrentUserKey());
		this.favouriteCardList = favouriteCardList;
	} // end method

	public void setFavouriteBillPaymentList(List<BillPaymentDetailDAO> favouriteBillPaymentList) throws SSError {
		StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_BILL_PAYMENT_LIST", favouriteBillPaymentList, this.getCurrentUserKey());
		this.favouriteBillPaymentList = favouriteBillPaymentList;
	} // end method

	public void setCurrencyFormatList(List<CurrencyFormatDAO> currencyFormatList) throws SSError {
		StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_CURRENCY_FORMAT_LIST", currencyFormatList, this.getCurrentUserKey());
		this.currencyFormatList = currencyFormatList;
	} // end method

	public void setUiConfigList(List<FormDAO> uiConfigList) throws SSError {
		// This list lives in the user group that clearUserData wipes. restoreDisplayState calls
		// this setter with the cached list to store it again.
		StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_SS_UI_CONFIG_LIST", uiConfigList, this.getCurrentUserKey());
		this.uiConfigList = uiConfigList;
	} // end method

	public void setSupplementaryWalletCardList(List<UserProfileDAO> supplementaryWalletCardList) throws SSError {
		StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_SUPPLEMENTARY_WALLET_CARD_LIST", supplementaryWalletCardList, this.getCurrentUserKey());
		this.supplementaryWalletCardList = supplementaryWalletCardList;
	} // end method

	public void setCardList(List<WalletCardDAO> cardList) throws SSError {
		StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_LIST", cardList, this.getCurrentUserKey());
		this.cardList = cardList;
	} // end method

	public void setCountryCodeList(List<String> countryCodeList) throws SSError {
		// Lists of plain strings go through setArrayString rather than setArrayObject.
		// applyParameters builds these lists from pipe-separated parameter values.
		StorageUtil.SharedPreferences.setArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_COUNTRY_CODE_LIST", countryCodeList, this.getCurrentUserKey());
		this.countryCodeList = countryCodeList;
	} // end method

	public void setCurrencyTypeList(List<String> currencyTypeList) throws SSError {
		StorageUtil.SharedPreferences.setArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_CURRENCY_TYPE_LIST", currencyTypeList, this.getCurrentUserKey());
		this.currencyTypeList = currencyTypeList;
	} // end method

	public void setP2pContactList(List<UserProfileDAO> p2pContactList) throws SSError {
		StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_P2P_CONTACT_LIST", p2pContactList, this.getCurrentUserKey());
		this.p2pContactList = p2pContactList;
	} // end method

	public void setAppUniqueName(String name) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_APP_UNIQUE_NAME", name, this.getCurrentUserKey());
		this.appUniqueName = name;
	} // end method

	public void setDefaultLocale(String locale) throws SSError {
		// Kept in the user-setting group. When nothing is stored there, getDefaultLocale falls
		// back to "en".
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_DEFAULT_LOCALE", locale, this.getCurrentUserKey());
		this.defaultLocale = locale;
	} // end method

	public void setSdkVersionNo(String sdkVersionNo) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_SDK_VERSION_NO", sdkVersionNo, this.getCurrentUserKey());
		this.sdkVersionNo = sdkVersionNo;
	} // end method

	public void setDeviceLanguage(String deviceLanguage) throws SSError {
		this.deviceLanguage = deviceLanguage;
		// Written to the app-setting group, which clearUserData does not wipe. The field is
		// assigned before the write.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_USER_DEVICE_LANGUAGE", deviceLanguage, this.getCurrentUserKey());
	} // end method

	public void setNotificationToken(String notificationToken) throws SSError {
		// clearUserData removes the stored token with the user group but does not null this field,
		// so a cached token is still returned afterwards.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_NOTIFICATION_TOKEN", notificationToken, this.getCurrentUserKey());
		this.notificationToken = notificationToken;
	} // end method

	public void setFingerPrintEnabled(boolean isEnabled) throws SSError {
		this.fingerPrintEnabled = String.valueOf(isEnabled);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT", this.fingerPrintEnabled, this.getCurrentUserKey());
	} // end method

	public void setPermissionAccessPrompted(boolean isPermissionAccessPrompted) throws SSError {
		this.permissionAccessPrompted = String.valueOf(isPermissionAccessPrompted);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PERMISSION_ACCESS_PROMPTED", this.permissionAccessPrompted, this.getCurrentUserKey());
	} // end method

	public void setFirstSpendingPrompted(boolean isFirstSpendingPrompted) throws SSError {
		this.firstSpendingPrompted = String.valueOf(isFirstSpendingPrompted);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_FIRST_SPENDING_PROMPTED", this.firstSpendingPrompted, this.getCurrentUserKey());
	} // end method

	public void setVerifiedP2pContactList(boolean isVerified) throws SSError {
		this.verifiedP2pContactList = String.valueOf(isVerified);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_VERIFIED_P2P_CONTACT_LIST", this.verifiedP2pContactList, this.getCurrentUserKey());
	} // end method

	public void setHomeTutorialShown(boolean isShown) throws SSError {
		this.homeTutorialShown = String.valueOf(isShown);
		// Tutorial flags live in the app-setting group, so they survive clearUserData.
		// resetTutorialFlags sets them back to false.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_HOME_TUTORIAL_SHOWN", this.homeTutorialShown, this.getCurrentUserKey());
	} // end method

	public void setTopupSuccessTutorialShown(boolean isShown) throws SSError {
		this.topupSuccessTutorialShown = String.valueOf(isShown);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_TOPUP_SUCCESS_TUTORIAL_SHOWN", this.topupSuccessTutorialShown, this.getCurrentUserKey());
	} // end method

	public void setCdcvmRetryCount(int count) throws SSError {
		this.cdcvmRetryCount = String.valueOf(count);
		// hasExceededCdcvmRetries treats a count of 3 or more as exceeded, and passing 0 makes it
		// false again.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM_RETRY_COUNT", this.cdcvmRetryCount, this.getCurrentUserKey());
	} // end method

	public void setPushNotificationReminderShown(boolean isShown) throws SSError {
		this.pushNotificationReminderShown = String.valueOf(isShown);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_SHOWN", this.pushNotificationReminderShown, this.getCurrentUserKey());
	} // end method

	public void setPushNotificationReminderCount(int count) throws SSError {
		this.pushNotificationReminderCount = String.valueOf(count);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_COUNT", this.pushNotificationReminderCount, this.getCurrentUserKey());
	} // end method

	public void setLocationServiceReminderShown(boolean isShown) throws SSError {
		this.locationServiceReminderShown = String.valueOf(isShown);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_SHOWN", this.locationServiceReminderShown, this.getCurrentUserKey());
	} // end method

	public void setLocationServiceReminderCount(int count) throws SSError {
		this.locationServiceReminderCount = String.valueOf(count);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_COUNT", this.locationServiceReminderCount, this.getCurrentUserKey());
	} // end method

	public void setTopUpBeginProcess(boolean isOn) throws SSError {
		this.topUpBeginProcess = String.valueOf(isOn);
		// Paired with setTopUpRequestId. This flag sits in the user-setting group and is wiped by
		// clearUserData, while the request id sits in the transaction request id group, which
		// clearUserData leaves in place.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_TOP_UP_BEGIN_PROCESS", this.topUpBeginProcess, this.getCurrentUserKey());
	} // end method

	public void setSpendingBeginProcess(boolean isOn) throws SSError {
		this.spendingBeginProcess = String.valueOf(isOn);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_SPENDING_BEGIN_PROCESS", this.spendingBeginProcess, this.getCurrentUserKey());
	} // end method

	public void setBindcardBeginProcess(boolean isOn) throws SSError {
		this.bindcardBeginProcess = String.valueOf(isOn);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_BINDCARD_BEGIN_PROCESS", this.bindcardBeginProcess, this.getCurrentUserKey());
	} // end method

	public void setPreauthBeginProcess(boolean isOn) throws SSError {
		this.preauthBeginProcess = String.valueOf(isOn);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_PREAUTH_BEGIN_PROCESS", this.preauthBeginProcess, this.getCurrentUserKey());
	} // end method

	public void setMyinfoBeginProcess(boolean isOn) throws SSError {
		this.myinfoBeginProcess = String.valueOf(isOn);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_MYINFO_BEGIN_PROCESS", this.myinfoBeginProcess, this.getCurrentUserKey());
	} // end method

	public void setNewNotification(Boolean isNew) throws  SSError {
		// The parameter is a Boolean object. A null argument goes through String.valueOf(Object)
		// as the text "null", which isNewNotification reads back as false.
		this.newNotification = String.valueOf(isNew);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_NEW_NOTIFICATION", this.newNotification, this.getCurrentUserKey());
	} // end method


	public void setNotificationLatestDatetime(String latestDatetime) throws SSError {
		this.notificationLatestDatetime = latestDatetime;
		// Stored in the app-setting group, so it outlives clearUserData, and this field is not
		// reset there either.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_USER_NOTIFICATION_LATEST_DATETIME", latestDatetime, this.getCurrentUserKey());
	} // end method

	public void setWebCdcvmBlocked(boolean isBlocked) throws SSError {
		this.webCdcvmBlocked = String.valueOf(isBlocked);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_WEB_CDCVM_BLOCKED", this.webCdcvmBlocked, this.getCurrentUserKey());
	} // end method

	public void setShouldUnblockCdcvm(boolean shouldUnblockCdcvm) throws SSError {
		this.shouldUnblockCdcvm = String.valueOf(shouldUnblockCdcvm);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_SHOULD_UNBLOCK_CDCVM", this.shouldUnblockCdcvm, this.getCurrentUserKey());
	} // end method

	public void setUamConfig(UamConfigDAO uamConfig) throws SSError {
		// The delegate call runs only after the object is stored and cached, and is skipped if the
		// storage write throws SSError. internalDelegate is a static field on UserSessionManager
		// and must be set before any config setter runs, or the call fails with a
		// NullPointerException.
		StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_UAM_CONFIG", uamConfig, this.getCurrentUserKey());
		this.uamConfig = uamConfig;
		UserSessionManager.internalDelegate.shouldResetLocalCacheData();
	} // end method

	public void setAppContentConfig(AppContentConfigDAO appContentConfig) throws SSError {
		StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_APP_CONTENT_CONFIG", appContentConfig, this.getCurrentUserKey());
		this.appContentConfig = appContentConfig;
		UserSessionManager.internalDelegate.shouldResetLocalCacheData();
	} // end method

	public void setWalletConfig(WalletConfigDAO walletConfig) throws SSError {
		StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_WALLET_CONFIG", walletConfig, this.getCurrentUserKey());
		this.walletConfig = walletConfig;
		UserSessionManager.internalDelegate.shouldResetLocalCacheData();
	} // end method

	public void setCrmConfig(CrmConfigDAO crmConfig) throws SSError {
		StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_CRM_CONFIG", crmConfig, this.getCurrentUserKey());
		this.crmConfig = crmConfig;
		UserSessionManager.internalDelegate.shouldResetLocalCacheData();
	} // end method

	public void setPosOrderingConfig(PosOrderingConfigDAO posOrderingConfig) throws SSError {
		StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_POS_CONFIG", posOrderingConfig, this.getCurrentUserKey());
		this.posOrderingConfig = posOrderingConfig;
		UserSessionManager.internalDelegate.shouldResetLocalCacheData();
	} // end method

	public void setEcomConfig(EcomConfigDAO ecomConfig) throws SSError {
		StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_ECOM_CONFIG", ecomConfig, this.getCurrentUserKey());
		this.ecomConfig = ecomConfig;
		// Same order as the other config setters: store, cache, then notify the delegate.
		UserSessionManager.internalDelegate.shouldResetLocalCacheData();
	} // end method

	public void clearFingerPrintSetting() throws SSError {
		// Writing null and nulling the field make hasFingerPrintSetting return false afterwards.
		// By contrast, setFingerPrintEnabled(false) leaves a setting present.
		this.fingerPrintEnabled = null;
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT", null, this.getCurrentUserKey());
	} // end method

	public void clearCdcvm() throws SSError {
		this.cdcvm = null;
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", null, this.getCurrentUserKey());
		// Removing the CDCVM value also drops the fingerprint setting.
		this.clearFingerPrintSetting();
	} // end method

	// ==========================================
	// Setters for hashed data
	// ==========================================
	public void setCdcvm(String cdcvm) throws SSError {
		// The argument is passed through CoreKeyHandler.hashUserValue before it is cached or
		// stored. The field, the stored entry and getCdcvm all hold that result, not the argument
		// itself.
		this.cdcvm = CoreKeyHandler.getInstance().hashUserValue(cdcvm);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", this.cdcvm, this.getCurrentUserKey());
	} // end method

	public void setCardPin(String cardPin) throws SSError {
		this.cardPin = CoreKeyHandler.getInstance().hashUserValue(cardPin);
		// Same transformation as setCdcvm, so getCardPin returns the transformed value.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_PIN", this.cardPin, this.getCurrentUserKey());
	} // end method

	public void setOldCardPin(String oldCardPin) throws SSError {
		this.oldCardPin = CoreKeyHandler.getInstance().hashUserValue(oldCardPin);
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_OLD_CARD_PIN", this.oldCardPin, this.getCurrentUserKey());
	} // end method

	// ==========================================
	// Getters for special data
	// ==========================================
	public WalletCardDAO getCard(String cardId) throws SSError {
		// Goes through getCardList, so the first call may read storage. Returns the first card
		// whose id matches ignoring case; for example, "ab12" finds a card stored with id "AB12".
		// A null list or an empty cardId gives null.
		List<WalletCardDAO> cardList = this.getCardList();
		if(null != cardList && !StringFormatUtil.isEmptyString(cardId)) {
			for (WalletCardDAO card: cardList) {
				if(card.getCardId().equalsIgnoreCase(cardId)) {
					return card;
				} // end if
			} // end for
		} // end if

		return null;
	} // end method

	// Replaces the card with the same id, or appends it when not found
	public void updateCard(WalletCardDAO card) throws SSError {
		// getCardList returns the cached list itself, so the set and add below change the cache in
		// place before setCardList writes the whole list back. Example: with list [A, B], a card
		// with id "b" replaces entry 1, while a card with id C is appended to give [A, B, C]. A
		// null card does nothing.
		List<WalletCardDAO> cardList = this.getCardList();
		if(null != card) {
			boolean isUpdate = false;
			if(null != cardList) {
				int index = 0;
				for (WalletCardDAO eachCard: cardList) {
					if(eachCard.getCardId().equalsIgnoreCase(card.getCardId()) == true) {
						cardList.set(index, card);
						isUpdate = true;
						break;
					} // end if

					index ++;
				} // end for
			} else {
				// No stored list yet, so the card becomes the only entry of a new list.
				cardList = new ArrayList<WalletCardDAO>();
			} // end if

			if(isUpdate == false) {
				cardList.add(card);
			} // end if

			this.setCardList(cardList);
		} // end if
	} // end method

	public void removeCard(String cardId) throws SSError {
		// Edits the cached list in place and then writes it back through setCardList. A null
		// cardId does nothing. A null stored list is written back as null.
		List<WalletCardDAO> cardList = this.getCardList();
		if(null != cardId) {
			if(null != cardList && cardList.size() > 0) {
				// Walks the list by index and removes an entry when its id equals cardId, ignoring
				// case.
				for(int i = 0; i < cardList.size(); i++) {
					if(cardId.equalsIgnoreCase(cardList.get(i).getCardId()) == true) {
						cardList.remove(i);
					} // end if
				} // end for
			} // end if

			this.setCardList(cardList);
		} // end if
	} // end method

	// ==========================================
	// Getters for data NOT encrypted
	// ==========================================
	public String getUdid() throws SSError {
		// Storage is read only when the cached value is null or empty. An entry stored as an empty
		// string is therefore reread on each call.
		if(StringFormatUtil.isEmptyString(this.udid) == true) {
			this.udid = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDID", this.getCurrentUserKey());
		} // end if

		return this.udid;
	} // end method

	public String getLoginId() throws SSError {
		if(StringFormatUtil.isEmptyString(this.loginId) == true) {
			this.loginId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID", this.getCurrentUserKey());
		} // end if

		return this.loginId;
	} // end method

	public int getLoginIdType() throws SSError {
		if(StringFormatUtil.isEmptyString(this.loginIdType) == true) {
			this.loginIdType = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID_TYPE", this.getCurrentUserKey());
		} // end if

		// A missing value gives 0. Otherwise the stored decimal string is parsed, and a
		// non-numeric string makes Integer.valueOf throw NumberFormatException rather than
		// SSError.
		return StringFormatUtil.isEmptyString(this.loginIdType) ? 0 : Integer.valueOf(this.loginIdType).intValue();
	} // end method

	public String getHaid() throws SSError {
		if(StringFormatUtil.isEmptyString(this.haid) == true) {
			this.haid = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_HAID", this.getCurrentUserKey());
		} // end if

		// When neither the cache nor storage has a value, a token from
		// CoreKeyHandler.generateToken is cached in the field but not written to storage. It lasts
		// until clearUserData or a new instance; setHaid is what stores one.
		if(StringFormatUtil.isEmptyString(this.haid)) {
			this.haid = CoreKeyHandler.getInstance().generateToken();
		} // end if

		return this.haid;
	} // end method

	public String getDmk() throws SSError {
		if(StringFormatUtil.isEmptyString(this.dmk) == true) {
			this.dmk = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_DMK", this.getCurrentUserKey());
		} // end if

		return this.dmk;
	} // end method

	public String getWalletId() throws SSError {
		if(StringFormatUtil.isEmptyString(this.walletId) == true) {
			this.walletId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_WALLETID", this.getCurrentUserKey());
		} // end if

		return this.walletId;
	} // end method

	public String getPasswordEncryptionEnabled() throws SSError {
		if(StringFormatUtil.isEmptyString(this.passwordEncryptionEnabled) == true) {
			this.passwordEncryptionEnabled = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_ENABLE_PASSWORD_ENCRYPTION", this.getCurrentUserKey());
		} // end if

		return this.passwordEncryptionEnabled;
	} // end method

	public String getMyInfoResponseUrl() throws SSError {
		if(StringFormatUtil.isEmptyString(this.myInfoResponseUrl) == true) {
			this.myInfoResponseUrl = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_MY_INFO_RESPONSE_UR", this.getCurrentUserKey());
		} // end if

		return this.myInfoResponseUrl;
	} // end method

	public String getTransactionTimeout() throws SSError {
		if(StringFormatUtil.isEmptyString(this.transactionTimeout) == true) {
			this.transactionTimeout = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TRANSACTION_TIMEOUT", this.getCurrentUserKey());
		} // end if

		return this.transactionTimeout;
	} // end method

	public String getLastSyncDateTime() throws SSError {
		if(StringFormatUtil.isEmptyString(this.lastSyncDateTime) == true) {
			this.lastSyncDateTime = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_LAST_SYNC_DATE_TIME", this.getCurrentUserKey());
		} // end if

		// An empty stored string is returned as null, so callers see either null or a non-empty
		// value.
		return StringFormatUtil.isEmptyString(this.lastSyncDateTime) ? null : this.lastSyncDateTime;
	} // end method

	public String getLastEkycDate() throws SSError {
		if(StringFormatUtil.isEmptyString(this.lastEkycDate) == true) {
			this.lastEkycDate = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_LAST_EKYC_DATE", this.getCurrentUserKey());
		} // end if

		return this.lastEkycDate;
	} // end method

	public int getEkycRetryCount() throws SSError {
		if(StringFormatUtil.isEmptyString(this.ekycRetryCount) == true) {
			this.ekycRetryCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_EKYC_RETRY_COUNT", this.getCurrentUserKey());
		} // end if

		// Uses parseInt where the other counters use Integer.valueOf. Both give 0 for a missing
		// value and throw NumberFormatException for a non-numeric one.
		return StringFormatUtil.isEmptyString(this.ekycRetryCount) ? 0 : Integer.parseInt(this.ekycRetryCount);
	} // end method

	public int getCartPinRetryCount() throws SSError {
		if(StringFormatUtil.isEmptyString(this.cartPinRetryCount) == true) {
			this.cartPinRetryCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CART_PIN_RETRY_COUNT", this.getCurrentUserKey());
		} // end if

		// hasExceededCartPinRetries compares this result against 3.
		return StringFormatUtil.isEmptyString(this.cartPinRetryCount) ? 0 : Integer.valueOf(this.cartPinRetryCount).intValue();
	} // end method

	public List<WalletCardDAO> getCardList() throws SSError {
		if(null == this.cardList) {
			// getArrayObject receives the element class name and returns untyped objects. They are
			// cast one by one into a new list, which becomes the cache and is the same object
			// callers get back.
			List<Object> localList = StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_LIST", WalletCardDAO.class.getName(), this.getCurrentUserKey());
			if(null != localList) {
				this.cardList = new ArrayList<WalletCardDAO>();

				for(Object eachObject: localList) {
					this.cardList.add((WalletCardDAO)eachObject);
				} // end for
			} else {
				// Nothing stored, so the field stays null and the next call tries storage again.
				// The other list getters below follow the same rule.
				this.cardList = null;
			} // end if
		} // end if

		return this.cardList;
	} // end method

	public List<WalletCardDAO> getFavouriteCardList() throws SSError {
		if(null == this.favouriteCardList) {
			List<Object> localList = StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_CARD_LIST", WalletCardDAO.class.getName(), this.getCurrentUserKey());
			if(null != localList) {
				this.favouriteCardList = new ArrayList<WalletCardDAO>();

				for(Object eachObject: localList) {
					this.favouriteCardList.add((WalletCardDAO)eachObject);
				} // end for
			} else {
				this.favouriteCardList = null;
			} // end if
		} // end if

		return this.favouriteCardList;
	} // end method

	public List<BillPaymentDetailDAO> getFavouriteBillPaymentList() throws SSError {
		if(null == this.favouriteBillPaymentList) {
			List<Object> localList = StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_BILL_PAYMENT_LIST", BillPaymentDetailDAO.class.getName(), this.getCurrentUserKey());
			if(null != localList) {
				this.favouriteBillPaymentList = new ArrayList<BillPaymentDetailDAO>();

				for(Object eachObject: localList) {
					this.favouriteBillPaymentList.add((BillPaymentDetailDAO)eachObject);
				} // end for
			} else {
				this.favouriteBillPaymentList = null;
			} // end if
		} // end if

		return this.favouriteBillPaymentList;
	} // end method

	public List<CurrencyFormatDAO> getCurrencyFormatList() throws SSError {
		if(null == this.currencyFormatList) {
			List<Object> localList = StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_CURRENCY_FORMAT_LIST", CurrencyFormatDAO.class.getName(), this.getCurrentUserKey());
			if(null != localList) {
				this.currencyFormatList = new ArrayList<CurrencyFormatDAO>();

				for(Object eachObject: localList) {
					this.currencyFormatList.add((CurrencyFormatDAO)eachObject);
				} // end for
			} else {
				this.currencyFormatList = null;
			} // end if
		} // end if

		return this.currencyFormatList;
	} // end method

	public List<FormDAO> getUiConfigList() throws SSError {
		if(null == this.uiConfigList) {
			// preloadSettings calls this to bring the list into memory before clearUserData wipes
			// the stored copy.
			List<Object> localList = StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_SS_UI_CONFIG_LIST", FormDAO.class.getName(), this.getCurrentUserKey());
			if(null != localList) {
				this.uiConfigList = new ArrayList<FormDAO>();

				for(Object eachObject: localList) {
					this.uiConfigList.add((FormDAO)eachObject);
				} // end for
			} else {
				this.uiConfigList = null;
			} // end if
		} // end if

		return this.uiConfigList;
	} // end method

	public List<UserProfileDAO> getSupplementaryWalletCardList() throws SSError {
		if(null == this.supplementaryWalletCardList) {
			List<Object> localList = StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_SUPPLEMENTARY_WALLET_CARD_LIST", UserProfileDAO.class.getName(), this.getCurrentUserKey());
			if(null != localList) {
				this.supplementaryWalletCardList = new ArrayList<UserProfileDAO>();

				for(Object eachObject: localList) {
					this.supplementaryWalletCardList.add((UserProfileDAO)eachObject);
				} // end for
			} else {
				this.supplementaryWalletCardList = null;
			} // end if
		} // end if

		return this.supplementaryWalletCardList;
	} // end method

	public List<String> getCountryCodeList() throws SSError {
		if(this.countryCodeList == null) {
			// Strings need no cast, so the list from getArrayString is cached directly.
			this.countryCodeList = StorageUtil.SharedPreferences.getArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_COUNTRY_CODE_LIST", this.getCurrentUserKey());
		} // end if

		return this.countryCodeList;
	} // end method

	public List<String> getCurrencyTypeList() throws SSError {
		if(this.currencyTypeList == null) {
			this.currencyTypeList = StorageUtil.SharedPreferences.getArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_CURRENCY_TYPE_LIST", this.getCurrentUserKey());
		} // end if

		return this.currencyTypeList;
	} // end method

	public List<UserProfileDAO> getP2pContactList() throws SSError {
		if(null == this.p2pContactList) {
			List<Object> localList = StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_P2P_CONTACT_LIST", UserProfileDAO.class.getName(), this.getCurrentUserKey());
			if(null != localList) {
				this.p2pContactList = new ArrayList<UserProfileDAO>();

				for(Object eachObject: localList) {
					this.p2pContactList.add((UserProfileDAO)eachObject);
				} // end for
			} else {
				this.p2pContactList = null;
			} // end if
		} // end if

		return this.p2pContactList;
	} // end method

	public UserProfileDAO getUserProfile() throws SSError {
		if(null == this.userProfile) {
			Object localObject = StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_USER_PROFILE", UserProfileDAO.class.getName(), this.getCurrentUserKey());
			if(null != localObject) {
				this.userProfile = (UserProfileDAO)localObject;
			} else {
				this.userProfile = null;
			} // end if
		} // end if

		return this.userProfile;
	} // end method

	public String getAppUniqueName() throws SSError {
		// clearUserData wipes this stored entry with the user group but does not null the field,
		// so a cached name outlives the wipe.
		if(null == this.appUniqueName || StringFormatUtil.isEmptyString(this.appUniqueName) == true) {
			this.appUniqueName = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_APP_UNIQUE_NAME", this.getCurrentUserKey());
		} // end if

		return this.appUniqueName;
	} // end method

	public String getSdkVersionNo() throws SSError {
		if(StringFormatUtil.isEmptyString(this.sdkVersionNo) == true) {
			this.sdkVersionNo = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_SDK_VERSION_NO", this.getCurrentUserKey());
		} // end if

		// An empty value is returned as null, as in getLastSyncDateTime.
		return StringFormatUtil.isEmptyString(this.sdkVersionNo) ? null : this.sdkVersionNo;
	} // end method

	public String getDeviceLanguage() throws SSError {
		if(StringFormatUtil.isEmptyString(this.deviceLanguage) == true) {
			// Read from the app-setting group, matching setDeviceLanguage.
			this.deviceLanguage = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_USER_DEVICE_LANGUAGE", this.getCurrentUserKey());
		} // end if

		return this.deviceLanguage;
	} // end method

	public String getNotificationToken() throws SSError {
		if(null == this.notificationToken || StringFormatUtil.isEmptyString(this.notificationToken) == true) {
			this.notificationToken = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_NOTIFICATION_TOKEN", this.getCurrentUserKey());
		} // end if

		return this.notificationToken;
	} // end method

	public String getDefaultLocale() throws SSError {
		if(null == this.defaultLocale || StringFormatUtil.isEmptyString(this.defaultLocale) == true) {
			this.defaultLocale = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_DEFAULT_LOCALE", this.getCurrentUserKey());
		} // end if

		// Falls back to "en" when nothing is stored. The fallback is returned but not cached, so
		// storage is read again on the next call.
		return StringFormatUtil.isEmptyString(this.defaultLocale) ? "en" : this.defaultLocale;
	} // end method

	public int getCdcvmRetryCount() throws SSError {
		if(StringFormatUtil.isEmptyString(this.cdcvmRetryCount) == true) {
			this.cdcvmRetryCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM_RETRY_COUNT", this.getCurrentUserKey());
		} // end if

		return StringFormatUtil.isEmptyString(this.cdcvmRetryCount) ? 0 : Integer.valueOf(this.cdcvmRetryCount).intValue();
	} // end method

	public int getPushNotificationReminderCount() throws SSError {
		if(StringFormatUtil.isEmptyString(this.pushNotificationReminderCount) == true) {
			this.pushNotificationReminderCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_COUNT", this.getCurrentUserKey());
		} // end if

		return StringFormatUtil.isEmptyString(this.pushNotificationReminderCount) ? 0 : Integer.valueOf(this.pushNotificationReminderCount).intValue();
	} // end method

	public int getLocationServiceReminderCount() throws SSError {
		if(StringFormatUtil.isEmptyString(this.locationServiceReminderCount) == true) {
			this.locationServiceReminderCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_COUNT", this.getCurrentUserKey());
		} // end if

		return StringFormatUtil.isEmptyString(this.locationServiceReminderCount) ? 0 : Integer.valueOf(this.locationServiceReminderCount).intValue();
	} // end method

	public boolean hasCdcvm() throws SSError {
		if(StringFormatUtil.isEmptyString(this.cdcvm) == true) {
			// True only when a non-empty value is cached or stored. That value is the one produced
			// by hashUserValue in setCdcvm.
			this.cdcvm = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", this.getCurrentUserKey());
		} // end if

		return !StringFormatUtil.isEmptyString(this.cdcvm);
	} // end method

	/**
	 * Protected, like the card PIN getters, so only this package and subclasses can read the
	 * transformed values.
	 */
	protected String getCdcvm() throws SSError {
		if(StringFormatUtil.isEmptyString(this.cdcvm) == true) {
			this.cdcvm = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", this.getCurrentUserKey());
		} // end if

		return this.cdcvm;
	} // end method

	protected String getCardPin() throws SSError {
		if(StringFormatUtil.isEmptyString(this.cardPin) == true) {
			this.cardPin = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_PIN", this.getCurrentUserKey());
		} // end if

		return this.cardPin;
	} // end method

	protected String getOldCardPin() throws SSError {
		if(StringFormatUtil.isEmptyString(this.oldCardPin) == true) {
			this.oldCardPin = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_OLD_CARD_PIN", this.getCurrentUserKey());
		} // end if

		return this.oldCardPin;
	} // end method

	// Key used to scope the stored user data; key access failures are mapped to application errors
	protected String getCurrentUserKey() throws SSError {
		// Storage for every field is scoped by this key, so each getter and setter can throw
		// SSError when the key is unavailable. A WalletCoreException maps to code 9001 and a
		// CoreException2 maps to code 9994. Only the exception class name is logged, and only
		// when debug logging is on.
		try {
			return CoreKeyHandler.getInstance().getUdk();
		} catch (WalletCoreException e) {
			if(null != WalletCoreManager.getCoreLogger()) {
				if(WalletCoreManager.getCoreLogger().isDebugEnabled()) {
					WalletCoreManager.getCoreLogger().debug("Check user data existence error : " + e.getClass().getSimpleName());
				} // end if
			} // end if

			throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null);
		} catch (CoreException2 e) {
			if(null != WalletCoreManager.getCoreLogger()) {
				if(WalletCoreManager.getCoreLogger().isDebugEnabled()) {
					WalletCoreManager.getCoreLogger().debug("Check user data existence error : " + e.getClass().getSimpleName());
				} // end if
			} // end if

			throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
		} // end try catch
	} // end method

	/**
	 * Compares against the stored login id, ignoring case. An empty argument, or an SSError from
	 * the user key, gives false instead of throwing.
	 */
	public boolean isLoginId(String loginId) {
		try {
			if(!StringFormatUtil.isEmptyString(loginId) && loginId.equalsIgnoreCase(this.getLoginId()) == true) {
				return true;
			} // end if
		} catch(SSError walletError) {

		} // end try catch

		return false;
	} // end method

	public boolean isWalletId(String walletId) {
		try {
			// Same pattern as isLoginId, applied to the stored wallet id.
			if(!StringFormatUtil.isEmptyString(walletId) && walletId.equalsIgnoreCase(this.getWalletId()) == true) {
				return true;
			} // end if
		} catch(SSError walletError) {

		} // end try catch

		return false;
	} // end method

	public boolean isWalletIdAndSession(String walletId) {
		try {
			// Needs three things: a stored wallet id, a match with the argument ignoring case, and
			// a non-empty session token from UserSessionManager. Any SSError along the way gives
			// false.
			if(!StringFormatUtil.isEmptyString(this.getWalletId()) && walletId.equalsIgnoreCase(this.getWalletId()) == true) {
				if(!StringFormatUtil.isEmptyString(UserSessionManager.getInstance().getSessionToken())) {
					return true;
				} // end if
			} // end if
		} catch(SSError walletError) {

		} // end try catch

		return false;
	} // end method

	// ==========================================
	// General APIs
	// ==========================================
	/*
	 * Clear the stored user and user setting data and the cached values.
	 */
	public void clearUserData(boolean preloadSettings) {
		// Preloading first pulls the tutorial flags and UI config list into memory, because the
		// wipe below removes the user-group copy of the UI config list.
		if(preloadSettings == true) {
			this.preloadSettings();
		} // end if

		// Only the user and user-setting groups are wiped. The app-setting group (tutorial flags,
		// device language, notification datetime) and the transaction request id group keep their
		// entries.
		StorageUtil.SharedPreferences.clearAll("SSMOBILEWALLETCORE_USER");
		StorageUtil.SharedPreferences.clearAll("SSMOBILEWALLETCORE_USER_SETTING");
		// Some fields are not reset here: the tutorial flags, uiConfigList, currencyFormatList,
		// notificationToken, appUniqueName, sdkVersionNo, deviceLanguage,
		// passwordEncryptionEnabled, myInfoResponseUrl and notificationLatestDatetime. Their
		// cached values remain, and their getters return them without reading storage.
		this.udid = null;
		this.haid = null;
		this.dmk = null;
		this.walletId = null;
		this.loginId = null;
		this.loginIdType = null;
		this.cdcvm = null;
		this.loggedIn = null;
		this.userProfile = null;
		this.lastSyncDateTime = null;
		this.cardList = null;
		this.fingerPrintEnabled = null;
		this.permissionAccessPrompted = null;
		this.firstSpendingPrompted = null;
		this.cdcvmRetryCount = null;
		this.pushNotificationReminderShown = null;
		this.pushNotificationReminderCount = null;
		this.locationServiceReminderShown = null;
		this.locationServiceReminderCount = null;
		this.topUpBeginProcess = null;
		this.spendingBeginProcess = null;
		this.bindcardBeginProcess = null;
		this.preauthBeginProcess = null;
		this.myinfoBeginProcess = null;
		this.cardPin = null;
		this.oldCardPin = null;
		this.favouriteCardList = null;
		this.p2pContactList = null;
		this.favouriteBillPaymentList = null;
		this.supplementaryWalletCardList = null;
		this.verifiedP2pContactList = null;
		this.cartPinRetryCount = null;
		this.ekycRetryCount = null;
		this.ekycBlockLifetime = null;
		this.lastEkycDate = null;
		this.newNotification = null;

		this.defaultLocale = null;
		this.webCdcvmBlocked = null;
		this.shouldUnblockCdcvm = null;
		this.transactionTimeout = null;
		this.currencyTypeList = null;
		this.countryCodeList = null;

		this.appContentConfig = null;
		this.walletConfig = null;
		this.uamConfig = null;
		this.crmConfig = null;
		this.posOrderingConfig = null;
		this.ecomConfig = null;
	} // end method

	public void setTopUpRequestId(String requestId) throws SSError {
		// Request ids are not cached. Each flow has its own key in a separate group, and the
		// matching getter reads straight from storage.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_TOP_UP", requestId, this.getCurrentUserKey());
	} // end method

	public String getTopUpRequestId() throws SSError {
		String requestId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_TOP_UP", this.getCurrentUserKey());
		// An empty stored id is reported as null.
		return null != requestId && StringFormatUtil.isEmptyString(requestId) == false ? requestId : null;
	} // end method

	public boolean isTopUpBeginProcess() throws SSError {
		if(StringFormatUtil.isEmptyString(this.topUpBeginProcess) == true) {
			this.topUpBeginProcess = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_TOP_UP_BEGIN_PROCESS", this.getCurrentUserKey());
		} // end if

		// Boolean.valueOf gives true only for the text "true", ignoring case, so a missing flag
		// reads as false.
		return Boolean.valueOf(this.topUpBeginProcess);
	} // end method

	public void setSpendingRequestId(String requestId) throws SSError {
		// Same storage scheme as setTopUpRequestId, under the spending key.
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_SPENDING", requestId, this.getCurrentUserKey());
	} // end method

	public String getSpendingRequestId() throws SSError {
		String requestId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_SPENDING", this.getCurrentUserKey());
		return null != requestId && StringFormatUtil.isEmptyString(requestId) == false ? requestId : null;
	} // end method

	public boolean isSpendingBeginProcess() throws SSError {
		if(StringFormatUtil.isEmptyString(this.spendingBeginProcess) == true) {
			this.spendingBeginProcess = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_SPENDING_BEGIN_PROCESS", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.spendingBeginProcess);
	} // end method

	public boolean isBindcardBeginProcess() throws SSError {
		if(StringFormatUtil.isEmptyString(this.bindcardBeginProcess) == true) {
			this.bindcardBeginProcess = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_BINDCARD_BEGIN_PROCESS", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.bindcardBeginProcess);
	} // end method

	public void setBindcardRequestId(String requestId) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_BINDCARD", requestId, this.getCurrentUserKey());
	} // end method

	public String getBindcardRequestId() throws SSError {
		String requestId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_BINDCARD", this.getCurrentUserKey());
		return null != requestId && StringFormatUtil.isEmptyString(requestId) == false ? requestId : null;
	} // end method

	public boolean isPreauthBeginProcess() throws SSError {
		if(StringFormatUtil.isEmptyString(this.preauthBeginProcess) == true) {
			this.preauthBeginProcess = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_PREAUTH_BEGIN_PROCESS", this.getCurrentUserKey());
		} // end if

		// Same lookup as isTopUpBeginProcess, for the preauth flag.
		return Boolean.valueOf(this.preauthBeginProcess);
	} // end method

	public void setPreauthRequestId(String requestId) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_PREAUTH", requestId, this.getCurrentUserKey());
	} // end method

	public String getPreauthRequestId() throws SSError {
		String requestId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_PREAUTH", this.getCurrentUserKey());
		return null != requestId && StringFormatUtil.isEmptyString(requestId) == false ? requestId : null;
	} // end method

	public boolean isMyinfoBeginProcess() throws SSError {
		if(StringFormatUtil.isEmptyString(this.myinfoBeginProcess) == true) {
			this.myinfoBeginProcess = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_MYINFO_BEGIN_PROCESS", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.myinfoBeginProcess);
	} // end method

	public void setMyinfoRequestId(String requestId) throws SSError {
		StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_MYINFO", requestId, this.getCurrentUserKey());
	} // end method

	public String getMyinfoRequestId() throws SSError {
		String requestId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_MYINFO", this.getCurrentUserKey());
		return null != requestId && StringFormatUtil.isEmptyString(requestId) == false ? requestId : null;
	} // end method

	public WalletConfigDAO getWalletConfig() throws SSError {
		if(null == this.walletConfig) {
			// Unlike getUamConfig and getAppContentConfig, this returns null when no config is
			// stored. The e-commerce, CRM and POS getters below do the same.
			Object localObject = StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_WALLET_CONFIG", WalletConfigDAO.class.getName(), this.getCurrentUserKey());
			if(null != localObject) {
				this.walletConfig = (WalletConfigDAO)localObject;
			} else {
				this.walletConfig = null;
			} // end if
		} // end if

		return this.walletConfig;
	} // end method

	public EcomConfigDAO getEcomConfig() throws SSError {
		if(null == this.ecomConfig) {
			Object localObject = StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_ECOM_CONFIG", EcomConfigDAO.class.getName(), this.getCurrentUserKey());
			if(null != localObject) {
				this.ecomConfig = (EcomConfigDAO)localObject;
			} else {
				this.ecomConfig = null;
			} // end if
		} // end if

		return this.ecomConfig;
	} // end method

	public CrmConfigDAO getCrmConfig() throws SSError {
		if(null == this.crmConfig) {
			Object localObject = StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_CRM_CONFIG", CrmConfigDAO.class.getName(), this.getCurrentUserKey());
			if(null != localObject) {
				this.crmConfig = (CrmConfigDAO)localObject;
			} else {
				this.crmConfig = null;
			} // end if
		} // end if

		return this.crmConfig;
	} // end method

	public PosOrderingConfigDAO getPosOrderingConfig() throws SSError {
		if(null == this.posOrderingConfig) {
			Object localObject = StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_POS_CONFIG", PosOrderingConfigDAO.class.getName(), this.getCurrentUserKey());
			if(null != localObject) {
				this.posOrderingConfig = (PosOrderingConfigDAO)localObject;
			} else {
				this.posOrderingConfig = null;
			} // end if
		} // end if

		return this.posOrderingConfig;
	} // end method

	public UamConfigDAO getUamConfig() throws SSError {
		if(null == this.uamConfig) {
			Object localObject = StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_UAM_CONFIG", UamConfigDAO.class.getName(), this.getCurrentUserKey());
			if(null != localObject) {
				this.uamConfig = (UamConfigDAO)localObject;
			} else {
				this.uamConfig = null;
			} // end if
		} // end if

		// With nothing stored, a new UamConfigDAO is returned but not cached. Each such call
		// builds a fresh object, and changes made to it are not kept.
		return null != this.uamConfig ? this.uamConfig : new UamConfigDAO();
	} // end method

	public AppContentConfigDAO getAppContentConfig() throws SSError {
		if(null == this.appContentConfig) {
			Object localObject = StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_AFC_APP_CONTENT_CONFIG", AppContentConfigDAO.class.getName(), this.getCurrentUserKey());
			if(null != localObject) {
				this.appContentConfig = (AppContentConfigDAO)localObject;
			} else {
				this.appContentConfig = null;
			} // end if
		} // end if

		// Same fallback as getUamConfig: a fresh, uncached AppContentConfigDAO when none is
		// stored.
		return null != this.appContentConfig ? this.appContentConfig : new AppContentConfigDAO();
	} // end method

	public boolean hasFingerPrintSetting() throws SSError {
		if(StringFormatUtil.isEmptyString(this.fingerPrintEnabled) == true) {
			this.fingerPrintEnabled = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT", this.getCurrentUserKey());
		} // end if

		// True when any value is present, including "false". It shares its cached field with
		// isFingerPrintEnabled.
		return !StringFormatUtil.isEmptyString(this.fingerPrintEnabled);
	} // end method

	public boolean isFingerPrintEnabled() throws SSError {
		if(StringFormatUtil.isEmptyString(this.fingerPrintEnabled) == true) {
			this.fingerPrintEnabled = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT", this.getCurrentUserKey());
		} // end if

		// A stored "false" counts as a setting in hasFingerPrintSetting but returns false here.
		return Boolean.valueOf(this.fingerPrintEnabled);
	} // end method

	public boolean isPermissionAccessPrompted() throws SSError {
		if(StringFormatUtil.isEmptyString(this.permissionAccessPrompted) == true) {
			this.permissionAccessPrompted = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PERMISSION_ACCESS_PROMPTED", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.permissionAccessPrompted);
	} // end method

	public boolean isHomeTutorialShown() throws SSError {
		if(StringFormatUtil.isEmptyString(this.homeTutorialShown) == true) {
			this.homeTutorialShown = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_HOME_TUTORIAL_SHOWN", this.getCurrentUserKey());
		} // end if

		// Read from the app-setting group, so the result is unaffected by clearUserData.
		return Boolean.valueOf(this.homeTutorialShown);
	} // end method

	public boolean isTopupSuccessTutorialShown() throws SSError {
		if(StringFormatUtil.isEmptyString(this.topupSuccessTutorialShown) == true) {
			this.topupSuccessTutorialShown = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_TOPUP_SUCCESS_TUTORIAL_SHOWN", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.topupSuccessTutorialShown);
	} // end method

	public boolean isFirstSpendingPrompted() throws SSError {
		if(StringFormatUtil.isEmptyString(this.firstSpendingPrompted) == true) {
			this.firstSpendingPrompted = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_FIRST_SPENDING_PROMPTED", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.firstSpendingPrompted);
	} // end method

	public boolean isVerifiedP2pContactList() throws SSError {
		if(StringFormatUtil.isEmptyString(this.verifiedP2pContactList) == true) {
			this.verifiedP2pContactList = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_VERIFIED_P2P_CONTACT_LIST", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.verifiedP2pContactList);
	} // end method

	public boolean isPushNotificationReminderShown() throws SSError {
		if(StringFormatUtil.isEmptyString(this.pushNotificationReminderShown) == true) {
			this.pushNotificationReminderShown = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_SHOWN", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.pushNotificationReminderShown);
	} // end method

	public boolean isLocationServiceReminderShown() throws SSError {
		if(StringFormatUtil.isEmptyString(this.locationServiceReminderShown) == true) {
			this.locationServiceReminderShown = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_SHOWN", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.locationServiceReminderShown);
	} // end method

	public boolean isLoggedIn() throws SSError {
		if(StringFormatUtil.isEmptyString(this.loggedIn) == true) {
			this.loggedIn = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_LOGGED_IN", this.getCurrentUserKey());
		} // end if

		// After clearUserData, both the field and the stored entry are gone, so this reads false.
		return Boolean.valueOf(this.loggedIn);
	} // end method

	public void forwardAppSetting(String key) throws SSError {
		// Delegates to the UserSessionManager shared instance; nothing is stored here.
		UserSessionManager.getInstance().forwardAppSetting(key);
	}

	public boolean checkAppSetting(String key) throws SSError {
		return UserSessionManager.getInstance().checkAppSetting(key);
	}

	public boolean checkAppSettingValue(String key) throws SSError {
		// Calls the same checkAppSetting as the method above, so both return the same result for a
		// given key.
		return UserSessionManager.getInstance().checkAppSetting(key);
	}


	public boolean isShouldUnblockCdcvm() throws SSError {
		if(StringFormatUtil.isEmptyString(this.shouldUnblockCdcvm) == true) {
			this.shouldUnblockCdcvm = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_SHOULD_UNBLOCK_CDCVM", this.getCurrentUserKey());
		} // end if

		// Read from the user group, so it reads false after clearUserData or when never set.
		return Boolean.valueOf(this.shouldUnblockCdcvm);
	} // end method

	public boolean isWebCdcvmBlocked() throws SSError {
		if(StringFormatUtil.isEmptyString(this.webCdcvmBlocked) == true) {
			this.webCdcvmBlocked = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_WEB_CDCVM_BLOCKED", this.getCurrentUserKey());
		} // end if

		return Boolean.valueOf(this.webCdcvmBlocked);
	} // end method

	public boolean isNewNotification() throws SSError {
		if(StringFormatUtil.isEmptyString(this.newNotification) == true) {
			this.newNotification = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_NEW_NOTIFICATION", this.getCurrentUserKey());
		} // end if

		// parseBoolean gives the same result as Boolean.valueOf here: true only for "true"
		// ignoring case.
		return Boolean.parseBoolean(this.newNotification);
	} // end method


	public String getNotificationLatestDatetime() throws SSError {
		if(StringFormatUtil.isEmptyString(this.notificationLatestDatetime) == true) {
			this.notificationLatestDatetime = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_USER_NOTIFICATION_LATEST_DATETIME", this.getCurrentUserKey());
		} // end if

		// Returns the stored text as is, possibly null. Nothing here parses it as a date.
		return this.notificationLatestDatetime;
	} // end method

	public void resetTutorialFlags() {
		try {
			// Writes only flags that currently read true, so an unset flag stays absent in
			// storage. An SSError stops the reset without reporting it.
			if(this.isHomeTutorialShown() == true) {
				this.setHomeTutorialShown(false);
			} // end if

			if(this.isTopupSuccessTutorialShown() == true) {
				this.setTopupSuccessTutorialShown(false);
			} // end if
		} catch (SSError e) {
		} // end try catch
	} // end method

	public boolean hasExceededCdcvmRetries() throws SSError {
		// Example: a stored count of "3" gives true and "2" gives false. A missing count reads as
		// 0 and gives false.
		return this.getCdcvmRetryCount() >= 3;
	} // end method

	public boolean hasExceededCartPinRetries() throws SSError {
		// Same threshold of 3 as the CDCVM check, applied to the cart PIN counter.
		return this.getCartPinRetryCount() >= 3;
	} // end method

	// The eKYC retry limit comes from the UAM config
	public boolean hasExceededEkycRetries() throws SSError {
		// When no UAM config is stored, getUamConfig returns a new default object and its
		// getEkycCounter value becomes the limit. For example, a stored count of 2 against a limit
		// of 3 gives false.
		return this.getEkycRetryCount() >= this.getUamConfig().getEkycCounter();
	} // end method

	public boolean isEkycBlockLifetime() throws SSError {
		if(StringFormatUtil.isEmptyString(this.ekycBlockLifetime) == true) {
			// Read from the user-setting group, matching setEkycBlockLifetime.
			this.ekycBlockLifetime = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_EKYC_BLOCK_LIFETIME", this.getCurrentUserKey());
		} // end if

		return Boolean.parseBoolean(this.ekycBlockLifetime);
	} // end method

	// Writes the cached display settings back to storage
	public void restoreDisplayState() {
		try {
			// Only values still held in memory are written back; after clearUserData(true), these
			// are the ones loaded by preloadSettings. A null field is skipped, and an SSError from
			// the user key ends the restore without reporting it.
			if(null != this.homeTutorialShown) {
				this.setHomeTutorialShown(Boolean.valueOf(this.homeTutorialShown).booleanValue());
			} // end if

			if(null != this.topupSuccessTutorialShown) {
				this.setTopupSuccessTutorialShown(Boolean.valueOf(this.topupSuccessTutorialShown).booleanValue());
			} // end if

			if(null != this.uiConfigList) {
				this.setUiConfigList(this.uiConfigList);
			} // end if
		} catch (SSError e) {
		} // end try catch
	} // end method

	public void applyParameters(List<ParameterDAO> listParameterDAO) throws SSError {
		// Default value
		String stringTransactionTimeout = "140000";
		String stringPasswordEncryptionEnabled = "false";
		String stringCurrencyTypeList = "MYR";
		String stringCountryCodeList = "MY";
		String stringMyInfoResponseUrl = null;

		if(null != listParameterDAO) {
			for(ParameterDAO parameter: listParameterDAO) {
				// Example: [{101, "60000"}, {102, "MYR|SGD"}] leaves encryption at "false", sets
				// the timeout to "60000", sets the currency list to [MYR, SGD] and the country
				// list to [MY]. Ids other than 101, 102, 103, 105 and 423 are ignored.
				switch (parameter.getParamId()) {
					case 101:
						stringTransactionTimeout = parameter.getParamValue();
						break;

					case 105:
						stringPasswordEncryptionEnabled = parameter.getParamValue();
						break;

					case 423:
						stringMyInfoResponseUrl = parameter.getParamValue();
						break;

					case 102:
						stringCurrencyTypeList = parameter.getParamValue();
						break;

					case 103:
						stringCountryCodeList = parameter.getParamValue();
						break;

					default:
						break;
				} // end switch
			} // end for
		} // end if

		// The timeout and encryption flag are always written, using the defaults above when
		// absent. The MyInfo URL is written only when id 423 was present; otherwise any previously
		// stored URL stays.
		SdkConfigHolder.getInstance().setTransactionTimeout(stringTransactionTimeout);
		SdkConfigHolder.getInstance().setPasswordEncryptionEnabled(stringPasswordEncryptionEnabled);

		if(null != stringMyInfoResponseUrl) {
			SdkConfigHolder.getInstance().setMyInfoResponseUrl(stringMyInfoResponseUrl);
		} // end if

		// Set currency type list
		if(StringFormatUtil.isEmptyString(stringCurrencyTypeList) == false) {
			// split takes a regular expression, so the pipe is escaped. "MYR|SGD" gives two
			// entries, and trailing empty pieces are dropped, so "MYR|" gives [MYR].
			String[] arrayTmp = stringCurrencyTypeList.split("\\|");
			// A value made only of pipes, such as "|", splits into zero pieces, so the stored
			// currency list is left unchanged.
			if(arrayTmp.length > 0) {
				List<String> listCurrencyCode = new ArrayList<String>();
				for(String item: arrayTmp) {
					listCurrencyCode.add(item);
				} // end for

				SdkConfigHolder.getInstance().setCurrencyTypeList(listCurrencyCode);
			} // end if
		} // end if

		// Set country code list
		if(StringFormatUtil.isEmptyString(stringCountryCodeList) == false) {
			// Same splitting as the currency list. The default "MY" gives a one-entry list.
			String[] arrayTmp = stringCountryCodeList.split("\\|");
			if(arrayTmp.length > 0) {
				List<String> listCountryCode = new ArrayList<String>();
				for(String item: arrayTmp) {
					listCountryCode.add(item);
				} // end for

				SdkConfigHolder.getInstance().setCountryCodeList(listCountryCode);
			} // end if
		} // end if
	} // end method
}
