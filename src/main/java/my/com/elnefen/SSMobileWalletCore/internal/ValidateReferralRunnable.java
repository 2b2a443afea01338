/*
 * Checks that a referral code is present and, if so, sends it to the auth service with a
 * ValidateReferralCallback holding this runnable's helper and listener. An empty code is reported
 * as an input-validation error and no request is made.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

class ValidateReferralRunnable implements Runnable
{

    final Activity activity;
    final LoginModuleHelper loginModuleHelper;
    final SSWalletSdkListener listener;
    final SSReferralModelVO referral;

    ValidateReferralRunnable(LoginModuleHelper loginModuleHelper, SSReferralModelVO referral, SSWalletSdkListener listener, Activity activity) {
        this.loginModuleHelper = loginModuleHelper;
        this.referral = referral;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performValidateReferral =====");
        }
        // Uses the same "Name, " collection as the register checks, though only one field is
        // tested.
        String missingFields = "";
        if (StringFormatUtil.isEmptyString(this.referral.getReferralCode())) {
            missingFields = missingFields + "ReferralCode, ";
        }
        if (!StringFormatUtil.isEmptyString(missingFields)) {
            // Cutting the last two characters turns "ReferralCode, " into "SSReferralModelVO ::
            // ReferralCode" in the error.
            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSReferralModelVO :: " + missingFields.substring(0, missingFields.length() - 2)), this.listener);
            // The service call is skipped once the error is reported.
            return;
        }
        WalletAuthService.getInstance().validateReferral(this.activity, this.referral, new ValidateReferralCallback(this));
    }
}
