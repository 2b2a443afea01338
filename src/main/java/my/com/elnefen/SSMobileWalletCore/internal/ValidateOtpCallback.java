/*
 * Returns the outcome of an OTP validation call made by ValidateOtpTask to its listener through
 * ThirdPartyOtpHelper, which posts on the UI thread. Success records WalletSdkImpl's API type in
 * SessionManager and then passes the OTP model on. Errors go through unchanged.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * @hide
 */
class ValidateOtpCallback implements BaseServiceHelper.ServiceCallback {

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        ThirdPartyOtpHelper.onValidateError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The listener takes the payload first, then the path.
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        final SessionManager cache = SessionManager.getInstance();
        cache.setApiType(WalletSdkImpl.getApiType());
        // The result must be an SSOtpModelVO. It is handed on where an SSResponseVO is expected,
        // so this model type is a subtype of it.
        SSOtpModelVO response = (SSOtpModelVO) result;
        ThirdPartyOtpHelper.onValidateSuccess(task.helper, response, task.listener);
    }
    private final ValidateOtpTask task;

    /**
     * @hide
     */
    ValidateOtpCallback(final ValidateOtpTask task){ this.task = task;}
}
