/*
 * Receives the wallet SDK's callbacks for a CDCVM validation started by
 * CdcvmController.validateCdcvm and routes each one to the controller or to one of the two
 * listeners it was built with. Request payloads go out through the controller's submitRequest, and
 * its string result is handed back to the SDK. A completed response is recorded, the SDK flow is
 * cancelled, and then success goes to the shared-model listener. A cancel goes to the cancel
 * listener, and an error goes to deliverError. The instance keeps no state besides the four
 * references set at construction.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CdcvmValidationListener implements SSWalletSdkCdcvmListener {
  /**
   * All response, success and error handling is delegated to this controller.
   */
  final CdcvmController controller;
  final Context activityContext;
  final SharedModelService.SharedModelServiceListener listener;
  final CdcvmController.CdcvmCancelListener cdcvmListener;

  CdcvmValidationListener(CdcvmController.CdcvmCancelListener cdcvmListener,
      CdcvmController controller,
      Context activityContext,
      SharedModelService.SharedModelServiceListener listener) {
    this.cdcvmListener = cdcvmListener;
    this.controller = controller;
    this.activityContext = activityContext;
    this.listener = listener;
  }


  /**
   * OTP callbacks are ignored in this flow, so the OTP model is dropped and no listener is called.
   */
  @Override
  public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {

  }

  @Nullable
  @Override
  public String onSubmitUpdateCdcvmRequest(@NotNull String requestPayload,
                                           @NotNull String payloadUrl) {
    // Update-CDCVM requests are not submitted here, so the SDK receives null instead of a reply.
    return null;
  }

  @NotNull
  @Override
  public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
    SSPoshAppAPI.getLogger().verbose("performCdcvmValidation: onSubmitRequest :: "+payloadUrl);
    // Whatever string submitRequest returns is handed back to the SDK as the answer to this
    // payload.
    return this.controller.submitRequest(this.activityContext, requestPayload, payloadUrl, this.listener);
  }

  @Override
  public void onResponseCompleted(@NotNull SSResponseVO mapper) {
    this.controller.notifyResponse(mapper);
    SSPoshAppAPI.getLogger().info("performCdcvmValidation: onResponseCompleted");
    // performCancelCdcvm has already been called by the time the listener hears of success,
    // because it runs after the response is recorded and before notifySuccess.
    SSMobileWalletSdk.performCancelCdcvm();
    this.controller.notifySuccess(mapper, this.listener);
  }

  @Override
  public void onCancelledCdcvm() {
    SSPoshAppAPI.getLogger().info("performCdcvmValidation: onCancelCdcvm");
    SSMobileWalletSdk.performCancelCdcvm();
    this.cdcvmListener.onCancelledCdcvm();
    SSPoshViewControlManager.Companion.routeScreenAfterReturnFromBackground(true);
  }

  @Override
  public void onError(@NotNull SSError error) {
    SSPoshAppAPI.getLogger().error("performCdcvmValidation: onError - " +  error.getMessage());
    // wrapError's result only chooses the empty branch, and deliverError below receives the
    // original SSError, not the wrapped one.
    if(this.controller.wrapError(error).getType() == SSErrorType.SSErrorTypeBusiness){
      // no extra handling for business errors
    }

    this.controller.deliverError(error, this.listener);
  }
}
