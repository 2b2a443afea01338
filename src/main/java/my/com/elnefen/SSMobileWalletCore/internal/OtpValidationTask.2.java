package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Builds the OTP model for the PIN change on the UI thread and passes it to the caller for OTP
 * validation.
 */
class OtpValidationTask implements Runnable {
  @Override
  public void run() {
    // Restores the current SDK API type before the model is stored.
    WalletDataCache.getInstance().setApiType(WalletSdkImpl.getApiType());

    // A new model is built with only the OTP copied from the service result; the wallet ID and
    // login ID are set here.
    final SSOtpModelVO otpModel = new SSOtpModelVO();
    otpModel.setOtp(this.otpModel.getOtp());

    try {
      // If the wallet ID cannot be read, the error is dropped and the wallet ID stays unset, so
      // the login ID below is unset as well.
      otpModel.setWalletId(SdkConfigHolder.getInstance().getWalletId());
    } catch (SSError error) {

    }

    otpModel.setLoginId(otpModel.getWalletId());
    otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);

    // Stored under the change-PIN API type, so the later validation is treated as a CDCVM PIN
    // change.
    OtpModuleHelper.getInstance()
        .storeOtpModel(otpModel, WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN);

    // Hide loading & close CVM view
    LoadingViewDialog2.hideLoading();
    WalletSdkViewControlManager.getInstance().closeCdcvmActivity();

    // Notify the listener of the OTP validation request
    forgotPinOtpListener.task.listener.shouldPerformOTPValidation(otpModel);
  }

  private final ForgotPinOtpListener forgotPinOtpListener;
  private final SSOtpModelVO otpModel;

  OtpValidationTask(ForgotPinOtpListener forgotPinOtpListener, SSOtpModelVO otpModel) {
    this.forgotPinOtpListener = forgotPinOtpListener;
    this.otpModel = otpModel;
  }
}
