/*
 * Exposes a CoroutineTask's result as an AwaitableTask<T>: await, onAwait and completed each take
 * the base class's untyped value and cast it to T unchecked.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

private open class DeferredTask<T>(context: CoroutineContext, active: Boolean) :
    CoroutineTask<T>(context, initParentJob = true, active = active), AwaitableTask<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitSuspended() as T

    @Suppress("UNCHECKED_CAST")
    override val onAwait: SelectClause1<T> get() = onAwaitClause() as SelectClause1<T>

    @Suppress("UNCHECKED_CAST")
    override val completed: T get() = completedValue() as T
}
