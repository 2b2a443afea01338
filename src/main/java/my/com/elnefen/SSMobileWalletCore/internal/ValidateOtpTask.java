/*
 * Checks an OTP validation request on the helper's executor thread and sends it to OtpManager. run
 * requires a transaction request id and a non-empty OTP value. Any missing ones are reported
 * together as one input-validation error via WalletSdkImpl, and the request is not sent. Otherwise
 * validateOtp is called with a ValidateOtpCallback holding this task, through which the outcome
 * reaches the listener.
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
class ValidateOtpTask implements Runnable {
    /**
     * helper and listener are read by ValidateOtpCallback when the service answers.
     */
    final ThirdPartyOtpHelper helper;
    final SSOtpModelVO model;
    final SSWalletSdkListener listener;
    final Activity activity;

    ValidateOtpTask(ThirdPartyOtpHelper helper,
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
            SdkRuntime.getLogger().info("ThirdPartyOtpModuleHelper :: ===== performThirdPartyOTPValidate =====");
        }

        StringBuilder mandatoryFields = new StringBuilder();
        mandatoryFields.append(StringFormatUtil.isEmptyString(model.getTransactionRequestId()) ? "TransactionRequestId, " : "");
        // A model with no OTP is reported as a missing OtpValue
        // validation error.
        mandatoryFields.append(model.getOtp() == null || StringFormatUtil.isEmptyString(model.getOtp().getOtpValue()) ? "OtpValue, " : "");

        if(!StringFormatUtil.isEmptyString(mandatoryFields.toString())) {
            // E.g. both missing gives "TransactionRequestId, OtpValue, ", reported as
            // "SSOtpModelVO :: TransactionRequestId, OtpValue" under error code 80001.
            String mandatoryDesp = "SSOtpModelVO :: " +mandatoryFields.substring(0, mandatoryFields.length() - 2);
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, mandatoryDesp);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        final OtpManager service = OtpManager.getInstance();
        service.validateOtp(activity,model, new ValidateOtpCallback(this));
    }
}
