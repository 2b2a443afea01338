/*
 * Converts a consumer QR DTO to and from a Base64 string whose bytes form a tag-length-value
 * sequence. Encoding builds the sequence as a hex string: each field becomes a two-character tag,
 * a length and its content, and nested fields are wrapped inside their template's own TLV. The
 * finished hex is then decoded to bytes and Base64-encoded. Decoding reverses this: Base64 to
 * bytes to hex, splitTlvs cuts the hex into top-level items, and buildConsumerDTO splits each
 * template again and copies the known children into a new DTO. Lengths are hex byte counts for
 * most items, but decimal character counts inside the reserved dynamic template.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.QRObject;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;

/**
 * Instances declare no instance fields, so the one shared object can serve every encode and decode
 * call.
 */
public class ConsumerQRCodec {

    // Member Variables
    private static ConsumerQRCodec instance = null;

    /**
     * A null DTO is rejected before anything is written. A null payload format indicator is filled
     * in on the caller's own DTO, so the passed object is changed by this call.
     */
    public String encode(ConsumerQRDTO consumerQRDTO) throws QrCodeException {
        String text = null;

        if (consumerQRDTO == null) {
            throw new QrCodeException(String.format("%s cannot be null/empty!", MerchantQRDTO.class.getName()));
        }

        if (consumerQRDTO.getPayloadFormatIndicator() == null) {
            // The default is the UTF-8 bytes of "CPV01" written as hex, which is the form decode
            // turns back into text for this tag.
            consumerQRDTO.setPayloadFormatIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("CPV01")));
        }
        text = buildPayload(consumerQRDTO);

        return text;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static final ConsumerQRCodec getInstance() {
        if (instance == null) {
            instance = new ConsumerQRCodec();
        }
        return instance;
    }

    /**
     * Any failure while Base64-decoding or hex-encoding is turned into QrCodeException. The
     * top-level items are cut with hex byte-count lengths, and input that yields no items is
     * rejected before the DTO is built.
     */
    public ConsumerQRDTO decode(String base64QRCode) throws QrCodeException {
        if (StringFormatUtil.isEmptyString(base64QRCode)) {
            throw new QrCodeException(String.format("%s cannot be null/empty!", "QR CODE"));
        }

        String qrCodeDecoded = null;
        try {
            byte[] expectedBytes = Base64.decode(base64QRCode);
            qrCodeDecoded = HexUtil.encodeToString(expectedBytes);
        } catch (Exception e) {
            throw new QrCodeException(String.format("Parse QRCode error occur at line %s !", "QR CODE"));
        }

        if (StringFormatUtil.isEmptyString(qrCodeDecoded)) {
            throw new QrCodeException(String.format("%s cannot be null/empty!", "QR CODE"));
        }
        // true makes each length field read as a hex byte count, doubled to get the number of hex
        // characters.
        List<String> tlvList = splitTlvs(qrCodeDecoded, true);
        if (tlvList == null || tlvList.isEmpty()) {
            throw new QrCodeException(String.format("%s cannot be null/empty!", "QR CODE"));
        }
        return buildConsumerDTO(tlvList, qrCodeDecoded);
    }

    /**
     * Writes one item of the reserved dynamic template. The length is the decimal count of content
     * characters, zero-padded to two digits, so content "ABC" becomes the tag followed by "03ABC".
     * Unlike the QRTag build, no mandatory, numeric or max-length check runs here.
     */
    private String buildTlv(String tag, String content) throws QrCodeException {
        String contentLen = "";

        // %2s only pads, so content of 100 characters or more gives a three-digit length, which is
        // then passed to validateCodeLength.
        contentLen = String.format("%2s", content.length()).replace(' ', '0');
        FieldValidator.validateCodeLength(contentLen);

        return concatThree(tag, contentLen, content);
    }

    private String concatThree(String x, String y, String z) {
        return x.concat(y).concat(z);
    }

    /**
     * Writes a top-level field after the QRTag checks. For format "H" the content is hex, so the
     * length is its byte count: 10 hex characters give 5, which HexUtil.fromInt turns into the
     * length field. Any other format uses the decimal character count, so 7 characters give "07".
     * The numeric and max-length checks run before the length is computed.
     */
    private String build(QRTag emvTag, String content) throws QrCodeException {
        // Nothing is written when the mandatory check returns false
        if (FieldValidator.validateMandatory(emvTag.isMandatory(), emvTag.getDescription(), content)) {
            FieldValidator.validateNumericField(emvTag.getFormat(), emvTag.getDescription(), content);
            FieldValidator.validateMaxLength(emvTag.getMaxLength(), emvTag.getFormat(), emvTag.getDescription(), content);

            String contentLen = "";

            if (emvTag.getFormat().equals("H")) {
                contentLen = String.format("%2s", content.length() / 2).replace(' ', '0');
                // The zero-padding from the line above is dropped again by parseInt, so only the
                // integer reaches HexUtil.fromInt.
                contentLen = HexUtil.fromInt(Integer.parseInt(contentLen));
            } else {
                contentLen = String.format("%2s", content.length()).replace(' ', '0');
            }
            FieldValidator.validateCodeLength(contentLen);

            return concatThree(emvTag.getTag(), contentLen, content);
        }
        return "";
    }

    /**
     * Wraps each map entry in its own copy of the emvTag TLV, one after another in the map's
     * iteration order. The map keys are not written; only the items' IDs and contents are. Each
     * entry's children are concatenated first, so the outer length covers all of them.
     */
    private String build(QRTag emvTag, Map<String, List<TemplateItem>> content) throws QrCodeException {
        String result = "";
        String contentString = "";

        for (Map.Entry<String, List<TemplateItem>> entry : content.entrySet()) {
            String key = entry.getKey();
            List<TemplateItem> tlvList = entry.getValue();

            // Reset for each entry, so one entry's children never end up in the next entry's TLV.
            contentString = "";
            if (tlvList != null && !tlvList.isEmpty()) {
                for (TemplateItem templateItem : tlvList) {
                    contentString = contentString + buildTlv(templateItem.getId(), templateItem.getContent());
                }
            }
            // An entry with a null or empty list builds from "".
            result += build(emvTag, contentString);
        }

        return result;
    }

    /**
     * Walks content from the start, reading a two-character tag, a two-character length and then
     * that much content. Each item is collected with its tag and length still attached, so
     * parseObject can read it again. With hexLen the length is a hex byte count that is doubled,
     * so length "03" takes 6 hex characters; otherwise it is a decimal character count, so "12"
     * takes 12. Empty content gives an empty list.
     */
    private List<String> splitTlvs(String content, Boolean hexLen) throws QrCodeException {
        List<String> objectList = null;
        int strLen = content.length();
        int begin = 0;
        int end = 0;
        String objectStr = null;
        String tlvLen = null;
        Integer intTlvLen = null;

        objectList = new ArrayList<String>();

        while (end < strLen) {
            String tlvTag = null;

            try {
                begin = end;
                end = begin + 2;
                tlvTag = content.substring(begin, end);
                begin = end;
                end = begin + 2;
                tlvLen = content.substring(begin, end);

                if (hexLen) {
                    intTlvLen = new BigInteger(tlvLen, 16).intValue() * 2;
                } else {
                    intTlvLen = Integer.parseInt(tlvLen);
                }
                begin = end;
                end = begin + intTlvLen;
                objectStr = content.substring(begin, end);
                objectList.add(tlvTag.concat(tlvLen).concat(objectStr));
            } catch (Exception e) {
                throw new QrCodeException(String.format("Parse QRCode error occur at line %s !", begin), e);
            }
        }
        return objectList;
    }

    /**
     * Dispatches each top-level item by its ID and skips IDs it does not know. The payload format
     * indicator and the children of the application and static templates are hex-decoded into
     * UTF-8 text. An unknown child ID inside either of those templates aborts decoding.
     */
    private ConsumerQRDTO buildConsumerDTO(List<String> objectList, String content) throws QrCodeException {
        ConsumerQRDTO result = new ConsumerQRDTO();
        Map<String, List<TemplateItem>> map = new HashMap<String, List<TemplateItem>>();

        for (String t : objectList) {
            QRObject t1 = parseObject(t, true);
            if (t1.getId().equalsIgnoreCase(QRTag.PAYLOAD_FORMAT_INDICATOR.getTag())) {
                result.setPayloadFormatIndicator(StringCodecUtil.decodeUTF8(HexUtil.decode(t1.getContent())));
            }
            if (t1.getId().equalsIgnoreCase(QRTag.APPLICATION_TEMPLATE.getTag())) {
                List<String> alternateLangList = splitTlvs(t1.getContent(), true);
                if (alternateLangList != null && !alternateLangList.isEmpty()) {
                    for (String alternateLang : alternateLangList) {
                        QRObject t2 = parseObject(alternateLang, true);
                        if (t2.getId().equalsIgnoreCase(QRTag.ADF_NAME.getTag())) {
                            result.setApplicationLabel(StringCodecUtil.decodeUTF8(HexUtil.decode(t2.getContent())));
                        } else if (t2.getId().equalsIgnoreCase(QRTag.APPLICATION_PAN.getTag())) {
                            result.setApplicationPan(StringCodecUtil.decodeUTF8(HexUtil.decode(t2.getContent())));
                        } else {
                            throw new QrCodeException(String.format("Parse QRCode alternate language exception, unknown ID %s ", t2.getId()));
                        }
                    }
                }
            }
            if (t1.getId().equalsIgnoreCase(QRTag.SS_RESERVED_STATIC_TEMPLATE.getTag())) {
                List<String> reversedStaticList = splitTlvs(t1.getContent(), true);
                if (reversedStaticList != null && !reversedStaticList.isEmpty()) {
                    for (String reversedStatic : reversedStaticList) {
                        QRObject t2 = parseObject(reversedStatic, true);
                        // Static template children are matched with case-sensitive equals, while
                        // top-level and application template IDs are compared ignoring case.
                        if (t2.getId().equals(QRTag.POINT_OF_INIT.getTag())) {
                            result.setSsReservedPointOfInit(StringCodecUtil.decodeUTF8(HexUtil.decode(t2.getContent())));
                        } else if (t2.getId().equals(QRTag.QR_ENV.getTag())) {
                            result.setSsReservedQREnvIndicator(StringCodecUtil.decodeUTF8(HexUtil.decode(t2.getContent())));
                        } else {
                            throw new QrCodeException(String.format("Parse QRCode alternate language exception, unknown ID %s ", t2.getId()));
                        }
                    }
                }
            }
            if (t1.getId().equalsIgnoreCase(QRTag.SS_RESERVED_DYNAMIC_TEMPLATE.getTag())) {
                // Dynamic template children use decimal character-count lengths, so false is
                // passed both here and to parseObject.
                List<String> reversedDynamicList = splitTlvs(t1.getContent(), false);
                if (reversedDynamicList != null && !reversedDynamicList.isEmpty()) {
                    List<TemplateItem> tlvList = new ArrayList<>();
                    for (String reversedDynamic : reversedDynamicList) {
                        QRObject t2 = parseObject(reversedDynamic, false);
                        TemplateItem templateItem = new TemplateItem();
                        templateItem.setId(t2.getId());
                        // Only the content is hex-decoded to text; the child ID is kept as it was
                        // read.
                        templateItem.setContent(StringCodecUtil.decodeUTF8(HexUtil.decode(t2.getContent())));
                        tlvList.add(templateItem);
                    }
                    // Keyed by the outer tag; a later dynamic template with the same tag gets the
                    // tag followed by the current list count.
                    String key = t1.getId();
                    // For example, three dynamic templates with tag T are stored under T, then T1
                    // (map size 1), then T2 (map size 2).
                    if (map.containsKey(key)) {
                        key = key + map.size();
                    }
                    map.put(key, tlvList);
                    // The map is set only after a non-empty dynamic template has been read, so a
                    // payload without one leaves the DTO's field as constructed.
                    result.setSsReservedDynamicTemplateMap(map);
                }
            }
        }
        return result;
    }

    /**
     * Uses the same length rule as the QRTag build but runs no mandatory, numeric or max-length
     * checks. It writes the children of the application and static templates, with the format
     * taken from each child's QRTag.
     */
    private String build(String tag, String content, String format) throws QrCodeException {
        String contentLen = "";
        if (format.equals("H")) {
            contentLen = String.format("%2s", content.length() / 2).replace(' ', '0');
            contentLen = HexUtil.fromInt(Integer.parseInt(contentLen));
        } else {
            contentLen = String.format("%2s", content.length()).replace(' ', '0');
        }
        FieldValidator.validateCodeLength(contentLen);

        return concatThree(tag, contentLen, content);
    }

    /**
     * Writes the fields in a fixed order: payload format indicator, application template, static
     * template, then dynamic templates. A template is written only when at least one of its
     * children is non-empty. Each child value is written as given, and decode reads these values
     * back by hex-decoding them into UTF-8 text.
     */
    private String buildPayload(ConsumerQRDTO consumerQRDTO) throws QrCodeException {
        StringBuilder result = new StringBuilder();

        // Payload Format Indicator
        String value = consumerQRDTO.getPayloadFormatIndicator();
        // Runs the mandatory and format checks; encode fills in "CPV01" in hex first when the
        // value is null.
        result.append(build(QRTag.PAYLOAD_FORMAT_INDICATOR, value));

        // Build Application Template object
        String applicationTemplateObject = "";
        if (!StringFormatUtil.isEmptyString(consumerQRDTO.getApplicationLabel())) {
            applicationTemplateObject += build(QRTag.ADF_NAME.getTag(), consumerQRDTO.getApplicationLabel(), QRTag.ADF_NAME.getFormat());
        }
        if (!StringFormatUtil.isEmptyString(consumerQRDTO.getApplicationPan())) {
            applicationTemplateObject += build(QRTag.APPLICATION_PAN.getTag(), consumerQRDTO.getApplicationPan(), QRTag.APPLICATION_PAN.getFormat());
        }
        if (!StringFormatUtil.isEmptyString(applicationTemplateObject)) {
            // Goes through the QRTag checks, so the assembled children are also checked against
            // the template's format and maximum length.
            result.append(build(QRTag.APPLICATION_TEMPLATE, applicationTemplateObject));
        }

        // Build Reserved Static Template object
        String reversedStaticObject = "";
        if (!StringFormatUtil.isEmptyString(consumerQRDTO.getSsReservedPointOfInit())) {
            reversedStaticObject += build(QRTag.POINT_OF_INIT.getTag(), consumerQRDTO.getSsReservedPointOfInit(), QRTag.POINT_OF_INIT.getFormat());
        }
        if (!StringFormatUtil.isEmptyString(consumerQRDTO.getSsReservedQREnvIndicator())) {
            reversedStaticObject += build(QRTag.QR_ENV.getTag(), consumerQRDTO.getSsReservedQREnvIndicator(), QRTag.QR_ENV.getFormat());
        }
        if (!StringFormatUtil.isEmptyString(reversedStaticObject)) {
            result.append(build(QRTag.SS_RESERVED_STATIC_TEMPLATE, reversedStaticObject));
        }

        // Build Reserved Dynamic Template object
        if (consumerQRDTO.getSsReservedDynamicTemplateMap() != null) {
            // A non-null but empty map adds nothing to the payload.
            result.append(build(QRTag.SS_RESERVED_DYNAMIC_TEMPLATE, consumerQRDTO.getSsReservedDynamicTemplateMap()));
        }

        // The whole hex string, tags and lengths included, becomes the bytes that are
        // Base64-encoded.
        byte[] expectedBytes = HexUtil.decode(result.toString());

        return Base64.encodeToString(expectedBytes);
    }

    /**
     * Reads one item using the same layout rules as splitTlvs, but does not wrap errors. Its input
     * comes from splitTlvs, which has already cut each string to exactly its tag, length and
     * content.
     */
    private QRObject parseObject(String content, Boolean hexLen) {
        QRObject object = new QRObject();
        int begin = 0;
        int end = 0;
        Integer intTlvLen = null;

        begin = end;
        end = begin + 2;
        object.setId(content.substring(begin, end));

        begin = end;
        end = begin + 2;
        object.setLen(content.substring(begin, end));

        if (hexLen) {
            intTlvLen = new BigInteger(object.getLen(), 16).intValue() * 2;
        } else {
            intTlvLen = Integer.parseInt(object.getLen());
        }
        begin = end;
        end = begin + intTlvLen;
        object.setContent(content.substring(begin, end));
        return object;
    }
}
