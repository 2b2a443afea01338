/*
 * Carries the result of a coupon collect request back to the app's listener. Errors and results go
 * to the static forward methods on CouponModuleHelper, which post them to the UI thread. Building
 * the outgoing request is handed straight to the listener. The helper creates one of these per
 * collect call, and only after the barcode has passed validation.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CouponCollectCallback implements BaseServiceManager.ServiceListener {
   final CouponModuleHelper helper;
   final SSMobileSuperksListener listener;

   @Override
   public void onError(@Nullable SSMobileSuperksEnumType.ServiceType testServiceType, @Nullable SSError testError) {
      // The error can arrive as null, and it is passed on unchanged; the helper checks it only
      // when error logging is on.
      CouponModuleHelper.forwardError(this.helper, testError, this.listener);
   }

   @Override
   @NotNull
   public String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType testServiceType, @Nullable String inResJSON, @Nullable String message) {
      // The listener builds the request text from the message and the inbound JSON; a null return
      // fails the check below with an exception, so no request is sent.
      String request = this.listener.onSubmitRequest(message, inResJSON);
      Intrinsics.checkNotNull(request);
      return request;
   }

   @Override
   public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType testServiceType, @Nullable Object result) {
      // A null result gets through the cast and reaches the listener as null; a result of any
      // other type throws ClassCastException here.
      SSSuperksCouponRedemptionModelVO response = (SSSuperksCouponRedemptionModelVO)result;
      CouponModuleHelper.forwardResponse(this.helper, response, this.listener);
   }

   CouponCollectCallback(SSMobileSuperksListener listener, CouponModuleHelper helper) {
      super();
      this.listener = listener;
      this.helper = helper;
   }
}
