/*
 * Final class with no fields or methods; it carries no state.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class EmptyMarkerTwo {}
