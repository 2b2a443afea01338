@file:JvmName("FlowCoroutineKt")

package my.com.elnefen.SSMobilePoshMiniCore.internal

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Scoping utility function. It allows for running multiple concurrent tasks in a [CoroutineScope].
 */
suspend fun <R> withScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = FlowCoroutine(uCont.context, uCont)
        // Runs block in the caller's frame without dispatch; if block suspends, the suspended
        // marker is returned instead of a result.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

/**
 * Flow builder function. Using this function you can run multiple concurrent flows in a scoped context.
 */
fun <R> createScopedFlow(block: suspend CoroutineScope.(FlowCollector<R>) -> Unit): Flow<R> =
    object : Flow<R> {
        // Each collect call runs block in its own withScope, so every collector gets a separate
        // scope.
        override suspend fun collect(collector: FlowCollector<R>) = withScope { block(collector) }
    }
