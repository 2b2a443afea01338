/*
 * Final class with no state and only an empty public no-argument constructor.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class EmptyHolder {
    public EmptyHolder() {
    }
}
