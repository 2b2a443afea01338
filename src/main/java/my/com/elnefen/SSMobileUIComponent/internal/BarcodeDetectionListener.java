/*
 * Callback receiving each barcode the scanner processor reports as newly detected.
 */
package my.com.elnefen.SSMobileUIComponent.internal;

import com.google.mlkit.vision.barcode.common.Barcode;

public interface BarcodeDetectionListener
{
    void barcodeGraphicTrackerNewBarcodeDetected(Barcode barcode);
}
