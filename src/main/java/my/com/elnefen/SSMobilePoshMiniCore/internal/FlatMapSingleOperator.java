/*
 * Maps each upstream item to a SingleSource, subscribes to each as it arrives, and emits their
 * successes downstream in completion order, not source order, honouring downstream requests.
 * FlatMapSingleSubscriber serializes emission through its own AtomicInteger work counter: whoever
 * raises it from zero drains, and others just bump it. The active counter tracks upstream plus
 * live inner Singles, so the stream ends only when it reaches zero with nothing queued. Upstream
 * gets prefetch requests up front and one more per emitted item, unless prefetch is
 * Integer.MAX_VALUE, in which case it is requested unbounded once.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.util.Objects;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlatMapSingleOperator<T, R> extends Flowable<R> {
    final Publisher<T> source;


    final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    /**
     * When false, the first error disposes all pending inner Singles and is delivered as soon as
     * the drain loop sees it; when true, errors are collected and delivered after everything else
     * finishes.
     */
    final boolean delayErrors;

    /**
     * Number of upstream items requested at subscription; Integer.MAX_VALUE means unbounded.
     */
    final int prefetch;

    public FlatMapSingleOperator(Publisher<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper,
                                 boolean delayErrors, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new FlatMapSingleSubscriber<>(s, mapper, delayErrors, prefetch));
    }

    /**
     * Extends AtomicInteger to use its value as the work-in-progress counter guarding drainLoop,
     * so only one thread calls downstream at a time.
     */
    static final class FlatMapSingleSubscriber<T, R> extends AtomicInteger implements Subscriber<T>, Subscription {

        private static final long serialVersionUID = 8600231336733376951L;

        final Subscriber<? super R> downstream;

        final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        final boolean delayErrors;

        final int prefetch;

        /**
         * Holds every live InnerObserver so cancel or an eager error can dispose them together.
         */
        final CompositeDisposable disposables;

        /**
         * Outstanding downstream demand, added in request and reduced by
         * BackpressureHelper.produced after emissions.
         */
        final AtomicLong requested;

        /**
         * Accumulates errors; terminate swaps in a terminal marker, after which tryAddThrowable
         * fails and late errors go to RxJavaPlugins.
         */
        final AtomicThrowable errors;

        final AtomicInteger active;

        volatile boolean cancelled;

        Subscription upstream;

        /**
         * Created lazily by getOrCreateQueue only when a success cannot be emitted directly, so a
         * stream that always has demand may never allocate it.
         */
        final AtomicReference<SpscLinkedArrayQueue<R>> queue;

        FlatMapSingleSubscriber(Subscriber<? super R> actual,
                                Function<? super T, ? extends SingleSource<? extends R>> mapper,
                                boolean delayErrors, int prefetch) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.prefetch = prefetch;
            this.requested = new AtomicLong();
            this.disposables = new CompositeDisposable();
            this.errors = new AtomicThrowable();
            // Starts at 1 for the upstream itself; each inner Single adds one and each termination
            // removes one, so zero means upstream is done and no Single is pending.
            this.active = new AtomicInteger(1);
            this.queue = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream gets this subscriber before upstream is asked for items, so a request
                // it makes inside onSubscribe is recorded first.
                downstream.onSubscribe(this);

                int pf = prefetch;
                if (pf == Integer.MAX_VALUE) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.request(pf);
                }
            }
        }

        @Override
        public void onNext(T t) {
            SingleSource<? extends R> source;

            try {
                source = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null SingleSource");
            } catch (Throwable ex) {
                // A failing or null-returning mapper cancels upstream and goes through onError,
                // which also releases the upstream's slot in active.
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return;
            }

            // Counted before subscribing, because a Single that succeeds synchronously would
            // otherwise drop active to zero and end the stream early.
            active.getAndIncrement();

            InnerObserver inner = new InnerObserver();

            // Registered before subscribe so that a cancel racing with subscription still disposes
            // it.
            disposables.add(inner);
            source.subscribe(inner);
        }

        @Override
        public void onError(Throwable t) {
            // Releases the upstream's slot in active; an error from the mapper path reaches here
            // too.
            active.decrementAndGet();
            if (errors.tryAddThrowable(t)) {
                if (!delayErrors) {
                    disposables.dispose();
                }
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            active.decrementAndGet();
            drain();
        }

        @Override
        public void request(long n) {
            // Non-positive n is rejected by validate; add caps the total at Long.MAX_VALUE instead
            // of overflowing.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            // The flag is set first so a drain already running clears the queue and stops instead
            // of emitting further.
            cancelled = true;
            upstream.cancel();
            disposables.dispose();
        }

        /**
         * Several inner Singles may race here; a thread whose compareAndSet loses drops its new
         * queue and loops to return the winner's.
         */
        SpscLinkedArrayQueue<R> getOrCreateQueue() {
            for (; ; ) {
                SpscLinkedArrayQueue<R> q = queue.get();
                if (q != null) {
                    return q;
                }
                q = new SpscLinkedArrayQueue<>(Flowable.bufferSize());
                if (queue.compareAndSet(null, q)) {
                    return q;
                }
            }
        }

        /**
         * Fast path: if no drain is running, claims the work counter and emits the value directly
         * when there is demand, otherwise queues it. Example with prefetch 2 and one outstanding
         * request: the first success is emitted, requested falls to 0 and one more upstream item
         * is requested; a second success finds r == 0 and is queued until the next request(n)
         * drains it.
         */
        void innerSuccess(InnerObserver inner, R value) {
            disposables.delete(inner);

            if (get() == 0) {
                if (compareAndSet(0, 1)) {
                    // active is decremented while the counter is held, so no concurrent drainLoop
                    // can see it as zero before this value is handled.
                    boolean d = active.decrementAndGet() == 0;

                    long r = requested.get();
                    if (r != 0L) {
                        downstream.onNext(value);

                        SpscLinkedArrayQueue<R> q = queue.get();
                        // The stream ends here only when this was the last active source and
                        // nothing is queued behind it.
                        if (d && (q == null || q.isEmpty())) {
                            Throwable ex = errors.terminate();
                            if (ex != null) {
                                downstream.onError(ex);
                            } else {
                                downstream.onComplete();
                            }
                            return;
                        }
                        // Counts this direct emission against demand and replaces the consumed
                        // upstream item.
                        BackpressureHelper.produced(requested, 1);
                        int pf = prefetch;
                        if (pf != Integer.MAX_VALUE) {
                            upstream.request(1L);
                        }
                    } else {
                        SpscLinkedArrayQueue<R> q = getOrCreateQueue();
                        // The queue is single-producer, so concurrent inner successes offer under
                        // its lock.
                        synchronized (q) {
                            q.offer(value);
                        }
                    }

                    // If other signals bumped the counter meanwhile, drainLoop handles them before
                    // releasing it.
                    if (decrementAndGet() == 0) {
                        return;
                    }
                    drainLoop();
                    return;
                }
            }

            // Slow path when a drain is running: the value is queued before active is decremented,
            // so a drainLoop that reads active as zero will still find it in the queue.
            SpscLinkedArrayQueue<R> q = getOrCreateQueue();
            synchronized (q) {
                q.offer(value);
            }
            active.decrementAndGet();
            if (getAndIncrement() != 0) {
                return;
            }
            drainLoop();
        }

        void innerError(InnerObserver inner, Throwable ex) {
            disposables.delete(inner);

            // Without delayErrors, upstream is cancelled and every other inner disposed, and the
            // drain loop delivers the error at its next check.
            if (errors.tryAddThrowable(ex)) {
                if (!delayErrors) {
                    upstream.cancel();
                    disposables.dispose();
                }
                active.decrementAndGet();
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        /**
         * Discards buffered values after cancellation or an eager error; does nothing if the queue
         * was never created.
         */
        void clearQueue() {
            SpscLinkedArrayQueue<R> q = queue.get();
            if (q != null) {
                q.clear();
            }
        }

        void drain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        /**
         * Emits queued values up to the demand read at the start of each pass, counting them in e,
         * then settles demand and upstream replenishment. missed holds the work units this pass
         * covers; subtracting it from the counter either releases it at zero or repeats the pass
         * for signals that arrived meanwhile.
         */
        void drainLoop() {
            int missed = 1;
            final Subscriber<? super R> a = downstream;
            final AtomicInteger active = this.active;
            final AtomicReference<SpscLinkedArrayQueue<R>> queue = this.queue;

            for (; ; ) {

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    if (!delayErrors && errors.get() != null) {
                        Throwable ex = errors.terminate();
                        clearQueue();
                        a.onError(ex);
                        return;
                    }

                    // active is read before polling, so when it is zero every inner has already
                    // queued its value and an empty poll really means the end.
                    boolean d = active.get() == 0;
                    SpscLinkedArrayQueue<R> q = queue.get();

                    R c = q != null ? q.poll() : null;

                    boolean empty = c == null;

                    if (d && empty) {
                        Throwable ex = errors.terminate();
                        if (ex != null) {
                            a.onError(ex);
                        } else {
                            a.onComplete();
                        }
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(c);

                    e++;
                }

                // With demand used up or zero, terminal conditions are still checked so completion
                // or an error is not held back waiting for another request.
                if (e == r) {
                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    if (!delayErrors && errors.get() != null) {
                        Throwable ex = errors.terminate();
                        clearQueue();
                        a.onError(ex);
                        return;
                    }

                    boolean d = active.get() == 0;
                    SpscLinkedArrayQueue<R> q = queue.get();
                    boolean empty = q == null || q.isEmpty();

                    if (d && empty) {
                        Throwable ex = errors.terminate();
                        if (ex != null) {
                            a.onError(ex);
                        } else {
                            a.onComplete();
                        }
                        return;
                    }
                }

                // Emitted items are subtracted from demand and the same number requested from
                // upstream to replace them.
                if (e != 0L) {
                    BackpressureHelper.produced(requested, e);
                    int pf = prefetch;
                    if (pf != Integer.MAX_VALUE) {
                        upstream.request(e);
                    }
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Holds its own upstream Disposable; setOnce accepts a single one, and disposing before
         * onSubscribe makes the later one get disposed on arrival.
         */
        final class InnerObserver extends AtomicReference<Disposable> implements SingleObserver<R>, Disposable {

            private static final long serialVersionUID = -502562646270949838L;

            @Override
            public void onSuccess(R t) {
                innerSuccess(this, t);
            }

            @Override
            public void onError(Throwable e) {
                innerError(this, e);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }
        }
    }
}
