/*
 * Carries eight on/off switches for wallet account and card features: pre-issued, applied-for and
 * bound cards, premium and advance accounts, and three flags for multiple premium cards. Every
 * flag is a primitive boolean that starts false. Each getter returns its field as last written by
 * the matching setter.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class PartnerWalletAccFeatureConfigDAO {
    private boolean isPreIssuedCardEnabled;
    private boolean isApplyCardEnabled;
    private boolean isBindCardEnabled;
    private boolean isPremiumAccountEnabled;
    private boolean isAdvanceAccountEnabled;
    /**
     * The class keeps no rule among the three multiple-card fields. Both balance flags can be true
     * together, or true while isMultiplePremiumCardEnabled is false.
     */
    private boolean isMultiplePremiumCardEnabled;
    /**
     * These two flags end in Balance rather than Enabled, so their accessors are
     * isMultiplePremiumCardSharedBalance and setMultiplePremiumCardSharedBalance, and likewise for
     * PartitionBalance.
     */
    private boolean isMultiplePremiumCardSharedBalance;
    private boolean isMultiplePremiumCardPartitionBalance;

    public boolean isAdvanceAccountEnabled() {
        return isAdvanceAccountEnabled;
    }

    public boolean isApplyCardEnabled() {
        return isApplyCardEnabled;
    }

    public boolean isBindCardEnabled() {
        return isBindCardEnabled;
    }

    public boolean isMultiplePremiumCardEnabled() {
        return isMultiplePremiumCardEnabled;
    }

    public boolean isMultiplePremiumCardPartitionBalance() {
        return isMultiplePremiumCardPartitionBalance;
    }

    public boolean isMultiplePremiumCardSharedBalance() {
        return isMultiplePremiumCardSharedBalance;
    }

    public boolean isPreIssuedCardEnabled() {
        return isPreIssuedCardEnabled;
    }

    public boolean isPremiumAccountEnabled() {
        return isPremiumAccountEnabled;
    }

    public void setAdvanceAccountEnabled(boolean advanceAccountEnabled) {
        isAdvanceAccountEnabled = advanceAccountEnabled;
    }

    public void setApplyCardEnabled(boolean applyCardEnabled) {
        isApplyCardEnabled = applyCardEnabled;
    }

    public void setBindCardEnabled(boolean bindCardEnabled) {
        isBindCardEnabled = bindCardEnabled;
    }

    public void setMultiplePremiumCardEnabled(boolean multiplePremiumCardEnabled) {
        isMultiplePremiumCardEnabled = multiplePremiumCardEnabled;
    }

    public void setMultiplePremiumCardPartitionBalance(boolean multiplePremiumCardPartitionBalance) {
        isMultiplePremiumCardPartitionBalance = multiplePremiumCardPartitionBalance;
    }

    public void setMultiplePremiumCardSharedBalance(boolean multiplePremiumCardSharedBalance) {
        isMultiplePremiumCardSharedBalance = multiplePremiumCardSharedBalance;
    }

    public void setPreIssuedCardEnabled(boolean preIssuedCardEnabled) {
        isPreIssuedCardEnabled = preIssuedCardEnabled;
    }

    public void setPremiumAccountEnabled(boolean premiumAccountEnabled) {
        isPremiumAccountEnabled = premiumAccountEnabled;
    }
}
