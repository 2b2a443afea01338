/*
 * Converts between a MerchantQRDTO and a merchant QR payload string made of id-length-value
 * entries: a two-digit id, a two-digit decimal length, then that many characters of content.
 * encode checks the payload format indicator, then buildPayload emits the fields in a fixed order,
 * framing nested groups through encodeEntry, encodeField and encodeTemplate, and ends with tag
 * 6304 plus a checksum over everything before it. decode cuts the string into top-level entries
 * with splitTlv, and buildDto reads each entry with parseObject, splits nested templates again and
 * verifies the checksum. Field ids, limits and mandatory flags come from QRField, and per-field
 * checks go to QRFieldValidator.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.QRCodeException;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.QRObject;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

/**
 * QR Code Encoder/Decoder
 */
public class MerchantQRCodec {
    /**
     * The only payload format that encode accepts, and the value it fills in when the DTO leaves
     * the indicator null.
     */
    private static final String PAYLOAD_FORMAT_VERSION = "01";
    /**
     * buildPayload also compares the tip indicator against these two constants, because the
     * strings "01" and "02" coincide.
     */
    private static final String POINT_OF_INIT_STATIC = "01";
    private static final String POINT_OF_INIT_DYNAMIC = "02";
    /**
     * The tip indicator value that requires a tip percentage.
     */
    private static final String TIP_INDICATOR_FIXED_CODE = "03";
    /**
     * Tag "63" plus length "04". It is appended before the checksum is computed, so the checksum
     * covers the tag and its four characters follow it.
     */
    private static final String CRC_TAG_ID = "6304";
    /**
     * Holds the object that getInstance returns. The codec keeps no other state, so one object
     * serves every call.
     */
    private static MerchantQRCodec instance;

    /**
     * Throws on a null DTO. A null indicator is replaced with "01" on the caller's own object, and
     * any other indicator value is rejected before the payload is built.
     */
    public String encode(MerchantQRDTO merchantQRDTO) throws QRCodeException {
        if (merchantQRDTO == null) {
            throw new QRCodeException(String.format("%s cannot be null/empty!", MerchantQRDTO.class.getName()));
        }

        if (Objects.isNull(merchantQRDTO.getPayloadFormatIndicator())) {
            merchantQRDTO.setPayloadFormatIndicator(PAYLOAD_FORMAT_VERSION);
        }

        if (!merchantQRDTO.getPayloadFormatIndicator().equals(PAYLOAD_FORMAT_VERSION)) {
            throw new QRCodeException(String.format("%s not supported!", "Payload Format Indicator"));
        }

        return buildPayload(merchantQRDTO);
    }

    /**
     * Creates the shared codec on the first call and returns that same object on every later call.
     */
    public static final MerchantQRCodec getInstance() {
        if (instance == null) {
            instance = new MerchantQRCodec();
        }

        return instance;
    }

    /**
     * Null or empty input is rejected before splitting. splitTlv throws on malformed framing, and
     * input that splits into no entries is rejected too. The untouched string is passed on so
     * buildDto can recompute the checksum over it.
     */
    public MerchantQRDTO decode(String qrCode) throws QRCodeException {
        if (StringFormatUtil.isEmptyString(qrCode)) {
            throw new QRCodeException(String.format("%s cannot be null/empty!", "QR CODE"));
        }
        List<String> list = this.splitTlv(qrCode);

        if (list == null || list.isEmpty()) {
            throw new QRCodeException(String.format("%s cannot be null/empty!", "QR CODE"));
        }
        return this.buildDto(list, qrCode);
    }

    private String encodeField(String id, String content) throws QRCodeException {
        // Left-pads the decimal length to two characters: length 5 becomes " 5" and then "05", so
        // encodeField("00", "01") returns "000201". Content of 100 or more characters produces a
        // three-character string, and that string is what validateTwoCharLength receives.
        String length = String.format("%2s", content.length()).replace(' ', '0');

        QRFieldValidator.validateTwoCharLength(length);

        return join(id, length, content);
    }

    private String join(String id, String length, String content) {
        return id.concat(length).concat(content);
    }

