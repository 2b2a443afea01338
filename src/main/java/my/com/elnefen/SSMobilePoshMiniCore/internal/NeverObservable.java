/*
 * An Observable that, on subscription, only hands the observer EmptyDisposable.NEVER and then
 * never emits an item, an error or completion. The private constructor leaves INSTANCE as the only
 * instance.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class NeverObservable extends Observable<Object> {
    public static final Observable<Object> INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> eo) {
        eo.onSubscribe(EmptyDisposable.NEVER);
    }
}
