/*
 * Gives the SDK layer one place to read and write the wallet user's session data and
 * configuration, and to store the application key that unlocks it. getInstance builds a single
 * shared object and registers it as UserSessionManager.internalDelegate. Almost every accessor
 * first calls ensureSessionReady, which makes sure CoreKeyHandler holds an application key. When
 * it has none, the key is loaded from shared preferences, where setClientDataApplicationKey wrote
 * it RSA-encrypted with a keystore key pair. When no key is available, getters return null, false
 * or 0 and setters do nothing. Six configuration wrappers are cached in fields until
 * shouldResetLocalCacheData clears them.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.common;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileWalletCore.internal.UserSessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreManager;
import my.com.elnefen.SSMobileWalletCore.internal.CoreException2;
import my.com.elnefen.SSMobileWalletCore.internal.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.CurrencyFormatDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomConfigDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.FormDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.AppContentConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.EcomConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.PosOrderingConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.UamConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

import org.junit.Assert;

/**
 * The delegate methods below return the last notification token and UDID held in fields, and drop
 * the cached configuration wrappers.
 */
public class SSMobileWalletSdkUserDataHandler implements UserSessionManager.InternalDelegate {

    /**
     * The shared object. getInstance sets it and resetInstance clears it.
     */
    private static SSMobileWalletSdkUserDataHandler instance = null;

    /**
     * The UDID last read from the session or generated by getUdid. It stays null until getUdid
     * runs, and shouldReplaceUDID returns it as is.
     */
    private String udid = null;
    /**
     * The token last passed to setNotificationToken or read by getNotificationToken.
     * shouldReplaceNotificationToken returns this value.
     */
    private String notificationToken = null;

    /**
     * The application key as hex text, filled after a decryption or a successful store. While it
     * is null or empty, each getClientDataApplicationKey call reads shared preferences again.
     */
    private String cachedAppKey;

    /**
     * These wrappers are built lazily from session manager data. Each stays cached until
     * shouldResetLocalCacheData sets all six back to null.
     */
    private UamConfigVO uamConfig = null;
    private AppContentConfigVO appContentConfig = null;
    private WalletConfigVO walletConfig = null;
    private CrmConfigVO crmConfig = null;
    private PosOrderingConfigVO posOrderingConfig = null;
    private EcomConfigVO ecomConfig = null;

    /**
     * Alias of the keystore RSA key pair that wraps the application key. The get and set methods
     * must use the same alias, or a stored value cannot be read back.
     */
    private static String keystoreAlias = "Soft Space SDK";
    /**
     * Name of the preference file and of the entry inside it that holds the Base64 RSA ciphertext
     * of the application key.
     */
    private static String sharedPreferenceName = "KestorePreferenceName";
    private static String sharedPreferenceKey = "KestorePreferenceKey";


