package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;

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
    R apply(@NonNull Observable<T> t);
}
