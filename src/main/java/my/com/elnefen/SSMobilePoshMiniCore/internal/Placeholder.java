/*
 * Declares an empty final class with no members.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class Placeholder {
}
