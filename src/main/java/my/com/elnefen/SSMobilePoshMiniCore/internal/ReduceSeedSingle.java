/*
 * Folds every item of an ObservableSource into one value, starting from a seed, and emits the
 * final value as a Single once the source completes. The observer keeps the running value in a
 * field and treats null in that field as the terminated state, so the seed and every reducer
 * result must be non-null. Example with seed 0 and a summing reducer over 1, 2, 3: the value goes
 * 1, 3, 6, and 6 is emitted. An empty source emits the seed 0.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

/**
 * Reduces all items from the source using a reducer function that
 * receives the current accumulated value and the current item from the source
 * to be reduced, returning a new accumulated value.
 *
 * @param <T> the value type of the source
 * @param <R> the accumulation value type
 */
public final class ReduceSeedSingle<T, R> extends Single<R> {

    final R seed;

    final BiFunction<R, ? super T, R> reducer;

    final ObservableSource<T> source;

    public ReduceSeedSingle(ObservableSource<T> source, R seed, BiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        // Each subscription gets its own observer starting from the same seed, so separate runs
        // never share an accumulated value.
        source.subscribe(new ReduceSeedObserver<>(observer, reducer, seed));
    }

    static final class ReduceSeedObserver<T, R> implements Observer<T>, Disposable {

        final BiFunction<R, ? super T, R> accumulator;

        final SingleObserver<? super R> downstream;

        Disposable upstream;

        R value;

        ReduceSeedObserver(SingleObserver<? super R> actual, BiFunction<R, ? super T, R> reducer, R value) {
            this.downstream = actual;
            this.accumulator = reducer;
            this.value = value;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and disposes the extra Disposable, so
            // downstream is handed this observer only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // Delegates to upstream, which is set only in onSubscribe; calling this or dispose
            // before then throws NullPointerException.
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public void onNext(T value) {
            // A null value means a terminal signal was already handled, so items arriving
            // afterwards are dropped.
            R v = this.value;
            if (v != null) {
                try {
                    v = accumulator.apply(v, value);
                    Objects.requireNonNull(v, "The reducer returned a null value");
                    this.value = v;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Upstream is disposed before the error is reported, so the source stops
                    // sending items; onError then clears value.
                    upstream.dispose();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Clearing value first turns later onNext and onComplete calls into no-ops and sends
            // later errors to the plugins.
            if (value != null) {
                value = null;
                downstream.onError(e);
            } else {
                // An error after termination goes to RxJavaPlugins, so downstream sees at most one
                // terminal signal.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            R v = value;
            if (v != null) {
                // Clearing value before onSuccess ensures that a repeated onComplete emits
                // nothing.
                value = null;
                downstream.onSuccess(v);
            }
        }
    }
}
