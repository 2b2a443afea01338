/*
 * Callback contract that receives values, a failure, or a completion signal.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public interface Observer<T> {
    public void onComplete();
    public void onError(Throwable e);
    public void onNext(T date);
}
