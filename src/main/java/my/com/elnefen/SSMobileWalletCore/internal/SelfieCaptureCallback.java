/*
 * Callback contract for a live selfie capture view: it reports each detected face direction state,
 * delivers the captured bitmap, and signals when a face fails validation.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.faceScanner.SSRealTimeSelfieCaptureView;

public interface SelfieCaptureCallback {
    public void ssRealTimeSelfieCaptureDidDetectedFaceDirection(SSRealTimeSelfieCaptureView view, FaceDetectionState faceState);
    public void captureCompletedForSelfie(Bitmap bitmap);
    public void faceNotValidated();
}
