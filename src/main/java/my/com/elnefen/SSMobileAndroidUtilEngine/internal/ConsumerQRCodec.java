/*
 * Converts between a ConsumerQRDTO and a Base64 string made of nested id-length-content elements.
 * Encoding writes each field as a two-character id, a two-character length and the content, joins
 * them as hex text, decodes that hex into bytes and Base64-encodes the bytes. Decoding reverses
 * this: it splits the hex text into top-level elements, then splits each template element into its
 * items. Two length conventions coexist: most elements store a byte count read as base 16 that
 * spans twice as many hex characters, while dynamic-template items store a decimal character
 * count. The mode passed to splitObjects and parseObject must match the convention used when
 * writing, or lengths are misread.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.QRCodeException;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.QRObject;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.internal.enums.ConsumerQRCodeFormat;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

/**
 * Declares no instance fields, so the shared instance carries no state between calls and every
 * method works only on its arguments and locals.
 */
public class ConsumerQRCodec {

    private static ConsumerQRCodec instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static final ConsumerQRCodec getInstance() {
        if(instance == null) {
            instance = new ConsumerQRCodec();
        }
        return instance;
    }

    /**
     * Returns the Base64 text built by buildPayload from the DTO's fields.
     */
    public String encode(ConsumerQRDTO consumerQRDTO) throws QRCodeException {
        if(consumerQRDTO == null) throw new QRCodeException(String.format("%s cannot be null/empty!", MerchantQRDTO.class.getName()));

        // Writes the default into the caller's own DTO, so the object passed in is changed by
        // encoding.
        if(consumerQRDTO.getPayloadFormatIndicator() == null) {
            consumerQRDTO.setPayloadFormatIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("CPV01")));
        }

        String mpmQRcode = buildPayload(consumerQRDTO);

        return mpmQRcode;
    }

    /**
     * Base64-decodes the input, re-expresses the bytes as hex text, splits the top level in
     * hex-length mode and maps the elements onto a new DTO; a Base64 failure becomes a
     * QRCodeException.
     */
    public ConsumerQRDTO decode(String qrcode) throws QRCodeException {
        if(StringFormatUtil.isEmptyString(qrcode)) throw new QRCodeException(String.format("%s cannot be null/empty!", "QR CODE"));

        String hexCode;
        try {
            hexCode = HexUtil.encodeToString(Base64.decode(qrcode));
        } catch (Exception e) {
            throw new QRCodeException(String.format("Parse QRCode error occur at line %s !", "QR CODE"));
        }

        if(StringFormatUtil.isEmptyString(hexCode)) throw new QRCodeException(String.format("%s cannot be null/empty!", "QR CODE"));

        List<String> mainObjects = splitObjects(hexCode, true);

        if(mainObjects == null || mainObjects.isEmpty()) throw new QRCodeException(String.format("%s cannot be null/empty!", "QR CODE"));

        return populateDTO(mainObjects, hexCode);
    }

    /**
     * Length is the decimal character count padded to two digits, so 7 characters give "07"; 100
     * or more characters give three digits, which would break the fixed two-character layout the
     * decoder reads.
     */
    private String encodeField (String id, String content) throws QRCodeException {
        String lengthOfContent = String.format("%2s", content.length()).replace(' ', '0');
        QRFieldValidator.validateTwoCharLength(lengthOfContent);
        return concatFields(id, lengthOfContent, content);
    }

    private String concatFields(String id, String length, String content){
        return id.concat(length).concat(content);
    }

    /**
     * When checkMandatoryField returns false, the whole element is left out of the payload as an
     * empty string; otherwise the content is checked for type and maximum length before its length
     * is written.
     */
    private String encodeElement(ConsumerQRCodeFormat elementParam, String content) throws QRCodeException {
        if(QRFieldValidator.checkMandatoryField(elementParam.isMandatory(), elementParam.getName(), content)) {
            QRFieldValidator.validateFieldType(elementParam.getFormat(), elementParam.getName(), content);
            QRFieldValidator.validateMaxLength(elementParam.getMaxLength(), elementParam.getFormat(), elementParam.getName(), content);
            String lengthOfContent;
            if (elementParam.getFormat().equals("H")){
                // The padded string is parsed back to an int, so fromInt receives the byte count:
                // 10 hex characters give 5, which decode reads as base 16 and doubles back to 10
                // characters.
                lengthOfContent = HexUtil.fromInt(Integer.parseInt(String.format("%2s", content.length()/2).replace(' ', '0')));
            }else{
                lengthOfContent = String.format("%2s", content.length()).replace(' ', '0');
            }
            QRFieldValidator.validateTwoCharLength(lengthOfContent);
            return concatFields(elementParam.getId(), lengthOfContent, content);
        } else {
            return "";
        }
    }

    /**
     * Writes one element per map entry, each with the same element id, in the map's iteration
     * order; items inside a group use encodeField's decimal lengths, matching the decimal mode
     * populateDTO uses to read them back.
     */
    private String encodeDynamicTemplate(ConsumerQRCodeFormat elementParam, Map<String, List<TemplateItem>> templateItemsGroup) throws QRCodeException {
        String parsePayload = "";
        String content = "";

        for(Map.Entry<String, List<TemplateItem>> eachGroup: templateItemsGroup.entrySet()) {
            String templateId = eachGroup.getKey();
            List<TemplateItem> templateItems = eachGroup.getValue();
            // A null or empty group is encoded with empty content.
            content = "";
            if (templateItems != null && !templateItems.isEmpty()) {
                for (TemplateItem templateItem : templateItems) {
                    content = content + encodeField(templateItem.getId(), templateItem.getContent());
                }
            }
            // The map key itself is never written, so decoding rebuilds keys from the element id
            // rather than restoring the original ones.
            parsePayload = parsePayload + encodeElement(elementParam, content);
        }

        return parsePayload;
    }

    /**
     * Walks the string as back-to-back elements and returns each one whole, including its id and
     * length, so parseObject can split it again later; an empty string yields an empty list.
     */
    private List<String> splitObjects(String line, Boolean asciiParse) throws QRCodeException{
        int totalLength = line.length();
        int start = 0;
        List<String> decodeTLVs = new ArrayList<String>();
        while (start < totalLength) {
            String id = null, length = null, content = null;
            Integer offset;
            // position reported when parsing fails: start of id, length or content
            int errorAt = start;
            try {
                id = line.substring(start, start + 2);
                errorAt = start + 2;
                length = line.substring(start + 2, start + 4);
                start += 4;
                errorAt = start;
                if(asciiParse){
                    // In hex mode the length is a byte count, so "0103ABCDEF" gives offset 3 * 2 =
                    // 6, content "ABCDEF", and the next element starts at 10.
                    offset = new BigInteger(length, 16).intValue() * 2; // Hex Format
                }else{
                    // In decimal mode "0104ABCD" gives offset 4 and content "ABCD".
                    offset = Integer.parseInt(length); // ASCII Format
                }
                content = line.substring(start, start + offset);
                start += offset;
            } catch(Exception e) {
                // Out-of-range substrings from truncated input and unparsable lengths both end up
                // here, reported with the position of the part being read.
                throw new QRCodeException(String.format("Parse QRCode error occur at line %s !", errorAt), e);
            }

            decodeTLVs.add(id.concat(length).concat(content));
        }

        return decodeTLVs;
    }

    /**
     * Top-level elements are checked one by one against each known id, and the DTO fields are set
     * from the UTF-8 text of their hex content.
     */
    private ConsumerQRDTO populateDTO(List<String> qrObjects, String decodedHex) throws QRCodeException {
        ConsumerQRDTO consumerQRDTO = new ConsumerQRDTO();
        Map<String, List<TemplateItem>> templateItemsDynamic = new HashMap<>();
        for (String qrObject : qrObjects) {
            // Elements whose id matches none of the checks below are skipped without error, unlike
            // unknown ids nested inside the two static templates, which throw.
            QRObject qrElement = parseObject(qrObject, true);

            if (qrElement.getId().equalsIgnoreCase(ConsumerQRCodeFormat.PAYLOAD_FORMAT_INDICATOR.getId())) {
                consumerQRDTO.setPayloadFormatIndicator(StringCodecUtil.decodeUTF8(HexUtil.decode(qrElement.getContent())));
            }

            if(qrElement.getId().equalsIgnoreCase(ConsumerQRCodeFormat.APPLICATION_TEMPLATE.getId())) {
                List<String> items = splitObjects(qrElement.getContent(), true);
                if(items != null && !items.isEmpty()) {
                    for (String eachItem : items) {
                        QRObject aItem = parseObject(eachItem, true);
                        if (aItem.getId().equalsIgnoreCase(ConsumerQRCodeFormat.ADF_NAME.getId())) {
                            consumerQRDTO.setApplicationLabel(StringCodecUtil.decodeUTF8(HexUtil.decode(aItem.getContent())));
                        } else if(aItem.getId().equalsIgnoreCase(ConsumerQRCodeFormat.APPLICATION_PAN.getId())) {
                            consumerQRDTO.setApplicationPan(StringCodecUtil.decodeUTF8(HexUtil.decode(aItem.getContent())));
                        } else {
                            throw new QRCodeException(String.format("Parse QRCode alternate language exception, unknown ID %s ", aItem.getId()));
                        }
                    }
                }
            }
            if(qrElement.getId().equalsIgnoreCase(ConsumerQRCodeFormat.SS_RESERVED_STATIC_TEMPLATE.getId())) {
                List<String> items = splitObjects(qrElement.getContent(), true);
                if(items != null && !items.isEmpty()) {
                    for (String eachItem : items) {
                        QRObject aItem = parseObject(eachItem, true);
                        // Nested ids in this template are compared case-sensitively, while the
                        // application template uses equalsIgnoreCase.
                        if (aItem.getId().equals(ConsumerQRCodeFormat.POINT_OF_INIT.getId())) {
                            consumerQRDTO.setSsReservedPointOfInit(StringCodecUtil.decodeUTF8(HexUtil.decode(aItem.getContent())));
                        } else if(aItem.getId().equals(ConsumerQRCodeFormat.QR_ENV.getId())) {
                            consumerQRDTO.setSsReservedQREnvIndicator(StringCodecUtil.decodeUTF8(HexUtil.decode(aItem.getContent())));
                        } else {
                            throw new QRCodeException(String.format("Parse QRCode alternate language exception, unknown ID %s ", aItem.getId()));
                        }
                    }
                }
            }
            if (qrElement.getId().equalsIgnoreCase(ConsumerQRCodeFormat.SS_RESERVED_DYNAMIC_TEMPLATE.getId())) {
                // Items of the dynamic template use decimal lengths, the same convention
                // encodeField writes.
                List<String> items = splitObjects(qrElement.getContent(), false);
                if (items != null && !items.isEmpty()) {
                    List<TemplateItem> groupItem = new ArrayList<>();
                    for (String eachItem : items) {
                        QRObject aItem = parseObject(eachItem, false);
                        TemplateItem templateItem = new TemplateItem();
                        templateItem.setId(aItem.getId());
                        templateItem.setContent(StringCodecUtil.decodeUTF8(HexUtil.decode(aItem.getContent())));
                        groupItem.add(templateItem);
                    }
                    // Entries are keyed by the outer element id; a later dynamic template with
                    // the same id gets the id followed by the current group count.
                    String groupKey = qrElement.getId();
                    if (templateItemsDynamic.containsKey(groupKey)) {
                        // With the first group stored under the element id, a second one gets that
                        // id followed by "1" because the map then holds one entry.
                        groupKey = groupKey + templateItemsDynamic.size();
                    }
                    templateItemsDynamic.put(groupKey, groupItem);
                    // The same map object is set on the DTO each time, so all groups end up in one
                    // map; the map is set only when at least one group has items.
                    consumerQRDTO.setSsReservedDynamicTemplateMap(templateItemsDynamic);
                }
            }
        }

        return consumerQRDTO;
    }

    /**
     * Order is fixed: format indicator, application template, static template, then each dynamic
     * group; a static template is added only if at least one of its items is non-empty.
     */
    private String buildPayload(ConsumerQRDTO consumerQRDTO) throws QRCodeException {
        StringBuilder sb = new StringBuilder();

        // The payload format indicator always comes first; encode sets it to "CPV01" in hex
        // when it is null.
        sb.append(encodeElement(ConsumerQRCodeFormat.PAYLOAD_FORMAT_INDICATOR, consumerQRDTO.getPayloadFormatIndicator()));

        /*
            CHECKING FOR TEMPLATES
         */
        String multiItems = "";
        // Encode Application Template items
        if(!StringFormatUtil.isEmptyString(consumerQRDTO.getApplicationLabel())) {
            // Nested items go through encodeTypedField, so they get no mandatory, type or
            // maximum-length checks of their own; only the enclosing template is checked by
            // encodeElement.
            multiItems += encodeTypedField(ConsumerQRCodeFormat.ADF_NAME.getId(), consumerQRDTO.getApplicationLabel(), ConsumerQRCodeFormat.ADF_NAME.getFormat());
        }

        if(!StringFormatUtil.isEmptyString(consumerQRDTO.getApplicationPan())) {
            multiItems += encodeTypedField(ConsumerQRCodeFormat.APPLICATION_PAN.getId(), consumerQRDTO.getApplicationPan(), ConsumerQRCodeFormat.APPLICATION_PAN.getFormat());
        }
        if(!StringFormatUtil.isEmptyString(multiItems)) {
            sb.append(encodeElement(ConsumerQRCodeFormat.APPLICATION_TEMPLATE, multiItems));
        }

        // Encode SS Reserved Template items
        multiItems = "";
        if(!StringFormatUtil.isEmptyString(consumerQRDTO.getSsReservedPointOfInit())) {
            multiItems += encodeTypedField(ConsumerQRCodeFormat.POINT_OF_INIT.getId(),consumerQRDTO.getSsReservedPointOfInit(), ConsumerQRCodeFormat.POINT_OF_INIT.getFormat());
        }

        if(!StringFormatUtil.isEmptyString(consumerQRDTO.getSsReservedQREnvIndicator())) {
            multiItems += encodeTypedField(ConsumerQRCodeFormat.QR_ENV.getId(), consumerQRDTO.getSsReservedQREnvIndicator(), ConsumerQRCodeFormat.QR_ENV.getFormat());
        }
        if(!StringFormatUtil.isEmptyString(multiItems)) {
            sb.append(encodeElement(ConsumerQRCodeFormat.SS_RESERVED_STATIC_TEMPLATE, multiItems));
        }

        // A null map adds nothing, and an empty map also adds nothing because
        // encodeDynamicTemplate then loops zero times.
        if(consumerQRDTO.getSsReservedDynamicTemplateMap() != null) {
            sb.append(encodeDynamicTemplate(ConsumerQRCodeFormat.SS_RESERVED_DYNAMIC_TEMPLATE, consumerQRDTO.getSsReservedDynamicTemplateMap()));
        }

        // The joined element text is read as hex into bytes before Base64 encoding, the reverse of
        // the first two steps of decode.
        return Base64.encodeToString(HexUtil.decode(sb.toString()));
    }

    /**
     * Uses the same length rule as encodeElement: half the character count passed to
     * HexUtil.fromInt for format "H", and a two-digit decimal character count otherwise.
     */
    private String encodeTypedField(String tlvID, String tlvContent, String fieldFormat) throws QRCodeException{
        String lengthOfContent;
        if (fieldFormat.equals("H")){
            lengthOfContent = HexUtil.fromInt(Integer.parseInt(String.format("%2s", tlvContent.length()/2).replace(' ', '0')));
        }else{
            lengthOfContent = String.format("%2s", tlvContent.length()).replace(' ', '0');
        }
        QRFieldValidator.validateTwoCharLength(lengthOfContent);
        return concatFields(tlvID, lengthOfContent, tlvContent);
    }

    /**
     * Expects one whole element from splitObjects read in the same mode; that call has already
     * checked the bounds, so the substrings here stay in range.
     */
    private QRObject parseObject(String qrObject, Boolean asciiParse) {
        QRObject qrElement = new QRObject();
        qrElement.setId(qrObject.substring(0, 2));
        qrElement.setLen(qrObject.substring(2, 4));
        Integer offset;
        if(asciiParse){
            offset = new BigInteger(qrElement.getLen(), 16).intValue() * 2; // Hex Format
        }else{
            offset = Integer.parseInt(qrElement.getLen()); // ASCII Format
        }
        // Content starts after the four id and length characters, so "0103ABCDEF" in hex mode
        // yields id "01", length "03" and content "ABCDEF".
        qrElement.setContent(qrObject.substring(4, 4 + offset));
        return qrElement;
    }
}
