/*
 * A checked exception for QR code validation and parsing, with a set of message constants for the
 * failures. Constants that contain %s are templates, and they need their values filled in before
 * construction. The exception keeps whatever text it is given, plus an optional cause.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public class QrCodeException extends Exception {
    /**
     * Fixed serial version, because Exception is Serializable.
     */
    private static final long serialVersionUID = 1L;

    public static final String ROOT_ID_EMPTY_MESSAGE = "Root ID cannot be empty!";
    public static final String ROOT_ID_NOT_NUMERIC_MESSAGE = "Root ID only can enter numeric value!";
    /**
     * One placeholder, taking the allowed range text.
     */
    public static final String ROOT_ID_RANGE_MESSAGE = "Root ID must be between %s";
    public static final String FIELD_NULL_OR_EMPTY_MESSAGE = "%s cannot be null/empty!";
    public static final String FIELD_NOT_SUPPORTED_MESSAGE = "%s not supported!";
    public static final String MANDATORY_FIELD_MISSING_MESSAGE = "Mandatory field '%s' is missing!";
    public static final String FIELD_NOT_NUMERIC_MESSAGE =
            "Field '%s' only can enter numeric value!";
    public static final String FIELD_LENGTH_EXCEEDED_MESSAGE =
            "Field '%s' original length of '%s' exceed max length '%s'!";
    public static final String SYSTEM_ERROR_MESSAGE = "System Unexpected Error!";
    public static final String TEMPLATE_ITEM_EMPTY_MESSAGE =
            "Template item ID / Value cannot be empty!";
    public static final String TEMPLATE_ITEM_ID_RANGE_MESSAGE =
            "Template item ID must be between 00 & 99!";
    public static final String TEMPLATE_ITEM_UUID_LENGTH_MESSAGE =
            "Template item UUID field length cannot be more than 32!";
    public static final String TEMPLATE_ITEM_UUID_HYPHEN_MESSAGE =
            "Template item UUID cannot contain hyphen (-)!";
    public static final String TEMPLATE_ID_NOT_NUMERIC_MESSAGE =
            "Template id only can enter numeric value!";
    /**
     * Tip rules by indicator: 01 forbids fixed and percentage values, 02 requires the fixed value,
     * and 03 requires the percentage value.
     */
    public static final String TIP_NO_VALUE_MESSAGE =
            "TIP when set as 01, Tip's Fixed & Percentage fields cannot contain value!";
    public static final String TIP_FIXED_REQUIRED_MESSAGE =
            "TIP when set as 02, Tip's fixed field cannot be empty!";
    public static final String TIP_PERCENTAGE_REQUIRED_MESSAGE =
            "TIP when set as 03, Tip percentage field cannot be empty!";

    /**
     * Parse-phase templates, each with one placeholder.
     */
    public static final String QR_PARSE_LINE_ERROR_MESSAGE = "Parse QRCode error occur at line %s !";
    public static final String QR_UNKNOWN_LANGUAGE_ID_MESSAGE =
            "Parse QRCode alternate language exception, unknown ID %s ";

    public static final String CRC_MISMATCH_MESSAGE = "CRC checksum not match !";
    public static final String MANDATORY_INFO_MISSING_MESSAGE = "Mandatory information missing !";

    public QrCodeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause when a lower-level failure is wrapped.
     */
    public QrCodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
