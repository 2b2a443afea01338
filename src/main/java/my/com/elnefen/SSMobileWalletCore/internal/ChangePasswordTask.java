/*
 * Validates a change-password request on a worker thread and then sends it to WalletAuthService.
 * run requires LoginId and LoginType, and reports every missing one in a single input-validation
 * error through WalletSdkImpl, then stops. Otherwise it copies a stored OTP, if there is one, into
 * the model. It then starts the service call with a ChangePasswordCallback that holds this task,
 * which is how the callback later reaches helper and listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * @hide
 */
class ChangePasswordTask implements Runnable {

    /**
     * Package-private so ChangePasswordCallback can read helper and listener when the service
     * answers.
     */
    final LoginModuleHelper helper;
    final SSChangePasswordModelVO model;
    final SSWalletSdkListener listener;
    final Activity activity;

    ChangePasswordTask(LoginModuleHelper helper,
                       SSChangePasswordModelVO model,
                       SSWalletSdkListener listener,
                       Activity activity) {
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performChangePassword =====");
        }

        // Each missing field adds "Name, ", so an empty builder means both fields are present.
        StringBuilder mandatoryFields = new StringBuilder();
        mandatoryFields.append(StringFormatUtil.isEmptyString(model.getLoginId()) ? "LoginId, " : "");
        mandatoryFields.append(model.getLoginType() == null ? "LoginType, " : "");

        if (!StringFormatUtil.isEmptyString(mandatoryFields.toString())) {
            // Cutting the last two characters drops the trailing ", ", e.g. "LoginId, LoginType, "
            // becomes "SSChangePasswordModelVO :: LoginId, LoginType".
            String mandatoryDesp = "SSChangePasswordModelVO :: " + mandatoryFields.substring(0, mandatoryFields.length() - 2);
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, mandatoryDesp);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // The OTP is looked up under the forgot-password API type. If nothing is stored or it has
        // no OTP, the model keeps the OTP the caller set.
        SSOtpModelVO otpModelVO = OtpModuleHelper.getInstance().getOtpModelFor(WalletSdkApiType.WalletSdkApiTypePerformForgotPassword);
        if (otpModelVO != null && otpModelVO.getOtp() != null) {
            model.setOtp(otpModelVO.getOtp());
        }

        WalletAuthService service = WalletAuthService.getInstance();
        service.changePassword(activity, model, new ChangePasswordCallback(this));
    }

}
