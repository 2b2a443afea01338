package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.ResumeSingleObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Delays the subscription to the main source until the other source
 * emits an item or completes.
 *
 * @param <T> the element type of the main source
 * @param <U> the element type of the other source
 */
public final class DelaySubscriptionOther<T, U> extends Single<T> {

    final SingleSource<T> source;

    final Observable<U> other;

    public DelaySubscriptionOther(SingleSource<T> source, Observable<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // Only the other source is subscribed now; the main source is subscribed once the other
        // emits or completes.
        other.subscribe(new DelayOtherMainObserver<>(observer, source));
    }

    static final class DelayOtherMainObserver<T, U> extends AtomicReference<Disposable> implements Observer<U>, Disposable {

        private static final long serialVersionUID = -8565274649390031272L;

        final SingleObserver<? super T> downstream;

        final SingleSource<T> source;

        boolean done;

        DelayOtherMainObserver(SingleObserver<? super T> actual, SingleSource<T> source) {
            this.downstream = actual;
            this.source = source;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream handle is accepted and forwarded downstream.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(U value) {
            get().dispose();
            // The first item counts as completion; the other source's subscription is disposed
            // before the main source is subscribed.
            onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // The other source may still signal an error after its first item. It goes to
            // RxJavaPlugins because downstream already follows the main source.
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            // Downstream keeps this object, given out in onSubscribe, as its handle for the whole
            // lifetime.
            source.subscribe(new ResumeSingleObserver<>(this, downstream));
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }

}
