/*
 * Static entry points that convert a ConsumerQRDTO to and from its QR string by delegating to the
 * shared ConsumerQRCodec instance; either direction may throw QrCodeException.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;

public final class QrCodeParser {

    public static final String toQrString(ConsumerQRDTO consumerQRDTO) throws QrCodeException {
        return ConsumerQRCodec.getInstance().encode(consumerQRDTO);
    }

    public static final ConsumerQRDTO fromQrString(String str) throws QrCodeException {
        return ConsumerQRCodec.getInstance().decode(str);
    }
}
