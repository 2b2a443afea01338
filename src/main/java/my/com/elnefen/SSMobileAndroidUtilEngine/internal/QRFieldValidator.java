package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.QRCodeException;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

/**
* <h2>QRFieldValidator</h2>
*
* QR template/data validator
*/
public abstract class QRFieldValidator {
    private static final String UUID_ITEM_ID = "00";


    /**
     * Validate data value against a given data type
     *
     * @param dataType
     * @param key
     * @param value
     * @throws QRCodeException
     */
    public static void validateFieldType(String dataType, String key, String value) throws QRCodeException {
        // Only type "N" is checked; any other data type passes. A null value throws
        // NullPointerException.
        if ("N".equals(dataType)) {
            if (!value.matches("[0-9]+")) {
                throw new QRCodeException(String.format("Field '%s' only can enter numeric value!", key));
            }
        }
    }

    /**
     * Validate length of at most 2
     *
     * @param value
     */
    public static void validateTwoCharLength(String value) throws QRCodeException {
        // Values of 0, 1 or 2 characters pass; the message is generic on purpose, since this
        // guards internal data, not user input.
        if (value.length() > 2) {
            throw new QRCodeException(String.format("System Unexpected Error!"));
        }
    }

    /**
     * Check for mandarory field
     *
     * @param isMandarory
     * @param key
     * @param value
     * @throws QRCodeException
     */
    public static boolean checkMandatoryField(boolean isMandarory, String key, String value) throws QRCodeException {
        // Returns true when the field has a value or is mandatory; an empty optional field returns
        // false so it is left out.
        boolean addData = !StringFormatUtil.isEmptyString(value);
        if (StringFormatUtil.isEmptyString(value) && isMandarory) {
            throw new QRCodeException(String.format("Mandatory field '%s' is missing!", key));
        }

        addData = addData || isMandarory;
        return addData;
    }

    /**
     * Check for maximum length
     *
     * @param maxLength
     * @param tag
     * @param key
     * @param value
     */
    public static void validateMaxLength(int maxLength, String tag, String key, String value) throws QRCodeException {
        // The tag parameter is not used. The message reports both lengths, for example "original
        // length of '30' exceed max length '25'".
        if (value.length() > maxLength) {
            throw new QRCodeException(String.format("Field '%s' original length of '%s' exceed max length '%s'!", key, value.length(), maxLength));
        }
    }

    /**
     * Validate Template Item ID & value
     *
     * @param templateItemId
     * @param value
     * @throws QRCodeException
     */
    public static void validateTemplateItem(String templateItemId, String value) throws QRCodeException {
        try {

            if (StringFormatUtil.isEmptyString(templateItemId) || StringFormatUtil.isEmptyString(value)) {
                throw new QRCodeException("Template item ID / Value cannot be empty!");
            }

            // Parsing is done before the range check, so "abc" goes to the NumberFormatException
            // handler. "7" and "07" both pass, but only the exact text "00" counts as the UUID
            // item.
            Integer id = Integer.parseInt(templateItemId);
            if (id < 0 || id > 99) {
                throw new QRCodeException("Template item ID must be between 00 & 99!");
            }

            if (templateItemId.equals(UUID_ITEM_ID) && value.length() > 32) {
                throw new QRCodeException("Template item UUID field length cannot be more than 32!");
            }

            // indexOf >= 0 catches a hyphen at any position, including position 0.
            if (templateItemId.equals(UUID_ITEM_ID) && value.indexOf("-") >= 0) {
                throw new QRCodeException("Template item UUID cannot contain hyphen (-)!");
            }

        } catch (NumberFormatException nfe) {
            throw new QRCodeException("Template id only can enter numeric value!", nfe);
        }
    }

    /**
     * Valdiate template root ID value
     *
     * @param rootIdValueRange
     * @param key
     * @param value
     * @throws QRCodeException
     */
    public static void validateRootId(String rootIdValueRange, String key, String value) throws QRCodeException {
        // The range must look like "min~max", for example "26~51"; a badly formed range throws a
        // runtime exception before the value is checked.
        int minVal = Integer.parseInt(rootIdValueRange.split("~")[0]);
        int maxVal = Integer.parseInt(rootIdValueRange.split("~")[1]);

        if (StringFormatUtil.isEmptyString(value)) {
            throw new QRCodeException("Root ID cannot be empty!");
        }

        try {
            Integer rootId = Integer.parseInt(value);
            if (rootId < minVal || rootId > maxVal) {
                throw new QRCodeException(String.format("Root ID must be between %s", rootIdValueRange));
            }
        } catch (NumberFormatException nfe) {
            throw new QRCodeException("Root ID only can enter numeric value!", nfe);
        }
    }
}
