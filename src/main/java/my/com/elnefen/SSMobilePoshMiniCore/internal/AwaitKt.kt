/*
 * Awaits a collection or array of deferreds through AwaitAll, returning an empty list at once when
 * there are none; joinAll joins each job in turn, in iteration order.
 */
@file:JvmName("AwaitKt")

package my.com.elnefen.SSMobilePoshMiniCore.internal

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
    if (isEmpty()) return emptyList()
    return AwaitAll(toTypedArray()).await()
}

suspend fun <T> Array<out Deferred<T>>.awaitAll(): List<T> {
    if (isEmpty()) return emptyList()
    return AwaitAll(this).await()
}

suspend fun Collection<Job>.joinAll() = forEach { it.join() }
suspend fun Array<Job>.joinAll() = forEach { it.join() }
