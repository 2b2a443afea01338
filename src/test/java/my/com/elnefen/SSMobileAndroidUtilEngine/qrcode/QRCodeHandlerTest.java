package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.Crc16Util;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileWalletCore.internal.QrCodeParser;

public class QRCodeHandlerTest {

    // Its CRC-16/CCITT-FALSE is 0x04EF, so the checksum field needs its leading zero.
    private static final String MERCHANT_QR = "00020101021226350012D156000000000115800030000000005"
            + "520441115802MY5919Sample Merchant ABC6012Kuala Lumpur54042.80530345862130109Bill-0101630404EF";

    private static TemplateItem item(String id, String content) {
        TemplateItem item = new TemplateItem();
        item.setId(id);
        item.setContent(content);
        return item;
    }

    private static MerchantQRDTO merchant() {
        MerchantQRDTO dto = new MerchantQRDTO();
        dto.setPointOfInit("12");
        Map<String, List<TemplateItem>> account = new HashMap<>();
        account.put("26", Arrays.asList(item("00", "D15600000000"), item("01", "800030000000005")));
        dto.setMerchantAccountMap(account);
        dto.setMerchantCategoryCode("4111");
        dto.setCountryCode("MY");
        dto.setMerchantName("Sample Merchant ABC");
        dto.setMerchantCity("Kuala Lumpur");
        dto.setTransactionAmount("2.80");
        dto.setTransactionCurrency("458");
        dto.setAdBillNumber("Bill-0101");
        return dto;
    }

    private static void assertRefused(String qr, String message) {
        try {
            MerchantQRCodeHandler.parse(qr);
            fail("accepted " + qr);
        } catch (QRCodeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void merchantQrRoundTripsWithItsCrc() throws Exception {
        assertEquals("29B1", Crc16Util.crc16Hex("123456789"));
        assertEquals(MERCHANT_QR, MerchantQRCodeHandler.generate(merchant()));

        MerchantQRDTO parsed = MerchantQRCodeHandler.parse(MERCHANT_QR);
        assertEquals("01", parsed.getPayloadFormatIndicator());
        assertEquals("Sample Merchant ABC", parsed.getMerchantName());
        assertEquals("2.80", parsed.getTransactionAmount());
        assertEquals("458", parsed.getTransactionCurrency());
        assertEquals("Bill-0101", parsed.getAdBillNumber());
        assertEquals("800030000000005", parsed.getMerchantAccountMap().get("26").get(1).getContent());
    }

    @Test
    public void brokenMerchantQrIsRefused() {
        assertRefused(MERCHANT_QR.replace("ABC", "ABD"), QRCodeException.PARSE_CRC_NOT_MATCH_EXCEPTION);
        assertRefused(MERCHANT_QR.substring(0, MERCHANT_QR.length() - 8), QRCodeException.PARSE_MANDATORY_INFO_MISSING);
        assertRefused(MERCHANT_QR.substring(0, MERCHANT_QR.length() - 2), String.format(QRCodeException.PARSE_EXCEPTION, 140));
    }

    @Test
    public void merchantEncodeEnforcesFieldRules() {
        MerchantQRDTO noName = merchant();
        noName.setMerchantName(null);
        MerchantQRDTO letterCategory = merchant();
        letterCategory.setMerchantCategoryCode("41A1");
        MerchantQRDTO fixedTipWithoutValue = merchant();
        fixedTipWithoutValue.setTip("02");
        for (MerchantQRDTO dto : new MerchantQRDTO[] {noName, letterCategory, fixedTipWithoutValue}) {
            try {
                MerchantQRCodeHandler.generate(dto);
                fail("encoded an invalid merchant QR");
            } catch (QRCodeException expected) {
                // refused
            }
        }
    }

    private static String hex(String text) {
        return HexUtil.encodeToString(StringCodecUtil.encodeUTF8(text));
    }

    @Test
    public void walletConsumerQrKeepsEveryDynamicTemplate() throws Exception {
        my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO dto = new my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO();
        Map<String, List<TemplateItem>> templates = new HashMap<>();
        templates.put("88", Arrays.asList(item("01", hex("80001"))));
        templates.put("89", Arrays.asList(item("02", hex("W123"))));
        dto.setSsReservedDynamicTemplateMap(templates);
        assertEquals(2, QrCodeParser.fromQrString(QrCodeParser.toQrString(dto)).getSsReservedDynamicTemplateMap().size());
    }

    @Test
    public void consumerQrRoundTripsAndRefusesGarbage() throws Exception {
        ConsumerQRDTO dto = new ConsumerQRDTO();
        dto.setPayloadFormatIndicator(hex("CPV01"));
        dto.setApplicationLabel(hex("A0000000888888"));
        dto.setApplicationPan(hex("800010000010100007"));
        dto.setSsReservedPointOfInit(hex("12"));
        dto.setSsReservedQREnvIndicator(hex("0"));
        List<TemplateItem> dynamic = new ArrayList<>();
        dynamic.add(item("01", hex("80001")));
        dynamic.add(item("02", hex("W123")));
        Map<String, List<TemplateItem>> templates = new HashMap<>();
        templates.put("89", dynamic);
        dto.setSsReservedDynamicTemplateMap(templates);

        ConsumerQRDTO parsed = ConsumerQRCodeHandler.parse(ConsumerQRCodeHandler.generate(dto));
        assertEquals("CPV01", parsed.getPayloadFormatIndicator());
        assertEquals("A0000000888888", parsed.getApplicationLabel());
        assertEquals("800010000010100007", parsed.getApplicationPan());
        assertEquals("12", parsed.getSsReservedPointOfInit());
        assertEquals("0", parsed.getSsReservedQREnvIndicator());
        List<TemplateItem> items = parsed.getSsReservedDynamicTemplateMap().get("89");
        assertEquals("02", items.get(1).getId());
        assertEquals("W123", items.get(1).getContent());
        assertEquals("CPV01", ConsumerQRCodeHandler.parse(ConsumerQRCodeHandler.generate(new ConsumerQRDTO())).getPayloadFormatIndicator());
        assertEquals("CPV01", QrCodeParser.fromQrString(QrCodeParser.toQrString(
                new my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO())).getPayloadFormatIndicator());

        try {
            ConsumerQRCodeHandler.parse("hQVDUFYw");   // tag 85 says 5 bytes, 4 follow
            fail("accepted a truncated consumer QR");
        } catch (QRCodeException expected) {
            // refused
        }
    }
}
