/*
 * Multicasts each onNext value to the observers subscribed at that moment, with no replay of
 * values. Observers live in an immutable SubscriberSlot array held in an AtomicReference, and
 * addSubscriber and removeSubscriber swap in modified copies by compare-and-set. onComplete or
 * onError swap in the shared terminated array, so each current slot gets one terminal event and
 * later subscribers get the stored error or completion at once. A slot's dispose removes it from
 * the parent.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends Subject<T> {
    /**
     * terminated and empty are both zero-length arrays, so they are told apart only by identity.
     */
    static final SubscriberSlot[] terminated = new SubscriberSlot[0];
    static final SubscriberSlot[] empty = new SubscriberSlot[0];
    /**
     * Written before the terminated array is published, so a thread that sees terminated also sees
     * this value.
     */
    Throwable error;
    final AtomicReference<SubscriberSlot<T>[]> subscribers = new AtomicReference<>(empty);

    PublishSubject() {
    }

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<>();
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        SubscriberSlot<T> ps = new SubscriberSlot<>(s, this);
        // onSubscribe runs before the slot is added, so an observer that disposes inside it is
        // removed again right after the add.
        s.onSubscribe(ps);
        if (addSubscriber(ps)) {
            if (ps.isDisposed()) {
                removeSubscriber(ps);
                return;
            }
            return;
        }
        // The add fails only after termination, and the observer then gets the stored terminal
        // event instead.
        Throwable ex = this.error;
        if (ex != null) {
            s.onError(ex);
        } else {
            s.onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Once terminated, any new upstream is disposed immediately.
        if (this.subscribers.get() == terminated) {
            d.dispose();
        }
    }

    @Override
    public void onComplete() {
        if (this.subscribers.get() == terminated) {
            return;
        }
        // getAndSet hands the old array to one caller only, so a concurrent second terminal call
        // finds terminated and delivers nothing.
        for (SubscriberSlot<T> subscriberSlot : this.subscribers.getAndSet(terminated)) {
            subscriberSlot.emitComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.subscribers.get() == terminated) {
            // A later error has no observers left and goes to the global RxJavaPlugins handler.
            RxJavaPlugins.onError(e);
            return;
        }
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        this.error = e;
        for (SubscriberSlot<T> subscriberSlot : this.subscribers.getAndSet(terminated)) {
            subscriberSlot.emitError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (this.subscribers.get() == terminated) {
            return;
        }
        // A null value terminates the subject with an error instead of reaching observers.
        if (t == null) {
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        // Iterates a snapshot, so observers added during delivery miss this value.
        for (SubscriberSlot<T> subscriberSlot : this.subscribers.get()) {
            subscriberSlot.emitNext(t);
        }
    }

    @Override
    public Throwable getThrowable() {
        if (this.subscribers.get() != terminated) {
            return null;
        }
        return this.error;
    }

    @Override
    public boolean hasComplete() {
        return this.subscribers.get() == terminated && this.error == null;
    }

    @Override
    public boolean hasObservers() {
        // Also false after termination, since terminated has length zero.
        return this.subscribers.get().length != 0;
    }

    @Override
    public boolean hasThrowable() {
        return this.subscribers.get() == terminated && this.error != null;
    }

    /**
     * Copy-on-write append, retried until the swap succeeds; for example, [a, b] plus c becomes
     * [a, b, c]. Returns false once terminated.
     */
    boolean addSubscriber(SubscriberSlot<T> p) {
        SubscriberSlot<T>[] oldArray;
        SubscriberSlot<T>[] newArray;
        do {
            SubscriberSlot<T>[] subscriberSlotArr = this.subscribers.get();
            oldArray = subscriberSlotArr;
            if (subscriberSlotArr == terminated) {
                return false;
            }
            int len = oldArray.length;
            newArray = new SubscriberSlot[len + 1];
            System.arraycopy(oldArray, 0, newArray, 0, len);
            newArray[len] = p;
        } while (!this.subscribers.compareAndSet(oldArray, newArray));
        return true;
    }

    void removeSubscriber(SubscriberSlot<T> p) {
        SubscriberSlot<T>[] oldArray;
        SubscriberSlot<T>[] newArray;
        do {
            SubscriberSlot<T>[] subscriberSlotArr = this.subscribers.get();
            oldArray = subscriberSlotArr;
            // There is nothing to remove from an empty or terminated array.
            if (subscriberSlotArr == terminated || oldArray == empty) {
                return;
            }
            int len = oldArray.length;
            int i = 0;
            while (true) {
                if (i >= len) {
                    i = -1;
                    break;
                } else if (oldArray[i] == p) {
                    break;
                } else {
                    i++;
                }
            }
            if (i >= 0) {
                // Removing the last slot reuses the shared empty array; otherwise the two copies
                // skip index i. For example, removing index 1 from [a, b, c] copies a, then c into
                // position 1, giving [a, c].
                if (len == 1) {
                    newArray = empty;
                } else {
                    SubscriberSlot<T>[] subscriberSlotArr2 = new SubscriberSlot[len - 1];
                    newArray = subscriberSlotArr2;
                    System.arraycopy(oldArray, 0, subscriberSlotArr2, 0, i);
                    System.arraycopy(oldArray, i + 1, newArray, i, (len - i) - 1);
                }
            } else {
                return;
            }
        } while (!this.subscribers.compareAndSet(oldArray, newArray));
    }

    /**
     * The AtomicBoolean value is the disposed flag, false while the slot is active.
     */
    static final class SubscriberSlot<T> extends AtomicBoolean implements Disposable {
        private static final long serialVersionUID = 3562861878281475070L;
        final Observer<? super T> downstream;
        final PublishSubject<T> parent;

        SubscriberSlot(Observer<? super T> actual, PublishSubject<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

        public void emitComplete() {
            if (!get()) {
                this.downstream.onComplete();
            }
        }

        public void emitError(Throwable ex) {
            // An error that reaches a disposed slot goes to the global handler instead of being
            // dropped.
            if (get()) {
                RxJavaPlugins.onError(ex);
            } else {
                this.downstream.onError(ex);
            }
        }

        public void emitNext(T value) {
            if (!get()) {
                this.downstream.onNext(value);
            }
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call remove the slot.
            if (compareAndSet(false, true)) {
                this.parent.removeSubscriber(this);
            }
        }
    }
}
