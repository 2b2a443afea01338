package my.com.elnefen.SSMobilePoshMiniCore.internal;

import org.jetbrains.annotations.NotNull;

@SinceVersion(version = "1.4")
public interface Resolver<T, D> {
    /**
     * Gives a D for the context; the continuation must not be null.
     */
    D resolve(T context, @NotNull SuspendContinuation<?> continuation);
}
