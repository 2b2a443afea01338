package my.com.elnefen.SSMobileWalletSDK.common;

/**
 * An exception that is thrown when arguments that cannot be null are passed
 * with nulls
 */
public class NullArgumentException extends java.lang.Exception {

    /**
     * Common Constructor that does nothing except returning a new instance of this exception
     */
    public NullArgumentException () { }

    /**
     * Constructs an exception with a custom message
     *
     * @param message Custom exception message
     */
    public NullArgumentException(final String message) {
        // The message is passed unchanged to the base exception, so getMessage() returns it.
        super(message);
    }

    /**
     * Constructs an exception with a custom message and parent exception
     *
     * @param message Custom exception message
     * @param parentException Parent exception
     */
    public NullArgumentException(final String message,
                                 Exception parentException) {
        // The parent exception becomes the cause and is reported by getCause().
        super(message, parentException);
    }
}
