/*
 * Static entry point for merchant QR codes: generate turns a MerchantQRDTO into a QR string and
 * parse turns a string back into one, both through the shared MerchantQRCodec instance.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.MerchantQRCodec;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.MerchantQRDTO;

public final class MerchantQRCodeHandler {
    /**
     * Nothing is caught here, so any QRCodeException from the codec reaches the caller unchanged.
     */
    public static final String generate(MerchantQRDTO merchantQrcode) throws QRCodeException {
        MerchantQRCodec merchantQRCodec = MerchantQRCodec.getInstance();
        return merchantQRCodec.encode(merchantQrcode);
    }

    public static final MerchantQRDTO parse(String qrCode) throws QRCodeException {
        MerchantQRCodec merchantQRCodec = MerchantQRCodec.getInstance();
        return merchantQRCodec.decode(qrCode);
    }
}
