/*
 * Builds an OTP request of the forgot-CDCVM-PIN type and sends it through OtpController;
 * ForgotPinOtpListener receives the outcome, using this task's listener and helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Starts the OTP request for the forgot CDCVM PIN operation
 */
class ForgotCdcvmPinTask implements Runnable {
  @Override
  public void run() {
    final SSOtpVO otp = new SSOtpVO();
    otp.setOtpType(SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotCdcvmPin);

    final SSOtpModelVO otpModelVO = new SSOtpModelVO();
    otpModelVO.setOtp(otp);

    // Results go to OtpValidationTask on the UI thread; errors hide loading, close the CDCVM
    // activity and notify the listener.
    OtpController.getInstance()
        .requestOtp(activity, otpModelVO, new ForgotPinOtpListener(this));
  }

  /**
   * Package-private so ForgotPinOtpListener can read them.
   */
  final CdcvmModuleHelper moduleHelper;
  final Activity activity;
  final SSWalletSdkCdcvmListener listener;

  ForgotCdcvmPinTask(CdcvmModuleHelper moduleHelper, Activity activity, SSWalletSdkCdcvmListener listener) {
    this.moduleHelper = moduleHelper;
    this.activity = activity;
    this.listener = listener;
  }
}
