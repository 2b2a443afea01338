/*
 * Lets a thread block until a coroutine finishes. resumeWith stores the outcome and wakes waiting
 * threads under this object's monitor, and await waits until an outcome exists, then returns or
 * rethrows its failure. Resuming before await is fine, because the stored result is seen at once.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class BlockingContinuation : Continuation<Unit> {
    var result: Result<Unit>? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            this.result = result
            (this as Object).notifyAll()
        }
    }

    fun await() {
        synchronized(this) {
            while (true) {
                when (val result = this.result) {
                    null -> (this as Object).wait()
                    else -> {
                        result.getOrThrow()
                        return
                    }
                }
            }
        }
    }
}
