/*
 * Keeps the current user's session token, nonce and session id, caching each one in a field and
 * persisting it in shared preferences under a session domain keyed by getCurrentUserKey. User
 * records (wallet id, udid, notification token) are read from a user domain keyed by
 * CoreKeyHandler.getUdk. getInstance creates a single shared manager and runs initSession on it.
 * initSession reuses the stored udid, or obtains one from internalDelegate or generates one, then
 * logs out and resets all keys with that udid. forwardAppSetting compares a new wallet id with the
 * stored one and, on a mismatch, clears user and session data, resets the keys and stores fresh
 * values. The check methods compare CoreKeyHandler.hashUserValue of a supplied value against
 * stored values, ignoring case.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

import org.junit.Assert;

public class UserSessionManager extends SdkConfigHolder  {
    /**
     * Public and static; it affects udid selection only if it is set before the first getInstance
     * runs initSession.
     */
    public static InternalDelegate internalDelegate;

    private static volatile UserSessionManager instance13;
    // The manager whose initSession is running, handed to that thread's own getInstance calls.
    private static UserSessionManager creating13;

    private static final String SESSION_TOKEN_13 = "KEY_SESSION_HANDLING_TOKEN";
    private static final String SESSION_NONCE_13 = "KEY_SESSION_HANDLING_NONCE";
    private static final String SESSION_ID_13 = "KEY_SESSION_HANDLING_SESSION";

    /**
     * Session values live in this domain and user values in USER_DOMAIN_13; clearSession wipes
     * only this domain.
     */
    private static final String SESSION_DOMAIN_13 = "SSMOBILEWALLETCORE_SESSION_HANDLING";

    private static final String USER_DOMAIN_13 = "SSMOBILEWALLETCORE_USER";
    private static final String USER_WALLETID_13 = "KEY_USER_WALLETID";
    private static final String USER_UDID_13 = "KEY_USER_UDID";
    private static final String USER_NOTIFICATION_TOKEN_13 = "KEY_USER_NOTIFICATION_TOKEN";

    /**
     * Cached copies of stored values; null or empty means not loaded yet, so the matching getter
     * reads from preferences.
     */
    private String sessionToken = null;
    private String nonce = null;
    private String sessionId = null;
    private byte[] sessionSecret = null;

    public UserSessionManager()
    {
        // The constructor is public but asserts that no instance exists, so outside code must go
        // through getInstance.
        Assert.assertTrue("Duplication of singleton instance", UserSessionManager.instance13 == null);
    }

    public static final UserSessionManager getInstance()
    {
        if (UserSessionManager.instance13 == null)
        {
            // Double-checked creation. The field is volatile, and the instance is published only
            // after initSession finishes.
            synchronized(UserSessionManager.class)
            {
                if (UserSessionManager.instance13 == null)
                {
                    if (UserSessionManager.creating13 != null) {
                        // initSession calls getInstance on this thread; it gets the manager being
                        // set up, so it does not recurse into creation again.
                        return UserSessionManager.creating13;
                    }
                    UserSessionManager manager = UserSessionManager.creating13 = new UserSessionManager();
                    try {
                        // The finally block publishes the manager even if initSession threw, so
                        // callers can receive a manager whose init stopped partway.
                        manager.initSession();
                    } catch (SSError ignored) {
                        // initialization is retried later
                    } finally {
                        UserSessionManager.creating13 = null;
                        UserSessionManager.instance13 = manager;
                    }
                }
            }
        }

        return UserSessionManager.instance13;
    }

    public static final void resetInstance() {
        // Only drops the reference. Stored preferences stay, and the next getInstance runs
        // initSession again.
        UserSessionManager.instance13 = null;
    }

    public byte[] getSessionSecret() {
        return this.sessionSecret;
    }

    /**
     * Returns getCdcvm unchanged, which is the stored value that checkAppSetting compares hashes
     * against.
     */
    public String getWalletId2() throws SSError
    {
        return getCdcvm();
    }

    /**
     * Returns getCardPin, the same value checkAppSettingValue compares against.
     */
    public String getNotificationToken2() throws SSError {
        return getCardPin();
    }

    @Override
    public void forwardAppSetting(String newWalletId) throws SSError {
        String latestUdid = null;
        String latestTokenId = null;
        boolean needResetData = false;
        try {
            String userLookUpKey = CoreKeyHandler.getInstance().getUdk();

            if (StringFormatUtil.isEmptyString(userLookUpKey)) {
                needResetData = true;
            } else {
                String walletId = StorageUtil.SharedPreferences.getString(USER_DOMAIN_13, USER_WALLETID_13, userLookUpKey);
                latestUdid = StorageUtil.SharedPreferences.getString(USER_DOMAIN_13, USER_UDID_13, userLookUpKey);
                latestTokenId = StorageUtil.SharedPreferences.getString(USER_DOMAIN_13, USER_NOTIFICATION_TOKEN_13, userLookUpKey);

                if (StringFormatUtil.isEmptyString(walletId) && !StringFormatUtil.isEmptyString(latestUdid)) {
                    // udid is found but the wallet id is missing: keep the session and store the wallet id
                    this.setWalletId(newWalletId);
                } else if (StringFormatUtil.isEmptyString(walletId) || !newWalletId.equalsIgnoreCase(walletId)) {
                    // no usable user data or a different wallet: start a fresh session
                    needResetData = true;
                }
            }
        } catch (CoreException2 e) {
            needResetData = true;
        } catch (WalletCoreException e) {
            if (WalletCoreManager.getCoreLogger() != null && WalletCoreManager.getCoreLogger().isDebugEnabled()) {
                WalletCoreManager.getCoreLogger().debug("Check user data existence error : " + e.getClass().getSimpleName());
            }

            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null,
                    null, null, null);
        }

        if (needResetData) {
            // Order matters: user data and session are cleared before the keys are reset, then
            // fresh values are stored under the new keys. A CoreException2 at any step leaves the
            // reset half done and raises an error.
            try {
                this.clearUserData(true);
                this.clearSession(true);

                // The udid read before clearing survives the reset; a new one is generated only
                // when none was stored.
                if (StringFormatUtil.isEmptyString(latestUdid)) {
                    latestUdid = CoreKeyHandler.getInstance().generateUdid();
                }

                CoreKeyHandler.getInstance().resetAllKeys(latestUdid);

                this.setWalletId(newWalletId);
                this.setUdid(latestUdid);
                this.setNotificationToken(latestTokenId);

                // clearSession(true) refilled the fields from storage before wiping it, so this
                // writes those same session values back.
                this.saveSession();

                SdkConfigHolder.getInstance().restoreDisplayState();
            } catch (CoreException2 e) {
                throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null,
                        null, null, null);
            }
        }
    }

    /**
     * False whenever either value is empty; otherwise compares the hash of newWalletId with
     * getCdcvm, ignoring case.
     */
    @Override
    public boolean checkAppSetting(String newWalletId) throws SSError {
        String oldCDCVMHash = getCdcvm();
        return !StringFormatUtil.isEmptyString(newWalletId) && !StringFormatUtil.isEmptyString(oldCDCVMHash)
                && oldCDCVMHash.equalsIgnoreCase(CoreKeyHandler.getInstance().hashUserValue(newWalletId));
    }

    public String getNonce() throws SSError {
        // An empty stored value counts as missing, so each call reads preferences again until a
        // non-empty value is found.
        if (StringFormatUtil.isEmptyString(this.nonce)){
            this.nonce = StorageUtil.SharedPreferences.getString(SESSION_DOMAIN_13, SESSION_NONCE_13, getCurrentUserKey());
        }

        return this.nonce;
    }

    @Override
    public boolean checkAppSettingValue(String newCardPin) throws SSError {
        String oldCardPin = getCardPin();
        return !StringFormatUtil.isEmptyString(newCardPin) && !StringFormatUtil.isEmptyString(oldCardPin)
                && oldCardPin.equalsIgnoreCase(CoreKeyHandler.getInstance().hashUserValue(newCardPin));
    }

    public String getDeviceToken() throws SSError {
        return getCardPin();
    }

    /**
     * Keeps the default user identity encrypted under the application key.
     */
    public void setDefaultEncryptedSalt(String defaultEncryptedSalt) throws SSError {
        // Not cached in a field, and clearSession leaves it alone, because it lives in the user
        // domain.
        StorageUtil.SharedPreferences.setString(USER_DOMAIN_13, "KEY_USER_DEFAULT_ENCRYPTED_SALT", defaultEncryptedSalt, getCurrentUserKey());
    }

    public void setNonce(String nonce) throws SSError {
        // The field is set before the storage write, so if getCurrentUserKey throws, the cached
        // value changes while storage does not; the other setters work the same way.
        this.nonce = nonce;
        StorageUtil.SharedPreferences.setString(SESSION_DOMAIN_13, SESSION_NONCE_13, nonce, getCurrentUserKey());
    }

    public String getSessionId() throws SSError {
        if (StringFormatUtil.isEmptyString(this.sessionId)){
            this.sessionId = StorageUtil.SharedPreferences.getString(SESSION_DOMAIN_13, SESSION_ID_13, getCurrentUserKey());
        }

        return this.sessionId;
    }

    public void setSessionId(String sessionId) throws SSError {
        this.sessionId = sessionId;
        StorageUtil.SharedPreferences.setString(SESSION_DOMAIN_13, SESSION_ID_13, sessionId, getCurrentUserKey());
    }

    public String getSessionToken() throws SSError {
        if (StringFormatUtil.isEmptyString(this.sessionToken)){
            this.sessionToken = StorageUtil.SharedPreferences.getString(SESSION_DOMAIN_13, SESSION_TOKEN_13, getCurrentUserKey());
        }

        return this.sessionToken;
    }

    public void setSessionToken(String sessionToken) throws SSError {
        this.sessionToken = sessionToken;
        StorageUtil.SharedPreferences.setString(SESSION_DOMAIN_13, SESSION_TOKEN_13, sessionToken, getCurrentUserKey());
    }

    public void initSession() throws SSError {
        // Starts at true, and only a non-empty stored udid read without a CoreException2 clears
        // it.
        boolean needResetData = true;
        String lUdid = null;
        String lTokenId = null;

        try {
            boolean keysLoaded;
            try {
                String userLookupKey = CoreKeyHandler.getInstance().getUdk();
                if (!StringFormatUtil.isEmptyString(userLookupKey)) {
                    lUdid = StorageUtil.SharedPreferences.getString(USER_DOMAIN_13, USER_UDID_13, userLookupKey);
                    lTokenId = StorageUtil.SharedPreferences.getString(USER_DOMAIN_13, USER_NOTIFICATION_TOKEN_13, userLookupKey);
                }
                keysLoaded = true;
            } catch (CoreException2 ce) {
                // keys may have been deleted: reset with whatever was read so far
                keysLoaded = false;
            }

            // Cases: keys loaded and a udid stored means no reset; an empty udid is replaced from
            // the delegate or generated; a CoreException2 after the udid was read skips this block
            // and resets with that udid.
            if (keysLoaded || StringFormatUtil.isEmptyString(lUdid)) {
                {
                    if (StringFormatUtil.isEmptyString(lUdid)) {
                        if (internalDelegate != null) {
                            if (WalletCoreManager.getCoreLogger() != null) {
                                WalletCoreManager.getCoreLogger().warning("replace UDID & notificationToken with internalDelegate!!");
                            }
                            if (!StringFormatUtil.isEmptyString(internalDelegate.shouldReplaceUDID())) {
                                lUdid = internalDelegate.shouldReplaceUDID();
                            }
                            if (!StringFormatUtil.isEmptyString(internalDelegate.shouldReplaceNotificationToken())) {
                                lTokenId = internalDelegate.shouldReplaceNotificationToken();
                            }
                        }
                        if (StringFormatUtil.isEmptyString(lUdid)) {
                            // Generated only when neither storage nor the delegate supplied a
                            // non-empty udid.
                            lUdid = CoreKeyHandler.getInstance().generateUdid();
                        }
                    } else {
                        needResetData = false;
                    }
                }
            }
        } catch (WalletCoreException wce) {
            if (WalletCoreManager.getCoreLogger() != null && WalletCoreManager.getCoreLogger().isDebugEnabled()) {
                WalletCoreManager.getCoreLogger().debug("Check user data existence error : " + wce.getClass().getSimpleName());
            }

            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null,
                    null, null, null);
        }

        // A CoreException2 here is swallowed, so the reset can stop partway without any error
        // reaching the caller.
        if (needResetData) {
            try {
                // Runs on this instance directly. logout clears the stored session before the
                // keys are reset.
                this.logout();
                CoreKeyHandler.getInstance().resetAllKeys(lUdid);
                SdkConfigHolder.getInstance().setUdid(lUdid);
                SdkConfigHolder.getInstance().setNotificationToken(lTokenId);
            } catch (CoreException2 ignored) {
            }
        }
    }

    /**
     * Rewrites the cached fields to storage under the current user key; an SSError from any setter
     * skips the remaining writes.
     */
    public void saveSession()
    {
        try {
            this.setSessionToken(this.sessionToken);
            this.setSessionId(this.sessionId);
            this.setNonce(this.nonce);
        } catch (SSError ignored) {
        }
    }

    /**
     * Held in memory only; it is never persisted, and clearSession does not reset it.
     */
    public void setSessionSecret(byte[] sessionSecret) {
        this.sessionSecret = sessionSecret;
    }

    @Override
    protected String getCurrentUserKey() throws SSError {
        return super.getCurrentUserKey();
    }

    /**
     * With forceLoad, the fields are refilled from storage before the domain is cleared, so the
     * in-memory values outlive the clear; without it they stay null.
     */
    public void clearSession(boolean forceLoad) {
        try {
            this.sessionToken = null;
            this.nonce = null;
            this.sessionId = null;
            if (forceLoad)
            {
                this.getNonce();
                this.getSessionId();
                this.getSessionToken();
            }
            // Runs after the reloads, so an SSError from a reload skips the clear.
            StorageUtil.SharedPreferences.clearAll(SESSION_DOMAIN_13);
        } catch (SSError ignored) {
            // without the user key the domain cannot be cleared either
        }
    }

    /**
     * Passes forceLoad false, so the session fields end up null and the session domain is cleared.
     */
    public void logout() {
        super.clearUserData(false);
        this.clearSession(false);
    }

    /**
     * initSession calls the two replace methods only when no udid is stored and a delegate is set;
     * shouldResetLocalCacheData is not called in this class.
     */
    public interface InternalDelegate {
        String shouldReplaceNotificationToken();

        String shouldReplaceUDID();

        void shouldResetLocalCacheData();
    }
}
