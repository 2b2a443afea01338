package vn.zalrimex.sdk.idcard

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.os.Build
import android.util.Log
import android.view.Surface
import java.util.concurrent.ArrayBlockingQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import vn.zalrimex.sdk.util.utils.OrientationCalculator

/**
 * Pairs a queued image with the capture result by timestamp and resumes the caller with it.
 */
internal class MatchingImageCollector(
    private val queue: ArrayBlockingQueue<Image>,
    private val expectedTimestamp: Long?,
    private val fragment: CameraFragment,
    private val timeoutRunnable: Runnable,
    private val continuation: Continuation<CameraFragment.PhotoCapture.CapturedImage>,
    private val result: TotalCaptureResult
) {

    suspend fun collect() {
        while (true) {
            // take blocks the calling thread, not just the coroutine, until an image is queued.
            val image = queue.take() // wait for the next image to come up
            var timestampExtracted: Long? = null
            // Timestamps are compared only from Android Q on and only for formats other than
            // DEPTH_JPEG. Otherwise the first dequeued image is accepted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && image.format != ImageFormat.DEPTH_JPEG) {
                timestampExtracted = image.timestamp
            }
            if (timestampExtracted == null || timestampExtracted == expectedTimestamp) { // Match the timestamp
                // and the format with the captured result.
                Log.d(CameraFragment.TAG, "Matching image dequeued: ${image.timestamp}")
                fragment.handler.removeCallbacks(timeoutRunnable) // Unschedule the timeout.

                // The listener is cleared before draining, so no new image enters the queue while
                // it is emptied.
                fragment.imageReader.setOnImageAvailableListener(null, null) // Set onImageAvailableListener to null so stop it from accepting further images.
                // Closing the leftover images frees their slots under the reader's maxImages.
                while (queue.size > 0) { // Empty queue for any remaining frames.
                    queue.take().close()
                }

                /**
                 * Compute the orientation of the captured image.
                 */
                val rotation = fragment.relativeOrientation.value ?: Surface.ROTATION_0
                val mirrored   = fragment.characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT

                val orientation: Int = OrientationCalculator.calculate(rotation, mirrored)

                // Build the result and resume the coroutine
                continuation.resume(CameraFragment.PhotoCapture.CapturedImage(image, result, orientation, fragment.imageReader.imageFormat))
                Log.d(CameraFragment.TAG, "Matching image height = ${image.height}; width = ${image.width}")
                return
            }
            // Images that don't match are skipped.
            image.close()
        }
    }

}
