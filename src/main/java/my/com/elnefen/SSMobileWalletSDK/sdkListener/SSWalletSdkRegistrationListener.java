package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * @file SSWalletSdkRegistrationListener.java
 */
public interface SSWalletSdkRegistrationListener extends SSWalletSdkListener
{
    /**
     * Callback method to indicates whether the operation had been cancelled.
     * @param isProfileValidation : true is cancelling profile validation. false is cancelling terms and condition validation.
     */
    public void onCancelledProfileValidation(boolean isProfileValidation);

    /**
     * Callback method to indicate the App to show the OTP Validation dialog view controller for the user to input the OTP code.
     */
    public void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);

    /**
     * Callback method to indicate the App to show the ekyc failure message from the ekyc validation.
     * @param profileVO ekyc failure response object
     */
    public void onEkycFailure(SSUpdateProfileModelVO profileVO, Activity currentActivity);
}
