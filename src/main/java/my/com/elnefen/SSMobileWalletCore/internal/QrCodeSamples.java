/*
 * Builds sample consumer and merchant QR strings: each method fills a ConsumerQRDTO or
 * MerchantQRDTO with fixed and caller-supplied values, encodes it with QrCodeParser or
 * MerchantQrUtil, then decodes the result straight back as a round-trip check and prints along the
 * way. An exception from either step is swallowed, so the method returns null or, for the static
 * merchant sample, just stops. The consumer builders put their per-user fields in one dynamic
 * template list under key "88"; the merchant builders put account data under "26" and extra data
 * under "91". main runs only the two merchant samples.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDynamicTemplate;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;

public class QrCodeSamples {

    /**
     * Fills the fixed header fields and six dynamic items with ids "01" to "06", each value first
     * turned into UTF-8 bytes and then into text by HexUtil.encodeToString. Returns the encoded
     * string, or null if encoding or the decode check throws.
     */
    public static String encodeConsumerQr(String walletId, String supplementCardNumber, String identificationNo, String fullName, String mobileNumber) {
        ConsumerQRDTO consumerQRDTO = new ConsumerQRDTO();
        consumerQRDTO.setPayloadFormatIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("CPV01")));
        consumerQRDTO.setApplicationLabel(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("A0000000888888")));
        consumerQRDTO.setApplicationPan(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("800010000010100007")));
        consumerQRDTO.setSsReservedPointOfInit(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("12")));
        consumerQRDTO.setSsReservedQREnvIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("0")));

        // The list goes into the map before it is filled; this works because the map keeps a
        // reference to the same list object, so the later adds show up under "88".
        Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap = new HashMap<>();
        List<TemplateItem> dynamicTemplateList88 = new ArrayList<TemplateItem>();
        ssReservedDynamicTemplateMap.put("88", dynamicTemplateList88);


        // Items are added in id order 01 to 06, and the ArrayList keeps that order for the
        // encoder.
        TemplateItem ti01 = new TemplateItem();
        ti01.setId("01");
        ti01.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("80001")));

        dynamicTemplateList88.add(ti01);

        TemplateItem ti02 = new TemplateItem();
        ti02.setId("02");
        // These encodings run before the try block, so any exception thrown by encodeUTF8 or
        // encodeToString reaches the caller instead of becoming a null result.
        ti02.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(walletId)));
        dynamicTemplateList88.add(ti02);

        TemplateItem wti03 = new TemplateItem();
        wti03.setId("03");
        wti03.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(fullName)));
        dynamicTemplateList88.add(wti03);

        TemplateItem wti04 = new TemplateItem();
        wti04.setId("04");
        wti04.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(supplementCardNumber)));
        dynamicTemplateList88.add(wti04);

        TemplateItem wti05 = new TemplateItem();
        wti05.setId("05");
        wti05.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(mobileNumber)));
        dynamicTemplateList88.add(wti05);

        TemplateItem wti06 = new TemplateItem();
        wti06.setId("06");
        wti06.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(mobileNumber)));
        dynamicTemplateList88.add(wti06);

        consumerQRDTO.setSsReservedDynamicTemplateMap(ssReservedDynamicTemplateMap);

        try {

            // toQrString serialises the whole DTO and fromQrString parses it back; the decoded DTO
            // is only printed, so the value returned is the encoded string, not anything rebuilt
            // from the decode.
            String qrcode = QrCodeParser.toQrString(consumerQRDTO);
            System.out.println("qrcode encoded " + qrcode);
            ConsumerQRDTO unSignedConsumerQRDTO = QrCodeParser.fromQrString(qrcode);
            System.out.println("qrcode decoded " + unSignedConsumerQRDTO);
            return qrcode;
        } catch (Exception e) {


        }
        // Reached only when the try block threw; the exception itself is discarded.
        return null;
    }

    /**
     * Same output structure as encodeConsumerQr, but the item ids come from
     * ConsumerQRDynamicTemplate.getFieldId rather than string literals, so changing an id there
     * changes what this method writes.
     */
    public static String encodeConsumerQrWithTemplate(String walletId, String supplementCardNumber, String identificationNo, String fullName, String mobileNumber) {
        ConsumerQRDTO consumerQRDTO = new ConsumerQRDTO();
        consumerQRDTO.setPayloadFormatIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("CPV01")));
        consumerQRDTO.setApplicationLabel(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("A0000000888888")));
        consumerQRDTO.setApplicationPan(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("800010000010100007")));
        consumerQRDTO.setSsReservedPointOfInit(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("12")));
        consumerQRDTO.setSsReservedQREnvIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("0")));

        Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap = new HashMap<>();
        List<TemplateItem> dynamicTemplateList88 = new ArrayList<TemplateItem>();
        ssReservedDynamicTemplateMap.put("88", dynamicTemplateList88);


        TemplateItem ti01 = new TemplateItem();
        // The partner-id content is the fixed "80001" in both argument-driven consumer builders,
        // not a parameter.
        ti01.setId(ConsumerQRDynamicTemplate.QR_PARTNER_ID.getFieldId());
        ti01.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("80001")));

        dynamicTemplateList88.add(ti01);

        TemplateItem ti02 = new TemplateItem();
        ti02.setId(ConsumerQRDynamicTemplate.WALLET_ID.getFieldId());
        ti02.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(walletId)));
        dynamicTemplateList88.add(ti02);

        TemplateItem wti03 = new TemplateItem();
        wti03.setId(ConsumerQRDynamicTemplate.WALLET_USER_NAME.getFieldId());
        // Here fullName is encoded under the WALLET_USER_NAME field id.
        wti03.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(fullName)));
        dynamicTemplateList88.add(wti03);

        TemplateItem wti04 = new TemplateItem();
        wti04.setId(ConsumerQRDynamicTemplate.WALLET_CARD_ID.getFieldId());
        wti04.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(supplementCardNumber)));
        dynamicTemplateList88.add(wti04);

        TemplateItem wti05 = new TemplateItem();
        wti05.setId(ConsumerQRDynamicTemplate.WALLET_USER_MOBILENO.getFieldId());
        wti05.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(mobileNumber)));
        dynamicTemplateList88.add(wti05);

        TemplateItem wti06 = new TemplateItem();
        wti06.setId(ConsumerQRDynamicTemplate.WALLET_USER_EMAIL.getFieldId());
        wti06.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(mobileNumber)));
        dynamicTemplateList88.add(wti06);

        consumerQRDTO.setSsReservedDynamicTemplateMap(ssReservedDynamicTemplateMap);

        try {

            String qrcode = QrCodeParser.toQrString(consumerQRDTO);
            System.out.println("qrcode encoded " + qrcode);
            ConsumerQRDTO unSignedConsumerQRDTO = QrCodeParser.fromQrString(qrcode);
            System.out.println("qrcode decoded " + unSignedConsumerQRDTO);
            return qrcode;
        } catch (Exception e) {


        }
        return null;
    }

    /**
     * Hard-coded variant with no parameters: values are set as plain strings without the UTF-8 and
     * HexUtil step, so this DTO carries raw text where the other two consumer builders carry
     * HexUtil output.
     */
    public static String encodeSampleConsumerQr() {

        ConsumerQRDTO consumerQRDTO = new ConsumerQRDTO();

        consumerQRDTO.setPayloadFormatIndicator("CPV01");
        consumerQRDTO.setApplicationLabel("A0000000888888");
        consumerQRDTO.setApplicationPan("800010000010100007");
        // Point of initialization is "11" here against "12" in the two argument-driven builders.
        consumerQRDTO.setSsReservedPointOfInit("11");
        consumerQRDTO.setSsReservedQREnvIndicator("0");

        Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap = new HashMap<>();
        List<TemplateItem> dynamicTemplateList88 = new ArrayList<TemplateItem>();

        new TemplateItem();


        ssReservedDynamicTemplateMap.put("88", dynamicTemplateList88);


        TemplateItem ti01 = new TemplateItem();
        ti01.setId("01");
        ti01.setContent("80001");

        dynamicTemplateList88.add(ti01);

        TemplateItem ti02 = new TemplateItem();
        ti02.setId("02");
        ti02.setContent("80001000001");
        dynamicTemplateList88.add(ti02);

        TemplateItem wti03 = new TemplateItem();
        wti03.setId("03");
        wti03.setContent("Jane Sample");
        dynamicTemplateList88.add(wti03);

        TemplateItem wti04 = new TemplateItem();
        wti04.setId("04");
        wti04.setContent("100");
        dynamicTemplateList88.add(wti04);

        TemplateItem wti05 = new TemplateItem();
        wti05.setId("05");
        wti05.setContent("60100000000");
        dynamicTemplateList88.add(wti05);

        TemplateItem wti06 = new TemplateItem();
        wti06.setId("06");
        wti06.setContent("jane.sample@mail.example");
        dynamicTemplateList88.add(wti06);

        consumerQRDTO.setSsReservedDynamicTemplateMap(ssReservedDynamicTemplateMap);

        try {

            // Here the decoded DTO is neither kept nor printed; the call still matters because a
            // decode exception sends the method to return null instead of the encoded string.
            String qrcode = QrCodeParser.toQrString(consumerQRDTO);
            System.out.println("qrcode encoded " + qrcode);
            QrCodeParser.fromQrString(qrcode);
            return qrcode;

        } catch (Exception e) {


        }
        return null;

    }

    /**
     * Builds a fixed MerchantQRDTO with no transaction amount, encodes it with MerchantQrUtil and
     * only prints it; nothing is returned, a failed encode prints nothing, and a failed decode is
     * ignored after the print.
     */
    public static void generateStaticMerchantQr() {
        MerchantQRDTO qrDTO = new MerchantQRDTO();
        // Payload Format Indicator
        qrDTO.setPayloadFormatIndicator("01");
        //  Point of Initialization Method
        qrDTO.setPointOfInit("11");
        //  Merchant Account Info
        Map<String, List<TemplateItem>> merchantAccountMap = new HashMap<String, List<TemplateItem>>();
        // The merchant account template under "26" holds two items, ids "00" and "01", added in
        // that order.
        List<TemplateItem> templateItemList = new ArrayList<TemplateItem>();
        TemplateItem bankIdItem = new TemplateItem();
        bankIdItem.setId("00");
        bankIdItem.setContent("D15600000000");
        templateItemList.add( bankIdItem );
        TemplateItem merchantIdItem = new TemplateItem();
        merchantIdItem.setId("01");
        merchantIdItem.setContent("800030000000005");
        templateItemList.add( merchantIdItem );
        merchantAccountMap.put("26", templateItemList);
        qrDTO.setMerchantAccountMap(merchantAccountMap);
        //  Merchant Category Code
        qrDTO.setMerchantCategoryCode("4111");
        //  Country Code
        qrDTO.setCountryCode("MY");
        //  Merchant Name
        qrDTO.setMerchantName("Sample Merchant 123");
        //  Merchant City
        qrDTO.setMerchantCity("Kuala Lumpur");
        //  Merchant Postal Code
        qrDTO.setPostalCode("53000");
        //  Alternate Language Preference
        qrDTO.setAltLang("MY");
        //  Alternate Language Merchant Name
        qrDTO.setAltLangMerchantName("Sample Alternate Name");
        //  Alternate Language Merchant City
        qrDTO.setAltLangMerchantCity("Kuala Lumpur");
        //  Transaction Currency
        qrDTO.setTransactionCurrency("458");
        //  Tip or Convenience Indicator
        qrDTO.setTip("01");
        //  Addition Data Field
        //      Bill Number
        qrDTO.setAdBillNumber("Bill-0101");
        //      Mobile Number
        qrDTO.setAdMobileNumber("016-000 3333");
        //      Store Label
        qrDTO.setAdStoreLabel("SL-123");
        //      Loyalty Number
        qrDTO.setAdLoyaltyNumber("X01");
        //      Reference Label
        qrDTO.setAdReferenceNumber("REF111");
        //      Customer Label
        qrDTO.setAdCustomerNumber("***");
        //      Terminal Label
        qrDTO.setAdTerminalNumber("00000003");
        //      Purpose of Transaction
        qrDTO.setAdTransactionPurpose("E-Wallet");
        //      Additional Consumer Data Request
        qrDTO.setAdConsumerData("010");
        //  Unreserved
        Map<String, List<TemplateItem>> unReservedMap = new HashMap<String, List<TemplateItem>>();
        // One variable is reused for both unreserved items; each add stores the object referenced
        // at that moment, so the list under "91" holds two distinct items, "00" then "07".
        List<TemplateItem> items = new ArrayList<TemplateItem>();
        TemplateItem templateDataItem = new TemplateItem();
        templateDataItem.setId("00");
        templateDataItem.setContent("A011223344998877");
        items.add( templateDataItem );
        templateDataItem = new TemplateItem();
        templateDataItem.setId("07");
        templateDataItem.setContent("12345678");
        items.add( templateDataItem );

        unReservedMap.put("91", items);
        qrDTO.setUnReservedMap(unReservedMap);

        try {
            String qrString = MerchantQrUtil.encodeMerchantQr(qrDTO);
            System.out.println("generateStaticQR Output="+qrString);
            // Decode result is discarded; the call only checks that the printed string parses.
            MerchantQrUtil.decodeMerchantQr(qrString);
        } catch (Exception e) {
        }
    }

    /**
     * Same merchant data as the static sample apart from point of initialization "12", the
     * merchant name and the transaction amount; returns the encoded string, or null if encoding or
     * decoding throws.
     */
    public static String generateDynamicMerchantQr(String amount) {
        // amount is stored exactly as given, with no parsing or formatting here; main passes
        // "25.78".
        MerchantQRDTO qrDTO = new MerchantQRDTO();
        // === Merchant QR Dynamic ===
        // Payload Format Indicator
        qrDTO.setPayloadFormatIndicator("01");
        //  Point of Initialization Method
        qrDTO.setPointOfInit("12");
        //  Merchant Account Info
        Map<String, List<TemplateItem>> merchantAccountMap = new HashMap<String, List<TemplateItem>>();
        // Same two-item account template under "26" as the static sample.
        List<TemplateItem> templateItemList = new ArrayList<TemplateItem>();
        TemplateItem bankIdItem = new TemplateItem();
        bankIdItem.setId("00");
        bankIdItem.setContent("D15600000000");
        templateItemList.add( bankIdItem );
        TemplateItem merchantIdItem = new TemplateItem();
        merchantIdItem.setId("01");
        merchantIdItem.setContent("800030000000005");
        templateItemList.add( merchantIdItem );
        merchantAccountMap.put("26", templateItemList);
        qrDTO.setMerchantAccountMap(merchantAccountMap);
        //  Merchant Category Code
        qrDTO.setMerchantCategoryCode("4111");
        //  Country Code
        qrDTO.setCountryCode("MY");
        //  Merchant Name
        qrDTO.setMerchantName("Sample Merchant ABC");
        //  Merchant City
        qrDTO.setMerchantCity("Kuala Lumpur");
        //  Merchant Postal Code
        qrDTO.setPostalCode("53000");
        //  Alternate Language Preference
        qrDTO.setAltLang("MY");
        //  Alternate Language Merchant Name
        qrDTO.setAltLangMerchantName("Sample Alternate Name");
        //  Alternate Language Merchant City
        qrDTO.setAltLangMerchantCity("Kuala Lumpur");
        //  Transaction Amount
        qrDTO.setTransactionAmount(amount);
        //  Transaction Currency
        qrDTO.setTransactionCurrency("458");
        //  Tip or Convenience Indicator
        qrDTO.setTip("01");
        //  Addition Data Field
        //      Bill Number
        qrDTO.setAdBillNumber("Bill-0101");
        //      Mobile Number
        qrDTO.setAdMobileNumber("016-000 3333");
        //      Store Label
        qrDTO.setAdStoreLabel("SL-123");
        //      Loyalty Number
        qrDTO.setAdLoyaltyNumber("X01");
        //      Reference Label
        qrDTO.setAdReferenceNumber("REF111");
        //      Customer Label
        qrDTO.setAdCustomerNumber("***");
        //      Terminal Label
        qrDTO.setAdTerminalNumber("00000003");
        //      Purpose of Transaction
        qrDTO.setAdTransactionPurpose("E-Wallet");
        //      Additional Consumer Data Request
        qrDTO.setAdConsumerData("010");
        //  Unreserved
        Map<String, List<TemplateItem>> unReservedMap = new HashMap<String, List<TemplateItem>>();
        List<TemplateItem> items = new ArrayList<TemplateItem>();
        TemplateItem templateDataItem = new TemplateItem();
        templateDataItem.setId("00");
        templateDataItem.setContent("A011223344998877");
        items.add( templateDataItem );
        templateDataItem = new TemplateItem();
        templateDataItem.setId("07");
        templateDataItem.setContent("12345678");
        items.add( templateDataItem );

        unReservedMap.put("91", items);
        qrDTO.setUnReservedMap(unReservedMap);

        // Unlike the static sample this one returns its string, and only after the decode check
        // has succeeded.
        try {
            String qrString = MerchantQrUtil.encodeMerchantQr(qrDTO);
            System.out.println("generateDynamicQR Output="+qrString);
            MerchantQrUtil.decodeMerchantQr(qrString);
            return qrString;
        } catch (Exception e) {
            // An exception from either the encode or the decode yields null.
            return null;
        }
    }

    /**
     * Runs the static then the dynamic merchant sample; neither consumer builder is called here.
     */
    public static void main(String[ ] args) {
        QrCodeSamples.generateStaticMerchantQr();
        // The returned string is discarded, so the result is seen only in the printed output.
        QrCodeSamples.generateDynamicMerchantQr("25.78");
    }
}
