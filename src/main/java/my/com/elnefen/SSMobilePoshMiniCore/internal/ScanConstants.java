/*
 * Gathers shared string keys, document type codes, labels, result values and layout dimensions as
 * public static final constants, so other code refers to them by name instead of repeating
 * literals.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public class ScanConstants {


    /**
     * Keys naming the image URLs, the auto-upload switch and the retry limit; string lookups are
     * case-sensitive, so these exact values must be used.
     */
    public static final String FRONT_IMAGE_URL_KEY    = "FRONT_IMAGE_URL";
    public static final String BACK_IMAGE_URL_KEY     = "BACK_IMAGE_URL";
    public static final String FACE_IMAGE_URL_KEY     = "FACE_IMAGE_URL";
    public static final String AUTO_UPLOAD_IMAGE_KEY  = "AUTO_UPLOAD_IMAGE";
    public static final String MAX_TRY_KEY            = "MAX_TRY";

    /**
     * Dimensions are doubles so ratios keep their fraction: FRAME_WIDTH / DESIGN_WIDTH is 245 /
     * 375 ≈ 0.653, where int division would give 0.
     */
    public static final double DESIGN_WIDTH     = 375;
    public static final double DESIGN_HEIGHT     = 827;
    public static final double FRAME_HEIGHT     = 326;
    public static final double FRAME_WIDTH      = 245;


    /**
     * Code values are compared as given; PASSPORT_CODE is mixed case unlike the rest, so it
     * matches only "Passport" exactly.
     */
    public static final String CMT_FRONT_CODE   = "CMT_F";
    public static final String CMT_BACK_CODE    = "CMT_B";
    public static final String CCCD_FRONT_CODE   = "CCCD_F";
    public static final String CCCD_BACK_CODE    = "CCCD_B";
    public static final String PASSPORT_CODE    = "Passport";
    public static final String BLX_CODE    = "BLX";
    public static final String BACKGROUND_CODE  = "BACKGROUND";
    public static final String GT_PT_CODE       = "GT_PT";
    public static final String CCCD_CHIP_FRONT_CODE = "CCCD_CHIP_F";
    public static final String CCCD_CHIP_BACK_CODE = "CCCD_CHIP_B";
    public static final String MATCH_RESULT       = "MATCH";
    public static final String NO_MATCH_RESULT = "NO_MATCH";

    public static final String CMT_FRONT_LABEL   = "CMT_FRONT";
    public static final String CMT_BACK_LABEL    = "CMT_BACK";
    public static final String PASSPORT_LABEL    = "PASSPORT";
    public static final String DRIVER_LICENSE_LABEL = "DRIVER_LISENCE";
    public static final String ULTIMATE_FACE_LABEL= "ULTIMATE_FACE";



    public static final String SESSION_ID_KEY   = "SESSION_ID";
    public static final String WALLET_ID_KEY    = "WALLET_ID";
    public static final String JSON_KEY         = "JSON";
    /**
     * Flag and extra keys for passing a POSENET result as JSON, as an image, or without an image
     * URL.
     */
    public static final String POSENET_NO_IMAGE_FLAG = "POSENET_NO_IMAGE";
    public static final String POSENET_RESULT_JSON_EXTRA = "EXTRA_DATA_POSENET_RESULT_JSON";
    public static final String POSENET_RESULT_IMAGE_EXTRA = "EXTRA_DATA_POSENET_RESULT_IMAGE";
    public static final String POSENET_RESULT_NO_IMAGE_URL_EXTRA = "EXTRA_DATA_POSENET_RESULT_NO_IMAGE_URL";
    public static final String CODES_KEY         = "CODES";
    public static final String MESSAGES_KEY      = "MESSAGES";

}
