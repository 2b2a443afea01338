package vn.zalrimex.sdk.idcard

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

/**
 * Ignores partial and total results; use it where a capture call needs a callback but no
 * per-capture handling.
 */
internal class EmptyCaptureCallback: CameraCaptureSession.CaptureCallback() {

    override fun onCaptureProgressed(
        session: CameraCaptureSession,
        request: CaptureRequest,
        partialResult: CaptureResult
    ) {
        /* This method is called when partial results of an image capture are available.
        Nothing to do here. */
    }

    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        /* This method is called when an image capture has fully completed and all the result
        metadata is available. */
    }

}
