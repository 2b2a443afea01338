/*
 * Describes a coroutine-context-backed state that returns itself through getSelf and builds a
 * context with one more element through withElement. The nested DefaultImpls holds static versions
 * of foldState, getElement, removeKey and addElement. Each takes the receiver as $this and
 * forwards it unchanged to the same-named ContextStateBase.Defaults method, so the behaviour lives
 * there.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ExperimentalStdlibApi
@ContextBoundStateMarker
public interface ContextBoundState<S> extends ContextStateBase<S> {
    @NotNull
    ContextBoundState<S> getSelf();

    @NotNull
    CoroutineContext withElement(@NotNull CoroutineContext.Element element);

    /**
     * Callers pass the instance explicitly, and none of these four methods adds logic of its own.
     */
    public static final class DefaultImpls {
        public static <S, R> R foldState(@NotNull ContextBoundState<S> $this, R initial, @NotNull Accumulator<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return ContextStateBase.Defaults.foldState($this, initial, operation);
        }

        @Nullable
        public static <S, E extends CoroutineContext.Element> E getElement(@NotNull ContextBoundState<S> $this, @NotNull CoroutineContext.Key<E> key) {
            return ContextStateBase.Defaults.getElement($this, key);
        }

        @NotNull
        public static <S> CoroutineContext removeKey(@NotNull ContextBoundState<S> $this, @NotNull CoroutineContext.Key<?> key) {
            return ContextStateBase.Defaults.removeKey($this, key);
        }

        @NotNull
        public static <S> CoroutineContext addElement(@NotNull ContextBoundState<S> $this, @NotNull CoroutineContext other) {
            return ContextStateBase.Defaults.addElement($this, other);
        }
    }
}
