/*
 * Keeps one swappable Disposable in an atomic slot and is itself disposable, delegating every step
 * to RxJava's DisposableHelper. Once disposed, the slot stays disposed and any Disposable put in
 * later is disposed at once.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplaceableDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    public ReplaceableDisposable() {
        super();
    }

    public ReplaceableDisposable(Disposable initialDisposable) {
        lazySet(initialDisposable);
    }

    /**
     * Swaps in next without disposing the previous one; returns false, disposing next, if this
     * holder is already disposed.
     */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    /**
     * Like replace, but the previous Disposable is disposed as it is swapped out.
     */
    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }

    @Override
    public boolean isDisposed() {
        // True only when the slot holds RxJava's disposed marker, not when it is merely empty.
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
