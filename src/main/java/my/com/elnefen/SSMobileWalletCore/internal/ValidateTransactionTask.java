/*
 * Checks a third-party transaction request on the helper's executor thread and asks OtpManager to
 * resend its OTP. Only the transaction request id is required. When it is empty, one
 * input-validation error is reported through WalletSdkImpl and nothing is sent. Otherwise the
 * result flows back through a ValidateTransactionCallback holding this task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * @hide
 */
class ValidateTransactionTask implements Runnable{

    /**
     * Package-private so ValidateTransactionCallback can reach helper and listener.
     */
    final ThirdPartyOtpHelper helper;
    final SSOtpModelVO model;
    final SSWalletSdkListener listener;
    final Activity activity;

    ValidateTransactionTask(ThirdPartyOtpHelper helper,
                            SSOtpModelVO model,
                            SSWalletSdkListener listener,
                            Activity activity) {

        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {

        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()){
            // The log text matches ValidateOtpTask's, so log lines alone do not tell the two
            // requests apart.
            SdkRuntime.getLogger().info("ThirdPartyOtpModuleHelper :: ===== performThirdPartyOTPValidate =====");
        }

        StringBuilder mandatoryFields = new StringBuilder();
        mandatoryFields.append(StringFormatUtil.isEmptyString(model.getTransactionRequestId()) ? "TransactionRequestId, " : "");

        if(!StringFormatUtil.isEmptyString(mandatoryFields.toString())) {
            // With the id missing, the message is "SSOtpModelVO :: TransactionRequestId", with the
            // trailing ", " removed.
            String mandatoryDesp = "SSOtpModelVO :: " +mandatoryFields.substring(0, mandatoryFields.length() - 2);
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, mandatoryDesp);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        final OtpManager service = OtpManager.getInstance();
        // This task is queued by validateTransactionRequest, yet the service call it makes is
        // resendOtp on OtpManager.
        service.resendOtp(activity, model, new ValidateTransactionCallback(this));
    }
}
