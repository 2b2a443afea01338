/*
 * Holds the wallet SDK's error domain, its error codes and its version, all as public static
 * strings. Codes are grouped by feature through numeric prefixes, and because they are strings,
 * callers compare them with equals rather than as numbers.
 */
package my.com.elnefen.SSMobileWalletSDK.common;

/**
 * Every field except WALLET_SDK_VERSION is a compile-time constant string, so the compiler copies
 * its value into the classes that read it; changing a value here takes effect only once those
 * classes are rebuilt. WALLET_SDK_VERSION is built with String.valueOf when the class initialises,
 * so it equals "30902" but is read from this class at run time.
 */
public class SSMobileWalletSdkConstant {
    // Error Domain Constant
    public static final String WALLET_ERROR_DOMAIN = "SSMobileWalletSdkErrorDomain";

    // Error Code Constant
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED = "80000";
    /**
     * Together with 80000 above, codes 80001 to 80017 form one consecutive run for rejected
     * actions and invalid or missing inputs. Every value in this class is distinct, so one code
     * maps back to exactly one constant.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE = "80001";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_WALLET_ID = "80002";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID = "80003";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BARCODE_DATA = "80004";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT = "80005";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PROFILE_ID = "80006";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_EMAIL_ADDRESS = "80007";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT = "80008";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_TRANSACTION_FEATURE_NOT_SUPPORTED = "80009";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_FEATURE_NOT_SUPPORTED = "80010";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT_FOR_TRANSFER = "80011";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_EMPTY_CONTACT_LIST = "80012";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_DUPLICATED_WALLET_ID = "80013";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_USER_NOT_LOGGED_IN = "80014";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_FULL_NAME = "80015";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_MERCHANT_ID = "80016";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_GATEWAY_TYPE_ID = "80017";

    /**
     * The 801xx block is two parallel sets in the same order (has been set up, not set up, max
     * retry reached, blocked, not performed): 80100 to 80104 for the CDCVM PIN and 80105 to 80109
     * for the card PIN.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_PIN_HAS_BEEN_SETUP = "80100";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_PIN_HAS_NOT_BEEN_SETUP = "80101";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_MAX_RETRY_REACHED = "80102";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_BLOCKED = "80103";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_NOT_PERFORMED = "80104";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CARD_PIN_HAS_BEEN_SETUP = "80105";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CARD_PIN_HAS_NOT_BEEN_SETUP = "80106";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CARD_MAX_RETRY_REACHED = "80107";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CARD_PIN_BLOCKED = "80108";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_CARD_NOT_PERFORMED = "80109";


    /**
     * These four codes (5020, 1002, 2002, 50004) sit outside the 8xxxx SDK ranges and differ in
     * length, so code that picks a group by prefix or by length must treat them separately.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_APP_VERSION_EXCEPTION = "5020";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_UNRECOVERABLE_EXCEPTION = "1002";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_SESSION_TIMEOUT_EXCEPTION = "2002";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_REGISTER_ONLINE_PAYMENT = "50004";

    // Google Play Services needs to be updated
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_GOOGLE_PLAY_SERVICES_NEED_UPDATE = "9952";

    // SDK Client Error Code
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_HASH = "9999";
    /**
     * Client codes here use the 99xx range plus 9301. 9952 above and 9950 to 9959 below share that
     * range, so a new 99xx code must be checked against all three groups.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION = "9994";                   // SEWallet Mobile Error
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_SERVER_UNEXPECTED_EXCEPTION = "9996";                   // SEWallet Server Error
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_DEVICE_ROOTED = "9990";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_PROCESS_PAYLOAD_NULL = "9301";

    // Top Up Start With 802
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT = "80200";
    /**
     * Top-up codes run consecutively from 80200 to 80204. The feature groups that follow keep the
     * same shape: a three-digit prefix (803, 804, 805, 806, 807) and then a two-digit index
     * starting at 00.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_TRANSACTION_PENDING = "80201";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_AMOUNT_EXCEED_BALANCE_MAX_LIMIT = "80202";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_AMOUNT_BELOW_CARD_MIN = "80203";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_SOURCE_INVALID_CARD_ID = "80204";

    // Withdrawal
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_INSUFFICIENT_BALANCE = "80300";
    /**
     * Withdrawal codes run from 80300 to 80302. The spending and pre-auth groups below each hold
     * only their 00 entry.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_MAX_AMOUNT_EXCEEDED = "80301";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_MISMATCH_TRANSACTION_REQUEST_ID = "80302";

    // Spending passthrough error
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_SPENDING_PASSTHROUGH_CHECK_STATUS_TRANSACTION_PENDING = "80400";

    // Spending mismatch error
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_SPENDING_MISMATCH_TRANSACTION_REQUEST_ID = "80500";

    // Pre-Auth error
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_PRE_AUTH_CHECK_STATUS_TRANSACTION_PENDING = "80600";

    // EKYC Premium Upgrade
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_VERIFIED = "80700";
    /**
     * EKYC codes continue consecutively from 80700 to 80705.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_NOT_VERIFIED = "80701";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_NOT_ALLOW_UPGRADE_PREMIUM = "80702";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_EKYC_BLOCKED = "80703";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_VISA_LIMIT_ZERO = "80704";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_EKYC_RIKKEI_GENERIC_ERROR = "80705";

    // Location and Fingerprint Authentication related (range: 9950 - 9960)
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_LOCATION_PERMISSION_DISABLED = "9950";
    /**
     * This run skips 9952, which is the Google Play Services code declared earlier, and it leaves
     * 9954 unassigned in this class.
     */
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_LOCATION_SERVICE_DISABLED = "9951";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_MOCK_LOCATION_DETECTED = "9953";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_SUPPORTED = "9955";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_ENROLLED = "9956";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_ENABLED_KEYGUARD_SECURED = "9957";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_KEY_INVALIDATED = "9958";
    public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_UNEXPECTED_EXCEPTION = "9959";

    // Wallet SDK Version
    public static final String WALLET_SDK_VERSION = String.valueOf(30902);

}
