package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import java.util.ArrayList;

/**
 * Callbacks are posted to the UI thread of the hosting Activity, and the scanner's capture state
 * is cleared right after each completion callback returns.
 */
public interface SSBarcodeScannerViewDelegate {
    /**
     * Capture completed for a single 2D QR code. Users can get the
     * captured value by using the value in the parameter data.
     *
     * @param data Captured QR code data
     */
    void captureCompletedForQRCode2D(String data);

    /**
     * Multiple QR code capturing just completed.
     *
     * @param capturedValues array list of String values
     */
    void captureCompletedForQRCodeMorphing(ArrayList<String> capturedValues);

    /**
     * Capture Barcode 39.
     *
     * @param value String
     */
    void captureCompletedForBarCode39(String value);

    /**
     * Capture Barcode 128.
     *
     * @param value String
     */
    void captureCompletedForBarCode128(String value);

    /**
     * Capture some other forms of barcode defined in white list.
     * If none of the code is defined in the white list, this delegate method will never
     * be called.
     * @param value             the decoded value for the barcode
     * @param formatType        the format of barcode
     */
    void captureCompletedForBarCodeOtherWhiteList(String value,
                                                  SSBarcodeScannerViewFormatType formatType);

    /**
     * The user cancelled the capture process.
     */
    void captureCancelled();
}
