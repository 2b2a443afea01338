package my.com.elnefen.SSMobileWalletCore.internal;

import com.google.android.gms.vision.face.Face;

/**
 * Told by FaceTracker when the tracked face moves or leaves the camera view.
 */
public interface FaceTrackerListener {
    void onFaceUpdate(Face face, int faceTrackingId);

    void onFaceMissing();
}
