package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandlerListener;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * Fingerprint authentication over FingerprintManager, bound to a keystore key that needs the user's
 * fingerprint. Errors use the engine codes 9955 (no hardware), 9956 (nothing enrolled), 9957 (no
 * secure lock screen), 9958 (key invalidated by a new enrolment) and 9959 (anything else).
 */
@TargetApi(23)
@SuppressWarnings("deprecation")
public abstract class FingerprintSupport {

    private static final String MODULE = "SSMobileAndroidUtilEngine";
    private static final String KEY_ALIAS = "SSFingerprintKey";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

    private final FingerprintManager fingerprintManager;
    private final SSFingerprintHandlerListener listener;
    private final Cipher cipher;
    private CancellationSignal cancellationSignal;

    protected FingerprintSupport(Context context) throws SSError {
        this(context, null);
    }

    /**
     * Fails with an SSError when the device cannot authenticate by fingerprint now.
     */
    protected FingerprintSupport(Context context, SSFingerprintHandlerListener listener) throws SSError {
        this.listener = listener;
        this.fingerprintManager = getFingerprintManager(context);
        checkDevice(context, this.fingerprintManager);
        this.cipher = initCipher();
    }

    public static boolean isDeviceEnabledFingerPrint(Context context) throws SSError {
        try {
            FingerprintManager manager = getFingerprintManager(context);
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return manager != null && manager.isHardwareDetected()
                    && keyguardManager != null && keyguardManager.isKeyguardSecure()
                    && manager.hasEnrolledFingerprints();
        } catch (Exception e) {
            throw error("9959", e.getMessage());
        }
    }

    public static boolean isDeviceHardwareSupportFingerPrint(Context context) {
        try {
            FingerprintManager manager = getFingerprintManager(context);
            return manager != null && manager.isHardwareDetected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the security settings, where a lock screen and fingerprints are set up.
     */
    public static boolean performFingerprintEnrollment(Context context) throws SSError {
        try {
            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            throw error("9959", e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    public void startListening() {
        stopListening();
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        if (listener != null) {
                            listener.onAuthenticated();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (listener != null) {
                            listener.onAuthenticationFailed(error("9959", null));
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Cancelling through stopListening is not an error for the listener.
                        if (listener != null && errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                            listener.onAuthenticationError(error(String.valueOf(errorCode), String.valueOf(errString)));
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        if (listener != null) {
                            listener.onAuthenticationHelpWarning(error(String.valueOf(helpCode), String.valueOf(helpString)));
                        }
                    }
                }, null);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    //--------------------------------------------------------
    // Private
    //--------------------------------------------------------
    private static FingerprintManager getFingerprintManager(Context context) {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    @SuppressLint("MissingPermission")
    private static void checkDevice(Context context, FingerprintManager manager) throws SSError {
        try {
            if (manager == null || !manager.isHardwareDetected()) {
                throw error("9955", null);
            }
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
                throw error("9957", null);
            }
            if (!manager.hasEnrolledFingerprints()) {
                throw error("9956", null);
            }
        } catch (SecurityException e) {
            throw error("9959", e.getMessage());
        }
    }

    /**
     * A key invalidated by a new enrolment is deleted, so the next attempt starts with a new one.
     */
    private static Cipher initCipher() throws SSError {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .build());
                generator.generateKey();
            }
            SecretKey key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            try {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } catch (KeyPermanentlyInvalidatedException e) {
                keyStore.deleteEntry(KEY_ALIAS);
                throw error("9958", e.getMessage());
            }
            return cipher;
        } catch (SSError e) {
            throw e;
        } catch (Exception e) {
            throw error("9959", e.getMessage());
        }
    }

    private static SSError error(String code, String message) {
        return new SSError(MODULE, SSErrorType.SSErrorTypeApplication, code, null, message, null, null);
    }
}
