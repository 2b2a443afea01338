/*
 * Gives a Mobile Vision MultiProcessor a new tracker for each face it starts following; every
 * tracker draws on the one overlay passed in and reports to the one listener, if any.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.GraphicOverlay;

public class FaceTrackerFactory implements MultiProcessor.Factory<Face> {
    private GraphicOverlay mGraphicOverlay;
    private FaceTrackerListener trackerListener;

    public FaceTrackerFactory(GraphicOverlay<FaceGraphic> ovelay, FaceTrackerListener listener){
        mGraphicOverlay = ovelay;
        trackerListener = listener;
    }

    @Override
    public Tracker<Face> create(Face face) {
        // Each face gets its own FaceGraphic, so per-face drawing state is kept apart while all
        // graphics share the overlay.
        FaceGraphic graphic = new FaceGraphic(mGraphicOverlay);
        FaceTracker tracker = new FaceTracker(mGraphicOverlay, graphic);
        // With a null listener the tracker is simply built without one.
        if(trackerListener != null )
            tracker.setListener(trackerListener);
        return tracker;
    }
}
