/*
 * Builds sample payment QR payloads from fixed data and round-trips each one through its handler.
 * Merchant data goes into a MerchantQRDTO and through MerchantQRCodeHandler.generate and then
 * parse; consumer profile data goes into a ConsumerQRDTO and through ConsumerQRCodeHandler. The
 * static and dynamic merchant builders fill almost the same fields, differing in merchant name,
 * point-of-initiation value and whether an amount is set. main runs the static builder and then
 * the dynamic one; generateProfileBarcode is not called from main.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.sample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.ConsumerQRCodeHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.MerchantQRCodeHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.ConsumerQRDynamicTemplate;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;

public class SitQrGenerator {

    /**
     * Builds a dynamic merchant QR, prints the generated string and parses it back. The amount is
     * passed to the DTO unchanged, so main's "25.78" becomes the transaction amount text as it is.
     */
    public static void generateDynamicQR(String amount) {

        MerchantQRDTO qrDynamic = new MerchantQRDTO();

        // Dynamic QR
        qrDynamic.setPayloadFormatIndicator("01");
        // Apart from the merchant name and the amount, this "12" is what separates the dynamic
        // payload from the static one, which uses "11".
        qrDynamic.setPointOfInit("12");

        // Account templates are keyed by template id. Each value is an ArrayList of sub-items (id
        // plus content), which keeps the order in which items are added below.
        HashMap<String,List<TemplateItem>> merchantAccMap = new HashMap<>();
        List<TemplateItem> acc1List = new ArrayList<>();

        TemplateItem acc1Item1 = new TemplateItem();
        acc1Item1.setId("00");
        acc1Item1.setContent("D15600000000");

        acc1List.add(acc1Item1);

        TemplateItem acc1Item2 = new TemplateItem();
        acc1Item2.setId("01");
        acc1Item2.setContent("800030000000005");
        acc1List.add(acc1Item2);

        // Key "26" falls within the "26~51" range that MerchantQRCodeFormat lists for the merchant
        // account template.
        merchantAccMap.put("26", acc1List);
        qrDynamic.setMerchantAccountMap(merchantAccMap);

        qrDynamic.setMerchantCategoryCode("4111");
        qrDynamic.setCountryCode("MY");
        qrDynamic.setMerchantName("Sample Merchant ABC");
        qrDynamic.setMerchantCity("Kuala Lumpur");
        qrDynamic.setPostalCode("53000");

        qrDynamic.setAltLang("MY");
        qrDynamic.setAltLangMerchantName("Sample Alternate Name");
        qrDynamic.setAltLangMerchantCity("Kuala Lumpur");

        // Only the dynamic builder sets an amount; generateStaticQR leaves it unset.
        qrDynamic.setTransactionAmount(amount);
        qrDynamic.setTransactionCurrency("458");

        qrDynamic.setTip("01");

        qrDynamic.setAdBillNumber("Bill-0101");
        qrDynamic.setAdMobileNumber("016-000 3333");
        qrDynamic.setAdStoreLabel("SL-123");
        qrDynamic.setAdLoyaltyNumber("X01");
        qrDynamic.setAdReferenceNumber("REF111");

        qrDynamic.setAdCustomerNumber("***");
        qrDynamic.setAdTerminalNumber("00000003");
        qrDynamic.setAdTransactionPurpose("E-Wallet");

        qrDynamic.setAdConsumerData("010");

        // This map is handed to setUnReservedMap. Its key "91" is the upper end of the "80~91"
        // range listed for UNRESERVED, and its two sub-items use ids "00" and "07".
        HashMap<String,List<TemplateItem>> reserverdTemplateMap = new HashMap<>();
        List<TemplateItem> resList1 = new ArrayList<>();

        TemplateItem tItem11 = new TemplateItem();
        tItem11.setId("00");
        tItem11.setContent("A011223344998877");

        resList1.add(tItem11);

        TemplateItem tItem12 = new TemplateItem();
        tItem12.setId("07");
        tItem12.setContent("12345678");
        resList1.add(tItem12);


        reserverdTemplateMap.put("91", resList1);
        qrDynamic.setUnReservedMap(reserverdTemplateMap);

        // Any exception from generate or parse is caught and dropped. On failure the output line
        // may never print, yet the method still returns normally.
        try {

            String qrCodeData = MerchantQRCodeHandler.generate(qrDynamic);
            System.out.println("generateDynamicQR Output=" + qrCodeData);

            // The parse result is not kept; the call only exercises parsing of the string just
            // generated.
            MerchantQRCodeHandler.parse(qrCodeData);
        }
        catch (Exception ex) {

        }
    }

    /**
     * Builds a consumer QR carrying the wallet details, prints it and its parsed form, and returns
     * the generated string. It returns null when generate or parse throws, because the catch is
     * empty and control falls through to the final return.
     */
    public static String generateProfileBarcode(String walletId, String walletCardDefaultId, String walletUserName, String walletUserMobileNo, String walletUserEmail) {
        ConsumerQRDTO consumerQR = new ConsumerQRDTO();

        // Every content value, whether fixed like these or taken from a parameter, is passed
        // through StringCodecUtil.encodeUTF8 and then HexUtil.encodeToString before it is set on
        // the DTO.
        consumerQR.setPayloadFormatIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("CPV01")));
        consumerQR.setApplicationLabel(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("A0000000888888")));
        consumerQR.setApplicationPan(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("800010000010100007")));

        consumerQR.setSsReservedPointOfInit(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("12")));
        consumerQR.setSsReservedQREnvIndicator(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("0")));

        HashMap<String,List<TemplateItem>> mapDynamicTemplate = new HashMap<>();
        List<TemplateItem> templateItemList = new ArrayList<>();

        // The list is put into the map before it is filled. The later adds still show up, because
        // the map holds the same list object. Key "88" equals the id that ConsumerQRCodeFormat
        // gives SS_RESERVED_STATIC_TEMPLATE.
        mapDynamicTemplate.put("88", templateItemList);

        TemplateItem item00 = new TemplateItem();
        // Item ids come from ConsumerQRDynamicTemplate field ids, not literals. Items are added as
        // partner id, wallet id, user name, card id, mobile number and email, an order that
        // differs from the parameter list, where the card id comes second.
        item00.setId(ConsumerQRDynamicTemplate.QR_PARTNER_ID.getFieldId());
        item00.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8("80001")));
        templateItemList.add(item00);

        TemplateItem item01 = new TemplateItem();
        item01.setId(ConsumerQRDynamicTemplate.WALLET_ID.getFieldId());
        item01.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(walletId)));
        templateItemList.add(item01);

        TemplateItem item02 = new TemplateItem();
        item02.setId(ConsumerQRDynamicTemplate.WALLET_USER_NAME.getFieldId());
        item02.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(walletUserName)));
        templateItemList.add(item02);

        TemplateItem item03 = new TemplateItem();
        item03.setId(ConsumerQRDynamicTemplate.WALLET_CARD_ID.getFieldId());
        item03.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(walletCardDefaultId)));
        templateItemList.add(item03);

        TemplateItem item04 = new TemplateItem();
        item04.setId(ConsumerQRDynamicTemplate.WALLET_USER_MOBILENO.getFieldId());
        item04.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(walletUserMobileNo)));
        templateItemList.add(item04);

        TemplateItem item05 = new TemplateItem();
        item05.setId(ConsumerQRDynamicTemplate.WALLET_USER_EMAIL.getFieldId());
        item05.setContent(HexUtil.encodeToString(StringCodecUtil.encodeUTF8(walletUserEmail)));
        templateItemList.add(item05);

        consumerQR.setSsReservedDynamicTemplateMap(mapDynamicTemplate);


        try {

            String qrCodeData = ConsumerQRCodeHandler.generate(consumerQR);
            System.out.println("qrcode encoded " + qrCodeData);

            //  start parsing
            System.out.println("qrcode decoded " + ConsumerQRCodeHandler.parse(qrCodeData));

            // Reached only if both generate and parse succeed. A parse failure therefore also
            // yields null, even though a string was already generated.
            return qrCodeData;
        }
        catch (Exception ex) {

        }

        return null;
    }

    /**
     * Builds the static merchant QR. It sets the same account template, city, postal code,
     * alternate-language, tip, additional-data and unreserved values as generateDynamicQR, but
     * uses its own merchant name, point of initiation "11" and no transaction amount.
     */
    public static void generateStaticQR() {

        MerchantQRDTO qrStatic = new MerchantQRDTO();

        // Static QR
        qrStatic.setPayloadFormatIndicator("01");
        qrStatic.setPointOfInit("11");

        HashMap<String,List<TemplateItem>> merchantAccMap = new HashMap<>();
        List<TemplateItem> acc1List = new ArrayList<>();

        TemplateItem acc1Item1 = new TemplateItem();
        acc1Item1.setId("00");
        acc1Item1.setContent("D15600000000");

        acc1List.add(acc1Item1);

        TemplateItem acc1Item2 = new TemplateItem();
        acc1Item2.setId("01");
        acc1Item2.setContent("800030000000005");
        acc1List.add(acc1Item2);

        merchantAccMap.put("26", acc1List);
        qrStatic.setMerchantAccountMap(merchantAccMap);

        qrStatic.setMerchantCategoryCode("4111");
        qrStatic.setCountryCode("MY");
        qrStatic.setMerchantName("Sample Merchant 123");
        qrStatic.setMerchantCity("Kuala Lumpur");
        qrStatic.setPostalCode("53000");

        qrStatic.setAltLang("MY");
        qrStatic.setAltLangMerchantName("Sample Alternate Name");
        qrStatic.setAltLangMerchantCity("Kuala Lumpur");

        // The currency is set without any amount, which together with the "11" initiation value
        // makes this the static payload.
        qrStatic.setTransactionCurrency("458");

        qrStatic.setTip("01");

        qrStatic.setAdBillNumber("Bill-0101");
        qrStatic.setAdMobileNumber("016-000 3333");
        qrStatic.setAdStoreLabel("SL-123");
        qrStatic.setAdLoyaltyNumber("X01");
        qrStatic.setAdReferenceNumber("REF111");

        qrStatic.setAdCustomerNumber("***");
        qrStatic.setAdTerminalNumber("00000003");
        qrStatic.setAdTransactionPurpose("E-Wallet");

        qrStatic.setAdConsumerData("010");

        HashMap<String,List<TemplateItem>> reserverdTemplateMap = new HashMap<>();
        List<TemplateItem> resList1 = new ArrayList<>();

        TemplateItem tItem11 = new TemplateItem();
        tItem11.setId("00");
        tItem11.setContent("A011223344998877");

        resList1.add(tItem11);

        TemplateItem tItem12 = new TemplateItem();
        tItem12.setId("07");
        tItem12.setContent("12345678");
        resList1.add(tItem12);


        reserverdTemplateMap.put("91", resList1);
        qrStatic.setUnReservedMap(reserverdTemplateMap);

        try {

            String qrCodeData = MerchantQRCodeHandler.generate(qrStatic);
            System.out.println("generateStaticQR Output=" + qrCodeData);

            // The parse output is discarded, as in generateDynamicQR, and the catch below drops
            // any exception from either call.
            MerchantQRCodeHandler.parse(qrCodeData);
        }
        catch (Exception ex) {

        }
    }

    /**
     * Runs the static builder before the dynamic one, which gets amount "25.78". Both builders
     * only print, so the console shows two Output lines when nothing throws.
     */
    public static void main(String[] args) {

        // static
        generateStaticQR();

        // dynamic
        generateDynamicQR("25.78");
    }
}
