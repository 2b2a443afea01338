package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * When the delegate implements this interface, the scanner also reports progress and a switch to a
 * different multi-part QR code.
 */
public interface SSBarcodeScannerViewMorphingDelegate extends SSBarcodeScannerViewDelegate {
    /**
     * A different QR Code is detected when multiple QR are being scanned
     */
    void onCaptureDifferentQRCodeMorphing();

    /**
     * The current progress what the user have captured
     * @param progressList list of the captured QR numbers
     * @param totalTarget the total number or QR to be completed
     */
    void onCaptureProgressedForQRCodeMorphing(@NonNull List<Integer> progressList, int totalTarget);
}
