package vn.zalrimex.sdk.idcard

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Completes the continuation with the configured capture session or with a failure. */
internal class CaptureSessionCallback(val continuation: Continuation<CameraCaptureSession>, val device: CameraDevice) :
    CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        /* Called when the camera device has finished configuring itself,
        and the session can start processing capture requests. */
        continuation.resume(session)
    }

    /**
     * Each configure attempt resumes the continuation once, either with the session or with this
     * exception.
     */
    override fun onConfigureFailed(session: CameraCaptureSession) {
        /* Called when the session cannot be configured as requested. */
        val exc = RuntimeException("Camera ${device.id} session configuration failed")
        Log.e(CameraFragment.TAG, exc.message, exc)
        // The suspended caller sees this as an exception thrown at its await point.
        continuation.resumeWithException(exc)
    }

}
