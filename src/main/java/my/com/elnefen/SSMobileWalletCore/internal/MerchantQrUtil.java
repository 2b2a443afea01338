/*
 * Static pass-throughs that build and parse merchant QR strings through the MerchantQRCodec
 * singleton and let its QrCodeException propagate.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;

public final class MerchantQrUtil {

    public static final String encodeMerchantQr(MerchantQRDTO merchantQR) throws QrCodeException {
        return MerchantQRCodec.getInstance().buildQRCode(merchantQR);
    }

    public static final MerchantQRDTO decodeMerchantQr(String merchantQrCode) throws QrCodeException {

        return MerchantQRCodec.getInstance().parseQRCode(merchantQrCode);
    }
}
