/*
 * Receives the wallet SDK's callbacks for the card-activation flow that
 * WalletCardManager.activateCard starts, and routes each one back through that manager. Requests
 * the SDK asks for are sent through the manager's sendRequest, and the reply string is handed back
 * to the SDK. Errors reach the caller's SharedModelServiceListener through notifyError, and
 * completed responses go through handleResponse and then notifySuccess. Either cancellation
 * callback cancels the SDK activation, tells the CardPinCallback the flow closed and dismisses the
 * loading dialog.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog;

import org.jetbrains.annotations.NotNull;

public final class ActivateCardListener implements SSWalletActivateVisaCardListener {
   final WalletCardManager.CardPinCallback cardPinCallback;
   final WalletCardManager manager;
   final Context context;
   final SharedModelServiceListener listener;

   /**
    * WalletCardManager.activateCard builds one per call, passing itself as manager and the same
    * context it attached.
    */
   ActivateCardListener(WalletCardManager.CardPinCallback cardPinCallback, WalletCardManager manager, Context context, SharedModelServiceListener listener) {
      this.cardPinCallback = cardPinCallback;
      this.manager = manager;
      this.context = context;
      this.listener = listener;
   }

   @Override
   public void onCancelledCardDetailEntry() {
      SSMobileWalletSdk.performCancelActivateVisaCard();
      this.cardPinCallback.onCardPinFlowClosed();
      LoadingViewDialog.Companion.stopLoadingView();
   }

   @Override
   public void onCancelledCardPin() {
      SSMobileWalletSdk.performCancelActivateVisaCard();
      this.cardPinCallback.onCardPinFlowClosed();
      LoadingViewDialog.Companion.stopLoadingView();
   }

   @Override
   @NotNull
   public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
      Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
      Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
      SSPoshAppAPI.getLogger().verbose("performActivateCard: onSubmitRequest :: " + payloadUrl);
      String response = this.manager.sendRequest(this.context, requestPayload, payloadUrl, this.listener);
      // The SDK interface declares a non-null return, so a null reply from sendRequest fails here
      // with NullPointerException rather than reaching the SDK.
      Intrinsics.checkNotNull(response);
      return response;
   }

   @Override
   public void onError(@NotNull SSError error) {
      Intrinsics.checkNotNullParameter(error, "error");
      SSPoshAppAPI.getLogger().error("performActivateCard onError - " + error.getMessage());
      SSError mappedError = this.manager.mapError(error);
      SSErrorType errorType = mappedError.getType();
      SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
      // The SDK activation is cancelled before the listener hears of the error.
      SSMobileWalletSdk.performCancelActivateVisaCard();
      this.manager.notifyError(error, this.listener);
   }

   @Override
   public void onResponseCompleted(@NotNull SSResponseVO mapper) {
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      // The dialog is dismissed before the manager processes the response, so it is already gone
      // even if handleResponse or the listener throws.
      LoadingViewDialog.Companion.stopLoadingView();
      SSPoshAppAPI.getLogger().verbose("performActivateCard: onResponseCompleted");
      this.manager.handleResponse(mapper);
      this.manager.notifySuccess(mapper, this.listener);
   }
}
