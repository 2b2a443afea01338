/*
 * Implements the Camera2 capture callbacks with empty bodies, so a session using this listener
 * takes no action on partial or completed capture results.
 */
package vn.zalrimex.sdk

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

class CameraCaptureListener : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(
        session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult
    ) {
    }

    override fun onCaptureProgressed(
        session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult
    ) {
    }
}
