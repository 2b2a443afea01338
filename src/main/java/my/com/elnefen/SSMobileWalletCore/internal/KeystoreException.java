package my.com.elnefen.SSMobileWalletCore.internal;

/**
 * Thrown when the Android keystore key that protects the UDK had to be created again, so the
 * stored keys can no longer be read.
 */
public class KeystoreException extends Exception {
    public KeystoreException() {
        super();
    }
}
