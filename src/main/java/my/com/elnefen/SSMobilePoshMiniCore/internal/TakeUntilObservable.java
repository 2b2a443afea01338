/*
 * Drops every item from a source until a second observable emits an item or completes, then relays
 * the source's items from then on. Both subscriptions share one ArrayCompositeDisposable handed to
 * the downstream, slot 0 for the source and slot 1 for the other, so disposing it cancels both.
 * Signals pass through a SerializedObserver because an error from the other stream may arrive on a
 * different thread than the source's items. For example, if the source emits a, the other emits,
 * and the source then emits b, only b is relayed.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.observers.SerializedObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class TakeUntilObservable<T, U> extends Observable<T> {
    final ObservableSource<T> source;


    final Observable<U> other;

    public TakeUntilObservable(Observable<T> source, Observable<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SerializedObserver<T> serial = new SerializedObserver<T>(observer);

        ArrayCompositeDisposable composite = new ArrayCompositeDisposable(2);
        // The downstream receives the composite before either stream is subscribed, so it can
        // dispose both from the start.
        serial.onSubscribe(composite);

        MainObserver<T> main = new MainObserver<T>(serial, composite);

        // The other stream is subscribed before the source, so one that emits synchronously opens
        // the gate before the source's first item.
        other.subscribe(new Observer<U>() {

            Disposable upstream;

            @Override
            public void onSubscribe(Disposable d) {
                if (DisposableHelper.validate(upstream, d)) {
                    upstream = d;
                    composite.setResource(1, d);
                }
            }

            @Override
            public void onNext(U t) {
                // One item is enough to open the gate, so the other stream is cancelled at once.
                upstream.dispose();
                main.otherEmitted = true;
            }

            @Override
            public void onError(Throwable e) {
                // An error from the other stream cancels the source and ends the output with that
                // error.
                composite.dispose();
                serial.onError(e);
            }

            @Override
            public void onComplete() {
                // Completing without any item also opens the gate.
                main.otherEmitted = true;
            }
        });

        source.subscribe(main);
    }

    static final class MainObserver<T> implements Observer<T> {

        final Observer<? super T> downstream;

        final ArrayCompositeDisposable composite;

        Disposable upstream;

        /**
         * Volatile because the other stream may set it from another thread.
         */
        volatile boolean otherEmitted;

        /**
         * Set on the first relayed item, after which the volatile flag is no longer read.
         */
        boolean emitted;

        MainObserver(Observer<? super T> downstream, ArrayCompositeDisposable composite) {
            this.downstream = downstream;
            this.composite = composite;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // setResource disposes d at once if the composite was already disposed.
                composite.setResource(0, d);
            }
        }

        @Override
        public void onNext(T t) {
            if (emitted) {
                downstream.onNext(t);
            } else
            if (otherEmitted) {
                emitted = true;
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Disposing the composite cancels the other stream before the terminal signal is
            // passed on.
            composite.dispose();
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            composite.dispose();
            downstream.onComplete();
        }
    }
}
