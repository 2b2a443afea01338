package my.com.elnefen.SSMobileSuperksEngine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.QrType;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.qr.SuperksQrDTO;

public class SuperksUtilTest {

    @Test
    public void formatErrorMessageAppendsTheCodeOnce() {
        assertEquals("Failed [9301]", SuperksUtil.INSTANCE.formatErrorMessage("9301", "Failed"));
        assertEquals("Failed [9301]", SuperksUtil.INSTANCE.formatErrorMessage("9301", "Failed [9301]"));
        assertEquals("Error Code: [9301]", SuperksUtil.INSTANCE.formatErrorMessage("9301", null));
    }

    @Test
    public void barcodeIsValidOnlyForItsOwnQrType() {
        SuperksQrDTO qr = SuperksUtil.INSTANCE.isBarcodeValid(" spkv:C0FFEE ", QrType.QrTypeCollectVoucher);
        assertEquals(QrType.QrTypeCollectVoucher, qr.getQrType());
        assertEquals("SPKV:C0FFEE", qr.getBarcodeData());

        assertNull(SuperksUtil.INSTANCE.isBarcodeValid("SPKV:C0FFEE", QrType.QrTypeCollectStamp));
        assertNull(SuperksUtil.INSTANCE.isBarcodeValid("SPKS:", QrType.QrTypeCollectStamp));
        assertNull(SuperksUtil.INSTANCE.isBarcodeValid("00020101021126", QrType.QrTypeCollectVoucher));
    }
}
