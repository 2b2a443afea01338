/*
 * Four outcomes; declaration order fixes their ordinal values 0 to 3.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public enum ResultCode {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
