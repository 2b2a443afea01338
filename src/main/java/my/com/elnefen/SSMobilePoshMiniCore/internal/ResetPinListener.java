/*
 * Receives the wallet SDK's callbacks for a CDCVM PIN reset started by
 * CdcvmController.resetCdcvmPin and forwards each one to the controller or its listeners. Both the
 * update and plain request callbacks go through submitRequest with the stored context and
 * listener, and the string result goes back to the SDK. A completed response is recorded and then
 * reported as success, with no SDK cancel call, unlike the validation and fingerprint listeners. A
 * cancel goes to the cancel listener after the SDK is told, and errors go to deliverError.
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

public final class ResetPinListener implements SSWalletSdkCdcvmListener {
    final CdcvmController controller;
    final Context activityContext;
    final SharedModelService.SharedModelServiceListener listener;
    final CdcvmController.CdcvmCancelListener cdcvmListener;

    /**
     * The constructor is package-private, so only code in this package, such as CdcvmController,
     * builds it, and no argument is checked for null here.
     */
    ResetPinListener(CdcvmController.CdcvmCancelListener cdcvmListener,
                     CdcvmController controller,
                     Context activityContext,
                     SharedModelService.SharedModelServiceListener listener) {
        this.cdcvmListener = cdcvmListener;
        this.controller = controller;
        this.activityContext = activityContext;
        this.listener = listener;
    }


    /**
     * OTP callbacks are ignored in the reset flow.
     */
    @Override
    public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {

    }

    @NotNull
    @Override
    public String onSubmitUpdateCdcvmRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
        SSPoshAppAPI.getLogger().verbose("performResetCdcvmPIN: onSubmitUpdateCdcvmRequest :: " + payloadUrl);
        // Update requests take the same path as onSubmitRequest, and only the log tag differs.
        return this.controller.submitRequest(this.activityContext, requestPayload, payloadUrl, this.listener);
    }

    @NotNull
    @Override
    public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
        SSPoshAppAPI.getLogger().verbose("performResetCdcvmPIN: onSubmitRequest :: " + payloadUrl);
        return this.controller.submitRequest(this.activityContext, requestPayload, payloadUrl, this.listener);
    }

    @Override
    public void onResponseCompleted(@NotNull SSResponseVO mapper) {
        this.controller.notifyResponse(mapper);
        SSPoshAppAPI.getLogger().info("performResetCdcvmPIN: onResponseCompleted");
        // Success follows notifyResponse, so the response has been recorded on the controller
        // before the listener is told.
        this.controller.notifySuccess(mapper, this.listener);
    }

    @Override
    public void onCancelledCdcvm() {
        SSPoshAppAPI.getLogger().info("performResetCdcvmPIN: onCancelCdcvm");
        SSMobileWalletSdk.performCancelCdcvm();
        // The caller's cancel listener runs after the SDK has been told to cancel and before the
        // screen is routed with the flag set to true.
        this.cdcvmListener.onCancelledCdcvm();
       SSPoshViewControlManager.Companion.routeScreenAfterReturnFromBackground(true);
    }

    @Override
    public void onError(@NotNull SSError error) {
        SSPoshAppAPI.getLogger().error("performResetCdcvmPIN: onError - " + error.getMessage());
        if(this.controller.wrapError(error).getType() == SSErrorType.SSErrorTypeBusiness){
            // no extra handling for business errors
        }

        this.controller.deliverError(error, this.listener);
    }
}
