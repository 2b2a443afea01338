/*
 * Holds the engine's error domain name and its error codes as strings. The codes fall into OTP
 * business errors (92xxx), order business errors (94xxx) and engine-side codes for a null response
 * payload, a bad parameter value, an unexpected exception and location checks.
 */
package my.com.elnefen.SSMobilePosEngine.common;

/**
 * This defines all constants used in the engine
 */
public class SSMobilePosConstants {
    public final static String SSMOBILEPOSENGINE_ERROR_DOMAIN = "SSMobilePosEngineErrorDomain";

    /**
     * Codes are strings, so callers must compare them with equals, not as numbers.
     */
    public static final String BUSINESS_ERROR_CODE_OTP_INVALID_EXCEPTION = "92000";

    public static final String BUSINESS_ERROR_CODE_OTP_RETRY_LIMIT_EXCEPTION = "92001";
    public static final String BUSINESS_ERROR_CODE_OTP_TYPE_BLOCKED_EXCEPTION = "92002";
    public static final String BUSINESS_ERROR_CODE_OTP_EXPIRED_EXCEPTION = "92007";

    // Order error codes
    public static final String BUSINESS_ERROR_CODE_ORDER_PICK_UP_TIME_UNAVAILABLE = "94001";
    public static final String BUSINESS_ERROR_CODE_ORDER_COUPON_INVALID_OR_TERMS_NOT_MET = "94002";


    // Error Code Mapping
    public static final String SSMOBILEPOSENGINE_ERROR_CODE_RESPONSE_PAYLOAD_NULL = "9301";
    public static      String SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE    = "80001";

    public static final String SSMOBILEPOSENGINE_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION = "9994";

    /**
     * Location codes run consecutively from 9950 to 9953.
     */
    public static final String SSMOBILEPOSENGINE_ERROR_CODE_LOCATION_PERMISSION_DISABLED = "9950";
    public static final String SSMOBILEPOSENGINE_ERROR_CODE_LOCATION_SERVICE_DISABLED = "9951";
    public static final String SSMOBILEPOSENGINE_ERROR_CODE_GOOGLE_PLAY_SERVICES_NEED_UPDATE = "9952";
    public static final String SSMOBILEPOSENGINE_ERROR_CODE_MOCK_LOCATION_DETECTED = "9953";

}
