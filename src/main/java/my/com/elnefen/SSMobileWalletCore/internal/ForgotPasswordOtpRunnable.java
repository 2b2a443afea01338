/*
 * Runs on the UI thread after a forgot-password result and turns it into an OTP step. It builds an
 * OTP model from the login ID, login type and wallet ID of the original request plus the OTP in
 * the response. It stores that model under the forgot-password API type, then asks the listener to
 * validate it.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class ForgotPasswordOtpRunnable implements Runnable
{

    final ForgotPasswordCallback forgotPasswordCallback;
    final Object response;

    ForgotPasswordOtpRunnable(ForgotPasswordCallback forgotPasswordCallback, Object response) {
        this.forgotPasswordCallback = forgotPasswordCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // The response must be an SSRegisterModelVO; any other type makes this cast throw
        // ClassCastException.
        SSLoginModelVO sSLoginModelVO = (SSRegisterModelVO) this.response;
        SSOtpModelVO sSOtpModelVO = new SSOtpModelVO();
        sSOtpModelVO.setLoginId(this.forgotPasswordCallback.forgotPasswordTask.model.getLoginId());
        sSOtpModelVO.setLoginType(this.forgotPasswordCallback.forgotPasswordTask.model.getLoginType());
        sSOtpModelVO.setWalletId(this.forgotPasswordCallback.forgotPasswordTask.model.getWalletId());
        sSOtpModelVO.setOtp(sSLoginModelVO.getOtp());
        // Stored before the listener is called, keyed by the forgot-password API type so it stays
        // apart from the register entry.
        OtpModuleHelper.getInstance().storeOtpModel(sSOtpModelVO, WalletSdkApiType.WalletSdkApiTypePerformForgotPassword);
        this.forgotPasswordCallback.forgotPasswordTask.listener.shouldPerformOTPValidation(sSOtpModelVO);
    }
}
