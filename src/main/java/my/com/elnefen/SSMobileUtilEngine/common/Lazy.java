package my.com.elnefen.SSMobileUtilEngine.common;

/**
 * A thread-safe class for delegating object initialization.
 */
public abstract class Lazy<T> {
    /**
     * A private sentinel stands in for "not yet computed", so a provide() result of null is still
     * cached.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object value = UNINITIALIZED;

    public abstract T provide();

    /**
     * Uses double-checked locking so provide() runs at most once per instance. The field is
     * volatile, so the value is safely published across threads.
     */
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == UNINITIALIZED) {
            synchronized (this) {
                if (value == UNINITIALIZED) {
                    value = provide();
                }
            }
        }
        return (T) value;
    }
}
