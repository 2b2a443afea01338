/*
 * Routes the outcome of a change-password service call back to the SDK listener through
 * LoginModuleHelper. A ChangePasswordTask creates it and hands it to WalletAuthService, and the
 * callback reads helper and listener from that task. On success it records the API type in
 * SessionManager, resets the OTP process, then posts the response. On error it posts the error
 * unchanged.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;

/**
 * @hide
 */
class ChangePasswordCallback implements BaseServiceHelper.ServiceCallback {

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoginModuleHelper.postError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Argument order is swapped: the listener takes the payload first, then the path.
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        final SessionManager cache = SessionManager.getInstance();
        // The API type comes from UamSdkImpl here, while the OTP callbacks read it from
        // WalletSdkImpl.
        cache.setApiType(UamSdkImpl.getApiType());
        // Reset OTP Process
        OtpModuleHelper.getInstance().resetProcess();

        // The cast expects an SSChangePasswordModelVO; any other result type throws
        // ClassCastException before postResponse runs.
        SSChangePasswordModelVO response = (SSChangePasswordModelVO) result;

        LoginModuleHelper.postResponse(task.helper, response, task.listener);

    }
    private final ChangePasswordTask task;
    /**
     * @hide
     */
    ChangePasswordCallback(final ChangePasswordTask task) {
        this.task = task;
    }

}
