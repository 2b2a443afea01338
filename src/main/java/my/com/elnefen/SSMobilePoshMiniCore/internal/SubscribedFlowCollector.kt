package my.com.elnefen.SSMobilePoshMiniCore.internal

import kotlin.coroutines.coroutineContext

internal class SubscribedFlowCollector<T>(private val downstream: FlowCollector<T>,
                                          private val onSubscriptionBlock: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {
  // Runs the subscription block on a safe collector, then lets a nested subscribed collector do the same
  suspend fun onSubscription() {
      // The block runs on a SafeCollector wrapping downstream in the current coroutine context,
      // and releaseIntercepted runs in finally so it happens even when the block throws.
      val collector = SafeCollector<T>(downstream, coroutineContext)
      try {
          collector.onSubscriptionBlock()
      } finally {
          collector.releaseIntercepted()
      }

      // Chained subscribed collectors each run their own block, outermost first, before any value
      // is emitted.
      if (downstream is SubscribedFlowCollector<T>) {
          downstream.onSubscription()
      }
  }

  override suspend fun emit(value: T) = downstream.emit(value)
}
