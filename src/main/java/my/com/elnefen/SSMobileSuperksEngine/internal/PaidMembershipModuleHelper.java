/*
 * Runs paid-membership requests off the calling thread and returns their outcomes to a listener. A
 * single shared instance, made by Companion.obtainInstance, owns a single-thread executor. Each
 * fetch method queues a task that logs and then starts one PaidMembershipModelManager call with a
 * matching callback. That callback comes back through dispatchResponse or dispatchError, which
 * hand the listener call to SharedHandler.runOnUiThread, logging errors first. Tasks from both
 * fetch methods run one at a time in submission order.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final
class PaidMembershipModuleHelper {
    private static final String separator = ", ";
    /**
     * Prepended to each info line, so the list task logs "PaidMembershipModuleHelper :: =====
     * performGetPaidMembershipPurchaseList =====".
     */
    private static final String logPrefix = "PaidMembershipModuleHelper :: ";

    /**
     * Volatile, so a helper published inside obtainInstance's lock is seen fully built by threads
     * that read it without the lock.
     */
    @Nullable
    private static volatile PaidMembershipModuleHelper instance;
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Future of the most recently submitted task; each fetch call overwrites it, so it refers only
     * to the latest one.
     */
    @Nullable
    private Future<?> pendingTask;
    /**
     * A single worker thread runs both request kinds; a new task waits while an earlier one is
     * still running.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final PaidMembershipModuleHelper getInstance() {
        return instance;
    }

    /**
     * Returns as soon as the task is queued; the outcome arrives later through the listener.
     */
    public final void fetchPaidMembershipPurchaseList(@NotNull final Activity activityContext, @NotNull final SSSuperksPaidMembershipModelVO paidMembershipModelVO, @NotNull final SSMobileSuperksListener listener) {

        // Null arguments fail here on the calling thread, before anything is queued.
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(paidMembershipModelVO, "paidMembershipModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        final PaidMembershipModuleHelper helper = PaidMembershipModuleHelper.this;

        this.pendingTask = this.executor.submit(() -> runPaidMembershipPurchaseListRequest(activityContext, paidMembershipModelVO, listener, helper));

    }

    public static final void setInstance(PaidMembershipModuleHelper instance) {
        // Writes the shared instance without any check; obtainInstance calls it only while holding
        // the class lock.
        PaidMembershipModuleHelper.instance = instance;
    }

    /**
     * Entry point for the callback classes, which cannot reach the private postErrorToUi directly.
     */
    public static final void dispatchError(PaidMembershipModuleHelper helper, SSError error, SSMobileSuperksListener listener) {
        helper.postErrorToUi(error, listener);
    }

    public static final void dispatchResponse(PaidMembershipModuleHelper helper, SSSuperksResponseVO vo, SSMobileSuperksListener listener) {
        helper.postResponseToUi(vo, listener);
    }

    /**
     * Queues the purchase-init request behind any task already waiting in the executor.
     */
    public final void fetchPaidMembershipPurchaseInit(@NotNull final Activity activityContext, @NotNull final SSSuperksPaidMembershipModelVO paidMembershipModelVO, @NotNull final SSMobileSuperksListener listener) {

        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(paidMembershipModelVO, "paidMembershipModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        final PaidMembershipModuleHelper helper = PaidMembershipModuleHelper.this;

        this.pendingTask = this.executor.submit(() -> runPaidMembershipPurchaseInitRequest(activityContext, paidMembershipModelVO, listener, helper));

    }

    public PaidMembershipModuleHelper() {
        super();
        // Throws an AssertionError if a helper already exists; obtainInstance constructs only when
        // instance is null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final PaidMembershipModuleHelper obtainInstance() {
            // The first check runs without locking, so the usual path, where a helper already
            // exists, takes no lock.
            if (PaidMembershipModuleHelper.getInstance() == null) {
                synchronized (PaidMembershipModuleHelper.class) {
                    // Checked again under the lock, so two threads that both saw null create only
                    // one helper.
                    if (PaidMembershipModuleHelper.getInstance() == null) {
                        PaidMembershipModuleHelper.setInstance(new PaidMembershipModuleHelper());
                    }
                }
            }
            PaidMembershipModuleHelper helper = PaidMembershipModuleHelper.getInstance();
            Intrinsics.checkNotNull(helper);
            return helper;
        }



    }

    /**
     * Body of the purchase-init task, run on the executor thread; the captured values are checked
     * again before use.
     */
    private static final void runPaidMembershipPurchaseInitRequest(Activity activityContext, SSSuperksPaidMembershipModelVO paidMembershipModelVO, SSMobileSuperksListener listener, PaidMembershipModuleHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(paidMembershipModelVO, "$paidMembershipModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Logger log = SuperksEngineManager.getCoreLogger();
        // Info logging is skipped when no core logger is set or the info level is off.
        if (log == null || !log.isInfoEnabled()) {
        } else {
            log.info(logPrefix + "===== performGetPaidMembershipPurchaseInit =====");
        }
        PaidMembershipModelManager manager = PaidMembershipModelManager.Companion.getSharedInstance();
        // This only starts the call; PaidMembershipPurchaseInitCallback routes the outcome back
        // through dispatchResponse or dispatchError.
        manager.purchaseInit(activityContext, paidMembershipModelVO, new PaidMembershipPurchaseInitCallback(listener, helper));
    }

    private static final void notifyResponseCompleted(SSMobileSuperksListener listener, SSSuperksResponseVO vo) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onResponseCompleted(vo);
    }

    private static final void notifyError(SSMobileSuperksListener listener, SSError error) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onError(error);
    }

    private final void postResponseToUi(final SSSuperksResponseVO vo, final SSMobileSuperksListener listener) {
        // The lambda captures vo and listener; a null vo reaches onResponseCompleted as is.
        SharedHandler.runOnUiThread(() -> notifyResponseCompleted(listener, vo));
    }

    private final void postErrorToUi(final SSError error, final SSMobileSuperksListener listener) {
        Logger log = SuperksEngineManager.getCoreLogger();
        // Logging happens on the reporting thread, before the listener call is posted.
        if (log == null || !log.isErrorEnabled()) {
        } else {
            // With error logging on, a null error fails here and nothing is posted; with logging
            // off, it reaches the listener as null.
            Intrinsics.checkNotNull(error);
            log.error(SuperksUtil.INSTANCE.formatErrorMessage(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(() -> notifyError(listener, error));
    }

    private static final void runPaidMembershipPurchaseListRequest(Activity activityContext, SSSuperksPaidMembershipModelVO paidMembershipModelVO, SSMobileSuperksListener listener, PaidMembershipModuleHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(paidMembershipModelVO, "$paidMembershipModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Logger log = SuperksEngineManager.getCoreLogger();
        if (log == null || !log.isInfoEnabled()) {
        } else {
            log.info(logPrefix + "===== performGetPaidMembershipPurchaseList =====");
        }
        PaidMembershipModelManager manager = PaidMembershipModelManager.Companion.getSharedInstance();
        // Starts the purchase-list call with a PaidMembershipPurchaseListCallback bound to this
        // helper and listener.
        manager.fetchPurchaseList(activityContext, paidMembershipModelVO, new PaidMembershipPurchaseListCallback(listener, helper));
    }
}
