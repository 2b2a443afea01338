/*
 * A final class with no fields, methods or explicit constructor.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class ReservedPlaceholder {
}
