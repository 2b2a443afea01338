/*
 * Login flow callbacks: the base listener plus a request to perform OTP validation.
 */
package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

public interface SSWalletSdkLoginListener extends SSWalletSdkListener {

    public void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);
}
