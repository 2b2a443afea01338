/*
 * Receives the wallet SDK's callbacks for ProfileServiceLocator.validateProfile. Cancellation and
 * eKYC failure go to the app's UpdateProfileInHouseListener. Request payloads, errors and
 * responses go through the locator in the same way as its other operations.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.SSPoshAppAPI;

import org.jetbrains.annotations.NotNull;

public final class ProfileValidationListener implements SSWalletSdkProfileValidationListener {
   final ProfileServiceLocator.UpdateProfileInHouseListener updateProfileInHouseListener;
   final ProfileServiceLocator profileServiceLocator;
   final Context context;
   final SharedModelService.SharedModelServiceListener listener;

   /**
    * Package-private; validateProfile builds one per call and passes it to the SDK.
    */
   ProfileValidationListener(ProfileServiceLocator.UpdateProfileInHouseListener updateProfileInHouseListener, ProfileServiceLocator profileServiceLocator, Context context, SharedModelService.SharedModelServiceListener listener) {
      this.updateProfileInHouseListener = updateProfileInHouseListener;
      this.profileServiceLocator = profileServiceLocator;
      this.context = context;
      this.listener = listener;
   }

   @Override
   public void onCancelledProfileValidation(boolean isCancel) {
      SSPoshAppAPI.getLogger().info("performValidateProfile: onCancelValidateProfile");
      // The app listener hears about the cancellation before the SDK receives the cancel flag.
      this.updateProfileInHouseListener.onCancelledHigherLimit();
      SSMobileWalletSdk.performCancelValidateProfile(isCancel);
   }

   @Override
   public void onEkycFailure(@NotNull SSUpdateProfileModelVO updateProfileModelVO, @NotNull Activity activityContext) {
      Intrinsics.checkNotNullParameter(updateProfileModelVO, "updateProfileModelVO");
      Intrinsics.checkNotNullParameter(activityContext, "activityContext");
      // Passes the update model and activity given by the SDK straight to the app listener.
      this.updateProfileInHouseListener.onEkycFailure(updateProfileModelVO, activityContext);
   }

   @Override
   public void onError(@NotNull SSError error) {
      Intrinsics.checkNotNullParameter(error, "error");
      SSPoshAppAPI.getLogger().error("performValidateProfile onError - " + error.getMessage());
      ProfileServiceLocator.handleError(this.profileServiceLocator, error).getType();
      SSErrorType businessType = SSErrorType.SSErrorTypeBusiness;
      ProfileServiceLocator.dispatchError(this.profileServiceLocator, error, this.listener);
   }

   @Override
   @NotNull
   public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
      Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
      Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
      SSPoshAppAPI.getLogger().verbose("performValidateProfile onSubmitRequest :: " + payloadUrl);
      // The returned string goes back to the SDK as the server response; a null from submitRequest
      // throws NullPointerException at the next check.
      String response = this.profileServiceLocator.submitRequest(this.context, requestPayload, payloadUrl, this.listener);
      Intrinsics.checkNotNull(response);
      return response;
   }

   @Override
   public void onResponseCompleted(@NotNull SSResponseVO mapper) {
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      SSPoshAppAPI.getLogger().verbose("performValidateProfile onResponseCompleted");
      ProfileServiceLocator.onResponse(this.profileServiceLocator, mapper);
      // After handleResponse, the SDK's validation is ended with false, and the isInitSuccess flag
      // is cleared before the listener runs, so the listener already sees it as false.
      SSMobileWalletSdk.performCancelValidateProfile(false);
      SSPoshApp.isInitSuccess = false;
      ProfileServiceLocator.dispatchResponse(this.profileServiceLocator, mapper, this.listener);
   }
}
