/*
 * Connects the change-mobile-number service to the caller's listener. A request is resolved by
 * handing the payload and path to the listener and returning its answer. A result becomes an OTP
 * model keyed on the wallet id, which is stored with OtpModuleHelper under the
 * change-mobile-number API type; an OtpValidationRunnable is then posted to the UI thread so the
 * listener is asked to validate it. Errors go to the helper's error path, including one raised
 * while reading the wallet id.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

class ChangeMobileNumberCallback implements BaseServiceHelper.ServiceCallback {

    /**
     * Shared with OtpValidationRunnable, which reaches the listener through this field.
     */
    final ChangeMobileNumberTask task;

    ChangeMobileNumberCallback(ChangeMobileNumberTask task) {
        this.task  = task;
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
        // The listener takes the payload first and the path second, the reverse of this method's
        // parameters.
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object params) {

        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());

        // Cast and build OTP model

        SSChangeMobileNumberModelVO modelVo =
                (SSChangeMobileNumberModelVO) params;
        final SSOtpModelVO otpModel = new SSOtpModelVO();
        // Only the OTP is copied from the result, and params must be an
        // SSChangeMobileNumberModelVO or the cast above throws ClassCastException.
        otpModel.setOtp(modelVo.getOtp());
        try {
            otpModel.setWalletId(SdkConfigHolder.getInstance().getWalletId());
        } catch (SSError e) {
            onError(type, e);
            // Returning here means a model without a wallet id is never stored or sent for
            // validation.
            return;
        }

        otpModel.setLoginId(otpModel.getWalletId());
        otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);

        // Stored before the UI post, so the OTP helper already holds the model when the listener
        // is asked to validate.
        OtpModuleHelper.getInstance()
                .storeOtpModel(otpModel,
                        WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber);

        // Ask the listener for OTP validation on the UI thread
        SharedHandler.runOnUiThread(
                new OtpValidationRunnable(this,otpModel)
        );

    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        ChangeMobileNumberHelper.notifyError(task.helper, error, task.listener);
    }

}