    /**
     * Emits id, two-digit length and content only when QRFieldValidator.checkMandatoryField
     * returns true. Otherwise it returns an empty string and the field is left out of the payload.
     * Type and maximum length are checked against the QRField limits before framing; for example,
     * category code "5812" becomes "52045812".
     */
    private String encodeEntry(QRField qrDto, String content) throws QRCodeException {
        if (QRFieldValidator.checkMandatoryField(qrDto.isRequired(), qrDto.getLabel(), content)) {
            QRFieldValidator.validateFieldType(qrDto.getType(), qrDto.getLabel(), content);
            QRFieldValidator.validateMaxLength(qrDto.getMaxLength(), qrDto.getType(), qrDto.getLabel(), content);

            String contentLength = String.format("%2s", content.length()).replace(' ', '0');
            QRFieldValidator.validateTwoCharLength(contentLength);

            return join(qrDto.getCode(), contentLength, content);
        }

        return "";
    }

    /**
     * Encodes each map entry as one template. Every item becomes id-length-content, the items are
     * joined in list order, and the joined string is framed under the entry key. For key "26" with
     * item ("00", "ABC"), the inner part is "0003ABC" and the result is "26070003ABC". A null or
     * empty item list still emits the key with length "00", an empty map yields "", and entries
     * follow the map's iteration order.
     */
    private String encodeTemplate(QRField qrField, Map<String, List<TemplateItem>> mapping) throws QRCodeException {
        String encodedTemplate = "";
        String templateObjects = "";

        for (Map.Entry<String, List<TemplateItem>> entry: mapping.entrySet()) {
            String root= entry.getKey();
            // Each key is checked by QRFieldValidator.validateRootId against this field's code,
            // such as the range "26~51".
            QRFieldValidator.validateRootId(qrField.getCode(), qrField.getLabel(), root);

            List<TemplateItem> portion= entry.getValue();
            // Reset for each entry so the items of one template never carry over into the next.
            templateObjects= "";
            if (portion != null && !portion.isEmpty()) {
                for (TemplateItem itemEntry: portion) {
                    String itemId= itemEntry.getId();
                    String itemContent= itemEntry.getContent();
                    QRFieldValidator.validateTemplateItem(itemId, itemContent);
                    // Sub-items go through encodeField, so only validateTemplateItem and the
                    // two-character length check apply to them, not any QRField limits.
                    templateObjects+= encodeField(itemId, itemContent);
                }
            }

            encodedTemplate+= encodeField(root, templateObjects);
        }

        return encodedTemplate;
    }

