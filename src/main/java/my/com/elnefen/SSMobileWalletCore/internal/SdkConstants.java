/*
 * Holds shared intent keys, codes, regex patterns, lengths and timeouts for the wallet SDK. It
 * extends SSMobileWalletSdkConstant, so the inherited constants are reachable through this class
 * too.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

public class SdkConstants extends SSMobileWalletSdkConstant {
    public static final String BIND_CARD_DETAIL_KEY = "Bind_Card_Detail_Vo";
    public static final String BIND_CARD_TYPE_MODE_KEY = "Bind_Card_Type_Mode";
    /**
     * Numeric codes named only by their value; their meanings are not defined here.
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_MINUS_TWO = -2;
    public static final int CODE_ZERO = 0;
    public static final String APPLICATION_KEY_NAME = "applicationKey";
    public static final String CARD_DETAIL_BIND_CARD_DETAIL_KEY = "Card_Detail_Bind_Card_Detail_Vo";
    public static final String CARD_DETAIL_IS_LINK_CARD_KEY = "Card_Detail_Is_Link_Card";
    public static final String CARD_PIN_VIEW_TYPE_KEY = "Card_Pin_View_Type_Intent";
    public static final String CARD_SCANNER_IS_ACTIVATE_CARD_KEY = "Card_Scanner_Is_Activate_Card";
    public static final String CDCVM_VIEW_TYPE_INTENT_KEY = "CDCVM_View_Type_Intent";
    public static final String CONFIG_KEY = "config";
    /**
     * In milliseconds: 10000 ms is ten seconds.
     */
    public static final int DELAY_10_SECONDS = 10000;
    /**
     * Matches exactly twelve digits and nothing else; for example "123456789012" passes and
     * "12345678901" fails.
     */
    public static final String DIGITS_12_PATTERN = "^\\d{12}$";
    public static final String DESIGN_KEY = "design";
    public static final String HIGH_LIMIT_COUNTRY_CODE_KEY = "High_Limit_User_Profile_Country_Code";
    public static final String HIGH_LIMIT_FULL_NAME_KEY = "High_Limit_User_Profile_Full_Name";
    public static final String HIGH_LIMIT_IDENTIFICATION_NO_KEY = "High_Limit_User_Profile_Identification_No";
    public static final String HIGH_LIMIT_IDENTIFICATION_TYPE_ID_KEY = "High_Limit_User_Profile_Identification_type_id";
    public static final String HIGH_LIMIT_TEXT_SCANNER_IS_FRONT_KEY = "High_Limit_Text_Scanner_Is_Front";
    public static final String LOCALE_EN = "en";
    public static final String LOCALE_MS = "ms";
    public static final int LENGTH_10 = 10;
    public static final int LENGTH_11 = 11;
    public static final int LENGTH_6 = 6;
    /**
     * Matches a single non-digit character. With replaceAll and an empty replacement it strips
     * separators, turning "123456-78-9012" into "123456789012", which then satisfies the
     * twelve-digit pattern.
     */
    public static final String NON_DIGIT_PATTERN = "[^\\d]";
    /**
     * Five hyphen-separated digit groups of 6, 2, 4, 2 and 2 digits, for example
     * "123456-78-9012-34-56".
     */
    public static final String NRIC_PATTERN = "^\\d{6}\\-\\d{2}\\-\\d{4}\\-\\d{2}\\-\\d{2}$";
    /**
     * Three hyphen-separated groups of 6, 2 and 4 digits, for example "123456-78-9012"; these are
     * the same first three groups as in NRIC_PATTERN.
     */
    public static final String OLD_NRIC_PATTERN = "^\\d{6}\\-\\d{2}\\-\\d{4}$";
    public static final String OTP_IS_SUCCESS_INTENT_KEY = "Otp_Is_Success_Intent";
    /**
     * One uppercase letter A to Z followed by exactly eight digits, for example "A12345678"; a
     * lowercase first letter fails.
     */
    public static final String PASSPORT_PATTERN = "^[A-Z][0-9]{8}$";
    public static final String PAYNOW_QR_KEY = "Paynow_QR";
    public static final String SDK_LOG_TAG = "SSMobileWalletSDK";
    /**
     * Millisecond values: 600000 = 10 × 60 × 1000, while 60000 is one minute and 300000 is five
     * minutes.
     */
    public static final long TIMEOUT_10_MINUTES = 600000;
    public static final long TIMEOUT_1_MINUTE = 60000;
    public static final long TIMEOUT_5_MINUTES = 300000;
    public static final String VISA_CARD_ID_KEY = "VISA_Card_Id";
    public static final String VISA_CARD_PAN_KEY = "VISA_Card_Pan";
    public static final String VISA_CVV_KEY = "VISA_Cvv";
    public static final String VISA_EXPIRY_DATE_KEY = "VISA_Expiry_Date";
    public static final String VISA_SUPP_WALLET_ID_KEY = "VISA_Supp_Wallet_ID";
    public static final String WEBVIEW_BASE_URL_INTENT_KEY = "Webview_Base_Url_Intent";
    public static final String WEBVIEW_DATA_INTENT_KEY = "Webview_Data_Intent";
    public static final String WEBVIEW_MODE_KEY = "Webview_Mode";
    public static final String WEBVIEW_SELECTED_CARD_ID_KEY = "Webview_Selected_Card_Id";
}
