/*
 * Lets a selector function build an output stream on a subject that carries a source's signals.
 * Each subscription creates a fresh subject and asks the selector for a target built on it. It
 * then subscribes a SelectorObserver to the target and, only after that, a SubjectForwarder that
 * pushes the source's onNext, onError and onComplete into the subject. SelectorObserver also holds
 * the source's disposable, so when the target ends or the downstream disposes, the source is
 * cancelled too.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSelectorObservable<T, R> extends Observable<R> {
    final ObservableSource<T> source;


    final Function<? super Observable<T>, ? extends ObservableSource<R>> selector;

    public PublishSelectorObservable(ObservableSource<T> source, Function<? super Observable<T>, ? extends ObservableSource<R>> selector) {
        this.source = source;
        this.selector = selector;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        PublishSubject<T> subject = PublishSubject.create();

        ObservableSource<R> target;

        try {
            target = Objects.requireNonNull(selector.apply(subject), "The selector returned a null ObservableSource");
        } catch (Throwable ex) {
            // Fatal errors are rethrown. Any other failure, including a null target, reaches the
            // observer as onSubscribe with an empty disposable followed by onError, and the source
            // is never subscribed.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        SelectorObserver<R> o = new SelectorObserver<R>(observer);
        // The target is subscribed first, so whatever it builds on the subject is in place before
        // the source starts forwarding into it.
        target.subscribe(o);
        source.subscribe(new SubjectForwarder<T>(subject, o));
    }

    /**
     * The AtomicReference part holds the source's disposable, set by SubjectForwarder, while
     * upstream holds the target's.
     */
    static final class SelectorObserver<R> extends AtomicReference<Disposable>
            implements Observer<R>, Disposable {
        private static final long serialVersionUID = 854110278590336484L;
        final Observer<? super R> downstream;
        Disposable upstream;

        SelectorObserver(Observer<? super R> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so the downstream gets onSubscribe at most
            // once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(R t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // The source is cancelled before the terminal signal is passed on.
            DisposableHelper.dispose(this);
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            DisposableHelper.dispose(this);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Cancels both sides: the target through upstream and the source through the held
            // reference.
            upstream.dispose();
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

    static final class SubjectForwarder<T> implements Observer<T> {

        final PublishSubject<T> subject;

        final AtomicReference<Disposable> target;

        SubjectForwarder(PublishSubject<T> subject, AtomicReference<Disposable> target) {
            this.subject = subject;
            this.target = target;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce stores the source's disposable in the SelectorObserver. If that reference
            // was already disposed, d is disposed at once.
            DisposableHelper.setOnce(target, d);
        }

        @Override
        public void onNext(T t) {
            subject.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            subject.onError(e);
        }

        @Override
        public void onComplete() {
            subject.onComplete();
        }
    }
}
