/*
 * Holds an empty final class with no fields or methods.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

public final class ReservedHolderThree {
}
