package my.com.elnefen.SSMobilePoshMiniCore.internal;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Passes every signal straight through, but runs the given callbacks when a subscription starts,
 * on each request, and on cancel.
 */
public final class LifecycleOperator<T> extends FlowableWithUpstream<T, T> {
    private final Consumer<? super Subscription> onSubscribe;
    private final RequestCallback onRequest;
    private final RunnableAction onCancel;

    public LifecycleOperator(ReactiveFlowable<T> source, Consumer<? super Subscription> onSubscribe, RequestCallback onRequest, RunnableAction onCancel) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onRequest = onRequest;
        this.onCancel = onCancel;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribeFlowable(new LifecycleSubscriber<T>(s, onSubscribe, onRequest, onCancel));
    }

    static final class LifecycleSubscriber<T> implements ReactiveSubscriber<T>, Subscription {
        final Subscriber<? super T> downstream;
        final Consumer<? super Subscription> onSubscribeCallback;
        final RunnableAction onCancelCallback;
        final RequestCallback onRequestCallback;

        Subscription upstream;

        LifecycleSubscriber(Subscriber<? super T> actual, Consumer<? super Subscription> onSubscribe,
                            RequestCallback onRequest, RunnableAction onCancel) {
            this.downstream = actual;
            this.onSubscribeCallback = onSubscribe;
            this.onCancelCallback = onCancel;
            this.onRequestCallback = onRequest;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // If the subscribe callback throws, the upstream is cancelled and marked CANCELLED.
            // The downstream then gets an error in place of a subscription.
            try {
                onSubscribeCallback.accept(s);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                s.cancel();
                this.upstream = SubscriptionState.CANCELLED;
                EmptySubscriptionHelper.error(ex, downstream);
                return;
            }
            if (SubscriptionState.validate(this.upstream, s)) {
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
            // After cancel the downstream is no longer listening, so late errors go to the global
            // handler and late completion is dropped.
            if (upstream != SubscriptionState.CANCELLED) {
                downstream.onError(t);
            } else {
                ErrorPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (upstream != SubscriptionState.CANCELLED) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            // A throwing request callback is reported globally, but the request is still forwarded
            // upstream.
            try {
                onRequestCallback.accept(n);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ErrorPlugins.onError(ex);
            }
            upstream.request(n);
        }

        @Override
        public void cancel() {
            // Marking CANCELLED before running the callback makes a repeat cancel do nothing, so
            // the callback and the upstream cancel run once.
            Subscription a = this.upstream;
            if (a != SubscriptionState.CANCELLED) {
                this.upstream = SubscriptionState.CANCELLED;

                try {
                    onCancelCallback.run();
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    ErrorPlugins.onError(ex);
                }

                a.cancel();
            }
        }
    }
}
