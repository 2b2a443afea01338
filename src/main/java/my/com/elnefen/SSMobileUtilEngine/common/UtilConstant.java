/*
 * Holds string error codes shared across modules, and the private constructor blocks
 * instantiation.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

/**
 * Constant class for commonly used values.
 */
public final class UtilConstant {

    /**
     * BASE_SERVICE_ERR_CODE Error code
     */
    public static final String BASE_SERVICE_ERRCD_DEVICE_ROOTED = "9990";

    /**
     * The codes are Strings, so compare them with equals, because == only holds for the same
     * reference, as with interned literals.
     */
    public static final String BASE_SERVICE_ERRCD_INVALID_MD5 = "9998";

    public static final String BASE_SERVICE_ERRCD_REQUEST_TIMEOUT = "1001";

    public static final String BASE_SERVICE_ERRCD_SERVER_UNEXPECTED_ERROR = "9996";

    public static final String BASE_SERVICE_ERRCD_SESSION_TIMEOUT = "2002";

    public static final String BASE_SERVICE_ERRCD_TRANSACTION_CANCELLED = "9997";

    public static final String BASE_SERVICE_ERRCD_TRANSACTION_ENCRYPTION_ERROR = "3032";

    private UtilConstant() {
    }
}
