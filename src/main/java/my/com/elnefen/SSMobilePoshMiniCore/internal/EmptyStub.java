/*
 * Final class with no members beyond Java's implicit default constructor.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class EmptyStub {
}
