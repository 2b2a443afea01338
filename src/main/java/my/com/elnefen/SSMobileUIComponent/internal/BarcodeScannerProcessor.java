/*
 * Runs ML Kit barcode scanning on each image and reports a barcode to the listener only while its
 * box lies inside the overlay's filter rectangle. The overlay and a helper graphic sit in static
 * fields, replaced by each new processor, and the static range check uses them to convert and
 * center coordinates. A barcode is reported on first sight if in range, when a different value
 * appears in range, and when the same value returns in range after leaving it.
 */
package my.com.elnefen.SSMobileUIComponent.internal;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay;

public class BarcodeScannerProcessor extends VisionProcessorBase<List<Barcode>>
{
    private static final String TAG = "BarcodeScannerProcessor";

    private static GraphicOverlay<BarcodeGraphic> sharedOverlay = null;
    private static BarcodeGraphic sharedGraphic = null;

    private BarcodeDetectionListener listener = null;
    private final BarcodeScanner barcodeScanner;
    private boolean outOfRange = Boolean.FALSE;
    private String lastRawValue = "";
    /**
     * Once the first barcode is handled, this stays false for the rest of this processor's life.
     */
    private boolean firstDetection = Boolean.TRUE;

    public BarcodeScannerProcessor(GraphicOverlay<BarcodeGraphic> graphicOverlay, BarcodeDetectionListener newItemListener, Context context)
    {
        super(context);

        barcodeScanner = BarcodeScanning.getClient();
        sharedOverlay = graphicOverlay;
        this.listener = newItemListener;
        this.sharedGraphic = new BarcodeGraphic(sharedOverlay);
    }

    @Override
    public void stop()
    {
        super.stop();
        barcodeScanner.close();
    }

    @Override
    protected Task<List<Barcode>> detectInImage(InputImage image)
    {
        return barcodeScanner.process(image);
    }

    @Override
    protected void onSuccess(@NonNull List<Barcode> barcodes, @NonNull GraphicOverlay graphicOverlay)
    {
        barcodes.isEmpty();
        for(int i = 0; i < barcodes.size(); ++i)
        {
            Barcode barcode = barcodes.get(i);
            graphicOverlay.add(new BarcodeGraphic(graphicOverlay));
            Log.d(TAG, "barcode display value: " + barcode.getDisplayValue());
            Log.d(TAG, "barcode raw value: " + barcode.getRawValue());
            if(!isWithinRange(barcode)) {
                outOfRange = true;
            }
            // Only the very first barcode goes through onNewBarcode here; every later one, in this
            // frame or any after, goes through onBarcodeUpdate.
            if(firstDetection) {
                onNewBarcode(barcode);
                firstDetection = false; //set to false after first read
            }
            else
            {
                onBarcodeUpdate(barcode);
            }
        }
    }

    @Override
    protected void onFailure(@NonNull Exception e) {
        Log.e(TAG, "Barcode detection failed " + e);
    }

    private static boolean isWithinRange(Barcode barcode) {


        int filterDetectorHeight = sharedOverlay.getmFilterDetectorBottomPosition() - sharedOverlay.getmFilterDetectorTopPosition();
        int filterDetectorWidth = sharedOverlay.getmFilterDetectorRightPosition() - sharedOverlay.getmFilterDetectorLeftPosition();

        // A filter rectangle with no height or width means no limit, so every barcode counts as in
        // range.
        if((filterDetectorHeight <= 0) || (filterDetectorWidth <= 0))
            return true;

        RectF overlayrect = getOverlayRect(barcode);

        // With an 800 by 400 filter, a centered rect of left 60, top 40, right 760, bottom 340
        // fits, while right 810 fails.
        if ((overlayrect.top < 0) || (overlayrect.bottom > filterDetectorHeight) ||
                (overlayrect.left < 0) || (overlayrect.right > filterDetectorWidth))
        {
            Log.v(TAG,"isBarcodeWithinRange - NO!!! ");
            return false;
        }
        else {
            Log.d(TAG,"isBarcodeWithinRange - YES ");
            return true;
        }
    }

    private static RectF getOverlayRect(Barcode barcode) {
        RectF rect = new RectF(barcode.getBoundingBox());
        // Update bounding rect
        rect.left = sharedGraphic.translateX(rect.left);
        rect.top = sharedGraphic.translateY(rect.top);
        rect.right = sharedGraphic.translateX(rect.right);
        rect.bottom = sharedGraphic.translateY(rect.bottom);
        //align with center
        int filterDetectorHeight = sharedOverlay.getmFilterDetectorBottomPosition() - sharedOverlay.getmFilterDetectorTopPosition();
        int graphicHeight = sharedGraphic.getCanvasHeight();
        // Offsets come from sizes only and place the origin at the corner of a filter rectangle
        // centered in the canvas: a 1080 by 1920 canvas with an 800 by 400 filter gives offsetX
        // (1080 - 800) / 2 = 140 and offsetY (1920 - 400) / 2 = 760.
        int offsetY = (graphicHeight - filterDetectorHeight) / 2 ;
        int filterDetectorWidth = sharedOverlay.getmFilterDetectorRightPosition() - sharedOverlay.getmFilterDetectorLeftPosition();
        int graphicWidth = sharedGraphic.getCanvasWidth();
        int offsetX = (graphicWidth - filterDetectorWidth) / 2;

        rect.top -= offsetY;
        rect.bottom -= offsetY;
        rect.left -= offsetX;
        rect.right -= offsetX;

        return rect;
    }

    public void onNewBarcode(Barcode barcode) {
        if(isWithinRange(barcode))
        {
            // Clearing outOfRange stops the same value from being reported again while it stays in
            // range.
            outOfRange = false;
            lastRawValue = barcode.getRawValue();
            if(listener != null)
                listener.barcodeGraphicTrackerNewBarcodeDetected(barcode);
        }
        else {           // outside rectangle
            // The value is recorded but not reported, and outOfRange lets a later in-range
            // sighting of it be reported.
            outOfRange = true;
            lastRawValue = barcode.getRawValue();
        }
    }

    public void onBarcodeUpdate(Barcode barcode) {
        // A different in-range value becomes the recorded value with outOfRange set, so the check
        // below reports it at once: ABC then XYZ reports XYZ immediately.
        if((isWithinRange(barcode)) && (!sameRawValue(lastRawValue, barcode.getRawValue())))
        {
            outOfRange = true;
            lastRawValue = barcode.getRawValue();
        }

        // Also reports a value that left the rectangle and came back, because onSuccess set
        // outOfRange while it was outside.
        if ((outOfRange) && (sameRawValue(lastRawValue, barcode.getRawValue())) && (isWithinRange(barcode))){
            //within rectangle
            Log.d(TAG,"onUpdate :: manual call onNewItem()");
            onNewBarcode(barcode);
        }
    }

    private static boolean sameRawValue(String a, String b) {
        // Two nulls match, a null never matches a string, and case is ignored, so abc and ABC
        // count as the same value.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

}
