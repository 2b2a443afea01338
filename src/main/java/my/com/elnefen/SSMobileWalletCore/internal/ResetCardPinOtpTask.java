/*
 * Starts the card PIN reset by requesting a reset-card-PIN OTP for the given wallet id. The
 * request goes to OtpController, and ResetCardPinOtpCallback handles the result. That callback
 * reads this task's helper and listener to report success or errors. The task does no input
 * validation of its own.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

//resetcardpin
class ResetCardPinOtpTask implements Runnable
{
    final VisaModuleHelper helper;
    final SSWalletSdkCardPinListener listener;

    /**
     * Sent as the supplement wallet id of the OTP request.
     */
    final String walletId;
    final Activity activity;

    ResetCardPinOtpTask(VisaModuleHelper that, String walletId, Activity activity, SSWalletSdkCardPinListener listener)
    {
        this.helper=that;
        this.walletId=walletId;
        this.activity=activity;
        this.listener=listener;
    }

    @Override
    public void run()
    {
        //Set OTP Type
        SSOtpVO otpVo = new SSOtpVO();
        // The OTP type selects the reset-card-PIN flow, and the request model carries no other OTP
        // fields.
        otpVo.setOtpType(SSMobileWalletCoreEnumType.OtpType.OtpTypeResetCardPin);

        //Add walletId to Model,
        SSOtpModelVO otpModel = new SSOtpModelVO();
        otpModel.setSupplementWalletId(this.walletId);
        otpModel.setOtp(otpVo);

        //Service callback - ResetCardPinOtpCallback
        OtpController.getInstance().requestOtp(this.activity,otpModel, new ResetCardPinOtpCallback(this));

    }

}
