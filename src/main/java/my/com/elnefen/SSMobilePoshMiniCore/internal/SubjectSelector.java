package my.com.elnefen.SSMobilePoshMiniCore.internal;

/**
 * Function interface which accepts the upstream and returns a result.
 *
 * @param <T> the value type of the upstream
 * @param <R> the result type
 */
@FunctionalInterface
public interface SubjectSelector<T, R> {

    /**
     * Declares no checked exceptions, so implementations can throw only unchecked ones.
     */
    R apply(@NonNull Upstream<T> t);
}
