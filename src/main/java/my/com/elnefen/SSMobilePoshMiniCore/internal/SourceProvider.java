package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.core.ObservableSource;

/**
 * Supplies an ObservableSource of T each time source() is called.
 */
public interface SourceProvider<T> {
    @NonNull
    ObservableSource<T> source();
}
