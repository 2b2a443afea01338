/*
 * Abstract base for a Kotlin coroutine context element whose key is fixed when it is constructed.
 * getKey returns that key. fold, get, minusKey and plus use the standard CoroutineContext.Element
 * default implementations, so a subclass only has to add its own data.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.functions.Function2;
import kotlin.SinceKotlin;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(
    version = "1.3"
)
public abstract class ContextElement implements CoroutineContext.Element {
    /**
     * Identifies this element inside a CoroutineContext, which holds at most one element per key.
     */
    @NotNull
    private final CoroutineContext.Key<?> key;

    public ContextElement(@NotNull CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    @Nullable
    public <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        // Returns this element when the key equals its own key, otherwise null.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    @NotNull
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    @NotNull
    public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        // Yields the empty context when the key matches, otherwise this element unchanged.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
