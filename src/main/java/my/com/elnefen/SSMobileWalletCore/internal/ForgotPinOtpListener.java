package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Callback for the forgot-PIN OTP request; every outcome ends at the task's listener.
 */
class ForgotPinOtpListener implements BaseServiceHelper.ServiceCallback {
  /**
   * Lets the listener handle the submitted request
   */
  @Override
  public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
    // The listener decides how the request is submitted; its returned string is handed back to the
    // service.
    return task.listener.onSubmitRequest(payload, path);
  }

  /**
   * Continues with the returned OTP model on the UI thread
   */
  @Override
  public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
    // The result is expected to be an SSOtpModelVO; any other type throws ClassCastException here.
    final SSOtpModelVO otpModel = (SSOtpModelVO) object;
    SharedHandler.runOnUiThread(new OtpValidationTask(this, otpModel));
  }

  /**
   * Closes the views and forwards the error to the listener
   */
  @Override
  public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {
    // Loading and the CDCVM view are closed before the error is reported, so the caller is not
    // left behind open views.
    LoadingViewDialog2.hideLoading();
    CardStore.getInstance().closeCdcvmActivity();
    CdcvmModuleHelper.callNotifyError(task.moduleHelper, error, task.listener);
  }

  final ForgotCdcvmPinTask task;

  ForgotPinOtpListener(ForgotCdcvmPinTask task) {
    this.task = task;
  }
}
