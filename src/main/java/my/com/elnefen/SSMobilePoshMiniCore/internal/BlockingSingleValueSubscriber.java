/*
 * Keeps only the latest onNext value; an error clears it, stores the throwable and calls
 * countDown.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class BlockingSingleValueSubscriber<T> extends BlockingValueSubscriber<T> {

    @Override
    public void onError(Throwable t) {
        value = null;
        error = t;
        countDown();
    }

    @Override
    public void onNext(T t) {
        value = t;
    }
}
