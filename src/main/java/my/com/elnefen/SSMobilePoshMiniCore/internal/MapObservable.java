/*
 * Applies a function to each item from a source and passes each result on, both when items arrive
 * through onNext and when a fused downstream pulls them through poll. Subscribing wraps the
 * observer in a MapObserver and subscribes that to the source. A thrown exception or a null result
 * from the function ends the stream with an error.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.observers.BasicFuseableObserver;

import java.util.Objects;

public final class MapObservable<T, U> extends Observable<U> {
    final ObservableSource<T> source;


    final Function<? super T, ? extends U> mapper;

    public MapObservable(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super U> t) {
        source.subscribe(new MapObserver<T, U>(t, mapper));
    }

    static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {
        final Function<? super T, ? extends U> mapper;

        MapObserver(Observer<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // Items that arrive after the stream has terminated are ignored.
            if (done) {
                return;
            }

            // In a fused mode this call is only a signal, and the downstream fetches and maps the
            // item itself through poll.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                v = Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // fail cancels the source and delivers ex through onError.
                fail(ex);
                return;
            }
            downstream.onNext(v);
        }

        @Override
        public int requestFusion(int mode) {
            // The request reaches the source's queue only when it lacks the boundary flag, since
            // poll runs the mapper on the consumer's thread.
            return transitiveBoundaryFusion(mode);
        }

        @Nullable
        @Override
        public U poll() throws Throwable {
            T t = qd.poll();
            // A null from the queue means no item is ready and is returned as is.
            return t != null ? Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : (U)null;
        }
    }
}
