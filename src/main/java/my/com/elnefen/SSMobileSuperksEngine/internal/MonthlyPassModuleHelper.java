/*
 * Runs monthly-pass requests off the calling thread and returns their outcomes to a listener. A
 * single shared instance, made by Companion.obtainInstance, owns a single-thread executor. Each
 * fetch method queues a task that logs and then starts one MonthlyPassManager call with a matching
 * callback. That callback comes back through dispatchResponse or dispatchError, which hand the
 * listener call to SharedHandler.runOnUiThread; errors are logged first. All fetch methods share
 * one queue, so their tasks run one after another in submission order.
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
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final
class MonthlyPassModuleHelper {
    private static final String separator = ", ";
    /**
     * Prepended to each info line, so the detail task logs "MonthlyPassModuleHelper :: =====
     * performGetMonthlyPassDetail =====".
     */
    private static final String logPrefix = "MonthlyPassModuleHelper :: ";

    /**
     * Volatile, so a helper published inside obtainInstance's lock is seen fully built by threads
     * that read it without the lock.
     */
    @Nullable
    private static volatile MonthlyPassModuleHelper instance;
    /**
     * Holder for obtainInstance, which is how callers reach the shared helper.
     */
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Future of the most recently submitted task; each fetch call overwrites it, so it refers only
     * to the latest one.
     */
    @Nullable
    private Future<?> pendingTask;
    /**
     * One worker thread serves every request kind of this helper, and a task waits in its queue
     * while an earlier one is still running.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final MonthlyPassModuleHelper getInstance() {
        return instance;
    }

    /**
     * Returns as soon as the task is queued; the result arrives later through the listener and is
     * never returned from here.
     */
    public final void fetchMonthlyPassHistoryList(@NotNull final Activity activityContext, @NotNull final SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull final SSMobileSuperksListener listener) {

        // Null arguments fail here on the calling thread, before anything is queued.
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        final MonthlyPassModuleHelper helper = MonthlyPassModuleHelper.this;

        this.pendingTask = this.executor.submit(() -> runMonthlyPassHistoryRequest(activityContext, monthlyPassModelVO, listener, helper));

    }

    /**
     * Queues work the same way as the other fetch methods; the task calls initMonthlyPassPurchase
     * with a MonthlyPassPurchaseInitCallback.
     */
    public final void fetchMonthlyPassPurchaseInit(@NotNull final Activity activityContext, @NotNull final SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull final SSMobileSuperksListener listener) {

        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        final MonthlyPassModuleHelper helper = MonthlyPassModuleHelper.this;

        this.pendingTask = this.executor.submit(() -> runMonthlyPassPurchaseInitRequest(activityContext, monthlyPassModelVO, listener, helper));

    }

    public final void fetchMonthlyPassPurchaseList(@NotNull final Activity activityContext, @NotNull final SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull final SSMobileSuperksListener listener) {

        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        final MonthlyPassModuleHelper helper = MonthlyPassModuleHelper.this;

        this.pendingTask = this.executor.submit(() -> runMonthlyPassPurchaseListRequest(activityContext, monthlyPassModelVO, listener, helper));

    }

    public static final void setInstance(MonthlyPassModuleHelper instance) {
        // Writes the shared instance without any check; obtainInstance calls it only while holding
        // the class lock.
        MonthlyPassModuleHelper.instance = instance;
    }

    /**
     * Entry point for the callback classes, which cannot reach the private postErrorToUi directly.
     */
    public static final void dispatchError(MonthlyPassModuleHelper helper, SSError error, SSMobileSuperksListener listener) {
        helper.postErrorToUi(error, listener);
    }

    public static final void dispatchResponse(MonthlyPassModuleHelper helper, SSSuperksResponseVO vo, SSMobileSuperksListener listener) {
        helper.postResponseToUi(vo, listener);
    }

    /**
     * Queues the detail request; if another task is running, this one waits behind it in the
     * executor's queue.
     */
    public final void fetchMonthlyPassDetail(@NotNull final Activity activityContext, @NotNull final SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull final SSMobileSuperksListener listener) {

        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        final MonthlyPassModuleHelper helper = MonthlyPassModuleHelper.this;

        this.pendingTask = this.executor.submit(() -> runMonthlyPassDetailRequest(activityContext, monthlyPassModelVO, listener, helper));

    }

    public MonthlyPassModuleHelper() {
        super();
        // Throws an AssertionError if a helper already exists, so a second direct construction is
        // rejected; obtainInstance constructs only when instance is null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final MonthlyPassModuleHelper obtainInstance() {
            // The first null check runs without locking, so the usual path, where a helper already
            // exists, takes no lock.
            if (MonthlyPassModuleHelper.getInstance() == null) {
                synchronized (MonthlyPassModuleHelper.class) {
                    // Checked again under the lock, so two threads that both saw null create only
                    // one helper: the second finds the first one's instance.
                    if (MonthlyPassModuleHelper.getInstance() == null) {
                        MonthlyPassModuleHelper.setInstance(new MonthlyPassModuleHelper());
                    }
                }
            }
            MonthlyPassModuleHelper helper = MonthlyPassModuleHelper.getInstance();
            Intrinsics.checkNotNull(helper);
            return helper;
        }



    }

    /**
     * Body of the detail task, run on the executor thread; the captured values are checked again
     * before use.
     */
    private static final void runMonthlyPassDetailRequest(Activity activityContext, SSSuperksMonthlyPassModelVO monthlyPassModelVO, SSMobileSuperksListener listener, MonthlyPassModuleHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "$monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Logger log = SuperksEngineManager.getCoreLogger();
        // Info logging is skipped when no core logger is set or the info level is off; the empty
        // branch does nothing.
        if (log == null || !log.isInfoEnabled()) {
        } else {
            log.info(logPrefix + "===== performGetMonthlyPassDetail =====");
        }
        MonthlyPassManager manager = MonthlyPassManager.Companion.getInstance();
        // This only starts the request. The new MonthlyPassDetailCallback carries the listener and
        // this helper, so the outcome returns through dispatchResponse or dispatchError.
        manager.loadMonthlyPassDetail(activityContext, monthlyPassModelVO, new MonthlyPassDetailCallback(listener, helper));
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
        // The lambda captures vo and listener; a null vo is passed to onResponseCompleted as is.
        SharedHandler.runOnUiThread(() -> notifyResponseCompleted(listener, vo));
    }

    private final void postErrorToUi(final SSError error, final SSMobileSuperksListener listener) {
        Logger log = SuperksEngineManager.getCoreLogger();
        // Error logging happens on the thread that reported the error, before the listener call is
        // posted.
        if (log == null || !log.isErrorEnabled()) {
        } else {
            // With error logging on, a null error fails here and nothing is posted; with logging
            // off, a null error reaches the listener.
            Intrinsics.checkNotNull(error);
            // SuperksUtil builds the log line from the error's code and message.
            log.error(SuperksUtil.INSTANCE.formatErrorMessage(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(() -> notifyError(listener, error));
    }

    private static final void runMonthlyPassHistoryRequest(Activity activityContext, SSSuperksMonthlyPassModelVO monthlyPassModelVO, SSMobileSuperksListener listener, MonthlyPassModuleHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "$monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Logger log = SuperksEngineManager.getCoreLogger();
        if (log == null || !log.isInfoEnabled()) {
        } else {
            log.info(logPrefix + "===== performGetMonthlyPassHistoryList =====");
        }
        MonthlyPassManager manager = MonthlyPassManager.Companion.getInstance();
        // Follows the same pattern as the detail task, using fetchMonthlyPassHistory and a
        // MonthlyPassHistoryCallback.
        manager.fetchMonthlyPassHistory(activityContext, monthlyPassModelVO, new MonthlyPassHistoryCallback(listener, helper));
    }

    private static final void runMonthlyPassPurchaseInitRequest(Activity activityContext, SSSuperksMonthlyPassModelVO monthlyPassModelVO, SSMobileSuperksListener listener, MonthlyPassModuleHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "$monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Logger log = SuperksEngineManager.getCoreLogger();
        if (log == null || !log.isInfoEnabled()) {
        } else {
            log.info(logPrefix + "===== performGetMonthlyPassPurchaseInit =====");
        }
        MonthlyPassManager manager = MonthlyPassManager.Companion.getInstance();
        // Starts the purchase-init call; its callback forwards results and errors back through
        // this helper.
        manager.initMonthlyPassPurchase(activityContext, monthlyPassModelVO, new MonthlyPassPurchaseInitCallback(listener, helper));
    }

    private static final void runMonthlyPassPurchaseListRequest(Activity activityContext, SSSuperksMonthlyPassModelVO monthlyPassModelVO, SSMobileSuperksListener listener, MonthlyPassModuleHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "$monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Logger log = SuperksEngineManager.getCoreLogger();
        if (log == null || !log.isInfoEnabled()) {
        } else {
            log.info(logPrefix + "===== performGetMonthlyPassPurchaseList =====");
        }
        MonthlyPassManager manager = MonthlyPassManager.Companion.getInstance();
        // Starts the purchase-list call with a MonthlyPassPurchaseListCallback bound to this
        // helper and listener.
        manager.fetchMonthlyPassPurchaseList(activityContext, monthlyPassModelVO, new MonthlyPassPurchaseListCallback(listener, helper));
    }
}
