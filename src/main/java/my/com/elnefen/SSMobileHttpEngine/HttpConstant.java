/*
 * Status codes, error codes and a module name shared by the HTTP handlers.
 */
package my.com.elnefen.SSMobileHttpEngine;

/**
 * Constants shared in the library.
 */
public final class HttpConstant {


    //http status codes
    public static final int HTTP_STATUS_CODE_OK = 200;
    public static final int HTTP_STATUS_CODE_SESSION_TIMEOUT = 302;
    public static final int HTTP_STATUS_CODE_UNRECOVERABLE_ERROR = 408;
    public static final int HTTP_STATUS_CODE_INTERNAL_SERVER_ERROR = 500;
    public static final int HTTP_STATUS_CODE_CANNOT_CONNECT_TO_HOST = 404;

    public static final int HTTP_TIMEOUT_INTERVAL = 70000;


    /**
     * Given to connect and socket timeouts.
     */
    public static final String SSMOBILE_ERROR_CODE_CONNECT_TIMEOUT_EXCEPTION = "-1001";
    /**
     * Used for refused connections and other I/O failures.
     */
    public static final String SSMOBILE_ERROR_CODE_IO_EXCEPTION = "-1004";
    /**
     * Used for malformed URLs, unknown hosts and failures while storing a header.
     */
    public static final String SSMOBILE_ERROR_CODE_HTTP_GENERIC_EXCEPTION =
            "21000";
    /**
     * Raised once end-of-stream failures have used up the retries.
     */
    public static final String SSMOBILE_ERROR_CODE_CONNECTION_EOF_EXCEPTION =
            "-1005";
    public static final String SSMOBILE_ERROR_CODE_CERTIFICATE_PINNING =
            "-1006";
    public static final String LIB_COPYRIGHT = "Example Vendor Ltd";
    /**
     * Module name on every error the handlers build.
     */
    public static final String HTTP_MODULE_NAME = "SSMobileHttpEngine";


    private HttpConstant() {
    }
}
