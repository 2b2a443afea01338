/*
 * Compares two Observables item by item and emits one Boolean, then completes: true when both
 * complete with equal sequences of the same length. Each source feeds its own EqualSubscriber,
 * which queues items and calls the coordinator's drain. Drain pairs the heads of the two queues
 * and tests each pair with the comparer. The coordinator's AtomicInteger counts pending drain
 * requests so that only one thread drains at a time. A terminal signal leaves that count non-zero,
 * so later drain calls return at once.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compares elements from two sources one at time whether they are equal and
 * emits this result to the observer.
 *
 * @param <T> the element type of both the sources
 */
public final class SequenceEqualSingle<T> extends Observable<Boolean> {

    final Observable<? extends T> first;

    final Observable<? extends T> second;

    final BiPredicate<? super T, ? super T> comparer;

    /**
     * Capacity hint for each queue segment; SpscLinkedArrayQueue grows past it, so the queues are
     * not bounded by this value.
     */
    final int bufferSize;

    public SequenceEqualSingle(Observable<? extends T> first, Observable<? extends T> second,
            BiPredicate<? super T, ? super T> comparer, int bufferSize) {
        this.first = first;
        this.second = second;
        this.comparer = comparer;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Observer<? super Boolean> observer) {
        // Downstream receives the coordinator before the sources are subscribed, so it can dispose
        // even while a synchronous source is still emitting inside subscribe.
        EqualCoordinator<T> parent = new EqualCoordinator<>(observer, bufferSize, first, second, comparer);
        observer.onSubscribe(parent);
        parent.subscribe();
    }

    /**
     * Arbitrates between the two EqualSubscribers by accepting their upstreams via the
     * {@link #setSubscriber(Disposable, int)} method and coordinates their
     * emission procedure.
     *
     * @param <T> the element type
     */
    static final class EqualCoordinator<T> extends AtomicInteger implements Disposable {

        private static final long serialVersionUID = -6178010334400373240L;

        final Observer<? super Boolean> downstream;

        final BiPredicate<? super T, ? super T> comparer;

        final EqualSubscriber<T>[] subscribers;

        final ArrayCompositeDisposable resources;

        final Observable<? extends T> first;

        final Observable<? extends T> second;

        /**
         * Item taken from the first queue but not yet compared; it is kept across drains while the
         * second side has nothing to pair with it, and v2 works the same way for the second
         * source.
         */
        T v1;

        T v2;

        /**
         * Volatile so that a running drain loop sees a dispose made on another thread at its next
         * pass.
         */
        volatile boolean cancelled;

        @SuppressWarnings("unchecked")
        EqualCoordinator(Observer<? super Boolean> actual, int bufferSize,
                Observable<? extends T> first,
                Observable<? extends T> second,
                BiPredicate<? super T, ? super T> comparer) {
            this.downstream = actual;
            this.first = first;
            this.second = second;
            this.comparer = comparer;
            this.subscribers = new EqualSubscriber[2];
            this.subscribers[0] = new EqualSubscriber<>(this, 0, bufferSize);
            this.subscribers[1] = new EqualSubscriber<>(this, 1, bufferSize);
            this.resources = new ArrayCompositeDisposable(2);
        }

        /**
         * setResource stores the source's Disposable in its slot; if the composite is already
         * disposed, it disposes the new resource and returns false.
         */
        boolean setSubscriber(Disposable s, int index) {
            return resources.setResource(index, s);
        }

