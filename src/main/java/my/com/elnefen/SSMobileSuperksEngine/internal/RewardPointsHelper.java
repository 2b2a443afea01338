/*
 * Runs three reward-points requests (redemption list, purchase with points, and detail) on a
 * background thread and reports each outcome to the caller's listener on the UI thread. Each
 * public request method checks its arguments and submits a job to a single-thread executor. The
 * job logs and hands the Activity, the model and a new InnerServiceListener to the shared
 * RewardPointsController. The controller calls back into InnerServiceListener, which sends errors
 * through notifyError and deliverError, and results through notifySuccess and deliverResponse. The
 * one shared helper is built lazily by Companion.getInstance, and because the executor has one
 * thread, submitted requests run one at a time in submission order.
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
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class RewardPointsHelper {
    @NotNull private static final String logPrefix = "RewardPointsModuleHelper :: ";
    @NotNull private static final String separator = ", ";
    
    /**
     * Read outside any lock on the fast path of SingletonAccessor.getInstance, so it is volatile:
     * a thread that sees a non-null reference also sees the helper fully constructed.
     */
    @Nullable
    private static volatile RewardPointsHelper instance;
    
    @NotNull
    public static final SingletonAccessor Companion = new SingletonAccessor(null);
    
    /**
     * Holds the Future of the most recently submitted request only; each request method overwrites
     * it, so earlier Futures are no longer reachable from here.
     */
    @Nullable
    private Future<?> task;
    
    /**
     * Single-thread executor: a request submitted while another is running waits in the queue
     * until that one finishes.
     */
    private final ExecutorService executor;
    
    public RewardPointsHelper() {
        executor = Executors.newSingleThreadExecutor();
        // Throws AssertionError when an instance is already registered, so a second helper cannot
        // be built once getInstance has stored the first.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }
    
    /**
     * Hands the response to the listener on the UI thread through SharedHandler, so
     * onResponseCompleted never runs on the executor or the controller's callback thread.
     */
    private final void deliverResponse(final SSSuperksResponseVO responseVO, final SSMobileSuperksListener superksListener) {
        SharedHandler.runOnUiThread(() -> {
            Intrinsics.checkNotNullParameter(superksListener, "$listener");
            superksListener.onResponseCompleted(responseVO);
        });
    }
    
    /**
     * Logs on the calling thread before posting to the UI thread. A null error is rejected only
     * when error logging is enabled; otherwise null reaches onError.
     */
    private final void deliverError(final SSError error, final SSMobileSuperksListener superksListener) {
        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null && logger.isErrorEnabled()) {
            SuperksUtil superksUtil = SuperksUtil.INSTANCE;
            Intrinsics.checkNotNull(error);
            logger.error(superksUtil.formatErrorMessage(error.getCode(), error.getMessage()));
        }
        
        SharedHandler.runOnUiThread(() -> {
            Intrinsics.checkNotNullParameter(superksListener, "$listener");
            superksListener.onError(error);
        });
    }
    
    /**
     * Returns as soon as the job is queued. The list arrives later through the listener's
     * onResponseCompleted, or a failure through onError.
     */
    public final void getRewardPointsRedemptionList(
            @NotNull final Activity activityContext,
            @NotNull final SSSuperksRewardPointsModelVO rewardPointsModelVO,
            @NotNull final SSMobileSuperksListener superksListener
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(rewardPointsModelVO, "rewardPointsModelVO");
        Intrinsics.checkNotNullParameter(superksListener, "listener");
        
        RewardPointsHelper helper = this;
        // The captured values are checked again inside the job, which runs later on the executor
        // thread.
        task = executor.submit(() -> {
            Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
            Intrinsics.checkNotNullParameter(rewardPointsModelVO, "$rewardPointsModelVO");
            Intrinsics.checkNotNullParameter(superksListener, "$listener");
            Intrinsics.checkNotNullParameter(helper, "this$0");
            
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger.info("RewardPointsModuleHelper :: ===== performGetRewardPointsRedemptionList =====");
            }
            
            // The controller reports back only through the InnerServiceListener. That listener
            // keeps this helper and the caller's listener so the result can be routed back.
            RewardPointsController controller = RewardPointsController.Companion.getInstance();
            controller.fetchRewardPointsRedemptionList(
                    activityContext,
                    rewardPointsModelVO,
                    new InnerServiceListener(helper, superksListener)
            );
        });
    }
    
    /**
     * Works like getRewardPointsRedemptionList, except that the queued job calls the controller's
     * purchaseWithRewardPoints.
     */
    public final void purchaseWithRewardPoints(
            @NotNull final Activity activityContext,
            @NotNull final SSSuperksRewardPointsModelVO rewardPointsModelVO,
            @NotNull final SSMobileSuperksListener superksListener
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(rewardPointsModelVO, "rewardPointsModelVO");
        Intrinsics.checkNotNullParameter(superksListener, "listener");
        
        RewardPointsHelper helper = this;
        task = executor.submit(() -> {
            Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
            Intrinsics.checkNotNullParameter(rewardPointsModelVO, "$rewardPointsModelVO");
            Intrinsics.checkNotNullParameter(superksListener, "$listener");
            Intrinsics.checkNotNullParameter(helper, "this$0");
            
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger.info("RewardPointsModuleHelper :: ===== performPurchaseWithRewardPoints =====");
            }
            
            RewardPointsController controller = RewardPointsController.Companion.getInstance();
            controller.purchaseWithRewardPoints(
                    activityContext,
                    rewardPointsModelVO,
                    new InnerServiceListener(helper, superksListener)
            );
        });
    }
    
    /**
     * Works like getRewardPointsRedemptionList, except that the queued job calls the controller's
     * fetchRewardPointsDetail.
     */
    public final void getRewardPointsDetail(
            @NotNull final Activity activityContext,
            @NotNull final SSSuperksRewardPointsModelVO rewardPointsModelVO,
            @NotNull final SSMobileSuperksListener superksListener
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(rewardPointsModelVO, "rewardPointsModelVO");
        Intrinsics.checkNotNullParameter(superksListener, "listener");
        
        RewardPointsHelper helper = this;
        task = executor.submit(() -> {
            Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
            Intrinsics.checkNotNullParameter(rewardPointsModelVO, "$rewardPointsModelVO");
            Intrinsics.checkNotNullParameter(superksListener, "$listener");
            Intrinsics.checkNotNullParameter(helper, "this$0");
            
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isInfoEnabled()) {
                logger.info("RewardPointsModuleHelper :: ===== performGetRewardPointsDetail =====");
            }
            
            RewardPointsController controller = RewardPointsController.Companion.getInstance();
            controller.fetchRewardPointsDetail(
                    activityContext,
                    rewardPointsModelVO,
                    new InnerServiceListener(helper, superksListener)
            );
        });
    }
    
    /**
     * Reached through the static Companion field; its getInstance creates and returns the shared
     * helper.
     */
    public static final class SingletonAccessor {
        private SingletonAccessor() {
        }
        
        /**
         * The marker argument is ignored; Companion is built with null.
         */
        public SingletonAccessor(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        
        @NotNull
        public final RewardPointsHelper getInstance() {
            // The unlocked check skips synchronization once the helper exists. The second check
            // inside the lock stops two racing threads from both constructing, which would also
            // trip the constructor's assertion.
            if (RewardPointsHelper.getInstance() == null) {
                synchronized (RewardPointsHelper.class) {
                    if (RewardPointsHelper.getInstance() == null) {
                        RewardPointsHelper.setInstance(new RewardPointsHelper());
                    }
                    
                }
            }
            
            RewardPointsHelper instance = RewardPointsHelper.getInstance();
            // After the block above the field is set, so this check only guards against the field
            // being cleared by setInstance(null) in between.
            Intrinsics.checkNotNull(instance);
            return instance;
        }
    }
    
    // Forwards service callbacks to the caller's listener on the UI thread.
    private static final class InnerServiceListener implements BaseServiceManager.ServiceListener {
        /**
         * Needed to reach the private deliverError and deliverResponse through the static notify
         * methods.
         */
        private final RewardPointsHelper helper;
        private final SSMobileSuperksListener superksListener;

        public InnerServiceListener(RewardPointsHelper helper, SSMobileSuperksListener superksListener) {
            this.helper = helper;
            this.superksListener = superksListener;
        }

        @Override
        public void onError(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable SSError error) {
            // The service type is ignored; every error goes to the same caller listener.
            notifyError(helper, error, superksListener);
        }

        @Override
        @NotNull
        public String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable String requestType, @Nullable String serviceName) {
            // Lets the caller build the request body, passing serviceName before requestType. A
            // null return throws here, on the controller's callback thread.
            String submitRequest = superksListener.onSubmitRequest(serviceName, requestType);
            Intrinsics.checkNotNull(submitRequest);
            return submitRequest;
        }

        @Override
        public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object result) {
            // The result must be an SSSuperksRewardPointsModelVO; any other non-null type throws
            // ClassCastException here, while a null result is passed through to
            // onResponseCompleted.
            notifySuccess(helper, (SSSuperksRewardPointsModelVO) result, superksListener);
        }
    }

    /**
     * Static bridge that lets the nested listener call the private deliverError.
     */
    public static final void notifyError(RewardPointsHelper helper, SSError error, SSMobileSuperksListener superksListener) {
        helper.deliverError(error, superksListener);
    }

    /**
     * Static bridge that lets the nested listener call the private deliverResponse.
     */
    public static final void notifySuccess(RewardPointsHelper helper, SSSuperksResponseVO response, SSMobileSuperksListener superksListener) {
        helper.deliverResponse(response, superksListener);
    }

    public static final RewardPointsHelper getInstance() {
        return instance;
    }

    /**
     * Called by SingletonAccessor.getInstance while holding the class lock.
     */
    public static final void setInstance(RewardPointsHelper helper) {
        instance = helper;
    }
}
