package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * {@link Scheduler} that executes tasks immediately (synchronously, on the caller's thread) when
 * {@link #scheduleDirect(Runnable)} is called.
 * <p>The tasks are executed on the caller's thread and the {@link Disposable} instance returned is
 * always an already disposed instance.
 * <p>Delayed and periodic execution are not supported and throw {@link UnsupportedOperationException}.
 */
public final class ImmediateScheduler extends Scheduler {

    /**
     * Shared, already disposed instance returned by every immediate scheduling call.
     */
    static final Disposable disposedTask;

    static {
        // The handle is disposed once at class load. Every immediate call can then return the same
        // handle, which already reports disposed because the task has finished by then.
        disposedTask = Disposable.empty();
        disposedTask.dispose();
    }

    public static final Scheduler INSTANCE = new ImmediateScheduler();
    /**
     * One worker is shared by all callers. Its dispose does nothing, so no caller can stop another
     * caller's work through it.
     */
    static final Scheduler.Worker worker = new ImmediateWorker();

    private ImmediateScheduler() {
        // enforce singleton
    }

    @NonNull
    @Override
    public Scheduler.Worker createWorker() {
        return worker;
    }

    @NonNull
    @Override
    public Disposable scheduleDirect(@NonNull Runnable run) {
        // The task runs before this method returns. If it throws, the exception reaches the caller
        // and no handle is returned.
        run.run();
        return disposedTask;
    }

    @NonNull
    @Override
    public Disposable scheduleDirect(@NonNull Runnable run, long delay, TimeUnit unit) {
        // Throws instead of blocking, so callers never stall waiting out a delay.
        throw new UnsupportedOperationException("This scheduler doesn't support delayed execution");
    }

    @NonNull
    @Override
    public Disposable schedulePeriodicallyDirect(@NonNull Runnable run, long initialDelay, long period, TimeUnit unit) {
        throw new UnsupportedOperationException("This scheduler doesn't support periodic execution");
    }

    /**
     * Immediate, blocking {@link Scheduler.Worker}. Calling {@link #schedule(Runnable)} will execute
     * the provided task immediately on the current {@link Thread}. NOTE: delayed execution is not
     * supported and if {@link #scheduleDelayed(Runnable, long, TimeUnit)} or {@link #schedulePeriodic(Runnable, long, long, TimeUnit)}
     * are called an {@link UnsupportedOperationException} will be thrown.
     */
    static final class ImmediateWorker extends Scheduler.Worker {

        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable run) {
            run.run();
            return disposedTask;
        }

        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
            throw new UnsupportedOperationException("This scheduler doesn't support delayed execution");
        }

        @NonNull
        @Override
        public Disposable schedulePeriodically(
            @NonNull Runnable run,
            long initialDelay,
            long period,
            TimeUnit unit
        ) {
            throw new UnsupportedOperationException("This scheduler doesn't support periodic execution");
        }

        @Override
        public void dispose() {
            // not trackable
        }

        @Override
        public boolean isDisposed() {
            // Always false, because dispose keeps no state.
            return false;
        }
    }
}