    /**
     * Assert.assertTrue throws AssertionError when an instance already exists. A direct call after
     * getInstance therefore fails, while the first call through getInstance passes because the
     * field is assigned only after construction.
     */
    public SSMobileWalletSdkUserDataHandler(){
        super();

        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Creates the object on first use and returns the same one until resetInstance clears it.
     */
    public static SSMobileWalletSdkUserDataHandler getInstance()  {
        if (instance == null) {
            instance = new SSMobileWalletSdkUserDataHandler();
            // The delegate is registered only when a new object is built. After resetInstance, the
            // next getInstance registers the fresh object again.
            UserSessionManager.internalDelegate = instance;
        }

        return instance;
    }

    /**
     * Only the static reference is cleared. UserSessionManager.internalDelegate keeps pointing at
     * the old object until getInstance runs again.
     */
    public static void resetInstance(){
        if(WalletCoreManager.getCoreLogger()!=null && WalletCoreManager.getCoreLogger().isDebugEnabled()) WalletCoreManager.getCoreLogger().verbose("====== SSMobileWalletSdkUserDataHandler - resetInstance ======");

        instance = null;
    }
    /**
     * Returns true at once when CoreKeyHandler already has a non-empty key. Otherwise it loads the
     * stored key, hands it to CoreKeyHandler and checks that it took. Any exception, including the
     * 9994 SSError from getClientDataApplicationKey, is swallowed and turned into false, so
     * callers fall back to their defaults.
     */
    private boolean ensureSessionReady(){
        try {
            if (!StringFormatUtil.isEmptyString(CoreKeyHandler.getInstance().getApplicationKey())) {
                return true;
            }

            // getClientDataApplicationKey runs twice here. The second call is served from
            // cachedAppKey because the first call filled it.
            if (!StringFormatUtil.isEmptyString(this.getClientDataApplicationKey())) {
                CoreKeyHandler.getInstance().setApplicationKey(getClientDataApplicationKey());
                // The key is read back from CoreKeyHandler to confirm it is now non-empty before
                // the session manager is touched.
                if (!StringFormatUtil.isEmptyString(CoreKeyHandler.getInstance().getApplicationKey())) {
                    // The returned instance is discarded. The call runs only once a key has been
                    // set.
                    UserSessionManager.getInstance();
                    return true;
                }
            }
        } catch (Exception e) {}

        return false;
    }

    /**
     * Does nothing when no key is available, and an SSError from the session manager is dropped.
     */
    public void clearFingerprintSettings(){
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().clearFingerPrintSetting();
            } catch (SSError ignored) {}
        }
    }

    /**
     * The result is cached after the first success. When the session is not ready or an SSError
     * occurs, it returns null and tries again on the next call.
     */
    public AppContentConfigVO getAppContentConfig() {
        if(this.appContentConfig==null){
            if(ensureSessionReady()){
                try {
                    this.appContentConfig = new AppContentConfigVO(UserSessionManager.getInstance().getAppContentConfig());
                    return this.appContentConfig;
                } catch (SSError ignored) {}
            }

        } else {
            return this.appContentConfig;
        }

        return null;
    }

    /**
     * Returns 0 both for a stored count of 0 and when the session is not ready, so callers cannot
     * tell the two apart.
     */
    public int getCDCVMRetryCount() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getCdcvmRetryCount();
            } catch (SSError ignored) {}
        }

        return 0;
    }

    /**
     * Builds a new SSWalletCardVO list on each call. getCardList is called twice, once for the
     * null check and once to iterate. It returns null, not an empty list, when the session is not
     * ready, the manager has no list, or an SSError occurs.
     */
    public List<SSWalletCardVO> getCardList(){
        if(ensureSessionReady()){

            try {
                if(UserSessionManager.getInstance().getCardList()!=null){
                    List<SSWalletCardVO> cardList = new ArrayList<>();
                    for(WalletCardDAO walletDAO : UserSessionManager.getInstance().getCardList()){
                        cardList.add(new SSWalletCardVO(walletDAO));
                    }
                    return cardList;
                }
            } catch (SSError ignored) {}
        }

        return null;
    }

    /**
     * On first use, reads the Base64 ciphertext from preferences, makes sure the keystore alias
     * exists, RSA-decrypts the text with its private key and stores the hex of the bytes in
     * cachedAppKey. With no stored value, or no private key, nothing is cached and null comes
     * back. Every exception is logged and becomes the same SSError.
     */
    public String getClientDataApplicationKey() throws SSError {
        if(StringFormatUtil.isEmptyString(this.cachedAppKey)){
            try {
                String encAppKey = StorageUtil.SharedPreferences.getString(sharedPreferenceName, sharedPreferenceKey);

                if (!StringFormatUtil.isEmptyString(encAppKey)) {
                    if(!StorageUtil.Keystore.isValid(keystoreAlias)){
                        if(StorageUtil.Keystore.create(WalletCoreManager.getContext(), keystoreAlias)){
                            throw new CoreException2();
                        }
                    }

                    // If getPrivateKey returns null, cachedAppKey keeps its old null or empty
                    // value. For example, a first run with no preference entry skips this block
                    // and returns null.
                    PrivateKey privateKey = StorageUtil.Keystore.getPrivateKey(keystoreAlias);

                    if (privateKey != null) {
                        // Reverses the store step. setClientDataApplicationKey encrypts
                        // HexUtil.decode(key), so a key "0a1b" is stored as the RSA ciphertext of
                        // bytes 0x0a 0x1b. Here those two bytes are recovered and hex-encoded
                        // again.
                        this.cachedAppKey = HexUtil.encodeToString(CryptoUtil.RSA.decrypt(privateKey, Base64.decode(encAppKey)));
                    }
                }
            } catch (Exception e) {
                if(WalletCoreManager.getCoreLogger()!=null && WalletCoreManager.getCoreLogger().isErrorEnabled()) WalletCoreManager.getCoreLogger().error("Error on getting udk! " + e.getMessage());

                // The log line carries the original message. Callers only see this fixed SSError,
                // whatever failed.
                throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
            }
        }


        return this.cachedAppKey;
    }

    /**
     * Unlike getAppContentConfig, a null CRM config from the manager leaves the cache empty, so
     * null is returned and the fetch is tried again next time.
     */
    public CrmConfigVO getCrmConfig(){
        if(this.crmConfig==null){
            if(ensureSessionReady()){
                try {
                    if(UserSessionManager.getInstance().getCrmConfig()!=null){
                        this.crmConfig = new CrmConfigVO(UserSessionManager.getInstance().getCrmConfig());
                        return this.crmConfig;
                    }
                } catch (SSError ignored) {}
            }
        } else {
            return this.crmConfig;
        }

        return null;
    }

    /**
     * Wraps each CurrencyFormatDAO in a new SSCurrencyFormatVO on every call. Nothing is cached,
     * so shouldResetLocalCacheData does not affect it.
     */
    public List<SSCurrencyFormatVO> getCurrencyFormatList() {
        if(ensureSessionReady()){
            try {
                if(UserSessionManager.getInstance().getCurrencyFormatList()!=null){
                    List<SSCurrencyFormatVO> currencyFormatList = new ArrayList<>();
                    for(CurrencyFormatDAO currencyFormatDAO : UserSessionManager.getInstance().getCurrencyFormatList()){
                        currencyFormatList.add(new SSCurrencyFormatVO(currencyFormatDAO));
                    }
                    return currencyFormatList;
                }
            } catch (SSError ignored) {}
        }

        return null;
    }

    /**
     * The DAO is fetched before the readiness check, and both must succeed for the cache to fill.
     * The method always returns the field, so it returns null until a build succeeds.
     */
    public EcomConfigVO getEcomConfig(){
        if(ecomConfig==null){
            try {
                EcomConfigDAO ecomConfigDAO = UserSessionManager.getInstance().getEcomConfig();
                if(ensureSessionReady() && ecomConfigDAO!=null) {
                    this.ecomConfig = new EcomConfigVO(ecomConfigDAO);
                }
            } catch (SSError ignored) {}
        }
        return this.ecomConfig;
    }

    /**
     * Builds a new SSBillPaymentDetailVO list on each call. It returns null when the session is
     * not ready, the manager has no list, or an SSError occurs.
     */
    public List<SSBillPaymentDetailVO> getFavouriteBillerList() {
        if(ensureSessionReady()){
            try {
                if(UserSessionManager.getInstance().getFavouriteBillPaymentList()!=null){
                    List<SSBillPaymentDetailVO> billPaymentDetailList = new ArrayList<>();
                    for(BillPaymentDetailDAO billPaymentDetailDAO : UserSessionManager.getInstance().getFavouriteBillPaymentList()){
                        billPaymentDetailList.add(new SSBillPaymentDetailVO(billPaymentDetailDAO));
                    }
                    return  billPaymentDetailList;
                }
            } catch (SSError ignored) {}
        }

        return null;
    }

    /**
     * Same pattern as getCardList, but reads the favourite card list.
     */
    public List<SSWalletCardVO> getFavouriteCardList() {
        if(ensureSessionReady()){
            try {
                if(UserSessionManager.getInstance().getFavouriteCardList()!=null){
                    List<SSWalletCardVO> cardList = new ArrayList<>();
                    for(WalletCardDAO walletCardDAO : UserSessionManager.getInstance().getFavouriteCardList()){
                        cardList.add(new SSWalletCardVO(walletCardDAO));
                    }
                    return cardList;
                }
            } catch (SSError ignored) {}
        }

        return null;
    }

    /**
     * Returns the session manager's value unchanged, or null when no key is available.
     */
    public String getHaId() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().getHaid();
            } catch (SSError ignored) {}

        }
        return null;
    }

    /**
     * Each boolean getter below returns false when the session is not ready or an SSError occurs,
     * the same as a stored false.
     */
    public boolean getHasHomeTutorialShown() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().isHomeTutorialShown();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean getHasLocationServiceHandlerReminderShown() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().isLocationServiceReminderShown();
            } catch (SSError ignored) {}
        }

        return false;
    }

    public boolean getHasNewNotification() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().isNewNotification();
            } catch (SSError ignored) {}
        }

        return false;
    }

    public boolean getHasPushNotificationReminderShown() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().isPushNotificationReminderShown();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean getHasTopUpSuccessTutorialShown() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().isTopupSuccessTutorialShown();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean getIsFirstSpendingPrompted() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().isFirstSpendingPrompted();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean getIsVerifiedP2PContactList() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().isVerifiedP2pContactList();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean getIsWebCdcvmBlocked() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().isWebCdcvmBlocked();
            } catch (SSError ignored) {}
        }

        return false;
    }

    /**
     * Although declared to throw SSError, errors from the session manager are caught here and null
     * is returned.
     */
    public String getLastDateEkycFailure() throws SSError {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getLastEkycDate();
            } catch (SSError ignored) {}
        }

        return null;
    }

    /**
     * The value is passed back as the string the session manager holds. No time conversion happens
     * here.
     */
    public String getLatestNotificationTimeInMillis() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().getNotificationLatestDatetime();
            } catch (SSError ignored) {}

        }
        return null;
    }

    /**
     * Like getLastDateEkycFailure, an SSError is swallowed and 0 is returned instead of being
     * thrown.
     */
    public int getLocalEkycRetryCounter() throws SSError {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getEkycRetryCount();
            } catch (SSError ignored) {}
        }

        return 0;
    }

    public int getLocationServiceReminderCount() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getLocationServiceReminderCount();
            } catch (SSError ignored) {}
        }
        return 0;
    }

    /**
     * Returns null when no key is available, so callers cannot tell that apart from a missing
     * login ID.
     */
    public String getLoginID() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getLoginId();
            } catch (SSError ignored) {}
        }
        return null;
    }

    /**
     * Returns 0 when no key is available or the manager throws.
     */
    public int getLoginTypeID() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getLoginIdType();
            } catch (SSError ignored) {}
        }
        return 0;
    }

    /**
     * Also copies the token into notificationToken so the delegate can return it later. On failure
     * the field keeps its previous value and null is returned.
     */
    public String getNotificationToken() {
        if(ensureSessionReady()){
            try {
                this.notificationToken = UserSessionManager.getInstance().getNotificationToken();
                return this.notificationToken;
            } catch (SSError ignored) {}
        }
        return null;
    }

    /**
     * Returns the token last seen by getNotificationToken or setNotificationToken, possibly null.
     * It is logged only when debug logging is enabled.
     */
    @Override
    public String shouldReplaceNotificationToken() {
        if(WalletCoreManager.getCoreLogger()!=null && WalletCoreManager.getCoreLogger().isDebugEnabled()) WalletCoreManager.getCoreLogger().verbose("====== SSMobileWalletSdkUserDataHandler - shouldReplaceNotificationToken :: " + this.notificationToken);

        return this.notificationToken;
    }

    /**
     * Returns the UDID last set by getUdid. It is null if getUdid has not run on this object.
     */
    @Override
    public String shouldReplaceUDID() {
        if(WalletCoreManager.getCoreLogger()!=null && WalletCoreManager.getCoreLogger().isDebugEnabled()) WalletCoreManager.getCoreLogger().verbose("====== SSMobileWalletSdkUserDataHandler - shouldReplaceUDID :: " + this.udid);

        return this.udid;
    }

    /**
     * Clears only the six cached configuration wrappers, so the next getter of each rebuilds from
     * the session manager. The udid, the notification token and cachedAppKey are left as they are.
     */
    @Override
    public void shouldResetLocalCacheData() {
        if(WalletCoreManager.getCoreLogger()!=null && WalletCoreManager.getCoreLogger().isDebugEnabled()) WalletCoreManager.getCoreLogger().verbose("====== SSMobileWalletSdkUserDataHandler - shouldResetLocalCacheData");

        this.uamConfig = null;
        this.appContentConfig = null;
        this.walletConfig = null;
        this.crmConfig = null;
        this.ecomConfig = null;
        this.posOrderingConfig = null;
    }

    /**
     * Returns the manager's list directly, without wrapping it. It is null when no key is
     * available or an SSError occurs.
     */
    public List<String> getParamCountryCodeList() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getCountryCodeList();
            } catch (SSError e) {}
        }
        return null;
    }

    public List<String> getParamCurrencyTypeList() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().getCurrencyTypeList();
            } catch (SSError e) {}
        }
        return null;
    }

    /**
     * Cached like getCrmConfig. A null from the manager is not cached, so the fetch is retried.
     */
    public PosOrderingConfigVO getPosOrderingConfig(){
        if(posOrderingConfig==null){
            if(ensureSessionReady()){
                try {
                    if(UserSessionManager.getInstance().getPosOrderingConfig()!=null){
                        this.posOrderingConfig = new PosOrderingConfigVO(UserSessionManager.getInstance().getPosOrderingConfig());
                        return this.posOrderingConfig;
                    }
                } catch (SSError ignored) {}
            }
        } else {
            return this.posOrderingConfig;
        }

        return null;
    }

    /**
     * Returns 0 as the fallback, the same value as a reminder count of zero.
     */
    public int getPushNotificationReminderCount() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().getPushNotificationReminderCount();
            } catch (SSError e) {}
        }
        return 0;
    }

    /**
     * Unlike the other list getters, this returns the FormDAO list itself instead of converting
     * each entry to a VO.
     */
    public List<FormDAO> getSsUiConfigList() {
        if(ensureSessionReady()){
            try {
                if(UserSessionManager.getInstance().getUiConfigList()!=null){
                    return UserSessionManager.getInstance().getUiConfigList();
                }
            } catch (SSError ignored) {}
        }

        return null;
    }

    /**
     * Cached like getAppContentConfig. Whatever getUamConfig returns is wrapped without a null
     * check.
     */
    public UamConfigVO getUamConfig(){
        if(this.uamConfig==null){
            if(ensureSessionReady()){

                try {
                    this.uamConfig = new UamConfigVO(UserSessionManager.getInstance().getUamConfig());
                    return this.uamConfig;
                } catch (SSError ignored) {}

            }
        } else {
            return this.uamConfig;
        }

        return null;
    }

    /**
     * When no key is available, it generates a UDID through CoreKeyHandler instead of returning
     * null, and each such call generates again. Null is returned only when the session manager
     * throws.
     */
    public String getUdid() {
        if(ensureSessionReady()){

            try {
                this.udid = UserSessionManager.getInstance().getUdid();
                return this.udid;
            } catch (SSError e) {}

        } else {
            this.udid = CoreKeyHandler.getInstance().generateUdid();
            return this.udid;
        }
        return null;
    }

    /**
     * Returns a new SSUserProfileVO each call, or null when the manager has no profile.
     */
    public SSUserProfileVO getUserProfile(){
        if(ensureSessionReady()){

            try {
                if(UserSessionManager.getInstance().getUserProfile()!=null){
                    return new SSUserProfileVO(UserSessionManager.getInstance().getUserProfile());
                }
            } catch (SSError ignored) {}

        }

        return null;
    }

    /**
     * Builds reduced profiles that carry over only the wallet ID, recent transaction time, full
     * name and mobile number. A contact whose getProfileSettings() returns null raises
     * NullPointerException, which the SSError catch does not handle.
     */
    public List<SSUserProfileVO> getP2PContactList() {
        if(ensureSessionReady()){

            try {
                if(UserSessionManager.getInstance().getP2pContactList()!=null){
                    List<SSUserProfileVO> userProfileVOList = new ArrayList<>();

                    for(UserProfileDAO userProfileDAO : UserSessionManager.getInstance().getP2pContactList()){
                        SSUserProfileVO userProfileVO = new SSUserProfileVO();
                        SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();
                        ssProfileSettingsVO.setWalletId(userProfileDAO.getProfileSettings().getWalletId());
                        userProfileVO.setProfileSettings(ssProfileSettingsVO);
                        userProfileVO.setRecentTransactionDateTime(userProfileDAO.getRecentTransactionDateTime());
                        userProfileVO.setFullName(userProfileDAO.getFullName());
                        userProfileVO.setMobileNo(userProfileDAO.getMobileNo());
                        userProfileVOList.add(userProfileVO);
                    }

                    return userProfileVOList;
                }
            } catch (SSError ignored) {}

        }
        return null;
    }

    /**
     * Cached like getCrmConfig. It is rebuilt after shouldResetLocalCacheData or after a failed
     * fetch.
     */
    public WalletConfigVO getWalletConfig(){
        if(this.walletConfig==null){
            if(ensureSessionReady()){
                try {
                    if(UserSessionManager.getInstance().getWalletConfig()!=null){
                        this.walletConfig = new WalletConfigVO(UserSessionManager.getInstance().getWalletConfig());
                        return this.walletConfig;
                    }
                } catch (SSError ignored) {}
            }
        } else {
            return this.walletConfig;
        }

        return null;
    }

    /**
     * Returns null when no key is available or the manager throws.
     */
    public String getWalletID() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().getWalletId();
            } catch (SSError ignored) {}

        }
        return null;
    }

    /**
     * Reports whether the session manager says CDCVM retries are exceeded. It is false when no key
     * is available.
     */
    public boolean isCDCVMBlocked() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().hasExceededCdcvmRetries();
            } catch (SSError ignored) {}

        }
        return false;
    }

    /**
     * Delegates to hasCdcvm. It is false when no key is available, the same as an unconfigured
     * CDCVM.
     */
    public boolean isCDCVMConfigured() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().hasCdcvm();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean isEkycBlocked() {
        if(ensureSessionReady()){

            try {
                return UserSessionManager.getInstance().hasExceededEkycRetries();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean isFingerprintEnabled() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().isFingerPrintEnabled();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean isFingerprintSettingsConfigured() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().hasFingerPrintSetting();
            } catch (SSError ignored) {}

        }
        return false;
    }

    /**
     * Returns false when no application key can be loaded, whatever the stored login state.
     */
    public boolean isLoggedIn() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().isLoggedIn();
            } catch (SSError ignored) {}

        }
        return false;
    }

    public boolean isPermissionAccessPrompted() {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().isPermissionAccessPrompted();
            } catch (SSError ignored) {}

        }
        return false;
    }

    /**
     * Each setter below is silently skipped when no key is available, and SSError is dropped, so a
     * write can be lost without notice.
     */
    public void setCDCVMRetryCount(int cdcvmRetryCount) {
        if(ensureSessionReady()){

            try {
                UserSessionManager.getInstance().setCdcvmRetryCount(cdcvmRetryCount);
            } catch (SSError ignored) {}
        }
    }

    /**
     * Returns early when the cached key equals the new one. Otherwise it replaces the keystore key
     * pair, RSA-encrypts the hex-decoded key with the new public key, stores the Base64 result in
     * preferences and then updates the cache. Any failure is logged and thrown as a fixed SSError.
     */
    public void setClientDataApplicationKey(String applicationKey) throws SSError {
        if(!StringFormatUtil.isEmptyString(this.cachedAppKey)){
            if(this.cachedAppKey.equals(applicationKey)){
                return;
            } else {
                // When the key changes, the current token is read from the session under the old
                // key into notificationToken, so shouldReplaceNotificationToken can still return
                // it afterwards.
                getNotificationToken();
            }
        }
        try {
            // The old key pair is removed so that create builds a fresh one. Until setString
            // succeeds, the preference still holds ciphertext made with the removed pair.
            if(StorageUtil.Keystore.isValid(keystoreAlias)){
                StorageUtil.Keystore.remove(keystoreAlias);
            }

            StorageUtil.Keystore.create(WalletCoreManager.getContext(), keystoreAlias);

            PublicKey publicKey = StorageUtil.Keystore.getPublicKey(keystoreAlias);
            // If no public key is available, nothing is stored and the failure is reported as
            // error 9994.
            if(publicKey==null){
                throw new CoreException2();
            }
            String encAppKey = applicationKey;

            if(publicKey!=null){
                // applicationKey is treated as hex text. Any exception from decoding or encryption
                // ends in the SSError below.
                encAppKey = Base64.encodeToString(CryptoUtil.RSA.encrypt(publicKey, HexUtil.decode(applicationKey)));
            }

            StorageUtil.SharedPreferences.setString(sharedPreferenceName, sharedPreferenceKey, encAppKey);

            // The cache is updated only after the preference write, so a failed store leaves the
            // previous cached key in use.
            cachedAppKey = applicationKey;
        } catch (Exception e) {
            if(WalletCoreManager.getCoreLogger()!=null && WalletCoreManager.getCoreLogger().isErrorEnabled()) WalletCoreManager.getCoreLogger().error("Error on getting AppKey! " + e.getMessage());

            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
        }
    }

    public void setFingerprintEnabled(boolean enabled) {
        if(ensureSessionReady()){

            try {
                UserSessionManager.getInstance().setFingerPrintEnabled(enabled);
            } catch (SSError ignored) {}
        }
    }

    public void setHasHomeTutorialShown(boolean hasHomeTutorialShown) {
        if(ensureSessionReady()){

            try {
                UserSessionManager.getInstance().setHomeTutorialShown(hasHomeTutorialShown);
            } catch (SSError ignored) {}
        }
    }

    public void setHasLocationServiceHandlerReminderShown(boolean hasLocationServiceHandlerReminderShown) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setLocationServiceReminderShown(hasLocationServiceHandlerReminderShown);
            } catch (SSError ignored) {}
        }
    }

    public void setHasNewNotification(boolean hasNewNotification) {
        if(ensureSessionReady()){

            try {
                UserSessionManager.getInstance().setNewNotification(hasNewNotification);
            } catch (SSError ignored) {}
        }
    }

    public void setHasPushNotificationReminderShown(boolean hasPushNotificationReminderShown) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setPushNotificationReminderShown(hasPushNotificationReminderShown);
            } catch (SSError ignored) {}
        }
    }

    public void setHasTopUpSuccessTutorialShown(boolean hasTopUpSuccessTutorialShown) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setTopupSuccessTutorialShown(hasTopUpSuccessTutorialShown);
            } catch (SSError ignored) {}
        }
    }

    public void setIsFirstSpendingPrompted(boolean isFirstSpendingPrompted) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setFirstSpendingPrompted(isFirstSpendingPrompted);
            } catch (SSError ignored) {}
        }
    }

    public void setIsVerifiedP2PContactList(boolean isVerifiedP2PContactList) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setVerifiedP2pContactList(isVerifiedP2PContactList);
            } catch (SSError ignored) {}
        }
    }

    /**
     * Declared to throw SSError, but a session manager error is caught and the write is skipped.
     */
    public void setLastDateEkycFailure(String lastDateEkycFailure) throws SSError {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setLastEkycDate(lastDateEkycFailure);
            } catch (SSError e) {}
        }
    }

    public void setLatestNotificationTimeInMillis(String latestNotificationTime) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setNotificationLatestDatetime(latestNotificationTime);
            } catch (SSError ignored) {}
        }
    }

    /**
     * Same as setLastDateEkycFailure: an SSError is swallowed, not thrown.
     */
    public void setLocalEkycRetryCounter(int localEkycRetryCounter) throws SSError {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setEkycRetryCount(localEkycRetryCounter);
            } catch (SSError ignored) {}
        }
    }

    public void setLocationServiceReminderCount(int locationServiceReminderCount) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setLocationServiceReminderCount(locationServiceReminderCount);
            } catch (SSError ignored) {}
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setLoggedIn(loggedIn);
            } catch (SSError ignored) {}
        }
    }

    /**
     * The field is updated before the readiness check, so the token is kept for
     * shouldReplaceNotificationToken even when no key exists.
     */
    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setNotificationToken(notificationToken);
            } catch (SSError ignored) {}
        }
    }

    public void setPermissionAccessPrompted(boolean isPermissionAccessPrompted) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setPermissionAccessPrompted(isPermissionAccessPrompted);
            } catch (SSError ignored) { }
        }
    }

    public void setPushNotificationReminderCount(int pushNotificationReminderCount) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setPushNotificationReminderCount(pushNotificationReminderCount);
            } catch (SSError ignored) {}
        }
    }

    /**
     * Passes the flag to the session manager. It is ignored when no key is available.
     */
    public void setShouldUnblockCdcvm(boolean isUnblockCDCVM) {
        if(ensureSessionReady()){
            try {
                UserSessionManager.getInstance().setShouldUnblockCdcvm(isUnblockCDCVM);
            } catch (SSError ignored) {}
        }
    }

    /**
     * Passes the value to checkAppSetting. A missing key or an SSError gives false, the same
     * result as a failed check.
     */
    public boolean validateCDCVM(String CDCVM) {
        if(ensureSessionReady()){
            try {
                return UserSessionManager.getInstance().checkAppSetting(CDCVM);
            } catch (SSError ignored) {}
        }
        return false;
    }
}
