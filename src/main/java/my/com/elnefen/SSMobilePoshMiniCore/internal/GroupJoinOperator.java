/*
 * Implements a group join over two Flowables. Each left item opens a window, which is emitted
 * downstream as resultSelector(left, window). Each right item is pushed into every window open at
 * that moment, and it is kept so that windows opened later also receive it. An item's lifetime
 * ends when the Publisher that leftEnd or rightEnd returns for it emits or completes. Both main
 * sources and every end Publisher feed one queue of (mode, value) pairs, and a drain loop
 * serialized by GroupJoinSubscription's work-in-progress counter is the only code that touches the
 * window and right-value maps. Errors from any subscriber go into one shared AtomicReference and
 * terminate everything.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;

import io.reactivex.rxjava3.annotations.BackpressureSupport;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.ObservableOperator;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.operators.SimplePlainQueue;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.processors.UnicastProcessor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class GroupJoinOperator<TLeft, TRight, TLeftEnd, TRightEnd, R> extends Flowable<R> {
    /**
     * Left side of the join: each of its items opens a window.
     */
    final Flowable<TLeft> source;


    /**
     * Right side of the join: each of its items is delivered to the windows that are open while it
     * is alive.
     */
    final Publisher<? extends TRight> other;

    /**
     * Returns, per left item, a Publisher whose first item or completion closes that item's
     * window.
     */
    final Function<? super TLeft, ? extends Publisher<TLeftEnd>> leftEnd;

    /**
     * Returns, per right item, a Publisher whose first item or completion stops that value from
     * reaching windows opened afterwards.
     */
    final Function<? super TRight, ? extends Publisher<TRightEnd>> rightEnd;

    /**
     * Builds the downstream value from a left item and its window, which is the UnicastProcessor
     * created for it in drain.
     */
    final BiFunction<? super TLeft, ? super Flowable<TRight>, ? extends R> resultSelector;

    public GroupJoinOperator(Flowable<TLeft> source, Publisher<? extends TRight> other,
                             Function<? super TLeft, ? extends Publisher<TLeftEnd>> leftEnd,
                             Function<? super TRight, ? extends Publisher<TRightEnd>> rightEnd,
                             BiFunction<? super TLeft, ? super Flowable<TRight>, ? extends R> resultSelector) {
        this.source = source;
        this.other = other;
        this.leftEnd = leftEnd;
        this.rightEnd = rightEnd;
        this.resultSelector = resultSelector;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        GroupJoinSubscription<TLeft, TRight, TLeftEnd, TRightEnd, R> parent =
                new GroupJoinSubscription<>(s, leftEnd, rightEnd, resultSelector);

        // Downstream gets the Subscription before either source is subscribed, so it can request
        // before the first left item is drained; a left item drained with zero demand fails the
        // operator.
        s.onSubscribe(parent);

        JoinSubscriber left = new JoinSubscriber(parent, true);
        // Registering both main subscribers in the composite lets cancel, completion or an error
        // dispose them together with all end subscribers.
        parent.disposables.add(left);

        JoinSubscriber right = new JoinSubscriber(parent, false);
        parent.disposables.add(right);

        // Left is subscribed first; a synchronous left source can deliver and finish here before
        // the right side has any values.
        source.subscribe(left);
        other.subscribe(right);
    }

    /**
     * Callbacks from the main and end subscribers into the coordinator; each one either records
     * state or queues a signal and then calls drain.
     */
    interface JoinSubscriptionParent {
        void onEndError(Throwable ex);

        void onMainError(Throwable ex);

        void onValue(boolean left, Object value);

        void onEndComplete(JoinSubscriber sender);

        void onEndClose(boolean left, JoinEndSubscriber sender);
    }

    /**
     * Consumes one main source; the AtomicReference holds its upstream Subscription so that
     * dispose cancels it, and isLeft tags every item it forwards.
     */
    static final class JoinSubscriber extends AtomicReference<Subscription> implements FlowableSubscriber<Object>, Disposable {

        private static final long serialVersionUID = 1883890389173668373L;

        final JoinSubscriptionParent parent;

        final boolean isLeft;

        JoinSubscriber(JoinSubscriptionParent parent, boolean isLeft) {
            this.parent = parent;
            this.isLeft = isLeft;
        }

        @Override
        public boolean isDisposed() {
            return get() == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void dispose() {
            SubscriptionHelper.cancel(this);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Main sources are consumed without bounds, because downstream demand is checked per
            // window in drain. If this subscriber was disposed before onSubscribe, setOnce cancels
            // s instead of storing it.
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(Object t) {
            parent.onValue(isLeft, t);
        }

        @Override
        public void onError(Throwable t) {
            // Routed to onEndError, which also counts this source as no longer active.
            parent.onEndError(t);
        }

        @Override
        public void onComplete() {
            // onEndComplete drops this subscriber from the composite and decrements the active
            // count.
            parent.onEndComplete(this);
        }
    }

    /**
     * Watches the end Publisher of one left or right item; index is the key of that item in
     * leftValues or rightValues.
     */
    static final class JoinEndSubscriber extends AtomicReference<Subscription> implements FlowableSubscriber<Object>, Disposable {

        private static final long serialVersionUID = 1883890389173668373L;

        final JoinSubscriptionParent parent;

        final boolean isLeft;

        final int index;

        JoinEndSubscriber(JoinSubscriptionParent parent, boolean isLeft, int index) {
            this.parent = parent;
            this.isLeft = isLeft;
            this.index = index;
        }

        @Override
        public boolean isDisposed() {
            return get() == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void dispose() {
            SubscriptionHelper.cancel(this);
        }

        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(Object t) {
            // The first item closes the lifetime. cancel returns true only for the call that
            // switched the reference to cancelled, so later items queue no second close.
            if (SubscriptionHelper.cancel(this)) {
                parent.onEndClose(isLeft, this);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Unlike onEndError, onMainError leaves the active count untouched; the stored error
            // still ends the operator on the next drain pass.
            parent.onMainError(t);
        }

        @Override
        public void onComplete() {
            // Completion without any item also ends the item's lifetime.
            parent.onEndClose(isLeft, this);
        }
    }

    /**
     * Coordinates the join; its own AtomicInteger value is the work-in-progress counter that lets
     * only one thread run drain at a time.
     */
    static final class GroupJoinSubscription<TLeft, TRight, TLeftEnd, TRightEnd, R> extends AtomicInteger implements Subscription, JoinSubscriptionParent {

        private static final long serialVersionUID = -6071216598687999801L;

        final Subscriber<? super R> downstream;

        /**
         * Outstanding downstream demand; drain lowers it by one per emitted window and never
         * buffers results.
         */
        final AtomicLong requested;

        /**
         * Holds the two main subscribers plus every end subscriber that is still open.
         */
        final CompositeDisposable disposables;

        /**
         * Every signal is two entries, a mode tag followed by its value, written together by
         * offer(a, b).
         */
        final SpscLinkedArrayQueue<Object> queue;

        /**
         * Open windows keyed by left index; read and changed only inside drain, and LinkedHashMap
         * keeps the opening order.
         */
        final Map<Integer, UnicastProcessor<TRight>> leftValues;

        /**
         * Right values still alive, keyed by right index; insertion order is the order in which
         * they are replayed into new windows.
         */
        final Map<Integer, TRight> rightValues;

        final Function<? super TLeft, ? extends Publisher<TLeftEnd>> leftEnd;

        final Function<? super TRight, ? extends Publisher<TRightEnd>> rightEnd;

        final BiFunction<? super TLeft, ? super Flowable<TRight>, ? extends R> resultSelector;

        /**
         * Main sources not yet terminated, starting at 2; when it reaches 0 and the queue is
         * empty, drain completes everything.
         */
        final AtomicInteger active;

        /**
         * Mode tags are compared with == in drain; that holds because the same Integer objects are
         * offered and then polled.
         */
        static final Integer LEFT_VALUE = 1;

        static final Integer RIGHT_VALUE = 2;

        static final Integer LEFT_CLOSE = 3;

        static final Integer RIGHT_CLOSE = 4;

        /**
         * Accumulates errors through addThrowable until errorAll terminates it.
         */
        final AtomicReference<Throwable> errors;

        volatile boolean cancelled;

        /**
         * Next key for a left window; only drain increments it.
         */
        int leftIndex;

        /**
         * Separate counter from leftIndex, so a left key and a right key can be equal; the close
         * mode decides which map is meant.
         */
        int rightIndex;

        GroupJoinSubscription(Subscriber<? super R> actual, Function<? super TLeft, ? extends Publisher<TLeftEnd>> leftEnd,
                              Function<? super TRight, ? extends Publisher<TRightEnd>> rightEnd,
                              BiFunction<? super TLeft, ? super Flowable<TRight>, ? extends R> resultSelector) {
            this.downstream = actual;
            this.requested = new AtomicLong();
            this.disposables = new CompositeDisposable();
            this.queue = new SpscLinkedArrayQueue<Object>(Flowable.bufferSize());
            this.leftValues = new LinkedHashMap<Integer, UnicastProcessor<TRight>>();
            this.rightValues = new LinkedHashMap<Integer, TRight>();
            this.errors = new AtomicReference<Throwable>();
            this.leftEnd = leftEnd;
            this.rightEnd = rightEnd;
            this.resultSelector = resultSelector;
            this.active = new AtomicInteger(2);
        }

        @Override
        public void onEndError(Throwable ex) {
            // addThrowable returns false once errors has been terminated; a late error then goes
            // to RxJavaPlugins instead of downstream.
            if (ExceptionHelper.addThrowable(errors, ex)) {
                active.decrementAndGet();
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onMainError(Throwable ex) {
            if (ExceptionHelper.addThrowable(errors, ex)) {
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onValue(boolean left, Object value) {
            synchronized (this) {
                // The queue allows one producer, but left, right and end subscribers may signal
                // from different threads; the lock serializes them so each mode stays next to its
                // value.
                queue.offer(left ? LEFT_VALUE : RIGHT_VALUE, value);
            }
            drain();
        }

        @Override
        public void onEndComplete(JoinSubscriber sender) {
            // delete removes the subscriber without disposing it; it has already completed, so
            // there is nothing to cancel.
            disposables.delete(sender);
            active.decrementAndGet();
            drain();
        }

        @Override
        public void onEndClose(boolean isLeft, JoinEndSubscriber sender) {
            synchronized (this) {
                queue.offer(isLeft ? LEFT_CLOSE : RIGHT_CLOSE, sender);
            }
            drain();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Demand is added with a cap at Long.MAX_VALUE; validate rejects n <= 0 and the
                // request is then ignored.
                BackpressureHelper.add(requested, n);
            }
        }

        @Override
        public void cancel() {
            if (cancelled) {
                return;
            }
            // Repeated cancel calls return at the check above.
            cancelled = true;

            disposeAll();

            // If no drain is running, cancel takes the counter and clears the queue itself. The
            // counter is never released, so every later drain call returns at once. If a drain is
            // running, that loop sees cancelled and clears.
            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }

        void disposeAll() {
            disposables.dispose();
        }

        void drain() {
            // Callers that find the counter non-zero only raise it and leave; the running loop
            // repeats once for each of them.
            if (getAndIncrement() != 0) {
                return;
            }

            // Number of drain requests this pass accounts for; it is subtracted from the counter
            // when the queue runs dry.
            int missed = 1;
            SpscLinkedArrayQueue<Object> q = queue;
            Subscriber<? super R> a = downstream;

            for (; ; ) {

                if (cancelled) {
                    q.clear();
                    return;
                }

                // Checked before each queued signal, so a stored error stops emission even while
                // items are still waiting.
                Throwable ex = errors.get();
                if (ex != null) {
                    q.clear();
                    disposeAll();
                    errorAll(a);
                    return;
                }

                // active is read before polling: a source offers its items before it terminates,
                // so a 0 read here followed by an empty poll means no main item can still be in
                // flight.
                boolean d = active.get() == 0;

                Integer mode = (Integer) q.poll();

                boolean empty = mode == null;

                // Both sources are done and nothing is queued: every open window completes first,
                // then downstream.
                if (d && empty) {
                    for (UnicastProcessor<TRight> up : leftValues.values()) {
                        up.onComplete();
                    }

                    leftValues.clear();
                    rightValues.clear();
                    disposables.dispose();

                    a.onComplete();
                    return;
                }

                if (empty) {
                    // Example: two drain calls arrive during this pass, so the counter is 3;
                    // subtracting 1 leaves 2 and the loop runs again, and it returns only when the
                    // result is 0.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {

                    // Second poll takes the value that was offered together with this mode.
                    Object value = q.poll();

                    if (mode == LEFT_VALUE) {
                        @SuppressWarnings("unchecked")
                        TLeft left = (TLeft) value;

                        // The window is registered before its end Publisher is subscribed, so a
                        // close signalled during subscribe finds it when the queued LEFT_CLOSE is
                        // handled later in this loop.
                        UnicastProcessor<TRight> up = UnicastProcessor.create();
                        int idx = leftIndex++;
                        leftValues.put(idx, up);

                        Publisher<TLeftEnd> p;

                        try {
                            p = Objects.requireNonNull(leftEnd.apply(left), "The leftEnd returned a null Publisher");
                        } catch (Throwable exc) {
                            failAndCleanup(exc, a, q);
                            return;
                        }

                        JoinEndSubscriber endSubscriber = new JoinEndSubscriber(this, true, idx);
                        disposables.add(endSubscriber);

                        // Synchronous callbacks from subscribe only queue or store errors, because
                        // this thread holds the counter and their drain calls return at once.
                        p.subscribe(endSubscriber);

                        // Catches an error the end Publisher signalled during subscribe, before
                        // any window is emitted.
                        ex = errors.get();
                        if (ex != null) {
                            q.clear();
                            disposeAll();
                            errorAll(a);
                            return;
                        }

                        R w;

                        try {
                            w = Objects.requireNonNull(resultSelector.apply(left, up), "The resultSelector returned a null value");
                        } catch (Throwable exc) {
                            failAndCleanup(exc, a, q);
                            return;
                        }

                        // Nothing is buffered for downstream: a left item with no outstanding
                        // request fails the operator with MissingBackpressureException.
                        long r = requested.get();
                        // Example: after request(2), the first two left items each emit a window,
                        // and the third fails the whole operator.
                        if (r != 0L) {
                            a.onNext(w);
                            BackpressureHelper.produced(requested, 1);
                        } else {
                            failAndCleanup(new MissingBackpressureException("Could not emit value due to lack of requests"), a, q);
                            return;
                        }

                        // Right values alive at this moment are replayed into the new window in
                        // insertion order; UnicastProcessor holds them until the window's single
                        // subscriber arrives. With values at keys 0 and 3 still open, the window
                        // receives both, 0 first.
                        for (TRight right : rightValues.values()) {
                            up.onNext(right);
                        }

                    } else if (mode == RIGHT_VALUE) {
                        @SuppressWarnings("unchecked")
                        TRight right = (TRight) value;

                        int idx = rightIndex++;

                        rightValues.put(idx, right);

                        Publisher<TRightEnd> p;

                        try {
                            p = Objects.requireNonNull(rightEnd.apply(right), "The rightEnd returned a null Publisher");
                        } catch (Throwable exc) {
                            failAndCleanup(exc, a, q);
                            return;
                        }

                        JoinEndSubscriber endSubscriber = new JoinEndSubscriber(this, false, idx);
                        disposables.add(endSubscriber);

                        p.subscribe(endSubscriber);

                        ex = errors.get();
                        if (ex != null) {
                            q.clear();
                            disposeAll();
                            errorAll(a);
                            return;
                        }

                        // The value reaches every open window, including windows emitted earlier;
                        // it stays in rightValues for windows opened later.
                        for (UnicastProcessor<TRight> up : leftValues.values()) {
                            up.onNext(right);
                        }

                    } else if (mode == LEFT_CLOSE) {
                        JoinEndSubscriber end = (JoinEndSubscriber) value;

                        // The null check skips a close for a key that is no longer in the map.
                        UnicastProcessor<TRight> up = leftValues.remove(end.index);
                        // remove also disposes the end subscriber, unlike delete in onEndComplete.
                        disposables.remove(end);
                        if (up != null) {
                            up.onComplete();
                        }
                    } else {
                        JoinEndSubscriber end = (JoinEndSubscriber) value;

                        // Only windows opened from now on miss this value; windows that already
                        // received it keep it.
                        rightValues.remove(end.index);
                        disposables.remove(end);
                    }
                }
            }
        }

        void errorAll(Subscriber<?> a) {
            // terminate swaps in the terminal marker, so errors arriving later are routed to
            // RxJavaPlugins.
            Throwable ex = ExceptionHelper.terminate(errors);

            // Each open window receives the same terminal error as downstream.
            for (UnicastProcessor<TRight> up : leftValues.values()) {
                up.onError(ex);
            }

            leftValues.clear();
            rightValues.clear();

            a.onError(ex);
        }

        void failAndCleanup(Throwable ex, Subscriber<?> a, SimplePlainQueue<?> q) {
            // Fatal JVM errors are rethrown here rather than passed downstream.
            Exceptions.throwIfFatal(ex);
            // Storing the error first means terminate in errorAll returns it together with any
            // error already recorded.
            ExceptionHelper.addThrowable(errors, ex);
            q.clear();
            disposeAll();
            errorAll(a);
        }
    }
}