    /**
     * Walks the top-level entries once and copies each recognised id into the DTO; a later entry
     * with the same id overwrites an earlier one. Ids that match no QRField code and fall outside
     * both template ranges are ignored. The DTO is returned only if a CRC entry was seen and its
     * value matched.
     */
    private MerchantQRDTO buildDto(List<String> list, String qrCode) throws QRCodeException {
        MerchantQRDTO merchantQRDTO = new MerchantQRDTO();
        // map collects merchant account templates and umap collects unreserved ones. Both are
        // keyed by the top-level id and hold that template's sub-items in order.
        HashMap<String, List<TemplateItem>> map = new HashMap<>();
        HashMap<String, List<TemplateItem>> umap = new HashMap<>();
        // Range codes have the form "start~end": "26~51" yields startml 26 and endml 51, and below
        // "80~91" yields 80 and 91.
        String merchantAccountRange= QRField.MERCHANT_ACCOUNT_INFO.getCode();
        String startMAI= merchantAccountRange.split("~")[0];
        String endMAI= merchantAccountRange.split("~")[1];
        Integer startml= Integer.parseInt(startMAI);
        Integer endml= Integer.parseInt(endMAI);
        String unreservedRange= QRField.UNRESERVED.getCode();
        String startUr= unreservedRange.split("~")[0];
        String endUr= unreservedRange.split("~")[1];
        Integer startur= Integer.parseInt(startUr);
        Integer endur= Integer.parseInt(endUr);
        boolean foundCRC= false;
        for (String row : list) {
            QRObject dto = this.parseObject(row);
            // The numeric id is used only for the range checks. An id that is not digits makes
            // Integer.parseInt throw NumberFormatException here.
            Integer id = Integer.parseInt(dto.getId());

            if (dto.getId().equals(QRField.PAYLOAD_FORMAT.getCode())) {
                merchantQRDTO.setPayloadFormatIndicator(dto.getContent());
            }
            if (dto.getId().equals(QRField.POINT_OF_INITIATION.getCode())) {
                merchantQRDTO.setPointOfInit(dto.getContent());
            }
            if (dto.getId().equals(QRField.MERCHANT_CATEGORY_CODE.getCode())) {
                merchantQRDTO.setMerchantCategoryCode(dto.getContent());
            }
            if (dto.getId().equals(QRField.TRANSACTION_CURRENCY.getCode())) {
                merchantQRDTO.setTransactionCurrency(dto.getContent());
            }
            if (dto.getId().equals(QRField.TRANSACTION_AMOUNT.getCode())) {
                merchantQRDTO.setTransactionAmount(dto.getContent());
            }
            if (dto.getId().equals(QRField.TIP_INDICATOR.getCode())) {
                merchantQRDTO.setTip(dto.getContent());
            }
            if (dto.getId().equals(QRField.TIP_FIXED.getCode())) {
                merchantQRDTO.setTipFixed(dto.getContent());
            }
            if (dto.getId().equals(QRField.TIP_PERCENTAGE.getCode())) {
                merchantQRDTO.setTipPercentage(dto.getContent());
            }
            if (dto.getId().equals(QRField.COUNTRY_CODE.getCode())) {
                merchantQRDTO.setCountryCode(dto.getContent());
            }
            if (dto.getId().equals(QRField.MERCHANT_NAME.getCode())) {
                merchantQRDTO.setMerchantName(dto.getContent());
            }
            if (dto.getId().equals(QRField.MERCHANT_CITY.getCode())) {
                merchantQRDTO.setMerchantCity(dto.getContent());
            }
            if (dto.getId().equals(QRField.POSTAL_CODE.getCode())) {
                merchantQRDTO.setPostalCode(dto.getContent());
            }
            if (dto.getId().equals(QRField.CRC.getCode())) {
                // Recomputes the checksum over everything except the last four characters, which
                // means up to and including "6304". It then left-pads the result to four
                // characters, so "A1" becomes "00A1". This requires the CRC entry to be last in
                // the string, and the comparison is case-sensitive.
                String crcStr =  String.format("%4s",Crc16Util.crc16Hex(qrCode.substring(0, qrCode.length() - 4))).replace(' ', '0');
                if (!dto.getContent().equals(crcStr)) {
                    throw new QRCodeException(String.format("CRC checksum not match !"));
                }
                foundCRC= true;
            }

            if (dto.getId().equals(QRField.ADDITIONAL_DATA_TEMPLATE.getCode())) {
                // Nested entries use the same framing, so the template content is split again, and
                // an empty template is skipped.
                List<String> internalAll = this.splitTlv(dto.getContent());
                if (internalAll == null || internalAll.isEmpty()) {
                    continue;
                }

                for (String aa : internalAll) {
                    QRObject newObject = this.parseObject(aa);
                    if (newObject.getId().equals(QRField.ADD_BILL_NUMBER.getCode())) {
                        merchantQRDTO.setAdBillNumber(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_MOBILE_NUMBER.getCode())) {
                        merchantQRDTO.setAdMobileNumber(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_STORE_LABEL.getCode())) {
                        merchantQRDTO.setAdStoreLabel(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_LOYALTY_NUMBER.getCode())) {
                        merchantQRDTO.setAdLoyaltyNumber(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_REFERENCE_LABEL.getCode())) {
                        merchantQRDTO.setAdReferenceNumber(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_CUSTOMER_LABEL.getCode())) {
                        merchantQRDTO.setAdCustomerNumber(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_TERMINAL_LABEL.getCode())) {
                        merchantQRDTO.setAdTerminalNumber(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_PURPOSE_OF_TRANSACTION.getCode())) {
                        merchantQRDTO.setAdTransactionPurpose(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ADD_CONSUMER_DATA_REQUEST.getCode())) {
                        merchantQRDTO.setAdConsumerData(newObject.getContent());
                    } else {
                        // Any sub-id outside the nine additional data codes 01 to 09 aborts
                        // decoding.
                        throw new QRCodeException(String.format("Parse QRCode alternate language exception, unknown ID %s ", newObject.getId()));
                    }
                }
            }

            if (dto.getId().equals(QRField.MERCHANT_ALT_LANG_TEMPLATE.getCode())) {
                List<String> internalAll = this.splitTlv(dto.getContent());

                if (internalAll == null || internalAll.isEmpty()) {
                    continue;
                }

                for (String aa : internalAll) {
                    QRObject newObject = this.parseObject(aa);
                    // Only sub-ids 00, 01 and 02 are accepted; any other sub-id aborts decoding.
                    if (newObject.getId().equals(QRField.ALT_LANG.getCode())) {
                        merchantQRDTO.setAltLang(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ALT_MERCHANT_NAME.getCode())) {
                        merchantQRDTO.setAltLangMerchantName(newObject.getContent());
                    } else if (newObject.getId().equals(QRField.ALT_MERCHANT_CITY.getCode())) {
                        merchantQRDTO.setAltLangMerchantCity(newObject.getContent());
                    } else {
                        throw new QRCodeException(String.format("Parse QRCode alternate language exception, unknown ID %s ", newObject.getId()));
                    }
                }
            }


            // Merchant account templates keep their sub-items as raw id/content pairs, without
            // checking them against QRField.
            if (id >= startml && id <= endml) {
                List<String> internalAll = this.splitTlv(dto.getContent());
                if (internalAll == null || internalAll.isEmpty()) {
                    continue;
                }

                List<TemplateItem> itemList= new ArrayList<>();
                for (String aa : internalAll) {
                    QRObject newObject = this.parseObject(aa);
                    TemplateItem item= new TemplateItem();
                    item.setId(newObject.getId());
                    item.setContent(newObject.getContent());
                    itemList.add(item);
                }
                map.put(dto.getId(), itemList);
                // The same map object is set on every match, so the DTO ends up holding every
                // template found. The setter is never called when no such template occurs.
                merchantQRDTO.setMerchantAccountMap(map);
            }

            // Handled the same way as the merchant account range, for ids 80 to 91, collected into
            // umap.
            if (id >= startur && id <= endur) {
                List<String> internalAll = this.splitTlv(dto.getContent());
                if (internalAll == null || internalAll.isEmpty()) {
                    continue;
                }

                List<TemplateItem> itemList= new ArrayList<>();
                for (String aa : internalAll) {
                    QRObject newObject = this.parseObject(aa);
                    TemplateItem item= new TemplateItem();
                    item.setId(newObject.getId());
                    item.setContent(newObject.getContent());
                    itemList.add(item);
                }
                umap.put(dto.getId(), itemList);
                merchantQRDTO.setUnReservedMap(umap);
            }
        }

        // Input without any CRC entry is rejected here; a mismatched CRC has already thrown above.
        if (!foundCRC) {
            throw new QRCodeException(String.format("Mandatory information missing !"));
        }

        return merchantQRDTO;
    }

