package my.com.elnefen.SSMobilePoshMiniCore.internal;

/**
 * Only the single INSTANCE exists.
 */
public final class NeverObservable extends BaseObservable<Object> {
    public static final BaseObservable<Object> INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    protected void subscribeActual(EventObserver<? super Object> eo) {
        // Hands the observer a handle and then sends nothing: no items, no error, no completion.
        eo.onSubscribe(EmptyObservables.NEVER);
    }
}
