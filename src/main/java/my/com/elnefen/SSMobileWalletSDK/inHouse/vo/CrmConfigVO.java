/*
 * Builds the CRM part of the configuration from a CrmConfigDAO. It holds three nested feature VOs
 * (partner CRM features, coupons and point redemption), a referral campaign flag and three
 * referral text fields. When the DAO is non-null, the constructor always creates all three nested
 * VOs. It passes each sub-DAO straight to a constructor that tolerates null, so a missing
 * sub-config becomes a VO with every flag false instead of a null field. Only a null CrmConfigDAO
 * or the default constructor leaves the nested fields null.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.CrmConfigDAO;

public class CrmConfigVO
{
	private PartnerCRMFeatureConfigVO partnerCRMFeatureConfig;
	private CouponFeatureConfigVO couponFeatureConfig;
	private RedeemPointsFeatureConfigVO redeemPointsFeatureConfig;
	/**
	 * Boxed Boolean taken as-is from the DAO, so null is possible and differs from false. Unboxing
	 * it in a condition without a check would throw NullPointerException.
	 */
	private Boolean referralCampaignActive;
	private String referFromDesc;
	private String referToDesc;
	private String referShareContent;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public CrmConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public CrmConfigVO(CrmConfigDAO crmConfig) {

		// With a null DAO every field stays null, nested VOs included. For a non-null DAO, the
		// nested VO getters never return null.
		if( crmConfig != null )
		{
			// No null check on the sub-DAO is needed here, because PartnerCRMFeatureConfigVO,
			// CouponFeatureConfigVO and RedeemPointsFeatureConfigVO each skip copying when given
			// null.
			this.partnerCRMFeatureConfig = new PartnerCRMFeatureConfigVO(crmConfig.getPartnerCRMFeatureConfig());
			this.couponFeatureConfig = new CouponFeatureConfigVO(crmConfig.getCouponFeatureConfig());
			this.redeemPointsFeatureConfig = new RedeemPointsFeatureConfigVO(crmConfig.getRedeemPointsFeatureConfig());
			this.referralCampaignActive = crmConfig.getReferralCampaignActive();
			// The referral texts are copied by reference with no null or empty check, so whatever
			// the DAO holds, null included, reaches the caller unchanged.
			this.referFromDesc = crmConfig.getReferFromDesc();
			this.referToDesc = crmConfig.getReferToDesc();
			this.referShareContent = crmConfig.getReferShareContent();
		}
	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public CouponFeatureConfigVO getCouponFeatureConfig() {
		// Returns the nested VO itself, so changing its flags changes this configuration.
		return couponFeatureConfig;
	}
	public PartnerCRMFeatureConfigVO getPartnerCRMFeatureConfig() {
		return partnerCRMFeatureConfig;
	}
	public RedeemPointsFeatureConfigVO getRedeemPointsFeatureConfig() {
		return redeemPointsFeatureConfig;
	}
	public String getReferFromDesc() {
		return referFromDesc;
	}
	public String getReferShareContent() {
		return referShareContent;
	}
	public String getReferToDesc() {
		return referToDesc;
	}
	public Boolean getReferralCampaignActive() {
		return referralCampaignActive;
	}
	public void setCouponFeatureConfig(CouponFeatureConfigVO couponFeatureConfig) {
		this.couponFeatureConfig = couponFeatureConfig;
	}
	public void setPartnerCRMFeatureConfig(PartnerCRMFeatureConfigVO partnerCRMFeatureConfig) {
		this.partnerCRMFeatureConfig = partnerCRMFeatureConfig;
	}
	public void setRedeemPointsFeatureConfig(RedeemPointsFeatureConfigVO redeemPointsFeatureConfig) {
		this.redeemPointsFeatureConfig = redeemPointsFeatureConfig;
	}
	public void setReferFromDesc(String referFromDesc) {
		this.referFromDesc = referFromDesc;
	}
	public void setReferShareContent(String referShareContent) {
		this.referShareContent = referShareContent;
	}
	public void setReferToDesc(String referToDesc) {
		this.referToDesc = referToDesc;
	}
	public void setReferralCampaignActive(Boolean referralCampaignActive) {
		this.referralCampaignActive = referralCampaignActive;
	}
}
