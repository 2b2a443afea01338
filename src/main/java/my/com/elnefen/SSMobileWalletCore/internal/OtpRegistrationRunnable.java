/*
 * Finishes a registration whose reply calls for an OTP. It builds an OTP model from the original
 * request's login id, type and wallet id plus the reply's OTP, and stores it under the register
 * API type. An existing user first receives the completed response, and then every caller is asked
 * for OTP validation.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class OtpRegistrationRunnable implements Runnable {
    final RegisterCallback registerCallback;
    final Object response;

    OtpRegistrationRunnable(RegisterCallback registerCallback, Object response) {
        this.registerCallback = registerCallback;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        SSRegisterModelVO sSRegisterModelVO = (SSRegisterModelVO) this.response;
        SSOtpModelVO sSOtpModelVO = new SSOtpModelVO();
        sSOtpModelVO.setLoginId(this.registerCallback.registerRunnable.registerModel.getLoginId());
        sSOtpModelVO.setLoginType(this.registerCallback.registerRunnable.registerModel.getLoginType());
        sSOtpModelVO.setWalletId(this.registerCallback.registerRunnable.registerModel.getWalletId());
        sSOtpModelVO.setOtp(sSRegisterModelVO.getOtp());
        OtpModuleHelper.getInstance().storeOtpModel(sSOtpModelVO, WalletSdkApiType.WalletSdkApiTypePerformRegister);
        if (sSRegisterModelVO.isExistingUser()) {
            this.registerCallback.registerRunnable.listener.onResponseCompleted(sSRegisterModelVO);
        }
        this.registerCallback.registerRunnable.listener.shouldPerformOTPValidation(sSOtpModelVO);
    }
}
