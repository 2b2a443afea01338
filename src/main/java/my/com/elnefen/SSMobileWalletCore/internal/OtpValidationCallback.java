/*
 * Receives the service outcome of an OTP validation, updates the stored OTP model and passes the
 * result to the listener of the originating task.
 */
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
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) { return task.listener.onSubmitRequest(payload, path); }


    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
        // Sets the session API type before the listener hears of success, so later requests
        // checked through checkRequest use that type.
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());

        SSOtpModelVO storedOtp = OtpModuleHelper.getLastOtpModel(task.helper);
        if (storedOtp != null) {
            // Writes the entered OTP value into the stored model itself, not a copy, so the
            // helper's state now holds it.
            storedOtp.getOtp().setOtpValue(task.vo.getOtp().getOtpValue());
        }
        SSOtpModelVO result = (SSOtpModelVO) response;
        if (result.getWalletId() != null && storedOtp != null) {
            // Like the null check on storedOtp above, this only updates a stored model that exists.
            storedOtp.setWalletId(result.getWalletId());
        }
        // The result then carries the stored, possibly just updated, wallet ID with the stored
        // login ID and type; with no stored model the result is passed on unchanged.
        if (storedOtp != null) {
            result.setWalletId(storedOtp.getWalletId());
            result.setLoginId(storedOtp.getLoginId());
            result.setLoginType(storedOtp.getLoginType());
        }
        OtpModuleHelper.notifyResponse(task.helper, result, task.listener);
    }

    OtpValidationCallback(OtpValidationTask task) {
        super();
        this.task = task;
    }
}
