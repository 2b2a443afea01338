package my.com.elnefen.SSMobileWalletCore.internal;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.GraphicOverlay;

/**
 * Face tracker for each detected individual. This maintains a face graphic within the
 * associated face overlay.
 */
public class FaceTracker extends Tracker<Face>
{
    private GraphicOverlay<FaceGraphic> overlay;
    private FaceGraphic faceGraphic;
    private FaceTrackerListener listener;

    public void setListener(FaceTrackerListener listener) {
        this.listener = listener;
    }



    /**
     * Package-private; the graphic is shared and is added to or removed from the overlay as the
     * face is detected or lost.
     */
    FaceTracker(GraphicOverlay<FaceGraphic> overlay, FaceGraphic faceGraphic)
    {
        this.overlay = overlay;
        this.faceGraphic = faceGraphic;
    }

    /**
     * Start tracking the detected face instance within the face overlay.
     */

    @Override
    public void onNewItem(int faceId, Face item)
    {
        // Only the tracking id is recorded; the graphic is not shown until the first update.
        faceGraphic.setTrackingId(faceId);
    }

    /**
     * Update the position/characteristics of the face within the overlay.
     */

    @Override
    public void onUpdate(Detector.Detections<Face> detectionResults, Face face)
    {
        // Added again on every update so the graphic comes back after a miss removes it.
        overlay.add(faceGraphic);
        faceGraphic.setFace(face);

        if(listener!=null){
            listener.onFaceUpdate(face,faceGraphic.getTrackingId());
        }
    }

    /**
     * Notify the listener and hide the graphic when the corresponding face was not detected.
     */

    @Override
    public void onMissing(Detector.Detections<Face> detectionResults)
    {
        // The listener is told before the graphic is removed from the overlay.
        if(listener!=null){
            listener.onFaceMissing();
        }
        overlay.remove(faceGraphic);
    }

    /**
     * Called when the face is assumed to be gone for good. Remove the graphic annotation from
     * the overlay.
     */

    @Override
    public void onDone()
    {
        overlay.remove(faceGraphic);
    }
}
