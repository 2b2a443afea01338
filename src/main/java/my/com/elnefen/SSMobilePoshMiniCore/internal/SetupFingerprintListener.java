/*
 * Receives the wallet SDK's callbacks for CDCVM fingerprint setup started by
 * CdcvmController.setupCdcvmFingerprint and forwards each one to the controller or to its two
 * listeners. Only plain request payloads are submitted through submitRequest, with the reply
 * string returned to the SDK, while update requests get null. On completion the response is
 * recorded, the SDK flow is cancelled and success is reported, in that order. Cancel and error
 * callbacks follow the same path as in the other CDCVM listeners.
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

public final class SetupFingerprintListener implements SSWalletSdkCdcvmListener {
    final CdcvmController controller;
    final Context activityContext;
    /**
     * listener receives success and error results, while cdcvmListener is called only when the
     * user cancels.
     */
    final SharedModelService.SharedModelServiceListener listener;
    final CdcvmController.CdcvmCancelListener cdcvmListener;

    SetupFingerprintListener(CdcvmController.CdcvmCancelListener cdcvmListener,
                             CdcvmController controller,
                             Context activityContext,
                             SharedModelService.SharedModelServiceListener listener) {
        this.cdcvmListener = cdcvmListener;
        this.controller = controller;
        this.activityContext = activityContext;
        this.listener = listener;
    }


    /**
     * Nothing is done with an OTP callback in this flow.
     */
    @Override
    public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {

    }

    @Nullable
    @Override
    public String onSubmitUpdateCdcvmRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
        // The SDK gets null for update requests, and only onSubmitRequest is forwarded to the
        // controller.
        return null;
    }

    @NotNull
    @Override
    public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
        SSPoshAppAPI.getLogger().verbose("performSetupCdcvmFingerprint: onSubmitRequest :: " + payloadUrl);
        return this.controller.submitRequest(this.activityContext, requestPayload, payloadUrl, this.listener);
    }

    @Override
    public void onResponseCompleted(@NotNull SSResponseVO mapper) {
        this.controller.notifyResponse(mapper);
        SSPoshAppAPI.getLogger().info("performSetupCdcvmFingerprint: onResponseCompleted");
        // The SDK cancel call sits between recording the response and reporting success, as in the
        // validation listener, while the PIN listeners skip it.
        SSMobileWalletSdk.performCancelCdcvm();
        this.controller.notifySuccess(mapper, this.listener);
    }

    @Override
    public void onCancelledCdcvm() {
        SSPoshAppAPI.getLogger().info("performSetupCdcvmFingerprint: onCancelCdcvm");
        SSMobileWalletSdk.performCancelCdcvm();
        this.cdcvmListener.onCancelledCdcvm();
       SSPoshViewControlManager.Companion.routeScreenAfterReturnFromBackground(true);
    }

    @Override
    public void onError(@NotNull SSError error) {

        SSPoshAppAPI.getLogger().error("performSetupCdcvmFingerprint: onError - " + error.getMessage());
        // The wrapped type only selects the empty branch, and deliverError is given the unwrapped
        // SSError.
        if(this.controller.wrapError(error).getType() == SSErrorType.SSErrorTypeBusiness){
            // no extra handling for business errors
        }

        this.controller.deliverError(error, this.listener);
         
    }
}
