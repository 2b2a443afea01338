/*
 * Carries the result of a biometric confirmation call back to the SDK listener via
 * LoginModuleHelper, reading helper and listener from the ConfirmBiometricTask that created it.
 * Success stores UamSdkImpl's API type in SessionManager before posting the login model, and
 * errors are posted unchanged.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

/**
 * @hide
 */
class ConfirmBiometricCallback implements BaseServiceHelper.ServiceCallback {

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoginModuleHelper.postError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The listener takes the payload first, then the path.
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        final SessionManager cache = SessionManager.getInstance();
        cache.setApiType(UamSdkImpl.getApiType());
        // The service result must be an SSLoginModelVO; another type throws ClassCastException
        // before anything is posted.
        SSLoginModelVO response = (SSLoginModelVO) result;
        LoginModuleHelper.postResponse(task.helper, response, task.listener);
    }
    private final ConfirmBiometricTask task;

    /**
     * @hide
     */
    ConfirmBiometricCallback(final ConfirmBiometricTask task){ this.task = task;}
}
