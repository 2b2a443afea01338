/*
 * Receives the service outcome of an OTP resend, stores the new OTP model and reports it to the
 * listener of the task that started the resend.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

class OtpResendCallback implements BaseServiceHelper.ServiceCallback {


    final OtpResendTask task;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        OtpModuleHelper.notifyError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) { return task.listener.onSubmitRequest(payload, path); }

    /**
     * Wallet ID, login ID and login type are overwritten from the stored model, which must
     * therefore exist when this runs; storing the result under the same API type makes the next
     * validation check against the resent OTP.
     */
    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
        SSOtpModelVO result = (SSOtpModelVO) response;
        result.setWalletId(OtpModuleHelper.getLastOtpModel(task.helper).getWalletId());
        result.setLoginId(OtpModuleHelper.getLastOtpModel(task.helper).getLoginId());
        result.setLoginType(OtpModuleHelper.getLastOtpModel(task.helper).getLoginType());
        task.helper.storeOtpModel(result, OtpModuleHelper.getLastApiType(task.helper));
        OtpModuleHelper.notifyResponse(task.helper, result, task.listener);
    }

    OtpResendCallback(OtpResendTask task) {
        super();
        this.task = task;
    }
}
