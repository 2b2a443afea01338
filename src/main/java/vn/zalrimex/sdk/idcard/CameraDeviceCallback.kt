package vn.zalrimex.sdk.idcard

import android.hardware.camera2.CameraDevice
import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CameraDeviceCallback(
    val continuation: CancellableContinuation<CameraDevice>,
    val cameraId: String,
    val fragment: CameraFragment
) :
    CameraDevice.StateCallback() {
    override fun onOpened(device: CameraDevice) {
        /* Called when the camera device has finished opening. */
        continuation.resume(device)
    }

    /**
     * This path finishes the activity and does not resume the continuation.
     */
    override fun onDisconnected(device: CameraDevice) {
        /* Called when the camera device is no longer available; close the hosting activity. */
        Log.w(CameraFragment.TAG, "Camera $cameraId has been disconnected")
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        fragment.requireActivity().finish()
    }

    override fun onError(device: CameraDevice, error: Int) {
        /* Map the error code to a readable reason and fail the continuation if it is still waiting. */
        val msg = when (error) {
            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
            else -> "Unknown"
        }
        // For example, ERROR_CAMERA_IN_USE on camera "0" gives "Camera 0 error: (1) Camera in
        // use".
        val exc = RuntimeException("Camera $cameraId error: ($error) $msg")
        Log.e(CameraFragment.TAG, exc.message, exc)
        // onError can follow onOpened after the continuation has already resumed, or can come
        // after cancellation. Resuming again would throw IllegalStateException.
        if (continuation.isActive) {
            continuation.resumeWithException(exc)
        }
    }

}
