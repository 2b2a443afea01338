package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

// Asks the listener to perform OTP validation; posted to the UI thread.
class OtpValidationRunnable implements Runnable {

    /**
     * The OTP model handed to the listener as it was when the runnable was created.
     */
    final SSOtpModelVO otpModel;

    final ChangeMobileNumberCallback callback;

    OtpValidationRunnable(ChangeMobileNumberCallback callback, SSOtpModelVO otpModel) {
        this.callback = callback;
        this.otpModel = otpModel;
    }

    @Override
    public void run() {
        // Reaches the listener through the callback's task, so this runnable belongs to exactly
        // one task.
        callback.task.listener.shouldPerformOTPValidation(otpModel);
    }
}