    /**
     * Appends fields in this order: 00, 01, merchant account templates, 52, 58, 59, 60, alternate
     * language group 64, 54, 53, tip fields 55 to 57, additional data group 62, unreserved
     * templates, then 6304 and the checksum. Optional scalars that encodeEntry skips leave nothing
     * in the output.
     */
    private String buildPayload(MerchantQRDTO dto) throws QRCodeException {
        StringBuilder sb = new StringBuilder();

        sb.append(encodeEntry(QRField.PAYLOAD_FORMAT, dto.getPayloadFormatIndicator()));

        sb.append(encodeEntry(QRField.POINT_OF_INITIATION, dto.getPointOfInit()));

        // The merchant account map is the one group whose absence fails encoding outright; a
        // present but empty map emits nothing.
        if (dto.getMerchantAccountMap() == null) {
            throw new QRCodeException(String.format("Mandatory field '%s' is missing!", QRField.MERCHANT_ACCOUNT_INFO.getLabel()));
        }
        sb.append(encodeTemplate(QRField.MERCHANT_ACCOUNT_INFO, dto.getMerchantAccountMap()));

        sb.append(encodeEntry(QRField.MERCHANT_CATEGORY_CODE, dto.getMerchantCategoryCode()));

        sb.append(encodeEntry(QRField.COUNTRY_CODE, dto.getCountryCode()));

        sb.append(encodeEntry(QRField.MERCHANT_NAME, dto.getMerchantName()));

        sb.append(encodeEntry(QRField.MERCHANT_CITY, dto.getMerchantCity()));

        // Alternate language sub-fields are framed only when non-empty. The joined string is then
        // framed again as id 64 through encodeEntry, so the group's total length is checked
        // against that field's limit of 99.
        String altLanguage= "";
        if (!StringFormatUtil.isEmptyString(dto.getAltLang())) {
            altLanguage+= encodeField(QRField.ALT_LANG.getCode(), dto.getAltLang());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAltLangMerchantName())) {
            altLanguage+= encodeField(QRField.ALT_MERCHANT_NAME.getCode(), dto.getAltLangMerchantName());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAltLangMerchantCity())) {
            altLanguage+= encodeField(QRField.ALT_MERCHANT_CITY.getCode(), dto.getAltLangMerchantCity());
        }
        if (!StringFormatUtil.isEmptyString(altLanguage)) {
            sb.append(encodeEntry(QRField.MERCHANT_ALT_LANG_TEMPLATE,altLanguage));
        }

        // The amount is emitted only when non-null, and encodeEntry still validates it.
        if (Objects.nonNull(dto.getTransactionAmount())) {
            sb.append(encodeEntry(QRField.TRANSACTION_AMOUNT, dto.getTransactionAmount()));
        }

        sb.append(encodeEntry(QRField.TRANSACTION_CURRENCY, dto.getTransactionCurrency()));

        // Tip indicator "01" must stand alone, "02" also needs the fixed amount (id 56), and "03"
        // needs the percentage (id 57). Any other non-null indicator value emits no tip fields at
        // all.
        if (Objects.nonNull(dto.getTip())) {
            QRField qrField;
            if (dto.getTip().equals(POINT_OF_INIT_STATIC)) {
                if (!StringFormatUtil.isEmptyString(dto.getTipFixed()) || !StringFormatUtil.isEmptyString(dto.getTipPercentage())) {
                    throw new QRCodeException("TIP when set as 01, Tip's Fixed & Percentage fields cannot contain value!");
                }
                qrField = QRField.TIP_INDICATOR;
                sb.append(encodeEntry(qrField, dto.getTip()));
            } else if (dto.getTip().equals(POINT_OF_INIT_DYNAMIC)) {
                if (StringFormatUtil.isEmptyString(dto.getTipFixed()))  {
                    throw new QRCodeException("TIP when set as 02, Tip's fixed field cannot be empty!");
                }
                sb.append(encodeEntry(QRField.TIP_INDICATOR, dto.getTip()));
                qrField = QRField.TIP_FIXED;
                sb.append(encodeEntry(qrField, dto.getTipFixed()));
            } else if (dto.getTip().equals(TIP_INDICATOR_FIXED_CODE))  {
                if (StringFormatUtil.isEmptyString(dto.getTipPercentage())) {
                    throw new QRCodeException("TIP when set as 03, Tip percentage field cannot be empty!");
                }
                sb.append(encodeEntry(QRField.TIP_INDICATOR, dto.getTip()));
                qrField = QRField.TIP_PERCENTAGE;
                sb.append(encodeEntry(qrField, dto.getTipPercentage()));
            }
        }

        // Each additional data sub-field is validated against its own QRField limits, such as 25
        // characters, or 3 for the consumer data request, before the group is framed as id 62.
        String addDataGroup= "";
        if (!StringFormatUtil.isEmptyString(dto.getAdBillNumber())) {
            addDataGroup+= encodeEntry(QRField.ADD_BILL_NUMBER, dto.getAdBillNumber());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdMobileNumber())) {
            addDataGroup+= encodeEntry(QRField.ADD_MOBILE_NUMBER, dto.getAdMobileNumber());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdStoreLabel())) {
            addDataGroup+= encodeEntry(QRField.ADD_STORE_LABEL, dto.getAdStoreLabel());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdLoyaltyNumber())) {
            addDataGroup+= encodeEntry(QRField.ADD_LOYALTY_NUMBER, dto.getAdLoyaltyNumber());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdReferenceNumber())) {
            addDataGroup+= encodeEntry(QRField.ADD_REFERENCE_LABEL, dto.getAdReferenceNumber());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdCustomerNumber())) {
            addDataGroup+= encodeEntry(QRField.ADD_CUSTOMER_LABEL, dto.getAdCustomerNumber());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdTerminalNumber())) {
            addDataGroup+= encodeEntry(QRField.ADD_TERMINAL_LABEL, dto.getAdTerminalNumber());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdTransactionPurpose())) {
            addDataGroup+= encodeEntry(QRField.ADD_PURPOSE_OF_TRANSACTION, dto.getAdTransactionPurpose());
        }
        if (!StringFormatUtil.isEmptyString(dto.getAdConsumerData())) {
            addDataGroup+= encodeEntry(QRField.ADD_CONSUMER_DATA_REQUEST, dto.getAdConsumerData());
        }
        if (!StringFormatUtil.isEmptyString(addDataGroup)) {
            sb.append(encodeEntry(QRField.ADDITIONAL_DATA_TEMPLATE, addDataGroup));
        }

        // Unreserved templates are optional, unlike the merchant account map above.
        if (dto.getUnReservedMap() != null) {
            sb.append(encodeTemplate(QRField.UNRESERVED, dto.getUnReservedMap()));
        }

        // The tag goes in before the checksum is taken so that "6304" itself is covered. decode
        // relies on this by checksumming everything except the last four characters.
        sb.append(CRC_TAG_ID);
        // The crc16Hex output is left-padded with zeros to exactly four characters, so "1F"
        // becomes "001F".
        return sb.append(String.format("%4s", Crc16Util.crc16Hex(sb.toString())).replace(' ', '0')).toString();
    }

    /**
     * Cuts a string into consecutive entries, each returned whole as id, two-digit length and
     * value. For "000201010211" it reads id "00", length "02" and value "01", moves to index 6,
     * then yields "010211". An empty string returns an empty list. A truncated entry or a
     * non-numeric length throws QRCodeException wrapping the underlying exception.
     */
    private List<String> splitTlv(String qrCode) throws QRCodeException {
        int idx = 0;
        int len = qrCode.length();

        List<String> temp = new ArrayList<>();

        while (idx < len) {
            // position reported on failure: start of the id, the length or the value
            int check= idx;
            try {
                String id = qrCode.substring(idx, idx + 2);
                check = idx + 2;
                String length = qrCode.substring(idx + 2, idx + 4);
                idx = idx + 4;
                check = idx;
                int offsetLen = Integer.parseInt(length);
                String value = qrCode.substring(idx, idx + offsetLen);
                idx = idx + offsetLen;
                // The entry is rebuilt from its parts so that parseObject can read it again at
                // fixed offsets.
                String concat = id.concat(length).concat(value);
                temp.add(concat);
            } catch (Exception e) {
                throw new QRCodeException(String.format("Parse QRCode error occur at line %s !", check), e);
            }
        }

        return temp;
    }

    /**
     * Reads one entry at fixed offsets: a two-character id, a two-character length, then that many
     * characters of content. Meant for strings produced by splitTlv, whose framing is already
     * checked; other input can throw unchecked exceptions.
     */
    private QRObject parseObject(String row) {
        QRObject qro = new QRObject();
        qro.setId(row.substring(0, 2));
        qro.setLen(row.substring(2, 4));
        Integer len = Integer.parseInt(qro.getLen());
        qro.setContent(row.substring(4, len + 4));
        int start = len + 4;
        return qro;
    }
}