        /**
         * Subscribes to the two source observables.
         */
        void subscribe() {
            EqualSubscriber<T>[] as = subscribers;

            // The first source subscribes first, so a synchronous first source may queue all its
            // items before the second source is subscribed.
            first.subscribe(as[0]);
            second.subscribe(as[1]);
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @Override
        public void dispose() {
            if (cancelled) {
                return;
            }

            cancelled = true;
            // Upstreams are disposed after the flag is set, so a drain already in progress sees
            // cancelled on its next pass.
            resources.dispose();

            // A zero count means no drain is running, so the queues are cleared here; otherwise
            // the running drain clears them when it checks cancelled. The count stays raised, so
            // no later drain starts.
            if (getAndIncrement() == 0) {
                EqualSubscriber<T>[] as = subscribers;
                as[0].queue.clear();
                as[1].queue.clear();
            }
        }

        /**
         * Marks the operator finished and drops buffered items before a terminal signal; the
         * caller then returns from drain without lowering the count.
         */
        void cancel(SpscLinkedArrayQueue<T> s1, SpscLinkedArrayQueue<T> s2) {
            cancelled = true;
            s1.clear();
            s2.clear();
        }

        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            // missed starts at the one increment this call made. Each outer pass subtracts what it
            // handled and loops again if more requests arrived in the meantime.
            int missed = 1;
            SpscLinkedArrayQueue<T> q1 = subscribers[0].queue;
            SpscLinkedArrayQueue<T> q2 = subscribers[1].queue;

            for (;;) {

                for (;;) {
                    if (cancelled) {
                        q1.clear();
                        q2.clear();
                        return;
                    }

                    // Errors are checked only once a side is done, and the first source's error
                    // wins when both sides have failed.
                    boolean d1 = subscribers[0].done;

                    if (d1) {
                        Throwable e = subscribers[0].error;
                        if (e != null) {
                            cancel(q1, q2);

                            downstream.onError(e);
                            return;
                        }
                    }

                    boolean d2 = subscribers[1].done;
                    if (d2) {
                        Throwable e = subscribers[1].error;
                        if (e != null) {
                            cancel(q1, q2);

                            downstream.onError(e);
                            return;
                        }
                    }

                    // Polls only into an empty slot, so an item held from an earlier drain is
                    // never replaced.
                    if (v1 == null) {
                        v1 = q1.poll();
                    }
                    boolean e1 = v1 == null;

                    if (v2 == null) {
                        v2 = q2.poll();
                    }
                    boolean e2 = v2 == null;

                    // Both sides done and both drained means every pair matched; for [1, 2]
                    // against [1, 2] this emits true after two comparisons.
                    if (d1 && d2 && e1 && e2) {
                        downstream.onNext(true);
                        downstream.onComplete();
                        return;
                    }
                    // Both sides done with only one still holding an item means the lengths
                    // differ: [1, 2] against [1] reaches here with v1 = 2 and v2 empty, and false
                    // is emitted.
                    if ((d1 && d2) && (e1 != e2)) {
                        cancel(q1, q2);

                        downstream.onNext(false);
                        downstream.onComplete();
                        return;
                    }

                    if (!e1 && !e2) {
                        boolean c;

                        try {
                            // A throwing comparer ends the sequence with its exception instead of
                            // a Boolean.
                            c = comparer.test(v1, v2);
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            cancel(q1, q2);

                            downstream.onError(ex);
                            return;
                        }

                        if (!c) {
                            cancel(q1, q2);

                            downstream.onNext(false);
                            downstream.onComplete();
                            return;
                        }

                        // Clearing the pair lets the next pass poll the following items.
                        v1 = null;
                        v2 = null;
                    }

                    // With one side empty and the sequences not both done, the loop waits until a
                    // subscriber signals again and calls drain.
                    if (e1 || e2) {
                        break;
                    }
                }

                // Subtracting missed returns the counter to zero only if no drain request arrived
                // during this pass.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }

    /**
     * Observes one of the sources and hands its emissions to the coordinator.
     *
     * @param <T> the element type
     */
    static final class EqualSubscriber<T> implements Observer<T> {

        final EqualCoordinator<T> parent;

        /**
         * Only this subscriber's source offers to the queue and only drain polls it, which matches
         * the single-producer, single-consumer queue.
         */
        final SpscLinkedArrayQueue<T> queue;

        final int index;

        /**
         * Volatile, and error is written just before it, so a drain that reads done also sees the
         * error.
         */
        volatile boolean done;

        Throwable error;

        EqualSubscriber(EqualCoordinator<T> parent, int index, int bufferSize) {
            this.parent = parent;
            this.index = index;
            this.queue = new SpscLinkedArrayQueue<>(bufferSize);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The return value is not checked; after a dispose, the composite has already disposed
            // d.
            parent.setSubscriber(d, index);
        }

        @Override
        public void onNext(T value) {
            // The item is queued before drain is called, so the coordinator always finds it when
            // it runs.
            queue.offer(value);
            parent.drain();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
            parent.drain();
        }

        @Override
        public void onComplete() {
            // Completion sets only done; drain then decides between true, false and waiting, based
            // on the other side.
            done = true;
            parent.drain();
        }
    }
}
