/*
 * Checked exception with a no-argument constructor and one that takes a message and an underlying
 * cause.
 */
package my.com.elnefen.SSMobilePosEngine.util;

public class InvalidInitException extends Exception {

    public InvalidInitException() {
        super();
    }

    public InvalidInitException(String message, Exception cause) {
        super(message, cause);
    }

}
