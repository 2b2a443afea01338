/*
 * Holds a user's referral code plus two flags on whether the referral has been validated and
 * whether its reward was redeemed, under the ReferralModel type name from
 * ServiceEndpoints.ModelType. Each field carries one of the two Gson annotations from the util
 * parser package, and values pass only through plain getters and setters.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;

public class ReferralModelDAO extends BaseModelDAO {

    private @GsonExclusionSerializer String referralCode;
    /**
     * Boxed Boolean, like isValidated below, so it stays null until set; a caller that unboxes it
     * before then gets a NullPointerException.
     */
    private @GsonExclusionDeserializer Boolean isReferralRewardRedeemed;
    private @GsonExclusionDeserializer Boolean isValidated;

    public ReferralModelDAO(){
        super(ServiceEndpoints.ModelType.ReferralModel.toString());
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Boolean getReferralRewardRedeemed() {
        return isReferralRewardRedeemed;
    }

    public Boolean getValidated() {
        return isValidated;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralRewardRedeemed(Boolean referralRewardRedeemed) {
        isReferralRewardRedeemed = referralRewardRedeemed;
    }

    public void setValidated(Boolean validated) {
        isValidated = validated;
    }

}
