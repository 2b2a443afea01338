package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

// ─────────────────────────────────────────────────────────────────────────────
// Callback: OTP validation completed -> notify listener
// ─────────────────────────────────────────────────────────────────────────────
class OtpValidationCallback implements BaseServiceHelper.ServiceCallback {
    final OtpValidationTask task;


    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        OtpModuleHelper.notifyError(task.helper, error, task.listener);
    }


    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String str, String str2) { return task.listener.onSubmitRequest(str2, str); }


    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
        // Records the current API type in the cache once validation succeeds.
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());

        SSOtpModelVO storedOtp = OtpModuleHelper.getLastOtpModel(task.helper);
        if (storedOtp != null) {
            // The stored model keeps the OTP value that was just validated.
            storedOtp.getOtp().setOtpValue(task.vo.getOtp().getOtpValue());
        }
        SSOtpModelVO result = (SSOtpModelVO) response;
        if (result.getWalletId() != null) {
            // Unlike the null check on storedOtp above, this assumes a stored model exists; with
            // none it throws a NullPointerException.
            OtpModuleHelper.getLastOtpModel(task.helper).setWalletId(result.getWalletId());
        }
        // The response is given the stored wallet, login ID and login type, so the listener sees
        // the identity of the session that created the OTP.
        result.setWalletId(OtpModuleHelper.getLastOtpModel(task.helper).getWalletId());
        result.setLoginId(OtpModuleHelper.getLastOtpModel(task.helper).getLoginId());
        result.setLoginType(OtpModuleHelper.getLastOtpModel(task.helper).getLoginType());
        OtpModuleHelper.notifyResponse(task.helper, result, task.listener);
    }

    OtpValidationCallback(OtpValidationTask task) {
        super();
        this.task = task;
    }
}
