/*
 * Holds up to size coroutine ThreadContextElements, each paired with the prior thread value it
 * returned, so restoreThreadContext can hand each value back to its element.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ThreadContextSnapshot(
    @JvmField val context: CoroutineContext,
    size: Int
) {
    private var index = 0

    /**
     * Each call fills the next slot; more than size calls throw ArrayIndexOutOfBoundsException.
     */
    fun appendElement(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        elements[index] = element as ThreadContextElement<Any?>
        index++
    }

    // Restores the elements in reverse order of appending.
    fun restoreThreadContext(context: CoroutineContext) {
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }

    private val elements: Array<ThreadContextElement<Any?>?>

    private val values: Array<Any?> = arrayOfNulls<Any>(size)

    init {
        elements = arrayOfNulls(size)
    }
}
