package vn.zalrimex.sdk.idcard

import android.media.Image
import android.media.ImageReader
import android.util.Log
import java.util.concurrent.ArrayBlockingQueue

internal class ImageQueueListener(private val queue: ArrayBlockingQueue<Image>) :
    ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        /* Add each newly available image to the queue. */
        val image = reader.acquireNextImage() // if keeping more than {maxImages} images referenced at a time by calls to acquireLatestImage() or acquireNextImage(), you will get a runtime failure.
        Log.d(CameraFragment.TAG, "Image available in queue: ${image.timestamp}")
        // Unlike offer, add throws IllegalStateException when the bounded queue is full.
        queue.add(image)
    }

}
