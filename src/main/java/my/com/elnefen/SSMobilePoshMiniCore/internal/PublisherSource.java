/*
 * Wraps a Reactive Streams Publisher as a Flowable, handing each subscriber straight to the source
 * with no operator in between.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class PublisherSource<T> extends Flowable<T> {
    final Publisher<? extends T> source;

    public PublisherSource(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        this.source.subscribe(s);
    }
}
