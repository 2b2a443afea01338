/*
 * Turns an ObservableSource into a Maybe that reports only the last item. The inner observer
 * overwrites a single stored value on each onNext. On completion it hands that value to onSuccess,
 * or calls onComplete if nothing arrived, and errors pass straight through. Disposal is delegated
 * to the upstream subscription.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SourceObservable2<T> extends Maybe<T> {

    final ObservableSource<T> source;

    public SourceObservable2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new SuccessObserver<T>(observer));
    }


    static final class SuccessObserver<T> implements Observer<T>, Disposable {

        final MaybeObserver<? super T> downstream;

        Disposable upstream;

        /**
         * For a source emitting 1, 2, 3 and then completing, this ends as 3 and the downstream
         * receives onSuccess(3).
         */
        T value;

        SuccessObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so downstream.onSubscribe runs once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        /**
         * Marking upstream DISPOSED first makes isDisposed report true once the result is
         * delivered; the value is cleared before onSuccess.
         */
        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            upstream = DisposableHelper.DISPOSED;
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            value = t;
        }
    }
}
