package vn.zalrimex.sdk.idcard

import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

// Failsafe that resumes the coroutine with a timeout exception when no matching image arrives,
// so the coroutine returns eventually.
internal class TimeoutResumeRunnable(
    private val continuation: Continuation<CameraFragment.PhotoCapture.CapturedImage>,
    private val exception: TimeoutException
) : Runnable {

    /**
     * The collector must remove this runnable from the handler first, because a second resume
     * would throw IllegalStateException.
     */
    override fun run() {
        continuation.resumeWithException(exception)
    }
}
