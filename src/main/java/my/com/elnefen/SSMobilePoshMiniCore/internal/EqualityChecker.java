/*
 * Contract for deciding whether two values of type T count as equal.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public interface EqualityChecker<T> {
    public boolean equals(T value1, T value2);
}
