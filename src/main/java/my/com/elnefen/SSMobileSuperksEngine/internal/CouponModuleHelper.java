/*
 * Runs coupon operations in the background and delivers their outcomes to the app on the UI
 * thread. Callers get the one shared instance through companion.getInstance, then call collect,
 * pre-validate, redeem, list or detail. Each of these calls queues a task on a single-thread
 * executor, so tasks run one at a time in the order they were submitted. Each task logs, then
 * passes the request to the redemption service or the coupon manager, along with a new callback.
 * That callback comes back through forwardError or forwardResponse, which post the listener call
 * to the UI thread via SharedHandler.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.qr.SuperksQrDTO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class CouponModuleHelper {
   /**
    * A single worker thread means a new request waits until the earlier task has returned; results
    * that arrive later through callbacks are not covered by this ordering.
    */
   private final ExecutorService executor;
   @Nullable
   private static volatile CouponModuleHelper instance;
   @Nullable
   private Future<?> task;
   @NotNull
   private static final String logPrefix = "CouponModuleHelper :: ";
   @NotNull
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);

   /**
    * Builds a new worker thread each time. If an instance is already set, the assertion throws
    * AssertionError, so calling this constructor directly after getInstance fails. getInstance
    * calls it only under the class lock while the instance is null.
    */
   public CouponModuleHelper() {
      super();
      this.executor = Executors.newSingleThreadExecutor();
      Assert.assertTrue("Duplication of singleton instance", instance == null);
   }

   @Nullable
   public static final CouponModuleHelper currentInstance() {
      return instance;
   }

   /**
    * No check is made here; getInstance uses it under the class lock, and setting null makes the
    * next getInstance build a fresh helper.
    */
   public static final void setInstance(CouponModuleHelper helper) {
      instance = helper;
   }

   // Entry points used by the service callbacks
   public static final void forwardError(CouponModuleHelper helper, SSError error, SSMobileSuperksListener listener) {
      helper.dispatchError(error, listener);
   }

   public static final void forwardResponse(CouponModuleHelper helper, SSSuperksResponseVO response, SSMobileSuperksListener listener) {
      helper.dispatchResponse(response, listener);
   }

   /**
    * Returns as soon as the task is queued; barcode validation and the service call run later on
    * the worker thread.
    */
   public final void collectCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
      Intrinsics.checkNotNullParameter(activityContext, "activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.task = this.executor.submit(() -> performCouponCollect(couponRedemptionModelVO, this, listener, activityContext));
   }

   /**
    * Runs on the worker thread. The barcode is validated before anything is sent, so an invalid
    * coupon never reaches the redemption service.
    */
   private static final void performCouponCollect(SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, CouponModuleHelper helper, SSMobileSuperksListener listener, Activity activityContext) {
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "$couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(helper, "this$0");
      Intrinsics.checkNotNullParameter(listener, "$listener");
      Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
      Logger logger = SuperksEngineManager.getCoreLogger();
      // The logger is fetched again after the check, and is null-checked a second time before use.
      if (logger != null && logger.isInfoEnabled()) {
         logger = SuperksEngineManager.getCoreLogger();
         if (logger != null) {
            logger.info(logPrefix + "===== performCouponCollect =====");
         }
      }

      String barcodeData = couponRedemptionModelVO.getBarcodeData();
      SuperksQrDTO validBarcode;
      // A missing barcode is treated the same as one that fails validation.
      if (barcodeData != null) {
         validBarcode = SuperksUtil.INSTANCE.isBarcodeValid(barcodeData, SSMobileSuperksEnumType.QrType.QrTypeCollectVoucher);
      } else {
         validBarcode = null;
      }

      if (validBarcode == null) {
         // Rejected input is reported as an input-validation SSError with code "90050", through
         // the same UI-thread path as service errors, and the task ends.
         helper.dispatchError(new SSError("Superks-Engine", SSErrorType.SSErrorTypeInputValidationAlert, "90050", null, null, null, null), listener);
      } else {
         // Overwrites the caller's VO with the barcode data from the validated DTO, so the service
         // receives the validated form and the caller's object is changed.
         couponRedemptionModelVO.setBarcodeData(validBarcode.getBarcodeData());
         // Each request gets its own callback, which holds this listener and this helper.
         CouponRedemptionService.Shared.getSharedInstance().collectCoupon(activityContext, couponRedemptionModelVO, new CouponCollectCallback(listener, helper));
      }
   }

   public final void preValidateCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
      Intrinsics.checkNotNullParameter(activityContext, "activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.task = this.executor.submit(() -> performCouponPreValidate(activityContext, couponRedemptionModelVO, listener, this));
   }

   private static final void performCouponPreValidate(Activity activityContext, SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, SSMobileSuperksListener listener, CouponModuleHelper helper) {
      Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "$couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "$listener");
      Intrinsics.checkNotNullParameter(helper, "this$0");
      Logger logger = SuperksEngineManager.getCoreLogger();
      if (logger != null && logger.isInfoEnabled()) {
         logger = SuperksEngineManager.getCoreLogger();
         if (logger != null) {
            logger.info(logPrefix + "===== performCouponPreValidate =====");
         }
      }

      // No local validation here, unlike collect; the VO goes to the service as given.
      CouponRedemptionService.Shared.getSharedInstance().preValidateCoupon(activityContext, couponRedemptionModelVO, new CouponPreValidateCallback(listener, helper));
   }

   public final void redeemCoupon(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
      Intrinsics.checkNotNullParameter(activityContext, "activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.task = this.executor.submit(() -> performCouponRedeem(activityContext, couponRedemptionModelVO, listener, this));
   }

   private static final void performCouponRedeem(Activity activityContext, SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, SSMobileSuperksListener listener, CouponModuleHelper helper) {
      Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "$couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "$listener");
      Intrinsics.checkNotNullParameter(helper, "this$0");
      Logger logger = SuperksEngineManager.getCoreLogger();
      if (logger != null && logger.isInfoEnabled()) {
         logger = SuperksEngineManager.getCoreLogger();
         if (logger != null) {
            logger.info(logPrefix + "===== performCouponRedeem =====");
         }
      }

      // The VO is sent without local checks; the outcome returns through CouponRedeemCallback.
      CouponRedemptionService.Shared.getSharedInstance().redeemCoupon(activityContext, couponRedemptionModelVO, new CouponRedeemCallback(listener, helper));
   }

   public final void getCouponList(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
      Intrinsics.checkNotNullParameter(activityContext, "activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.task = this.executor.submit(() -> performGetCouponList(activityContext, couponRedemptionModelVO, listener, this));
   }

   private static final void performGetCouponList(Activity activityContext, SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, SSMobileSuperksListener listener, CouponModuleHelper helper) {
      Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "$couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "$listener");
      Intrinsics.checkNotNullParameter(helper, "this$0");
      Logger logger = SuperksEngineManager.getCoreLogger();
      if (logger != null && logger.isInfoEnabled()) {
         logger = SuperksEngineManager.getCoreLogger();
         if (logger != null) {
            logger.info(logPrefix + "===== performGetCouponList =====");
         }
      }

      // List and detail go through SuperksCouponManager rather than CouponRedemptionService, but
      // their results return along the same helper path.
      SuperksCouponManager.Companion.getInstance().fetchCouponList(activityContext, couponRedemptionModelVO, new CouponListCallback(listener, helper));
   }

   public final void getCouponDetail(@NotNull Activity activityContext, @NotNull SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, @NotNull SSMobileSuperksListener listener) {
      Intrinsics.checkNotNullParameter(activityContext, "activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.task = this.executor.submit(() -> performGetCouponDetail(activityContext, couponRedemptionModelVO, listener, this));
   }

   private static final void performGetCouponDetail(Activity activityContext, SSSuperksCouponRedemptionModelVO couponRedemptionModelVO, SSMobileSuperksListener listener, CouponModuleHelper helper) {
      Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
      Intrinsics.checkNotNullParameter(couponRedemptionModelVO, "$couponRedemptionModelVO");
      Intrinsics.checkNotNullParameter(listener, "$listener");
      Intrinsics.checkNotNullParameter(helper, "this$0");
      Logger logger = SuperksEngineManager.getCoreLogger();
      if (logger != null && logger.isInfoEnabled()) {
         logger = SuperksEngineManager.getCoreLogger();
         if (logger != null) {
            logger.info(logPrefix + "===== performGetCouponDetail =====");
         }
      }

      // The detail outcome comes back through CouponDetailCallback onto the UI thread.
      SuperksCouponManager.Companion.getInstance().fetchCouponDetail(activityContext, couponRedemptionModelVO, new CouponDetailCallback(listener, helper));
   }

   /**
    * Runs on whichever thread the service callback uses, and logs there before switching to the UI
    * thread.
    */
   private final void dispatchError(SSError error, SSMobileSuperksListener listener) {
      Logger logger = SuperksEngineManager.getCoreLogger();
      if (logger != null && logger.isErrorEnabled()) {
         logger = SuperksEngineManager.getCoreLogger();
         if (logger != null) {
            SuperksUtil util = SuperksUtil.INSTANCE;
            // This check runs only when an error logger exists and has error logging enabled; in
            // that case a null error throws here. Otherwise a null error reaches listener.onError.
            Intrinsics.checkNotNull(error);
            logger.error(util.formatErrorMessage(error.getCode(), error.getMessage()));
         }
      }

      // Every listener notification from this helper is posted to the UI thread, never called
      // directly on the worker or callback thread.
      SharedHandler.runOnUiThread(() -> deliverError(listener, error));
   }

   private static final void deliverError(SSMobileSuperksListener listener, SSError error) {
      Intrinsics.checkNotNullParameter(listener, "$listener");
      listener.onError(error);
   }

   private final void dispatchResponse(SSSuperksResponseVO response, SSMobileSuperksListener listener) {
      // Responses are not logged; they are simply posted to the UI thread for the listener.
      SharedHandler.runOnUiThread(() -> deliverResponse(listener, response));
   }

   private static final void deliverResponse(SSMobileSuperksListener listener, SSSuperksResponseVO response) {
      Intrinsics.checkNotNullParameter(listener, "$listener");
      listener.onResponseCompleted(response);
   }

   private final void noop() {
   }

   public static final class Companion {
      private Companion() {
         super();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      @NotNull
      public final CouponModuleHelper getInstance() {
         // double-checked lazy creation of the singleton
         if (CouponModuleHelper.currentInstance() == null) {
            synchronized (CouponModuleHelper.class) {
               if (CouponModuleHelper.currentInstance() == null) {
                  CouponModuleHelper.setInstance(new CouponModuleHelper());
               }

            }
         }

         CouponModuleHelper helper = CouponModuleHelper.currentInstance();
         // After the block, the instance has been set by this thread or another one; this check
         // only fails if setInstance(null) runs at the same time.
         Intrinsics.checkNotNull(helper);
         return helper;
      }
   }
}
