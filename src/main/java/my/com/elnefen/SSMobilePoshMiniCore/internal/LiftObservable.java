/*
 * Adapts an RxJava ObservableOperator into an Observable. Each subscription asks the operator to
 * wrap the downstream Observer and then subscribes the source with the observer it returns. A null
 * result surfaces as a NullPointerException. Any other non-fatal operator failure is reported to
 * RxJavaPlugins and rethrown wrapped in a NullPointerException, since subscribeActual may only
 * throw that type.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.util.Objects;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOperator;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class LiftObservable<R, T> extends Observable<R> {
    final ObservableSource<T> source;

    final ObservableOperator<? extends R, ? super T> operator;

    public LiftObservable(Observable<T> source, ObservableOperator<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Observer<? super R> eventObserver) {
        Observer apply;
        try {
            apply = Objects.requireNonNull(this.operator.apply(eventObserver), "Operator " + this.operator + " returned a null Observer");
        } catch (NullPointerException nullPointerException) {
            throw nullPointerException;
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            RxJavaPlugins.onError(error);
            NullPointerException rpe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            rpe.initCause(error);
            throw rpe;
        }
        this.source.subscribe(apply);
    }
}
