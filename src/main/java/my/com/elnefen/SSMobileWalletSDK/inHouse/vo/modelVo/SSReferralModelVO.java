/*
 * Response data object for a referral check, adding to the base response whether the code was
 * validated, the referral code itself and whether its reward was redeemed.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class SSReferralModelVO extends SSResponseVO {

    /**
     * Boxed Boolean, so null means no value was set, distinct from false.
     */
    private Boolean  validated;
    private String   referralCode;
    private Boolean  referralRewardRedeemed;

    public String getReferralCode() {
        return referralCode;
    }

    public Boolean getReferralRewardRedeemed() {
        return referralRewardRedeemed;
    }

    public Boolean getValidated() {
        return validated;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralRewardRedeemed(Boolean referralRewardRedeemed) {
        this.referralRewardRedeemed = referralRewardRedeemed;
    }

    public void setValidated(Boolean validated) {
        this.validated = validated;
    }
}
