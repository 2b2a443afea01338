/*
 * Holds the wallet core's key material as a singleton. It loads, caches and regenerates the UDK,
 * which is stored in shared preferences as RSA ciphertext under a keystore key pair. It also
 * builds session-bound hashes, encrypted values and random tokens. resetAllKeys creates a fresh
 * AES key, encrypts it with a newly created keystore public key and saves it under a salt derived
 * from the application key. getUdk reverses this with the keystore private key and caches the
 * result, and setApplicationKey drops that cache when the key changes. The helper methods join
 * session values with "|", then SHA-256 or AES-encrypt them and return hex strings; most return
 * null when an input is empty or an SSError occurs.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;

import org.junit.Assert;

// Various keys handling here:
public class CoreKeyHandler {
    // Singleton pattern implementation:
    private static volatile CoreKeyHandler instance;

    /**
     * Null until setApplicationKey is called; getApplicationKey turns a null or empty value into
     * "" when the core is not payload-token based.
     */
    private String applicationKey = null;
    /**
     * Base64 RSA ciphertext of the UDK, as read from or written to shared preferences;
     * resetAllKeys and setApplicationKey clear it together with udk.
     */
    private String encryptedUdk   = null;
    /**
     * Filled lazily by getDefaultSalt and then reused for the life of the instance.
     */
    private String defaultSalt    = null;

    /**
     * Hex form of the decrypted UDK cached by getUdk; while it is empty, each getUdk call goes
     * back to storage and the keystore.
     */
    private String udk = null;

    // Constructor:
    public CoreKeyHandler() {
        // Checking the singleton pattern:
        Assert.assertTrue("Duplication of singleton instance", (instance == null));
    }

    //----------------------------------------------------------------------------------------------

    public String computeDeviceFingerprint() {
        // Stays null when any of the three session values is empty or hashing throws an SSError.
        String device_fingerprint = null;

        try {
            // The local names do not match their sources: username is the device token,
            // uamSessionKey is the session token and payloadToken is the haid that generateToken
            // stores.
            String username           = UserSessionManager.getInstance().getDeviceToken();
            String uamSessionKey      = UserSessionManager.getInstance().getSessionToken();
            String payloadToken       = UserSessionManager.getInstance().getHaid();

            // All three values must be non-empty, otherwise no fingerprint is produced.
            if (!StringFormatUtil.isEmptyString(username) && !StringFormatUtil.isEmptyString(uamSessionKey) && !StringFormatUtil.isEmptyString(payloadToken)) {
                // Example: values "a", "b" and "c" give the source "a|b|c", whose UTF-8 bytes are
                // SHA-256 hashed; the 32-byte digest becomes 64 hex characters.
                String source                  = username + "|" + uamSessionKey + "|" + payloadToken;
                byte[] source_bytes            = StringCodecUtil.encodeUTF8(source);
                byte[] source_hashed           = HashUtil.sha256(source_bytes);
                device_fingerprint             = HexUtil.encodeToString(source_hashed);
            }

        } catch (SSError e) {
            // Do nothing:
        }

        return device_fingerprint;
    }

    //--- UDK-related: ------------------------------------------------------------------------------------------------

    public String getUdk() throws WalletCoreException, CoreException2 {
        // The cached value is returned directly, and only an empty cache triggers the load below.
        if (StringFormatUtil.isEmptyString(udk)) {
            try {
                // The preference is read only when no ciphertext is held in memory. The salt is
                // the hash of the application key with two fixed hex values, the same derivation
                // resetAllKeys uses when writing, so reads and writes match while the application
                // key is unchanged.
                if (StringFormatUtil.isEmptyString(encryptedUdk)) {
                    String salt1ByDeviceId = HexUtil.encodeToString(CryptoHelper.hashData(getApplicationKey(), "8034a88e74942ac096958340da76877f5b3579b9339f3f1adfe095e99d", "c80cab69e5f61b7fa9129dc444108f42122bbbc62f55d8fc8cc482869d"));
                    encryptedUdk = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDK", salt1ByDeviceId);
                }

                if (!StringFormatUtil.isEmptyString(encryptedUdk)) {

                    // In payload-token mode an empty application key is an error; the
                    // WalletCoreException is rethrown by the catch below rather than swallowed.
                    if (WalletCoreManager.isPayloadTokenBased() && StringFormatUtil.isEmptyString(getApplicationKey())) {
                        throw new WalletCoreException();
                    }


                    // When the keystore is not valid it is created, and a successful create throws
                    // CoreException2 instead of decrypting, because a key pair made here is not
                    // the one that encrypted encryptedUdk. When create returns false, execution
                    // goes on to getPrivateKey.
                    if (!StorageUtil.Keystore.isValid()) {
                        if (StorageUtil.Keystore.create(WalletCoreManager.getContext())) {
                            throw new CoreException2();
                        }
                    }

                    // A null private key falls through to the final return null.
                    PrivateKey privateKey = StorageUtil.Keystore.getPrivateKey();
                    if (privateKey != null) {
                        // Base64-decodes the ciphertext, RSA-decrypts it and hex-encodes the raw
                        // key; the result is cached so later calls skip storage and the keystore.
                        String real_key = HexUtil.encodeToString(CryptoUtil.RSA.decrypt(privateKey, Base64.decode(encryptedUdk)));
                        udk = real_key;
                        return udk;
                    }
                }


            } catch (Exception e) {
                // Every exception is logged, but only WalletCoreException and CoreException2
                // propagate; anything else ends at return null.
                if (WalletCoreManager.getCoreLogger() != null && WalletCoreManager.getCoreLogger().isErrorEnabled())  WalletCoreManager.getCoreLogger().error("Error on getting udk! " + e.getMessage());
                if (e instanceof WalletCoreException) throw (WalletCoreException) e;
                if (e instanceof CoreException2) throw (CoreException2) e;
            }

            // Reached when no ciphertext is stored, no private key is available, or an exception
            // was swallowed.
            return null;
        }

        return udk;
    }

    //=== RANDOM KEY: ------------------------------------------------------------------------------------------------

    // Generates a new random UDK, protects it with a new keystore key pair and stores it:
    public void resetAllKeys(String defaultUserIdentity_) throws CoreException2, SSError {
        WalletCoreManager.getCoreLogger().debug("CoreKeyHandler - resetAllKeys - start");

        // Both caches are cleared first, so no earlier key survives a failure below; getUdk then
        // reloads from storage.
        udk = null;
        encryptedUdk = null;

        try {
            // Fresh AES key bytes, hex-encoded; this hex string is the new raw UDK.
            String real_key = HexUtil.encodeToString(CryptoUtil.AES.generateKey());

            // Uses the same salt derivation as getUdk, so the value written here is read back
            // there under the same application key.
            String salt1ForDeviceId = HexUtil.encodeToString(CryptoHelper.hashData(getApplicationKey(), "8034a88e74942ac096958340da76877f5b3579b9339f3f1adfe095e99d", "c80cab69e5f61b7fa9129dc444108f42122bbbc62f55d8fc8cc482869d"));

            // Removing the old entry lets create make a new key pair; a UDK encrypted under the
            // old pair can no longer be decrypted with the new private key.
            if (StorageUtil.Keystore.isValid()) {
                StorageUtil.Keystore.remove();
            }

            StorageUtil.Keystore.create(WalletCoreManager.getContext());

            PublicKey publicKey = StorageUtil.Keystore.getPublicKey();
            // Without a public key encryptedUdk stays null, and that null is what the next step
            // stores.
            if (publicKey != null) {
                encryptedUdk = Base64.encodeToString(CryptoUtil.RSA.encrypt(publicKey, HexUtil.decode(real_key)));
            }

            // write all to storage:
            StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDK", encryptedUdk, salt1ForDeviceId);

            // the new UDK is also the device master key that payload requests are built with
            // (the Superks engine reads the same KEY_USER_DMK, with the UDK as its default)
            UserSessionManager.getInstance().setDmk(real_key);

            // store the default user identity encrypted with the application key
            if (!StringFormatUtil.isEmptyString(getApplicationKey())) {
                // The default user identity is AES-encrypted with the application key, hex-encoded
                // and kept as the default encrypted salt; this step is skipped when the
                // application key is empty.
                String encodedDefaultEncryptedSalt = HexUtil.encodeToString(CryptoHelper.aesEncrypt(getApplicationKey(),defaultUserIdentity_));
                UserSessionManager.getInstance().setDefaultEncryptedSalt(encodedDefaultEncryptedSalt);
            }

        } catch (Exception e) {
            // Any failure in the steps above is logged and replaced by an SSError with code
            // "9994"; the original exception is not attached.
            if (WalletCoreManager.getCoreLogger() != null && WalletCoreManager.getCoreLogger().isErrorEnabled())  WalletCoreManager.getCoreLogger().error("Error on getting udk! " + e.getMessage());
            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
        }

        WalletCoreManager.getCoreLogger().debug("CoreKeyHandler - resetAllKeys - end");
    }

    public void setApplicationKey(String appKey) {
        // Only a change from a non-null key to a different one clears the caches; the comparison
        // ignores case, and a first assignment or the same value keeps them. The caches must go
        // because the storage salt is derived from the application key.
        if((applicationKey != null) && (!applicationKey.equalsIgnoreCase(appKey))) {
            if (WalletCoreManager.getCoreLogger() != null && WalletCoreManager.getCoreLogger().isErrorEnabled())  WalletCoreManager.getCoreLogger().warning("CoreKeyHandler :: setApplicationKey to different value!! Keys might go wrong!");

            udk = null;
            encryptedUdk = null;
        }

        applicationKey = appKey;
    }

    //----------------------------------------------------------------------------------------------
    // Singleton method accessor:
    public static final CoreKeyHandler getInstance() {
        // Double-checked locking on a volatile field, so at most one instance is built even under
        // concurrent first calls; the constructor's assertion fails if an instance already exists.
        if (instance == null) {
            synchronized (CoreKeyHandler.class) {
                if (instance == null) {
                    instance = new CoreKeyHandler();
                }
            }
        }

        return instance;
    }

    // Singleton reset instance:
    public static final void resetInstance() {
        // The next getInstance builds a new handler with empty caches, while references to the old
        // instance keep working separately.
        instance = null;
    }

    //----------------------------------------------------------------------------------------------

    private String getDefaultSalt() {
        // Computed once by XOR-ing two hex constants of equal length, then cached in defaultSalt.
        if (StringFormatUtil.isEmptyString(defaultSalt)) {
            String salt1 = "6e58695748323175327065576c415441506870337a59576944374a5150782f707376314a566d696a69376b3d";
            String salt2 = "07090a3c1e4607335f1f3411293800132407205e1c76051810060c343c2976464706651c272f3b2f0d521c00";
            defaultSalt = CryptoHelper.xorHexStrings(salt1, salt2);
        }

        return defaultSalt;
     }

     public String getApplicationKey() {
         // Outside payload-token mode a null or empty key is normalised to ""; in payload-token
         // mode the stored value, possibly null, is returned as is.
         if (!WalletCoreManager.isPayloadTokenBased() && StringFormatUtil.isEmptyString(applicationKey)) {
             applicationKey = "";
         }
         return applicationKey;
     }

    public String encryptValue(String source) {
        // Stays null for an empty source or when an SSError is raised.
        String encryptedValue = null;

        try {
            if (!StringFormatUtil.isEmptyString(source)) {
                // The key comes from the session manager's current user key (hex), not from this
                // class's udk field, which this local variable shadows.
                String udk = UserSessionManager.getInstance().getCurrentUserKey();

                byte[] keyBytes            = HexUtil.decode(udk);
                byte[] sourceBytes         = StringCodecUtil.encodeUTF8(source);
                // Passes the shared StorageKeys.SCRAMBLE_BYTES constant, the same one
                // encryptPayload, encryptUserRecord and hashInput use.
                byte[] encryptedValueBytes = CryptoUtil.AES.encrypt(keyBytes, StorageKeys.SCRAMBLE_BYTES, sourceBytes);
                encryptedValue             = HexUtil.encodeToString(encryptedValueBytes);
            }

        } catch (SSError e) {
            // Do nothing!
        }

        return encryptedValue;
     }

    public String hashUserValue(String source) {
        String hashedValue = null;

        try {
            // There is no empty check, so a null session token becomes the text "null"; for
            // example, token "t" and source "x" are hashed as "t|x".
            String mergedSource   = UserSessionManager.getInstance().getSessionToken() + "|" + source;
            byte[] mergedSourceBytes   = StringCodecUtil.encodeUTF8(mergedSource);
            byte[] hashedValueBytes    = HashUtil.sha256(mergedSourceBytes);
            hashedValue                = HexUtil.encodeToString(hashedValueBytes);

        } catch (SSError e) {
            // Do nothing!
        }

        return hashedValue;
    }

    public String encryptPayload(String jsonObject) {
        String encryptedValue = null;

        try {
            if (!StringFormatUtil.isEmptyString(jsonObject)) {
                // Same steps as encryptValue: current user key, UTF-8 payload, AES with
                // SCRAMBLE_BYTES, then hex output.
                String udk = UserSessionManager.getInstance().getCurrentUserKey();

                byte[] keyBytes            = HexUtil.decode(udk);
                byte[] sourceBytes         = StringCodecUtil.encodeUTF8(jsonObject);
                byte[] encryptedValueBytes = CryptoUtil.AES.encrypt(keyBytes, StorageKeys.SCRAMBLE_BYTES, sourceBytes);
                encryptedValue             = HexUtil.encodeToString(encryptedValueBytes);
            }

        } catch (SSError e) {
            // Do nothing!
        }

        return encryptedValue;
    }

    public String encryptUserRecord(String userData) {
        String encryptedValue = null;

        try {
            String deviceToken        = UserSessionManager.getInstance().getDeviceToken();
            String uamSessionKey      = UserSessionManager.getInstance().getSessionToken();

            // The device token, session token and data must all be non-empty, otherwise the result
            // stays null.
            if (!StringFormatUtil.isEmptyString(deviceToken) && !StringFormatUtil.isEmptyString(uamSessionKey) && !StringFormatUtil.isEmptyString(userData)) {
                // The plaintext is device token, session token and data joined by "|", so a
                // decrypted record also carries the session it was made in.
                String userDataWithToken  = deviceToken + "|" + uamSessionKey + "|" + userData;
                String udk                = UserSessionManager.getInstance().getCurrentUserKey();
                byte[] keyBytes            = HexUtil.decode(udk);
                byte[] sourceBytes         = StringCodecUtil.encodeUTF8(userDataWithToken);
                byte[] encryptedValueBytes = CryptoUtil.AES.encrypt(keyBytes, StorageKeys.SCRAMBLE_BYTES, sourceBytes);
                encryptedValue             = HexUtil.encodeToString(encryptedValueBytes);
            }

        } catch (SSError e) {
            // Do nothing!
        }

        return encryptedValue;
    }

    public String hashInput(String source) {
        // A null or empty input returns null before any configuration is read.
        if (StringFormatUtil.isEmptyString(source)) return null;

        try {
            // Boolean.parseBoolean treats only "true" (any case) as enabled; null or other text
            // selects the salted hash. When enabled, the trimmed input is AES-encrypted rather
            // than hashed.
            if (Boolean.parseBoolean(SdkConfigHolder.getInstance().getPasswordEncryptionEnabled())) {
                String deviceUniqueId = SdkConfigHolder.getInstance().getUdid();

                String trimmedSource = source.trim();

                // The AES key is the 32-byte SHA-256 digest of the device UDID, so the same device
                // always derives the same key.
                byte[] keyBytes = HashUtil.sha256(StringCodecUtil.encodeUTF8(deviceUniqueId));
                byte[] sourceBytes = StringCodecUtil.encodeUTF8(trimmedSource);
                byte[] encryptedValueBytes = CryptoUtil.AES.encrypt(keyBytes, StorageKeys.SCRAMBLE_BYTES, sourceBytes);
                return HexUtil.encodeToString(encryptedValueBytes);
            }

        } catch (SSError e) {
            // Fall back to the salted hash below
        }

        // Reached when encryption is disabled or the encryption path threw an SSError.
        String salt = getDefaultSalt();

        // Example: input "  pw " is trimmed to "pw" and hashed as the default salt followed by
        // "|pw".
        String mergeWithSalt       = salt + "|" + source.trim();
        byte[] mergedSourceBytes   = StringCodecUtil.encodeUTF8(mergeWithSalt);
        byte[] hashedValueBytes    = HashUtil.sha256(mergedSourceBytes);
        String hashedValue         = HexUtil.encodeToString(hashedValueBytes);

        return hashedValue;
    }

    public String hashOtpValue(OtpDAO otp) {
        // Joins the OTP type id, PAC number and value with "|" before hashing, so all three fields
        // affect the result.
        String source_str = otp.getOtpTypeId() + "|" + otp.getOtpPacNo() + "|" + otp.getOtpValue();
        byte[] source_bytes            = StringCodecUtil.encodeUTF8(source_str);
        byte[] result                  = HashUtil.sha256(source_bytes);
        String hashed                  = HexUtil.encodeToString(result);

        return hashed;
    }

    //----------------------------------------------------------------------------------------------

    public String generateToken() {
        // Stays null when the device token or session token is null, or when an SSError is raised.
        String generatedToken = null;
        try {
            String deviceToken = UserSessionManager.getInstance().getDeviceToken();
            // Twenty random bytes give 40 hex characters.
            String random20Byte = HexUtil.encodeToString(CryptoUtil.generateRandomBytes(20));
            String uamSessionKey = UserSessionManager.getInstance().getSessionToken();

            // The random hex and session token are concatenated, and the UTF-8 bytes of that text
            // are hex-encoded again before the first hash.
            String randomStringWithuamSessionKey = random20Byte + uamSessionKey;
            byte[] randomStringWithuamSessionKeyBytes = StringCodecUtil.encodeUTF8(randomStringWithuamSessionKey);
            String randomStringWithuamSessionHex = HexUtil.encodeToString(randomStringWithuamSessionKeyBytes);


            // These values are checked only for null, not for emptiness; the random part above is
            // computed either way but used only here.
            if (deviceToken != null && uamSessionKey != null) {

                String hashedRandomStringHex = HashUtil.sha256(randomStringWithuamSessionHex);
                // The first hash covers the hex text, and the second covers that hash with the
                // device token appended.
                generatedToken = HashUtil.sha256(hashedRandomStringHex + deviceToken);
                // The token is stored as the haid in the session manager, which
                // computeDeviceFingerprint reads as its third input.
                UserSessionManager.getInstance().setHaid(generatedToken);
            }

        } catch (SSError e) {
            // Do nothing!
        }

        return generatedToken;
    }


    // Builds a UDID from random data, the current timestamp and the device model:
    public String generateUdid(){
        // Uses no session state; each call draws new random bytes and the current time, so
        // repeated calls give different UDIDs.
        String generatedUdid  = null;

        WalletCoreManager.getCoreLogger().debug("generate UDID =====\n");

        String random1                  = HexUtil.encodeToString(CryptoUtil.generateRandomBytes(20));
        String mobileTimestamp          = String.valueOf(Calendar.getInstance().getTimeInMillis());
        // The device model name is hex-encoded before it is concatenated.
        String deviceModelHex           = HexUtil.fromString(AndroidDeviceUtil.getDeviceModel());
        String random2                  = HexUtil.encodeToString(CryptoUtil.generateRandomBytes(20));

        // Example layout: 40 hex random characters, then the millisecond timestamp digits, then
        // the hex model name.
        String concatRandomOne          = random1+mobileTimestamp+deviceModelHex;

        WalletCoreManager.getCoreLogger().debug("random1: " + random1+ "\n" +
                "mobileTimestamp:" + mobileTimestamp+"\n"+
                "devicemodel:" + deviceModelHex+"\n"+
                "random2:"  + random2);

        byte[] concatRandomOneBytes     = StringCodecUtil.encodeUTF8(concatRandomOne);
        String concatRandomOneBytesHex  = HexUtil.encodeToString(concatRandomOneBytes);

        // The first hash covers the hex of the concatenation's UTF-8 bytes, and the second covers
        // that hash followed by random2.
        String hashedConcat0       = HashUtil.sha256(concatRandomOneBytesHex);
        generatedUdid = HashUtil.sha256(hashedConcat0 + random2);

        // The UDID is only returned here, not stored by this class.
        WalletCoreManager.getCoreLogger().debug("generated UDID :: "+generatedUdid);
        return generatedUdid;

    }

}
