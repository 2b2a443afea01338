/*
 * Carries nine on/off switches for CRM features: corporate tags, monthly pass, tiers, paid tiers,
 * paid membership, coupon purchase, stamp rewards, reward points and referrals. Each flag is a
 * primitive boolean that starts false, so an object with nothing set reports every feature as
 * disabled. Getters share the is-prefixed field names, while setters drop the prefix; for example,
 * setTierEnabled writes isTierEnabled.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class PartnerCRMFeatureConfigDAO {
    /**
     * The fields keep the "is" prefix. Bean-style access through isTierEnabled() and
     * setTierEnabled() therefore sees a property named tierEnabled, while direct field access sees
     * isTierEnabled. Renaming a field changes only one of these two names.
     */
    private boolean isCorporateTagEnabled;
    private boolean isMonthlyPassEnabled;
    /**
     * isPaidTierEnabled and isTierEnabled are stored independently; nothing here makes one imply
     * the other, so a paid tier can read true while tiers read false.
     */
    private boolean isPaidTierEnabled;
    private boolean isTierEnabled;
    private boolean isPaidMembershipEnabled;
    private boolean isPurchaseCouponEnabled;
    private boolean isStampRewardEnabled;
    private boolean isRewardPointEnabled;
    private boolean isReferralProgramEnabled;

    public boolean isCorporateTagEnabled() {
        return isCorporateTagEnabled;
    }

    public boolean isMonthlyPassEnabled() {
        return isMonthlyPassEnabled;
    }

    public boolean isPaidMembershipEnabled() {
        return isPaidMembershipEnabled;
    }

    public boolean isPaidTierEnabled() {
        return isPaidTierEnabled;
    }

    public boolean isPurchaseCouponEnabled() {
        return isPurchaseCouponEnabled;
    }

    public boolean isReferralProgramEnabled() {
        return isReferralProgramEnabled;
    }

    public boolean isRewardPointEnabled() {
        return isRewardPointEnabled;
    }

    public boolean isStampRewardEnabled() {
        return isStampRewardEnabled;
    }

    public boolean isTierEnabled() {
        return isTierEnabled;
    }

    public void setCorporateTagEnabled(boolean corporateTagEnabled) {
        isCorporateTagEnabled = corporateTagEnabled;
    }

    public void setMonthlyPassEnabled(boolean monthlyPassEnabled) {
        isMonthlyPassEnabled = monthlyPassEnabled;
    }

    public void setPaidMembershipEnabled(boolean paidMembershipEnabled) {
        isPaidMembershipEnabled = paidMembershipEnabled;
    }

    public void setPaidTierEnabled(boolean paidTierEnabled) {
        isPaidTierEnabled = paidTierEnabled;
    }

    public void setPurchaseCouponEnabled(boolean purchaseCouponEnabled) {
        isPurchaseCouponEnabled = purchaseCouponEnabled;
    }

    public void setReferralProgramEnabled(boolean referralProgramEnabled) {
        isReferralProgramEnabled = referralProgramEnabled;
    }

    public void setRewardPointEnabled(boolean rewardPointEnabled) {
        isRewardPointEnabled = rewardPointEnabled;
    }

    public void setStampRewardEnabled(boolean stampRewardEnabled) {
        isStampRewardEnabled = stampRewardEnabled;
    }

    public void setTierEnabled(boolean tierEnabled) {
        isTierEnabled = tierEnabled;
    }
}
