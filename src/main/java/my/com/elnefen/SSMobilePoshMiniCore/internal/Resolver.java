/*
 * Produces a D from a context of type T, also receiving a non-null Continuation.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.coroutines.Continuation;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.4")
public interface Resolver<T, D> {
    D resolve(T context, @NotNull Continuation<?> continuation);
}
