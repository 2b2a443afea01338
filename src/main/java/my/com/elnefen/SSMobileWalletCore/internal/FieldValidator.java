/*
 * Static checks for QR code field values, template items and root IDs; each returns quietly when
 * its rule holds and otherwise throws QrCodeException with a message naming the field.
 * validateMandatory is the only one with a result: it tells the caller whether a field should be
 * processed further, and it returns false for an optional field left empty.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

public abstract class FieldValidator {
    /**
     * Template item ID that gets the extra UUID rules. It is matched by exact string, so an ID
     * written "0" parses to the same number but skips those rules.
     */
    private static final String UUID_ITEM_ID = "00";

    public static void validateNumericField(String attributeType,
                                            String fieldName,
                                            String fieldValue) throws QrCodeException {
        // Only attribute type "N" is checked. The pattern must match the whole value and needs at
        // least one digit, so "" and "12a" both fail while "007" passes.
        if ("N".equals(attributeType)) {
            if (!fieldValue.matches("[0-9]+")) {
                throw new QrCodeException(String.format("Field '%s' only can enter numeric value!", fieldName));
            }
        }
    }

    public static void validateCodeLength(String code) throws QrCodeException {
        // Any code of three or more characters is rejected; lengths 0 to 2 pass.
        if (code.length() > 2) {
            throw new QrCodeException("System Unexpected Error!");
        }
    }

    public static boolean validateMandatory(boolean isMandatory,
                                            String fieldName,
                                            String fieldValue) throws QrCodeException {
        // Starts true and drops to false only for an empty optional value. An empty mandatory
        // value throws instead, and any non-empty value returns true.
        boolean ignore = true;
        if (StringFormatUtil.isEmptyString(fieldValue) && isMandatory) {
            throw new QrCodeException(String.format("Mandatory field '%s' is missing!", fieldName));
        } else if (StringFormatUtil.isEmptyString(fieldValue) && !isMandatory) {
            ignore = false;
        }

        return ignore;
    }

    public static void validateMaxLength(int lengthLimit,
                                         String attributeType,
                                         String fieldName,
                                         String fieldValue) throws QrCodeException {
        int fieldActualLength = 0;

        // For type "H" the limit applies to the length of the byte array HexUtil.decode returns;
        // every other type counts characters.
        if (attributeType.equals("H")) {
            byte[] inputData = HexUtil.decode(fieldValue);
            fieldActualLength = inputData.length;
        } else {
            fieldActualLength = fieldValue.length();
        }

        if (fieldActualLength > lengthLimit) {
            throw new QrCodeException(String.format("Field '%s' original length of '%s' exceed max length '%s'!",
                    fieldName,
                    fieldValue.length(),
                    lengthLimit));
        }
    }

    public static void validateTemplateItem(String id,
                                            String value) throws QrCodeException {
        // Only NumberFormatException is caught, so the QrCodeExceptions thrown inside the block
        // reach the caller unchanged.
        try {
            if (StringFormatUtil.isEmptyString(id) || StringFormatUtil.isEmptyString(value)) {
                throw new QrCodeException("Template item ID / Value cannot be empty!");
            }

            // parseInt accepts a sign and leading zeros, so "-1" parses and then fails the range
            // check, while "7" and "007" both pass it.
            Integer templateItemId = Integer.parseInt(id);

            if (templateItemId < 0 || templateItemId > 99) {
                throw new QrCodeException("Template item ID must be between 00 & 99!");
            }

            if (id.equals(UUID_ITEM_ID) && value.length() > 32) {
                throw new QrCodeException("Template item UUID field length cannot be more than 32!");
            }

            if (id.equals(UUID_ITEM_ID) && value.indexOf("-") >= 0) {
                throw new QrCodeException("Template item UUID cannot contain hyphen (-)!");
            }
        } catch (NumberFormatException e) {
            throw new QrCodeException("Template id only can enter numeric value!", e);
        }
    }

    public static void validateRootId(String rootRange,
                                      String fieldName,
                                      String rootId) throws QrCodeException {
        // rootRange must look like "26~51". It is split and parsed before the empty check and
        // outside the try, so a malformed range escapes as a runtime exception rather than
        // QrCodeException. With "26~51", "30" passes and "52" throws.
        int lowerRange = Integer.parseInt(rootRange.split("~")[0]);
        int upperRange = Integer.parseInt(rootRange.split("~")[1]);

        if (StringFormatUtil.isEmptyString(rootId)) {
            throw new QrCodeException("Root ID cannot be empty!");
        }

        try {
            int rootIdInt = Integer.parseInt(rootId);

            if (rootIdInt < lowerRange || rootIdInt > upperRange) {
                throw new QrCodeException(String.format("Root ID must be between %s", rootRange));
            }
        } catch (NumberFormatException e) {
            throw new QrCodeException("Root ID only can enter numeric value!", e);
        }
    }
}
