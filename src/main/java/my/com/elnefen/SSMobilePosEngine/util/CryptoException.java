/*
 * Checked exception that can be built empty or from a message plus the underlying exception that
 * caused it.
 */
package my.com.elnefen.SSMobilePosEngine.util;

public class CryptoException extends Exception {

    public CryptoException() {
        super();
    }

    public CryptoException(String message, Exception cause) {
        super(message, cause);
    }

}
