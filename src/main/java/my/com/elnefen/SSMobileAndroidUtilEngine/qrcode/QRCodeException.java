/*
 * Checked exception for QR generation and parsing, with its message texts kept as public
 * constants. Some constants hold %s placeholders that must be filled before the text becomes the
 * message.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode;

public class QRCodeException extends Exception {
    /**
     * Exception is Serializable, so a fixed id keeps the serialized form stable when this class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    public static final String SYSTEM_UNEXPECTED_ERROR = "System Unexpected Error!";

    /**
     * The one placeholder takes the position where parsing failed, for example
     * String.format(PARSE_EXCEPTION, 12).
     */
    public static final String PARSE_EXCEPTION = "Parse QRCode error occur at line %s !";
    public static final String PARSE_CRC_NOT_MATCH_EXCEPTION = "CRC checksum not match !";
    public static final String PARSE_MANDATORY_INFO_MISSING = "Mandatory information missing !";
    public static final String PARSE_ALT_LANG_EXCEPTION = "Parse QRCode alternate language exception, unknown ID %s ";

    public static final String NOT_NULL_OR_EMPTY = "%s cannot be null/empty!";
    public static final String NOT_SUPPORTED = "%s not supported!";

    public static final String ROOT_ID_EMPTY = "Root ID cannot be empty!";
    public static final String ROOT_ID_NONE_NUMERIC = "Root ID only can enter numeric value!";
    /**
     * The one placeholder takes the whole range text, so the caller supplies both bounds in a
     * single string.
     */
    public static final String ROOT_ID_NOT_IN_RANGE = "Root ID must be between %s";

    /**
     * The three TIP texts describe tip values 01, 02 and 03, each with its own rule for which tip
     * fields may hold a value.
     */
    public static final String TIP_ERROR_01 = "TIP when set as 01, Tip's Fixed & Percentage fields cannot contain value!";
    public static final String TIP_ERROR_02 = "TIP when set as 02, Tip's fixed field cannot be empty!";
    public static final String TIP_ERROR_03 = "TIP when set as 03, Tip percentage field cannot be empty!";

    public static final String TEMPLATE_ID_NONE_NUMERIC = "Template id only can enter numeric value!";
    public static final String TEMPLATE_INCORRECT_ID = "Template item ID must be between 00 & 99!";
    public static final String TEMPLATE_NULL_OR_EMPTY = "Template item ID / Value cannot be empty!";
    public static final String TEMPLATE_UUID_INCORRECT_LENGTH = "Template item UUID field length cannot be more than 32!";
    public static final String TEMPLATE_UUID_CONTAIN_HYPHEN = "Template item UUID cannot contain hyphen (-)!";

    /**
     * Placeholders go in order: field name, original length, maximum length.
     */
    public static final String EXCEED_MAX_LENGTH = "Field '%s' original length of '%s' exceed max length '%s'!";

    public static final String MISSING_MANDATORY_FIELD = "Mandatory field '%s' is missing!";

    public static final String ONLY_NUMERIC_VALUE = "Field '%s' only can enter numeric value!";

    public QRCodeException(String message) {
        super(message);
    }

    /**
     * Keeping the cause chains the underlying failure into this exception's stack trace.
     */
    public QRCodeException(String message, Throwable cause) {
        super(message, cause);
    }

}
