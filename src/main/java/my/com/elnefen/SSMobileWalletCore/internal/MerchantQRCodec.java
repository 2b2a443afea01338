/*
 * Converts between a MerchantQRDTO and a QR payload string made of id, length and value fields,
 * where each id and length is two characters and some values are themselves lists of such fields.
 * buildQRCode checks the payload format indicator and hands off to serializeQR, which writes
 * fields in a fixed order through buildTemplateField, buildField and buildTemplateGroup and then
 * appends a checksum field over everything before it. parseQRCode goes the other way: splitFields
 * cuts the text into top-level fields, and buildMerchantDTO slices each one with parseObject,
 * copies known ids into the DTO, splits nested templates again and verifies the checksum. Both
 * directions raise QrCodeException on input they reject.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.QRObject;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;

public class MerchantQRCodec {

    private static final String PAYLOAD_FORMAT_01 = "01";

    private static final String PAYLOAD_FORMAT_DEFAULT = PAYLOAD_FORMAT_01;

    private static final String TIP_TYPE_FIXED = "02";

    private static final String TIP_TYPE_PERCENTAGE = "03";

    private static MerchantQRCodec instance;

    /**
     * Appended before the checksum is computed, so the checksum covers this marker as well as
     * every earlier field; the four hex digits follow it.
     */
    private static final String CRC_TAG = "6304";

    /**
     * Rejects a null DTO, fills the default indicator into the caller's own DTO when none is set,
     * so the caller sees that value afterwards, and refuses any other indicator before
     * serializing.
     */
    public String buildQRCode(MerchantQRDTO merchantDto) throws QrCodeException {
        if (merchantDto == null)
            throw new QrCodeException(String.format("%s cannot be null/empty!", MerchantQRDTO.class.getName()));

        // PayloadFormatIndicator is a mandatory field; use the default when missing.
        if (merchantDto.getPayloadFormatIndicator() == null) {
            merchantDto.setPayloadFormatIndicator(PAYLOAD_FORMAT_DEFAULT);
        }

        if (!merchantDto.getPayloadFormatIndicator().equals(PAYLOAD_FORMAT_01))
            throw new QrCodeException(String.format("%s not supported!", "Payload Format Indicator"));

        return serializeQR(merchantDto);
    }

    public static final MerchantQRCodec getInstance() {
        if (instance == null) {
            instance = new MerchantQRCodec();
        }
        return instance;
    }

    /**
     * Empty input and input that splits into no fields are both rejected here; text whose lengths
     * don't line up fails inside splitFields instead.
     */
    public MerchantQRDTO parseQRCode(String qrText) throws QrCodeException {
        if (StringFormatUtil.isEmptyString(qrText))
            throw new QrCodeException(String.format("%s cannot be null/empty!", "QR CODE"));

        // Component Root List
        List<String> qrList = splitFields(qrText);
        if (qrList == null || qrList.isEmpty())
            throw new QrCodeException(String.format("%s cannot be null/empty!", "QR CODE"));

        return buildMerchantDTO(qrList, qrText);
    }

    private String buildField(String id, String text) throws QrCodeException {
        // Left-pads the length to two characters with zeros: a 5-character value gives " 5" and
        // then "05". A value of 100 or more characters yields three digits, which is what
        // validateCodeLength is then given to check.
        String len = String.format("%2s", text.length()).replace(' ', '0');
        FieldValidator.validateCodeLength(len);
        return concatField(id, len, text);
    }

    private String concatField(String id, String len, String text) {
        return id.concat(len).concat(text);
    }

    /**
     * When validateMandatory returns false the field is left out entirely by returning an empty
     * string; otherwise the value is checked for numeric format and maximum length before the id,
     * padded length and value are joined.
     */
    private String buildTemplateField(EmvQrTag qrTag, String qrText) throws QrCodeException {
        if (FieldValidator.validateMandatory(qrTag.isMandatory(), qrTag.getDisplayName(), qrText)) {
            FieldValidator.validateNumericField(qrTag.getValueFormat(), qrTag.getDisplayName(), qrText);
            FieldValidator.validateMaxLength(qrTag.getMaxLength(), qrTag.getValueFormat(), qrTag.getDisplayName(), qrText);
            String len = String.format("%2s", qrText.length()).replace(' ', '0');
            FieldValidator.validateCodeLength(len);
            return concatField(qrTag.getTagId(), len, qrText);
        }
        return "";
    }

    /**
     * Each map key is a nested root id, checked against the tag by validateRootId, and its item
     * list becomes a run of inner fields that is wrapped in one outer field under that key. Groups
     * come out in the map's iteration order. An entry whose list is null or empty still produces
     * its id followed by length "00".
     */
    private String buildTemplateGroup(EmvQrTag qrTag, Map<String, List<TemplateItem>> templateMap) throws QrCodeException {
        String templateGroup = "";
        String templateContent = "";

        for (Map.Entry<String, List<TemplateItem>> merchantAccountEntry : templateMap.entrySet()) {
            String id = merchantAccountEntry.getKey();
            FieldValidator.validateRootId(qrTag.getTagId(), qrTag.getDisplayName(), id);
            List<TemplateItem> dataList = merchantAccountEntry.getValue();

            templateContent = "";
            if (dataList != null && !dataList.isEmpty()) {
                // Example: items ("00","AB") and ("01","XYZ") give "0002AB" plus "0103XYZ", which
                // is "0002AB0103XYZ", 13 characters, so the outer field is the key followed by
                // "13" and that text.
                for (TemplateItem templateItem : dataList) {
                    String contentId = templateItem.getId();
                    String contentValue = templateItem.getContent();
                    FieldValidator.validateTemplateItem(contentId, contentValue);
                    templateContent = templateContent.concat(buildField(contentId, contentValue));
                }
            }
            templateGroup = templateGroup.concat(buildField(id, templateContent));
        }

        return templateGroup;
    }

    private MerchantQRDTO buildMerchantDTO(List<String> qrList, String qrText) throws QrCodeException  {
        MerchantQRDTO merchantDto = new MerchantQRDTO();
        String[] template;
        Integer minId;
        Integer maxId;

        boolean isCRCExist = false;

        // Build Merchant account tag map
        HashMap<String, List<TemplateItem>> merchantMainTemplate = new HashMap<>();

        // The merchant account and unreserved tags hold a "min~max" range rather than a single id;
        // any top-level id whose numeric value falls inside a range is read as that kind of
        // template.
        template = EmvQrTag.MERCHANT_ACCOUNT_INFO.getTagId().split("~");
        minId = Integer.parseInt(template[0]);
        maxId = Integer.parseInt(template[1]);

        // Build Unreserved map
        HashMap<String, List<TemplateItem>> unreservedMap = new HashMap<>();

        template = EmvQrTag.UNRESERVED.getTagId().split("~");
        Integer minUnreservedId = Integer.parseInt(template[0]);
        Integer maxUnreservedId = Integer.parseInt(template[1]);

        // Every field is tested against every known id with separate if statements rather than
        // else-if, so an id inside one of the ranges is still compared with the single-id tags. A
        // repeated id overwrites the value stored from its earlier occurrence.
        for (String item : qrList) {
            QRObject rootObject = parseObject(item);

            // The id must be numeric here; a non-digit id raises NumberFormatException rather than
            // QrCodeException.
            Integer rootId = Integer.parseInt(rootObject.getId());

            // Payload Indicator
            if (rootObject.getId().equals(EmvQrTag.PAYLOAD_FORMAT.getTagId())) {
                merchantDto.setPayloadFormatIndicator(rootObject.getContent());
            }

            // Point Of Initiation
            if (rootObject.getId().equals(EmvQrTag.POINT_OF_INITIATION.getTagId())) {
                merchantDto.setPointOfInit(rootObject.getContent());
            }

            // Merchant Category Code
            if (rootObject.getId().equals(EmvQrTag.MERCHANT_CATEGORY_CODE.getTagId())) {
                merchantDto.setMerchantCategoryCode(rootObject.getContent());
            }

            // Transaction Currency
            if (rootObject.getId().equals(EmvQrTag.TRANSACTION_CURRENCY.getTagId())) {
                merchantDto.setTransactionCurrency(rootObject.getContent());
            }

            // Transaction Amount
            if (rootObject.getId().equals(EmvQrTag.TRANSACTION_AMOUNT.getTagId())) {
                merchantDto.setTransactionAmount(rootObject.getContent());
            }

            // Tip & Convenience Fee Indicator
            if (rootObject.getId().equals(EmvQrTag.TIP_INDICATOR.getTagId())) {
                merchantDto.setTip(rootObject.getContent());
            }

            if (rootObject.getId().equals(EmvQrTag.TIP_FIXED.getTagId())) {
                merchantDto.setTipFixed(rootObject.getContent());
            }

            if (rootObject.getId().equals(EmvQrTag.TIP_PERCENTAGE.getTagId())) {
                merchantDto.setTipPercentage(rootObject.getContent());
            }

            // Country Code
            if (rootObject.getId().equals(EmvQrTag.COUNTRY_CODE.getTagId())) {
                merchantDto.setCountryCode(rootObject.getContent());
            }

            // Merchant Name
            if (rootObject.getId().equals(EmvQrTag.MERCHANT_NAME.getTagId())) {
                merchantDto.setMerchantName(rootObject.getContent());
            }

            // Merchant City
            if (rootObject.getId().equals(EmvQrTag.MERCHANT_CITY.getTagId())) {
                merchantDto.setMerchantCity(rootObject.getContent());
            }

            // Postal Code
            if (rootObject.getId().equals(EmvQrTag.POSTAL_CODE.getTagId())) {
                merchantDto.setPostalCode(rootObject.getContent());
            }

            // CRC
            if (rootObject.getId().equals(EmvQrTag.CRC.getTagId())) {
                // The checksum is recomputed over the whole text minus its last four characters,
                // which takes the checksum value to be the end of the text. It is padded to four
                // characters with zeros, so "A1F" becomes "0A1F", and compared by exact,
                // case-sensitive string equality with the field's content.
                String actualChkSum = String.format(
                        "%4s",
                        Crc16.crc16Hex(qrText.substring(0, qrText.length() - 4))
                ).replace(' ', '0');
                if (!rootObject.getContent().equals(actualChkSum)) {
                    throw new QrCodeException(String.format("CRC checksum not match !"));
                }
                // A mismatch has already thrown; this only records that the field was present,
                // which is checked after the loop.
                isCRCExist = true;
            }

            // Additional Data
            if (rootObject.getId().equals(EmvQrTag.ADDITIONAL_DATA_TEMPLATE.getTagId())) {
                // The additional data value is split into sub-fields the same way as the top
                // level; any sub-id outside the known list makes the whole parse fail.
                List<String> adList = splitFields(rootObject.getContent());
                if (adList != null && !adList.isEmpty()) {
                    for (String adString : adList) {
                        QRObject tempAdObj = parseObject(adString);

                        if (tempAdObj.getId().equals(EmvQrTag.ADD_BILL_NUMBER.getTagId())) {
                            merchantDto.setAdBillNumber(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_MOBILE_NUMBER.getTagId())) {
                            merchantDto.setAdMobileNumber(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_STORE_LABEL.getTagId())) {
                            merchantDto.setAdStoreLabel(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_LOYALTY_NUMBER.getTagId())) {
                            merchantDto.setAdLoyaltyNumber(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_REFERENCE_LABEL.getTagId())) {
                            merchantDto.setAdReferenceNumber(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_CUSTOMER_LABEL.getTagId())) {
                            merchantDto.setAdCustomerNumber(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_TERMINAL_LABEL.getTagId())) {
                            merchantDto.setAdTerminalNumber(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_PURPOSE_OF_TRANSACTION.getTagId())) {
                            merchantDto.setAdTransactionPurpose(tempAdObj.getContent());
                        } else if (tempAdObj.getId().equals(EmvQrTag.ADD_CONSUMER_DATA_REQUEST.getTagId())) {
                            merchantDto.setAdConsumerData(tempAdObj.getContent());
                        } else {
                            throw new QrCodeException(String.format("Parse QRCode alternate language exception, " +
                                    "unknown ID %s ", tempAdObj.getId()));
                        }
                    }
                }
            }

            // Alternate Language tags
            if (rootObject.getId().equals(EmvQrTag.MERCHANT_ALT_LANG_TEMPLATE.getTagId())) {
                List<String> altLangTemplateList = splitFields(rootObject.getContent());
                if (altLangTemplateList != null && !altLangTemplateList.isEmpty()) {
                    for (String altLungString : altLangTemplateList) {
                        QRObject tempAlObj = parseObject(altLungString);

                        if (tempAlObj.getId().equals(EmvQrTag.ALT_LANG.getTagId())) {
                            merchantDto.setAltLang(tempAlObj.getContent());
                        } else if (tempAlObj.getId().equals(EmvQrTag.ALT_MERCHANT_NAME.getTagId())) {
                            merchantDto.setAltLangMerchantName(tempAlObj.getContent());
                        } else if (tempAlObj.getId().equals(EmvQrTag.ALT_MERCHANT_CITY.getTagId())) {
                            merchantDto.setAltLangMerchantCity(tempAlObj.getContent());
                        } else {
                            throw new QrCodeException(String.format("Parse QRCode alternate language exception, " +
                                    "unknown ID %s ", tempAlObj.getId()));
                        }
                    }
                }
            }

            // Merchant account Information tag
            if (rootId >= minId && rootId <= maxId) {
                List<String> accountList = splitFields(rootObject.getContent());
                if (accountList != null && !accountList.isEmpty()) {
                    List<TemplateItem> accountItemList = new ArrayList<>();

                    for (String accountString : accountList) {
                        QRObject tempAccObj = parseObject(accountString);
                        TemplateItem templateItem = new TemplateItem();
                        templateItem.setId(tempAccObj.getId());
                        templateItem.setContent(tempAccObj.getContent());
                        accountItemList.add(templateItem);
                    }
                    merchantMainTemplate.put(rootObject.getId(), accountItemList);
                    merchantDto.setMerchantAccountMap(merchantMainTemplate);
                }
            }

            // Unreserved tags
            if (rootId >= minUnreservedId && rootId <= maxUnreservedId) {
                // Unreserved fields are parsed the same way into their own map, which serializeQR
                // writes back through buildTemplateGroup.
                List<String> unreservedList = splitFields(rootObject.getContent());
                if (unreservedList != null && !unreservedList.isEmpty()) {
                    List<TemplateItem> unreservedTemplate = new ArrayList<>();

                    for (String unreservedString : unreservedList) {
                        QRObject tempUnservedObj = parseObject(unreservedString);
                        TemplateItem templateItem = new TemplateItem();
                        templateItem.setId(tempUnservedObj.getId());
                        templateItem.setContent(tempUnservedObj.getContent());
                        unreservedTemplate.add(templateItem);
                    }
                    unreservedMap.put(rootObject.getId(), unreservedTemplate);
                    merchantDto.setUnReservedMap(unreservedMap);
                }
            }

        }

        // No Mandatory CRC field
        if (!isCRCExist)
            throw new QrCodeException(String.format("Mandatory information missing !"));

        return merchantDto;
    }

    /**
     * The sequence of appends below fixes the output order, ending with the checksum field. Each
     * buildTemplateField call validates its value and may contribute nothing for an optional empty
     * value.
     */
    private String serializeQR(MerchantQRDTO merchantDto) throws QrCodeException {
        StringBuilder sb = new StringBuilder();

        sb.append(buildTemplateField(EmvQrTag.PAYLOAD_FORMAT, merchantDto.getPayloadFormatIndicator()));
        sb.append(buildTemplateField(EmvQrTag.POINT_OF_INITIATION, merchantDto.getPointOfInit()));

        // The map must be non-null; an empty map passes and contributes nothing.
        if (merchantDto.getMerchantAccountMap() == null)
            throw new QrCodeException(String.format("Mandatory field '%s' is missing!",
                    EmvQrTag.MERCHANT_ACCOUNT_INFO.getDisplayName()));

        sb.append(buildTemplateGroup(EmvQrTag.MERCHANT_ACCOUNT_INFO, merchantDto.getMerchantAccountMap()));

        sb.append(buildTemplateField(EmvQrTag.MERCHANT_CATEGORY_CODE, merchantDto.getMerchantCategoryCode()));
        sb.append(buildTemplateField(EmvQrTag.COUNTRY_CODE, merchantDto.getCountryCode()));

        sb.append(buildTemplateField(EmvQrTag.MERCHANT_NAME, merchantDto.getMerchantName()));
        sb.append(buildTemplateField(EmvQrTag.MERCHANT_CITY, merchantDto.getMerchantCity()));

        // Alternate Language tags
        String altLangTags = "";

        // These sub-fields go through buildField, so they get only the length check and not the
        // per-tag mandatory, numeric and maximum-length checks; the template wrapping them gets
        // those checks through buildTemplateField.
        if (!StringFormatUtil.isEmptyString(merchantDto.getAltLang()))
            altLangTags = altLangTags.concat(buildField(EmvQrTag.ALT_LANG.getTagId(),
                    merchantDto.getAltLang()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAltLangMerchantName()))
            altLangTags = altLangTags.concat(buildField(EmvQrTag.ALT_MERCHANT_NAME.getTagId(),
                    merchantDto.getAltLangMerchantName()));


        if (!StringFormatUtil.isEmptyString(merchantDto.getAltLangMerchantCity()))
            altLangTags = altLangTags.concat(buildField(EmvQrTag.ALT_MERCHANT_CITY.getTagId(),
                    merchantDto.getAltLangMerchantCity()));


        // Alternate Language Template
        if (!StringFormatUtil.isEmptyString(altLangTags)) {
            sb.append(buildTemplateField(EmvQrTag.MERCHANT_ALT_LANG_TEMPLATE, altLangTags));
        }

        // The amount is left out only when null; an empty string still goes through
        // buildTemplateField.
        if (merchantDto.getTransactionAmount() != null) {
            sb.append(buildTemplateField(EmvQrTag.TRANSACTION_AMOUNT, merchantDto.getTransactionAmount()));
        }
        sb.append(buildTemplateField(EmvQrTag.TRANSACTION_CURRENCY, merchantDto.getTransactionCurrency()));

        // The tip indicator decides which extra fields are written: "01" allows neither a fixed
        // nor a percentage value, "02" requires the fixed value and "03" the percentage value. Any
        // other non-null indicator writes no tip fields at all and raises no error.
        if (merchantDto.getTip() != null) {
            if (merchantDto.getTip().equals("01")) {
                if (!StringFormatUtil.isEmptyString(merchantDto.getTipFixed()) ||
                        !StringFormatUtil.isEmptyString(merchantDto.getTipPercentage())) {
                    throw new QrCodeException("TIP when set as 01, Tip's Fixed & Percentage fields cannot contain value!");
                }

                sb.append(buildTemplateField(EmvQrTag.TIP_INDICATOR, merchantDto.getTip()));

            } else if (merchantDto.getTip().equals("02")) {
                if (StringFormatUtil.isEmptyString(merchantDto.getTipFixed())) {
                    throw new QrCodeException("TIP when set as 02, Tip's fixed field cannot be empty!");
                }

                sb.append(buildTemplateField(EmvQrTag.TIP_INDICATOR, merchantDto.getTip()));
                sb.append(buildTemplateField(EmvQrTag.TIP_FIXED, merchantDto.getTipFixed()));

            } else if (merchantDto.getTip().equals("03")) {
                if (StringFormatUtil.isEmptyString(merchantDto.getTipPercentage())) {
                    throw new QrCodeException("TIP when set as 03, Tip percentage field cannot be empty!");
                }

                sb.append(buildTemplateField(EmvQrTag.TIP_INDICATOR, merchantDto.getTip()));
                sb.append(buildTemplateField(EmvQrTag.TIP_PERCENTAGE, merchantDto.getTipPercentage()));
            }
        }

        // Each sub-field is added only when non-empty, and the template wrapping them is written
        // only if at least one was added.
        String additionalDataTags = "";
        // Additional Data Tags
        if (!StringFormatUtil.isEmptyString(merchantDto.getAdBillNumber()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_BILL_NUMBER,
                    merchantDto.getAdBillNumber()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdMobileNumber()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_MOBILE_NUMBER,
                    merchantDto.getAdMobileNumber()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdStoreLabel()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_STORE_LABEL,
                    merchantDto.getAdStoreLabel()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdLoyaltyNumber()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_LOYALTY_NUMBER,
                    merchantDto.getAdLoyaltyNumber()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdReferenceNumber()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_REFERENCE_LABEL,
                    merchantDto.getAdReferenceNumber()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdCustomerNumber()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_CUSTOMER_LABEL,
                    merchantDto.getAdCustomerNumber()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdTerminalNumber()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_TERMINAL_LABEL,
                    merchantDto.getAdTerminalNumber()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdTransactionPurpose()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_PURPOSE_OF_TRANSACTION,
                    merchantDto.getAdTransactionPurpose()));

        if (!StringFormatUtil.isEmptyString(merchantDto.getAdConsumerData()))
            additionalDataTags = additionalDataTags.concat(buildTemplateField(EmvQrTag.ADD_CONSUMER_DATA_REQUEST,
                    merchantDto.getAdConsumerData()));

        // Additional information Template
        if (!StringFormatUtil.isEmptyString(additionalDataTags)) {
            sb.append(buildTemplateField(EmvQrTag.ADDITIONAL_DATA_TEMPLATE, additionalDataTags));
        }

        if (merchantDto.getUnReservedMap() != null) {
            sb.append(buildTemplateGroup(EmvQrTag.UNRESERVED, merchantDto.getUnReservedMap()));
        }

        // CRC & Check Sum
        sb.append(CRC_TAG);

        // The checksum covers the builder as it stands, CRC_TAG included, and is padded to four
        // characters with leading zeros.
        String chkSum = String.format("%4s", Crc16.crc16Hex(sb.toString())).replace(' ', '0');
        sb.append(chkSum);

        return sb.toString();
    }

    /**
     * Walks the text as consecutive id, length and value fields and returns each one whole, id and
     * length included, so parseObject can slice it again. For "0002AB0103XYZ" it returns "0002AB"
     * and "0103XYZ". A truncated field or a non-numeric length is wrapped in QrCodeException
     * carrying the reader position at the time of failure.
     */
    private List<String> splitFields(String qrString) throws QrCodeException {
        int reader = 0;
        String tag = "";
        String len = "";
        String content = "";
        List<String> fieldList = new ArrayList<>();

        int strLength = qrString.length();

        while (reader < strLength) {
            try {
                tag = qrString.substring(reader, reader + 2);
                reader += 2;
                // reader now at the len position
                len = qrString.substring(reader, reader + 2);
                reader += 2;
                content = qrString.substring(reader, reader + Integer.parseInt(len));
                reader += Integer.parseInt(len);
                fieldList.add(tag.concat(len).concat(content));
            } catch (Exception e) {
                throw new QrCodeException(String.format("Parse QRCode error occur at line %s !", reader), e);
            }
        }
        return fieldList;
    }

    /**
     * Expects one whole field as produced by splitFields and splits it into id, length and
     * content; any text past the stated length is ignored.
     */
    private QRObject parseObject(String objStr) {
        QRObject qrObject = new QRObject();

        qrObject.setId(objStr.substring(0, 2));
        qrObject.setLen(objStr.substring(2, 4));

        Integer contentLen = Integer.parseInt(qrObject.getLen());

        qrObject.setContent(objStr.substring(4, contentLen + 4));
        return qrObject;
    }

}
