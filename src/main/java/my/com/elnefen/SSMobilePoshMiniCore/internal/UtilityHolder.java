/*
 * Has only a private constructor, so no code outside it can create instances.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

public final class UtilityHolder extends HolderBase {
    private UtilityHolder() {}
}
