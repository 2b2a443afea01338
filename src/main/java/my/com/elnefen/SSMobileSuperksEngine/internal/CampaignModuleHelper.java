/*
 * Runs campaign requests off the caller's thread and delivers their outcome back through a
 * listener. Each public request method queues a task on a single-thread executor. The task logs,
 * asks CampaignManager for the matching operation and passes a callback that holds both the
 * listener and this helper. The callbacks call dispatchResponse or dispatchError, which post the
 * listener call through SharedHandler.runOnUiThread. The helper is meant to be obtained through
 * accessor.getInstance, which creates it once and stores it in the shared volatile instance field.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class CampaignModuleHelper {

	public static final class SingletonAccessor {
        private SingletonAccessor() {
        }

        /**
         * Double-checked creation under the class lock. The instance field is volatile, so
         * the unlocked check sees a fully built helper.
         */
        @NotNull
        public final CampaignModuleHelper getInstance() {
            // Both checks read through the static getter. The constructor runs while instance is
            // still null, so its assertion passes before setInstance stores the new helper.
            if (CampaignModuleHelper.getInstance() == null) {
                synchronized (CampaignModuleHelper.class) {
                    if (CampaignModuleHelper.getInstance() == null) {
                        CampaignModuleHelper.setInstance(new CampaignModuleHelper());
                    }
                }
            }

            // Reads the field again after the lock. checkNotNull throws if setInstance(null)
            // cleared the field between the store and this read.
            CampaignModuleHelper helper = CampaignModuleHelper.getInstance();
            Intrinsics.checkNotNull(helper);
            return helper;
        }
    }
    private static final String LOG_PREFIX = "CampaignModuleHelper :: ";
	private static final String SEPARATOR = ", ";
	
	// Instance creation
 	private static volatile CampaignModuleHelper instance;
 	/**
 	 * A shared accessor, so callers write CampaignModuleHelper.accessor.getInstance().
 	 */
 	public static final CampaignModuleHelper.SingletonAccessor accessor = new CampaignModuleHelper.SingletonAccessor();
 
 	@Nullable
 	public static CampaignModuleHelper getInstance() {
 	    return instance;
 	}
 
 	/**
 	 * Public and unguarded. Clearing the field lets the accessor build a fresh helper next time,
 	 * and a non-null value is stored as given.
 	 */
 	public static void setInstance(CampaignModuleHelper newInstance) {
 	    instance = newInstance;
 	}

	/**
	 * JUnit's Assert throws AssertionError if a helper is constructed while instance is already
	 * set. A direct new after the accessor has run therefore fails.
	 */
	public CampaignModuleHelper() {
		super();
		Assert.assertTrue("Duplication of singleton instance", instance == null);
	} // End of constructor

	/**
	 * Overwritten on every submit, so it refers only to the most recently queued task.
	 */
	@Nullable
	private Future<?> pendingTask;

	/**
	 * There is one worker thread, so queued requests run one at a time in the order they were
	 * submitted.
	 */
	@NotNull
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Returns as soon as the task is queued. The listener hears back later through the callback.
	 */
	public void getCampaignList(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull final SSMobileSuperksListener listener) {
		this.pendingTask = this.executor.submit(() -> performGetCampaignList(activityContext, campaignModelVO, listener, this));
	} // end of getCampaignList

	public void purchaseCouponInit(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull final SSMobileSuperksListener listener) {
		this.pendingTask = this.executor.submit(() -> performPurchaseCouponInit(activityContext, campaignModelVO, listener, this));
	} // end of purchaseCouponInit

	 public void getCampaign(@NotNull Activity activityContext, @NotNull SSSuperksCampaignModelVO campaignModelVO, @NotNull final SSMobileSuperksListener listener) {
		this.pendingTask = this.executor.submit(() -> performGetCampaign(activityContext, campaignModelVO, listener, this));
	} // end of getCampaign

	 /**
	  * Static, with the helper passed in explicitly as a parameter. Logs, then hands off to
	  * CampaignManager, and the callback reports back through the helper.
	  */
	 private static void performGetCampaign(Activity activityContext, SSSuperksCampaignModelVO campaignModelVO, SSMobileSuperksListener listener, CampaignModuleHelper helper) {
		 Logger logger = SuperksEngineManager.getCoreLogger();
		 if (logger != null && logger.isInfoEnabled()) {
             logger.info(helper.LOG_PREFIX + "===== performGetCampaign =====");
         }

		 CampaignManager.getInstance().requestCampaignDetail(activityContext, campaignModelVO, new GetCampaignCallback(listener, helper));
	 }

	 private static final void performGetCampaignList(Activity activityContext, SSSuperksCampaignModelVO campaignModelVO,
			final SSMobileSuperksListener listener, final CampaignModuleHelper helper) {
        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null && logger.isInfoEnabled()) {
            logger.info("CampaignModuleHelper :: ===== performGetCampaignList =====");
        }

        // The list request uses its own callback type, but it follows the same dispatch path as
        // the detail request.
        CampaignManager.getInstance().requestCampaignList(activityContext, campaignModelVO,
                new GetCampaignListCallback(listener, helper));
    }

	private static final void performPurchaseCouponInit(Activity activityContext, SSSuperksCampaignModelVO campaignModelVO,
            final SSMobileSuperksListener listener, final CampaignModuleHelper helper) {
        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null && logger.isInfoEnabled()) {
            logger.info("CampaignModuleHelper :: ===== performPurchaseCouponInit =====");
        }

        CampaignManager.getInstance().requestCampaignPurchaseCouponInit(activityContext, campaignModelVO,
                new PurchaseCouponCallback(listener, helper));
    }

	 /**
	  * The listener call is wrapped in a Runnable and handed to SharedHandler.runOnUiThread,
	  * rather than being made on the executor thread that produced the response.
	  */
	 private final void reportResponse(final SSSuperksResponseVO vo, final SSMobileSuperksListener listener) {
        SharedHandler.runOnUiThread((Runnable)(new Runnable() {
        	public final void run() {
        		invokeResponseCompleted(listener, vo);
        	}

        	private void invokeResponseCompleted(SSMobileSuperksListener listener1, SSSuperksResponseVO vo) {
                listener1.onResponseCompleted(vo);
			} }));
    }

	/**
	 * The error is logged only when a core logger exists and error logging is on. checkNotNull
	 * sits inside that branch, so a null error throws there, but reaches the listener unchanged
	 * when error logging is off.
	 */
	private final void reportError(final SSError error, final SSMobileSuperksListener listener) {
        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null && logger.isErrorEnabled()) {
            SuperksUtil util = SuperksUtil.INSTANCE;
            Intrinsics.checkNotNull(error);
            logger.error(util.formatErrorMessage(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread((Runnable)(new Runnable() {
            public final void run() {
                invokeError(listener, error);
            }

			private void invokeError(SSMobileSuperksListener listener1, SSError error) {
                listener1.onError(error);
			}
}));
    }

	 /**
	  * reportError and reportResponse are private, so the callback classes reach them through
	  * these static entry points, with the helper passed in.
	  */
	 public static final void dispatchError(CampaignModuleHelper helper, SSError error, SSMobileSuperksListener listener) {
        helper.reportError(error, listener);
    }

	public static final void dispatchResponse(CampaignModuleHelper helper, SSSuperksResponseVO response, SSMobileSuperksListener listener) {
        helper.reportResponse(response, listener);
    }

}
