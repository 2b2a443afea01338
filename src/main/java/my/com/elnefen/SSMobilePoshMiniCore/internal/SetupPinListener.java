/*
 * Receives the wallet SDK's callbacks for CDCVM PIN setup started by CdcvmController.setupCdcvmPin
 * and forwards each one to the controller or its listeners. Plain and update request payloads both
 * go to submitRequest with the stored context and listener, and the string it returns is handed
 * back to the SDK. A completed response is recorded and then reported as success, without an SDK
 * cancel call. A user cancel is passed first to the SDK, then to the cancel listener, and then to
 * screen routing, while errors are logged and delivered unchanged.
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

public final class SetupPinListener implements SSWalletSdkCdcvmListener {
    final CdcvmController controller;
    final Context activityContext;
    /**
     * listener receives success and error results, and cdcvmListener is used only on cancel.
     */
    final SharedModelService.SharedModelServiceListener listener;
    final CdcvmController.CdcvmCancelListener cdcvmListener;

    SetupPinListener(CdcvmController.CdcvmCancelListener cdcvmListener,
                     CdcvmController controller,
                     Context activityContext,
                     SharedModelService.SharedModelServiceListener listener) {
        this.cdcvmListener = cdcvmListener;
        this.controller = controller;
        this.activityContext = activityContext;
        this.listener = listener;
    }


    /**
     * Nothing is done with OTP callbacks during PIN setup.
     */
    @Override
    public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {

    }

    @NotNull
    @Override
    public String onSubmitUpdateCdcvmRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
        SSPoshAppAPI.getLogger().verbose("performSetupCdcvmPIN: onSubmitUpdateCdcvmRequest :: " + payloadUrl);
        // This is submitted exactly like onSubmitRequest, and only the log tag differs.
        return this.controller.submitRequest(this.activityContext, requestPayload, payloadUrl, this.listener);
    }

    @NotNull
    @Override
    public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
        SSPoshAppAPI.getLogger().verbose("performSetupCdcvmPIN: onSubmitRequest :: " + payloadUrl);
        return this.controller.submitRequest(this.activityContext, requestPayload, payloadUrl, this.listener);
    }

    @Override
    public void onResponseCompleted(@NotNull SSResponseVO mapper) {
        this.controller.notifyResponse(mapper);
        SSPoshAppAPI.getLogger().info("performSetupCdcvmPIN: onResponseCompleted");
        // Unlike fingerprint setup and validation, no SDK cancel call is made before success is
        // reported.
        this.controller.notifySuccess(mapper, this.listener);
    }

    @Override
    public void onCancelledCdcvm() {
        SSPoshAppAPI.getLogger().info("performSetupCdcvmPIN: onCancelCdcvm");
        SSMobileWalletSdk.performCancelCdcvm();
        this.cdcvmListener.onCancelledCdcvm();
        // Routing runs last, with true, after both the SDK and the caller have been told of the
        // cancel.
        SSPoshViewControlManager.Companion.routeScreenAfterReturnFromBackground(true);
    }

    @Override
    public void onError(@NotNull SSError error) {
        SSPoshAppAPI.getLogger().error("performSetupCdcvmPIN: onError - " +  error.getMessage());
        if(this.controller.wrapError(error).getType() == SSErrorType.SSErrorTypeBusiness){
            // no extra handling for business errors
        }

        // The original error is delivered, and wrapError's result is used only for the type check
        // above.
        this.controller.deliverError(error, this.listener);
    }
}
