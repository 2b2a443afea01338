/*
 * Carries CRM settings: nested configs for coupons, partner CRM and points redemption, three
 * referral text fields, and a referral campaign flag. The nested objects are held as references,
 * so their contents are whatever was set on them.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class CrmConfigDAO {

    private CouponFeatureConfigDAO couponFeatureConfig;

    private PartnerCRMFeatureConfigDAO partnerCRMFeatureConfig;

    private RedeemPointsFeatureConfigDAO redeemPointsFeatureConfig;

    private String referFromDesc;

    private String referShareContent;

    private String referToDesc;

    /**
     * This flag is a boxed Boolean, unlike the primitive switches in CouponFeatureConfigDAO, so it
     * can be null when never set.
     */
    private Boolean isReferralCampaignActive;

    public CouponFeatureConfigDAO getCouponFeatureConfig() {
        return couponFeatureConfig;
    }

    public PartnerCRMFeatureConfigDAO getPartnerCRMFeatureConfig() {
        return partnerCRMFeatureConfig;
    }

    public RedeemPointsFeatureConfigDAO getRedeemPointsFeatureConfig() {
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

    /**
     * Returns the boxed flag as is, null included, so a bare if (getReferralCampaignActive())
     * throws a NullPointerException on a null value.
     */
    public Boolean getReferralCampaignActive() {
        return isReferralCampaignActive;
    }

    public void setCouponFeatureConfig(CouponFeatureConfigDAO couponFeatureConfig) {
        this.couponFeatureConfig = couponFeatureConfig;
    }

    public void setPartnerCRMFeatureConfig(PartnerCRMFeatureConfigDAO partnerCRMFeatureConfig) {
        this.partnerCRMFeatureConfig = partnerCRMFeatureConfig;
    }

    public void setRedeemPointsFeatureConfig(RedeemPointsFeatureConfigDAO redeemPointsFeatureConfig) {
        this.redeemPointsFeatureConfig = redeemPointsFeatureConfig;
    }

    /**
     * The three referral strings are stored as given, with no check for empty or null.
     */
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
        isReferralCampaignActive = referralCampaignActive;
    }
}
