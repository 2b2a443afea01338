/*
 * Relays the referral-validation outcome for a ValidateReferralRunnable. Errors go through
 * LoginModuleHelper.postError, and the listener resolves the request text. A result records the
 * current API type on the session before it is posted as the response.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO;

class ValidateReferralCallback implements BaseServiceHelper.ServiceCallback
{

    final ValidateReferralRunnable validateReferralRunnable;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoginModuleHelper.postError(this.validateReferralRunnable.loginModuleHelper, error, this.validateReferralRunnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The arguments are passed to the listener in reverse order, payload first and then path.
        return this.validateReferralRunnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        // The result is cast to SSReferralModelVO, so the service must return that type. It goes
        // straight to LoginModuleHelper.postResponse, not wrapped in a UI-thread runnable here as
        // the register and forgot-password results are.
        LoginModuleHelper.postResponse(this.validateReferralRunnable.loginModuleHelper, (SSReferralModelVO) result, this.validateReferralRunnable.listener);
    }

    ValidateReferralCallback(ValidateReferralRunnable validateReferralRunnable2) {
        this.validateReferralRunnable = validateReferralRunnable2;
    }
}
