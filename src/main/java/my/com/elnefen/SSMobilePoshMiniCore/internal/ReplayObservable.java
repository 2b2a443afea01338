/*
 * Shares a single upstream subscription among many observers as an RxJava ConnectableObservable.
 * The current ReplaySubscriber, held in an AtomicReference, receives upstream signals and forwards
 * each one to the ReplayDisposable entries in its copy-on-write array. Items are not buffered, so
 * an observer sees only what arrives after it is added. subscribeActual attaches observers,
 * creating a subscriber if none exists; connect subscribes the upstream at most once per
 * subscriber; a terminal event or dispose swaps in the TERMINATED array. After termination, reset
 * or connect replaces the finished subscriber with a fresh one.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.internal.fuseable.HasUpstreamObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.observables.ConnectableObservable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplayObservable<T> extends ConnectableObservable<T> implements HasUpstreamObservableSource<T> {
    final ObservableSource<T> source;
    final AtomicReference<ReplaySubscriber<T>> current;

    public ReplayObservable(ObservableSource<T> observableSource) {
        this.source = observableSource;
        this.current = new AtomicReference<>();
    }

    @Override
    public void connect(Consumer<? super Disposable> consumer) {
        ReplaySubscriber<T> nextSubscriber;
        boolean doConnect;
        AtomicReference<ReplaySubscriber<T>> shared;
        while (true) {
            shared = this.current;
            nextSubscriber = shared.get();
            // A subscriber that has terminated by completion, error or dispose counts as disposed
            // here, so connect installs a new one. The CAS loop retries if another thread replaced
            // current in the meantime.
            if (nextSubscriber != null && !nextSubscriber.isDisposed()) {
                break;
            }
            ReplaySubscriber<T> u = new ReplaySubscriber<>(shared);
            if (shared.compareAndSet(nextSubscriber, u)) {
                nextSubscriber = u;
                break;
            }
        }
        // Only the caller that flips connected from false to true subscribes upstream, so
        // concurrent or repeated connect calls on the same subscriber start it once.
        doConnect = (nextSubscriber.connected.get() || !nextSubscriber.connected.compareAndSet(false, true)) ? false : true;
        try {
            // The consumer receives the subscriber as the connection Disposable before upstream is
            // subscribed, so it can hold on to it to disconnect. If the consumer throws, upstream
            // is not subscribed.
            consumer.accept(nextSubscriber);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        if (doConnect) {
            this.source.subscribe(nextSubscriber);
        }
    }

    @Override
    public void reset() {
        AtomicReference<ReplaySubscriber<T>> shared = this.current;
        ReplaySubscriber<T> s = shared.get();
        // Only a disposed or terminated subscriber is cleared and a live one stays in place; the
        // CAS avoids clearing one that another thread has just replaced.
        if (s != null && s.isDisposed()) {
            shared.compareAndSet(s, null);
        }
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        ReplaySubscriber<T> nextSubscriber;
        while (true) {
            nextSubscriber = this.current.get();
            // Unlike connect, this reuses a terminated subscriber rather than replacing it.
            // addInner then refuses, and the observer is given the stored error or completion
            // right away.
            if (nextSubscriber == null) {
                AtomicReference<ReplaySubscriber<T>> shared = this.current;
                ReplaySubscriber<T> u = new ReplaySubscriber<>(shared);
                if (shared.compareAndSet(nextSubscriber, u)) {
                    nextSubscriber = u;
                    break;
                }
            } else {
                break;
            }
        }
        ReplayDisposable<T> rp = new ReplayDisposable<>(observer, nextSubscriber);
        // onSubscribe runs before the observer is added, so an observer that disposes inside
        // onSubscribe has nothing to remove yet; the isDisposed check after adding removes it
        // then.
        observer.onSubscribe(rp);
        if (nextSubscriber.addInner(rp)) {
            if (rp.isDisposed()) {
                nextSubscriber.removeInner(rp);
                return;
            }
            return;
        }
        Throwable ex = nextSubscriber.error;
        if (ex != null) {
            observer.onError(ex);
        } else {
            observer.onComplete();
        }
    }

    @Override
    public ObservableSource<T> source() {
        return this.source;
    }

    /**
     * Holds its parent subscriber as its own AtomicReference value. Null means disposed, and
     * getAndSet in dispose ensures removeInner runs only once.
     */
    static final class ReplayDisposable<T> extends AtomicReference<ReplaySubscriber<T>> implements Disposable {
        private static final long serialVersionUID = 7463222674719692880L;
        final Observer<? super T> downstream;

        ReplayDisposable(Observer<? super T> downstream, ReplaySubscriber<T> parent) {
            this.downstream = downstream;
            lazySet(parent);
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }

        @Override
        public void dispose() {
            ReplaySubscriber<T> p = getAndSet(null);
            if (p != null) {
                p.removeInner(this);
            }
        }
    }

    /**
     * Its own AtomicReference value is the array of current observers. EMPTY and TERMINATED are
     * both zero-length and are told apart only by identity, so they must never be swapped for
     * equal new arrays.
     */
    static final class ReplaySubscriber<T> extends AtomicReference<ReplayDisposable<T>[]> implements Observer<T>, Disposable {
        private static final long serialVersionUID = -3251430252873581268L;
        final AtomicBoolean connected;
        Throwable error;
        final AtomicReference<ReplaySubscriber<T>> parent;
        final AtomicReference<Disposable> upstream;
        static final ReplayDisposable[] EMPTY = new ReplayDisposable[0];
        static final ReplayDisposable[] TERMINATED = new ReplayDisposable[0];

        ReplaySubscriber(AtomicReference<ReplaySubscriber<T>> parent) {
            this.connected = new AtomicBoolean();
            this.parent = parent;
            this.upstream = new AtomicReference<>();
            lazySet(EMPTY);
        }

        public boolean addInner(ReplayDisposable<T> inner) {
            ReplayDisposable[] a;
            ReplayDisposable[] b;
            // Copy-on-write: with two observers, a new array of three is built with inner at index
            // 2. If another thread changed the array first, compareAndSet fails and the copy is
            // rebuilt.
            do {
                a = (ReplayDisposable[]) get();
                if (a == TERMINATED) {
                    return false;
                }
                int n = a.length;
                b = new ReplayDisposable[n + 1];
                System.arraycopy(a, 0, b, 0, n);
                b[n] = inner;
            } while (!compareAndSet(a, b));
            return true;
        }

        public void removeInner(ReplayDisposable<T> inner) {
            ReplayDisposable[] a;
            ReplayDisposable[] b;
            do {
                a = (ReplayDisposable[]) get();
                int n = a.length;
                // A zero-length array, whether EMPTY or TERMINATED, means there is nothing to
                // remove, so removal after termination never disturbs the TERMINATED marker.
                if (n != 0) {
                    int j = -1;
                    int i = 0;
                    while (true) {
                        if (i >= n) {
                            break;
                        } else if (a[i] == inner) {
                            j = i;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (j < 0) {
                        return;
                    }
                    // Removing the last observer restores the shared EMPTY marker. Otherwise the
                    // element at j is cut out; for example, removing index 1 from [a, b, c] copies
                    // a and then c into [a, c].
                    if (n == 1) {
                        b = EMPTY;
                    } else {
                        ReplayDisposable[] b2 = new ReplayDisposable[n - 1];
                        System.arraycopy(a, 0, b2, 0, j);
                        System.arraycopy(a, j + 1, b2, j, (n - j) - 1);
                        b = b2;
                    }
                } else {
                    return;
                }
            } while (!compareAndSet(a, b));
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this.upstream, d);
        }

        @Override
        public boolean isDisposed() {
            return get() == TERMINATED;
        }

        /**
         * Marks the subscriber terminated, unhooks it from current only if it is still the current
         * one, and cancels upstream; observers still attached get no terminal signal.
         */
        @Override
        public void dispose() {
            getAndSet(TERMINATED);
            this.parent.compareAndSet(this, null);
            DisposableHelper.dispose(this.upstream);
        }

        @Override
        public void onComplete() {
            // upstream is marked DISPOSED rather than disposed because it has already finished.
            // The array swap makes later addInner calls fail, and completion goes to the observers
            // present at that moment.
            this.upstream.lazySet(DisposableHelper.DISPOSED);
            ReplayDisposable[] inners = (ReplayDisposable[]) getAndSet(TERMINATED);
            for (ReplayDisposable<?> rp : inners) {
                rp.downstream.onComplete();
            }
        }

        /**
         * error is set before TERMINATED is swapped in, so late subscribers find it. A terminal
         * signal arriving after upstream is already DISPOSED goes to RxJavaPlugins instead.
         */
        @Override
        public void onError(Throwable t) {
            if (this.upstream.get() != DisposableHelper.DISPOSED) {
                this.error = t;
                this.upstream.lazySet(DisposableHelper.DISPOSED);
                ReplayDisposable[] inners = (ReplayDisposable[]) getAndSet(TERMINATED);
                for (ReplayDisposable<?> rp : inners) {
                    rp.downstream.onError(t);
                }
                return;
            }
            RxJavaPlugins.onError(t);
        }

        @Override
        public void onNext(T t) {
            // Iterates a snapshot of the array, so an observer added or removed during the loop is
            // not reflected until the next item.
            for (ReplayDisposable<T> rp : (ReplayDisposable[]) get()) {
                rp.downstream.onNext(t);
            }
        }
    }
}
