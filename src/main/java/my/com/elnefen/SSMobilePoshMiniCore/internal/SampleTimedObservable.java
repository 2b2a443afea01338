/*
 * Emits only the latest item a source produced in each fixed period and drops the rest. The
 * observer is wrapped in a SerializedObserver so timer ticks and source signals never reach it at
 * the same time. Each observer keeps the pending item in itself as an AtomicReference: onNext
 * overwrites it, and each scheduler tick takes it and emits it if one is there. For example, with
 * a 100 ms period and items a, b and c inside the first window, only c is emitted at the first
 * tick, and a quiet second window emits nothing. With emitLast set, an item still pending at
 * completion is emitted before onComplete.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.SerializedObserver;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SampleTimedObservable<T> extends Observable<T> {
    final ObservableSource<T> source;


    final long period;

    final TimeUnit unit;

    final Scheduler scheduler;

    final boolean emitLast;

    public SampleTimedObservable(ObservableSource<T> source, long period, TimeUnit unit, Scheduler scheduler, boolean emitLast) {
        this.source = source;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.emitLast = emitLast;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SerializedObserver<T> serial = new SerializedObserver<T>(observer);
        if (emitLast) {
            source.subscribe(new SampleEmitLastObserver<T>(serial, period, unit, scheduler));
        } else {
            source.subscribe(new SampleObserver<T>(serial, period, unit, scheduler));
        }
    }

    static abstract class AbstractSampleObserver<T> extends AtomicReference<T>
            implements Observer<T>, Disposable, Runnable {

        private static final long serialVersionUID = -3517602651313910099L;

        final Observer<? super T> downstream;

        final long period;

        final TimeUnit unit;

        final Scheduler scheduler;

        /**
         * Held in an AtomicReference so cancelTimer can dispose the periodic task from any thread,
         * even before the task is stored.
         */
        final AtomicReference<Disposable> timer = new AtomicReference<Disposable>();

        Disposable upstream;

        AbstractSampleObserver(Observer<? super T> actual, long period, TimeUnit unit, Scheduler scheduler) {
            this.downstream = actual;
            this.period = period;
            this.unit = unit;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // The downstream gets onSubscribe before the timer starts, so no tick can emit
                // ahead of it.
                this.downstream.onSubscribe(this);

                Scheduler sch = scheduler;
                // The first tick fires one full period after subscription, then once every period.
                Disposable task = sch.schedulePeriodicallyDirect(this, period, period, unit);

                // replace disposes the new task if dispose already ran during
                // downstream.onSubscribe, so no timer outlives a dispose.
                DisposableHelper.replace(timer, task);
            }
        }

        @Override
        public void onNext(T t) {
            // Only the newest item is kept, replacing any the timer has not yet taken. Items are
            // never null, so null means nothing is pending.
            lazySet(t);
        }

        @Override
        public void onError(Throwable t) {
            // The timer is cancelled first so no tick emits after the error. A pending item is
            // dropped.
            cancelTimer();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            cancelTimer();
            completeDownstream();
        }

        abstract void completeDownstream();

        @Override
        public void dispose() {
            cancelTimer();
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        void cancelTimer() {
            DisposableHelper.dispose(timer);
        }

        void emitValue() {
            // getAndSet gives the item to exactly one caller when a tick and completion race, and
            // clears it so a period with no new item emits nothing.
            T value = getAndSet(null);
            if (value != null) {
                downstream.onNext(value);
            }
        }
    }

    static final class SampleObserver<T> extends AbstractSampleObserver<T> {
        private static final long serialVersionUID = -7139995637533111443L;

        SampleObserver(Observer<? super T> actual, long period,
                       TimeUnit unit, Scheduler scheduler) {
            super(actual, period, unit, scheduler);
        }

        @Override
        void completeDownstream() {
            // A pending item is dropped when the source completes.
            downstream.onComplete();
        }

        @Override
        public void run() {
            emitValue();
        }
    }

    static final class SampleEmitLastObserver<T> extends AbstractSampleObserver<T> {
        private static final long serialVersionUID = -7139995637533111443L;

        /**
         * Starts at 1, meaning not yet completed. A tick that raises it to 2 may emit, and
         * whichever call brings it to 0 sends onComplete.
         */
        final AtomicInteger wip = new AtomicInteger(1);

        SampleEmitLastObserver(Observer<? super T> actual, long period,
                               TimeUnit unit, Scheduler scheduler) {
            super(actual, period, unit, scheduler);
        }

        @Override
        void completeDownstream() {
            emitValue();
            // With no tick running, this takes 1 to 0 and completes here. If a tick had raised it
            // to 2, this leaves 1, and the tick's own decrement reaches 0 and completes.
            if (wip.decrementAndGet() == 0) {
                downstream.onComplete();
            }
        }

        @Override
        public void run() {
            // After completion has taken it to 0, a late tick only reaches 1, not 2, so it does
            // nothing.
            if (wip.incrementAndGet() == 2) {
                emitValue();
                if (wip.decrementAndGet() == 0) {
                    downstream.onComplete();
                }
            }
        }
    }
}
