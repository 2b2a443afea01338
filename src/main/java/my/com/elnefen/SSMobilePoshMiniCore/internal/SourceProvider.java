package my.com.elnefen.SSMobilePoshMiniCore.internal;

/**
 * Supplies an ObservableSource2 of T each time source() is called.
 */
public interface SourceProvider<T> {
    @Returns
    ObservableSource2<T> source();
}
