/*
 * Checked exception that can be created bare or wrapping a message together with a causing
 * exception.
 */
package my.com.elnefen.SSMobilePosEngine.util;

public class KeystoreResetException extends Exception {

    public KeystoreResetException() {
        super();
    }

    public KeystoreResetException(String message, Exception cause) {
        super(message, cause);
    }

}
