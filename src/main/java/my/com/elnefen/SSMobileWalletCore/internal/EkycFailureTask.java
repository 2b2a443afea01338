/*
 * Retries profile validation after an eKYC failure, for Premium profiles only; for any other
 * profile type run() does nothing. It edits the failed request model in place, then sends it to
 * the profile service with an EkycFailureServiceCallback that hides the loading view and reports
 * errors.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class EkycFailureTask implements Runnable
{
    final ValidateProfileCallback parent;
    final SSUpdateProfileModelVO vo;

    EkycFailureTask(ValidateProfileCallback parent, SSUpdateProfileModelVO vo)
    {
        this.parent = parent;
        this.vo = vo;
    }

    @Override
    public void run()
    {
        if (parent.runnable.profileModel.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium)
        {
            // Only supported for Premium flow

            // Re-apply the delivery address from the original request
            vo.getUserProfile().setDeliveryAddress(parent.runnable.profileModel.getUserProfile().getDeliveryAddress());
            try
            {
                // Takes the type id of the first wallet profile in the stored user profile; an
                // empty list throws IndexOutOfBoundsException, which the SSError catch below does
                // not cover.
                vo.getUserProfile().setProfileType(SSMobileWalletCoreEnumType.ProfileType.fromId(SdkConfigHolder.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId()));
            }
            catch (SSError ssError)
            {
                // Profile type stays unchanged if the stored wallet profile can't be read
            }

            ProfileServiceClient.getInstance().validateProfile(parent.runnable.activity, vo, new EkycFailureServiceCallback(this));
        }

    }
}
