/*
 * Static entry point for consumer QR codes: generate turns a ConsumerQRDTO into a QR string and
 * parse turns a string back into one, both through the shared ConsumerQRCodec instance.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.ConsumerQRCodec;
import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.ConsumerQRDTO;

public final class ConsumerQRCodeHandler {
    /**
     * Nothing is caught here, so any QRCodeException from the codec reaches the caller unchanged.
     */
    public static final String generate(ConsumerQRDTO consumerQrcode) throws QRCodeException {
        ConsumerQRCodec consumerQRCodec = ConsumerQRCodec.getInstance();
        return consumerQRCodec.encode(consumerQrcode);
    }

    public static final ConsumerQRDTO parse(String qrCode) throws QRCodeException {
        ConsumerQRCodec consumerQRCodec = ConsumerQRCodec.getInstance();
        return consumerQRCodec.decode(qrCode);
    }
}
