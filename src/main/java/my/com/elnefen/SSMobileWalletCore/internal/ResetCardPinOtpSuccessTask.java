/*
 * Runs on the UI thread after the reset-card-PIN OTP request succeeds. It builds a new OTP model
 * containing only the returned OTP and the wallet id, which is also used as the login id, with
 * login type wallet id. It stores this model in OtpModuleHelper under the current API type. It
 * then hides loading, closes the PIN screen, records the API type in the session, and asks the
 * caller's listener to validate the OTP.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

class ResetCardPinOtpSuccessTask implements Runnable
{
    final ResetCardPinOtpCallback callback;
    final SSOtpModelVO otpModel;

    ResetCardPinOtpSuccessTask(ResetCardPinOtpCallback that, SSOtpModelVO otpModel)
    {
        this.callback=that;
        this.otpModel=otpModel;
    }

    @Override
    public void run()
    {
        // A fresh model is built so that only the OTP, wallet id and login fields reach the OTP
        // store and the listener.
        SSOtpModelVO lastOtpModel = new SSOtpModelVO();
        lastOtpModel.setOtp(this.otpModel.getOtp());

        try
        {
            lastOtpModel.setWalletId(SdkConfigHolder.getInstance().getWalletId());
        }
        catch (SSError ssError)
        {
            // Wallet id stays unset on failure
        }

        // If reading the wallet id threw, the login id is copied from the same unset wallet id
        // field.
        lastOtpModel.setLoginId(lastOtpModel.getWalletId());
        lastOtpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);

        //Store the OTP Model to OTP Module Helper
        OtpModuleHelper.getInstance().storeOtpModel(lastOtpModel, WalletSdkImpl.getApiType());

        LoadingViewDialog2.hideLoading(); //Close the loading

        //Clear Steps Screen and Card Pin Entry screen
        CardStore.getInstance().closeCardPinEntryActivity();

        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        // Reaches the caller's listener through the callback's originating ResetCardPinOtpTask.
        callback.task.listener.shouldPerformOTPValidation(lastOtpModel);
    }
}
