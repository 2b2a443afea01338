/*
 * Change mobile number flow callbacks: the base listener plus a request to perform OTP validation.
 */
package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

public interface SSWalletSdkChangeMobileNumberListener extends SSWalletSdkListener {
    public void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);
}
