/*
 * An Observable that emits 0, 1, 2 and so on, first after initialDelay and then every period in
 * unit, on the given scheduler. Each subscriber gets its own TickEmitter with its own counter, and
 * the emitter is both the task the scheduler runs and the Disposable the observer holds. Disposing
 * it cancels the scheduled task through DisposableHelper; no error or completion is ever sent.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends Observable<Long> {
    final long initialDelay;
    final long period;
    final Scheduler scheduler;
    final TimeUnit unit;

    /**
     * Holds the scheduler's task handle in itself as an AtomicReference, so cancelling is an
     * atomic swap to DISPOSED.
     */
    static final class TickEmitter extends AtomicReference<Disposable> implements Disposable, Runnable {
        private static final long serialVersionUID = 346773832286157679L;
        final Observer<? super Long> observer;
        long tick;

        TickEmitter(Observer<? super Long> eo) {
            this.observer = eo;
        }

        public void setDisposable(Disposable d) {
            // If dispose already ran, DisposableHelper.set disposes the incoming task at once
            // instead of storing it, so a task scheduled after an early dispose does not keep
            // running.
            DisposableHelper.set(this, d);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void run() {
            // Ticks that fire after dispose emit nothing.
            if (get() != DisposableHelper.DISPOSED) {
                Observer<? super Long> eo = this.observer;
                long j = this.tick;
                // Post-increment: the first tick emits 0, the second 1.
                this.tick = 1 + j;
                eo.onNext(j);
            }
        }
    }

    public TimerObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        TickEmitter emitter = new TickEmitter(observer);
        // onSubscribe comes before scheduling, so the observer holds the emitter and can dispose
        // it before any tick runs.
        observer.onSubscribe(emitter);
        emitter.setDisposable(this.scheduler.schedulePeriodicallyDirect(emitter, this.initialDelay, this.period, this.unit));
    }
}
