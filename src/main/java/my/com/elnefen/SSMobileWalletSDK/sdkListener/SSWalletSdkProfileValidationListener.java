package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * @file SSWalletSdkProfileValidationListener.java
 */
public interface SSWalletSdkProfileValidationListener extends SSWalletSdkListener
{
    /**
     * Callback method to indicates whether the operation had been cancelled.
     * @param isProfileValidation : true is cancelling profile validation. false is cancelling terms and condition validation.
     */
    public void onCancelledProfileValidation(boolean isProfileValidation);

    /**
     * Callback method to indicate the App to show the ekyc validation failure message to the user.
     * @param profileVO ekyc failure response data object
     */
    public void onEkycFailure(SSUpdateProfileModelVO profileVO, Activity currentActivity);
}
