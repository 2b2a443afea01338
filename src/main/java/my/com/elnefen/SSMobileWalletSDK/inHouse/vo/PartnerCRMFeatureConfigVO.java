/*
 * Holds nine on/off CRM feature switches for a partner, copied from a PartnerCRMFeatureConfigDAO:
 * coupon purchase, stamp rewards, monthly pass, tiers, reward points, referral programme, paid
 * membership, corporate tags and paid tiers. CrmConfigVO creates one of these from a sub-DAO that
 * may be null. In that case, as with the default constructor, every switch stays false. The class
 * checks no combination of switches, so for example paidTierEnabled can be true while tierEnabled
 * is false.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PartnerCRMFeatureConfigDAO;

public class PartnerCRMFeatureConfigVO
{
	/**
	 * All fields are primitive, so a copy cannot carry null: false covers both off and not
	 * supplied.
	 */
	private boolean purchaseCouponEnabled;
	private boolean stampRewardEnabled;
	private boolean monthlyPassEnabled;
	private boolean tierEnabled;
	private boolean rewardPointEnabled;
	private boolean referralProgramEnabled;
	private boolean paidMembershipEnabled;
	private boolean corporateTagEnabled;
	private boolean paidTierEnabled;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public PartnerCRMFeatureConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public PartnerCRMFeatureConfigVO(PartnerCRMFeatureConfigDAO partnerCRMFeatureConfig) {

		// The null guard lets callers pass a missing sub-config without checking it first, which
		// gives an object with every flag false.
		if( partnerCRMFeatureConfig != null )
		{
			// Each flag is read once at construction, so later changes to the DAO do not reach
			// this object.
			this.purchaseCouponEnabled = partnerCRMFeatureConfig.isPurchaseCouponEnabled();
			this.stampRewardEnabled = partnerCRMFeatureConfig.isStampRewardEnabled();
			this.monthlyPassEnabled = partnerCRMFeatureConfig.isMonthlyPassEnabled();
			this.tierEnabled = partnerCRMFeatureConfig.isTierEnabled();
			this.rewardPointEnabled = partnerCRMFeatureConfig.isRewardPointEnabled();
			this.referralProgramEnabled = partnerCRMFeatureConfig.isReferralProgramEnabled();
			this.paidMembershipEnabled = partnerCRMFeatureConfig.isPaidMembershipEnabled();
			this.corporateTagEnabled = partnerCRMFeatureConfig.isCorporateTagEnabled();
			this.paidTierEnabled = partnerCRMFeatureConfig.isPaidTierEnabled();
		}
	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public boolean isCorporateTagEnabled() {
		return corporateTagEnabled;
	}
	public boolean isMonthlyPassEnabled() {
		return monthlyPassEnabled;
	}
	public boolean isPaidMembershipEnabled() {
		return paidMembershipEnabled;
	}

	/**
	 * Getters and setters here have no side effects and no cross-checks, so setting one flag never
	 * changes another.
	 */
	public boolean isPaidTierEnabled() {
		return paidTierEnabled;
	}
	public boolean isPurchaseCouponEnabled() {
		return purchaseCouponEnabled;
	}
	public boolean isReferralProgramEnabled() {
		return referralProgramEnabled;
	}
	public boolean isRewardPointEnabled() {
		return rewardPointEnabled;
	}
	public boolean isStampRewardEnabled() {
		return stampRewardEnabled;
	}
	public boolean isTierEnabled() {
		return tierEnabled;
	}
	public void setCorporateTagEnabled(boolean corporateTagEnabled) {
		this.corporateTagEnabled = corporateTagEnabled;
	}
	public void setMonthlyPassEnabled(boolean monthlyPassEnabled) {
		this.monthlyPassEnabled = monthlyPassEnabled;
	}
	public void setPaidMembershipEnabled(boolean paidMembershipEnabled) {
		this.paidMembershipEnabled = paidMembershipEnabled;
	}
	public void setPaidTierEnabled(boolean paidTierEnabled) {
		this.paidTierEnabled = paidTierEnabled;
	}
	public void setPurchaseCouponEnabled(boolean purchaseCouponEnabled) {
		this.purchaseCouponEnabled = purchaseCouponEnabled;
	}
	public void setReferralProgramEnabled(boolean referralProgramEnabled) {
		this.referralProgramEnabled = referralProgramEnabled;
	}
	public void setRewardPointEnabled(boolean rewardPointEnabled) {
		this.rewardPointEnabled = rewardPointEnabled;
	}
	public void setStampRewardEnabled(boolean stampRewardEnabled) {
		this.stampRewardEnabled = stampRewardEnabled;
	}
	public void setTierEnabled(boolean tierEnabled) {
		this.tierEnabled = tierEnabled;
	}
}
