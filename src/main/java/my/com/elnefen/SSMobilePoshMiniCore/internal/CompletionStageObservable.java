/*
 * Wraps a CompletionStage as an Observable that emits the stage's single value and then completes,
 * or emits the stage's error. Each subscription registers a WhenCompleteReference as the stage's
 * whenComplete callback, and that reference forwards to a WhenCompleteObserver that is also the
 * downstream's Disposable. Disposing the observer empties the reference, so a later completion of
 * the stage reaches no one.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

public final class CompletionStageObservable<T> extends Observable<T> {

    final CompletionStage<T> source;

    public CompletionStageObservable(CompletionStage<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> s) {
        // The stage is handed the reference rather than the observer, so dispose can cut the link
        // by nulling the reference; lazySet fills it before anything can call back.
        WhenCompleteReference<T> wcr = new WhenCompleteReference<T>();
        WhenCompleteObserver<T> parent = new WhenCompleteObserver<T>(s, wcr);
        wcr.lazySet(parent);
        s.onSubscribe(parent);
        // Registered only after onSubscribe, so a stage that is already complete calls back
        // synchronously only once the downstream holds its Disposable.
        source.whenComplete(wcr);
    }

    static final class WhenCompleteObserver<T> extends DeferredScalarDisposable<T> implements BiConsumer<T, Throwable>{

        private static final long serialVersionUID = 4665335664328839859L;
        final WhenCompleteReference<T> whenReference;

        WhenCompleteObserver(Observer<? super T> downstream, WhenCompleteReference<T> whenReference) {
            super(downstream);
            this.whenReference = whenReference;
        }

        @Override
        public void accept(T item, Throwable error) {
            // An error always wins over an item; a null item with no error becomes a
            // NullPointerException, since RxJava does not let null be emitted.
            if (error != null) {
                downstream.onError(error);
            } else
            if (item != null) {
                complete(item);
            } else {
                downstream.onError(new NullPointerException("The CompletionStage terminated with null."));
            }
        }

        @Override
        public void dispose() {
            super.dispose();
            // After this, accept on the reference sees null and drops the stage's result.
            whenReference.set(null);
        }
    }

    static final class WhenCompleteReference<T> extends AtomicReference<BiConsumer<T, Throwable>> implements BiConsumer<T, Throwable> {

        private static final long serialVersionUID = 45838553147237545L;

        @Override
        public void accept(T value, Throwable error) {
            // Read once into a local, so a dispose racing with completion either delivers to the
            // observer or drops the result, never half of each.
            BiConsumer<T, Throwable> consumer = get();
            if (consumer != null) {
                consumer.accept(value, error);
            }
        }
    }
}
