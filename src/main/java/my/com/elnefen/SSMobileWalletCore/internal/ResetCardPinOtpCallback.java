/*
 * Handles the response to the OTP request made when resetting a card PIN. On error it hides the
 * loading dialog, closes the PIN entry screen and dispatches the error to the caller's listener.
 * On success it posts a ResetCardPinOtpSuccessTask to the UI thread with the returned OTP model.
 * That task reaches the listener through this object's task field.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

class ResetCardPinOtpCallback implements BaseServiceHelper.ServiceCallback
{
    final ResetCardPinOtpTask task;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
    {
        //Close the loading and notify the error.
        LoadingViewDialog2.hideLoading();

        //Clear Steps Screen and Card Pin Entry screen
        CardStore.getInstance().closeCardPinEntryActivity();

        VisaModuleHelper.dispatchErrorFor(task.helper, error, task.listener);

    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload)
    {
        // The listener converts the payload and path into the string to send.
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseVo)
    {
        // Assumes the OTP service returns an SSOtpModelVO; any other type throws
        // ClassCastException.
        SSOtpModelVO otpModelVo = (SSOtpModelVO) responseVo;
        // The success handling closes screens and calls the listener, so it runs on the UI thread
        // rather than on the service's thread.
        SharedHandler.runOnUiThread(new ResetCardPinOtpSuccessTask(this, otpModelVo));
    }

    ResetCardPinOtpCallback(ResetCardPinOtpTask that)
    {
        this.task=that;
    }
}
