/*
 * Wraps a Flowable so that caller-supplied callbacks run when the upstream subscription arrives,
 * on every downstream request and on the first cancel, while items and terminal signals pass
 * through unchanged. Setting upstream to SubscriptionHelper.CANCELLED is the shared state that
 * makes later terminal signals get dropped or routed to RxJavaPlugins.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.LongConsumer;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LifecycleOperator<T> extends Flowable<T> {
    final Flowable<T> source;

    private final Consumer<? super Subscription> onSubscribe;
    private final LongConsumer onRequest;
    private final Action onCancel;

    public LifecycleOperator(Flowable<T> source, Consumer<? super Subscription> onSubscribe, LongConsumer onRequest, Action onCancel) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onRequest = onRequest;
        this.onCancel = onCancel;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new LifecycleSubscriber<T>(s, onSubscribe, onRequest, onCancel));
    }

    static final class LifecycleSubscriber<T> implements Subscriber<T>, Subscription {
        final Subscriber<? super T> downstream;
        final Consumer<? super Subscription> onSubscribeCallback;
        final Action onCancelCallback;
        final LongConsumer onRequestCallback;

        /**
         * Becomes SubscriptionHelper.CANCELLED after a failing onSubscribe callback or a cancel.
         */
        Subscription upstream;

        LifecycleSubscriber(Subscriber<? super T> actual, Consumer<? super Subscription> onSubscribe,
                            LongConsumer onRequest, Action onCancel) {
            this.downstream = actual;
            this.onSubscribeCallback = onSubscribe;
            this.onCancelCallback = onCancel;
            this.onRequestCallback = onRequest;
        }

        @Override
        public void onSubscribe(Subscription s) {
            try {
                // The callback runs before downstream sees a subscription; if it throws, upstream
                // is cancelled and downstream gets an empty subscription followed by the error,
                // never this subscriber.
                onSubscribeCallback.accept(s);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                EmptySubscription.error(ex, downstream);
                return;
            }
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // After cancellation the error cannot go downstream, so it is reported to the global
            // handler instead.
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            try {
                // A throwing request callback is reported globally but does not stop the request
                // reaching upstream.
                onRequestCallback.accept(n);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            upstream.request(n);
        }

        @Override
        public void cancel() {
            // upstream is marked cancelled before the callback runs, so a repeated cancel, even
            // one made from inside the callback, does nothing; a throwing callback still lets
            // upstream be cancelled.
            Subscription a = this.upstream;
            if (a != SubscriptionHelper.CANCELLED) {
                this.upstream = SubscriptionHelper.CANCELLED;

                try {
                    onCancelCallback.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }

                a.cancel();
            }
        }
    }
}
