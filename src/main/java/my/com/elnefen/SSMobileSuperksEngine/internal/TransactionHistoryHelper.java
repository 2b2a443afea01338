/*
 * Runs transaction history, reward points history and transaction detail requests and reports each
 * outcome on the UI thread. Each public fetch method checks its arguments and queues a task on one
 * single-thread executor, so tasks run one at a time in the order queued. The task logs, then asks
 * the shared TransactionHistoryService to fetch, passing a callback that holds the listener and
 * this helper. That callback later calls dispatchError or dispatchResponse, which post notifyError
 * or notifyResponseCompleted to the UI thread. One instance is kept in a static field and created
 * lazily by Companion.getInstance.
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
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class TransactionHistoryHelper {
    /**
     * One worker thread is shared by all three fetch kinds, so a queued task starts only after
     * every earlier task has returned.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Nullable
    private static volatile TransactionHistoryHelper instance;

    @Nullable
    private Future<?> task;

    @NotNull
    private static final String logPrefix = "TransactionHistoryModuleHelper :: ";
    @NotNull
    private static final String separator = ", ";

    @NotNull
    public static final TransactionHistoryHelper.Companion Companion = new TransactionHistoryHelper.Companion(null);

    @Nullable
    public static final TransactionHistoryHelper getInstance() {
        return instance;
    }

    public static final void setInstance(TransactionHistoryHelper helper) {
        instance = helper;
    }

    // Entry points used by the service callbacks.
    public static final void dispatchError(TransactionHistoryHelper helper, SSError error, SSMobileSuperksListener listener) {
        helper.handleError(error, listener);
    }

    public static final void dispatchResponse(TransactionHistoryHelper helper, SSSuperksResponseVO response, SSMobileSuperksListener listener) {
        helper.handleResponse(response, listener);
    }

    public TransactionHistoryHelper() {
        // JUnit's assertTrue throws AssertionError if a helper is already stored, so a second
        // instance can only be built while the field is still null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public final void fetchTransactionHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "transactionHistoryModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // The lambda runs on the executor thread and passes this helper on, so the callback can
        // route the outcome back through it.
        this.task = this.executor.submit(() -> {
            performGetTransactionHistoryList(activityContext, transactionHistoryModelVO, listener, this);
        });
    }

    private static final void performGetTransactionHistoryList(Activity activityContext, SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, SSMobileSuperksListener listener, TransactionHistoryHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "$transactionHistoryModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");

        // The logger may be absent; the info line is written only when a core logger exists and
        // info logging is enabled.
        Logger logger = SuperksEngineManager.getCoreLogger();

        if (logger != null && logger.isInfoEnabled()) {
            logger = SuperksEngineManager.getCoreLogger();
            if (logger != null) {
                logger.info(logPrefix + "===== performGetTransactionHistoryList =====");
            }
        }
        // Each request gets a new callback carrying its own listener, so the result goes to the
        // caller that asked rather than to another caller.
        TransactionHistoryService.Companion.getSharedInstance().fetchTransactionHistory(activityContext, transactionHistoryModelVO, new TransactionListCallback(listener, helper));
    }

    public final void fetchRewardPointsHistoryList(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "transactionHistoryModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.task = this.executor.submit(() -> {
            performGetRewardPointsHistoryList(activityContext, transactionHistoryModelVO, listener, this);
        });
    }

    private static final void performGetRewardPointsHistoryList(Activity activityContext, SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, SSMobileSuperksListener listener, TransactionHistoryHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "$transactionHistoryModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");

        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null && logger.isInfoEnabled()) {
            logger = SuperksEngineManager.getCoreLogger();
            if (logger != null) {
                logger.info(logPrefix + "===== performGetRewardPointsHistoryList =====");
            }
        }
        TransactionHistoryService.Companion.getSharedInstance().fetchRewardPointsHistory(activityContext, transactionHistoryModelVO, new RewardPointsCallback(listener, helper));
    }

    public final void fetchTransactionHistoryDetail(@NotNull Activity activityContext, @NotNull SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, @NotNull SSMobileSuperksListener listener) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "transactionHistoryModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // This task is queued on the same executor as the list fetches, so a detail request waits
        // until earlier tasks have finished.
        this.task = this.executor.submit(() -> {
            performGetTransactionHistoryDetail(activityContext, transactionHistoryModelVO, listener, this);
        });
    }

    private static final void performGetTransactionHistoryDetail(Activity activityContext, SSSuperksTransactionHistoryModelVO transactionHistoryModelVO, SSMobileSuperksListener listener, TransactionHistoryHelper helper) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(transactionHistoryModelVO, "$transactionHistoryModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(helper, "this$0");

        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null && logger.isInfoEnabled()) {
            logger = SuperksEngineManager.getCoreLogger();
            if (logger != null) {
                logger.info(logPrefix + "===== performGetTransactionHistoryDetail =====");
            }
        }
        TransactionHistoryService.Companion.getSharedInstance().fetchTransactionDetail(activityContext, transactionHistoryModelVO, new TransactionDetailCallback(listener, helper));
    }

    private final void handleResponse(SSSuperksResponseVO response, SSMobileSuperksListener listener) {
        // Listener callbacks run on the UI thread, not on the thread that produced the response.
        SharedHandler.runOnUiThread(
                () -> notifyResponseCompleted(listener, response));
    }

    private final void handleError(SSError error, SSMobileSuperksListener listener) {
        // Logging happens on the calling thread before the post. When error logging is on, a null
        // error throws NullPointerException at checkNotNull; otherwise a null error is passed
        // through.
        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null) {
            if (logger.isErrorEnabled()) {
                Intrinsics.checkNotNull(error);
                logger.error(SuperksUtil.INSTANCE.formatErrorMessage(error.getCode(), error.getMessage()));
            }
        }
        // The listener hears of the error on the UI thread even when logging is off or no logger
        // exists.
        SharedHandler.runOnUiThread(() -> notifyError(listener, error));

    }

    private static final void notifyResponseCompleted(SSMobileSuperksListener listener, SSSuperksResponseVO response) {
        // Runs on the UI thread; the listener was already checked non-null when the fetch was
        // queued, and it is checked again here.
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onResponseCompleted(response);
    }

    private static final void notifyError(SSMobileSuperksListener listener, SSError error) {
        // Runs on the UI thread and hands the error, possibly null, to the listener unchanged.
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onError(error);
    }


    public static final class Companion {

        @NotNull
        public final TransactionHistoryHelper getInstance() {
            // Double-checked locking. The unlocked read skips the lock once a helper exists, and
            // the second read under the class lock stops two threads from both constructing one,
            // which would trip the constructor's assertion.
            if (TransactionHistoryHelper.getInstance() == null) {
                synchronized(TransactionHistoryHelper.class) {
                    if (TransactionHistoryHelper.getInstance() == null) {
                        TransactionHistoryHelper.setInstance(new TransactionHistoryHelper());
                    }

                }
            }

            TransactionHistoryHelper helper = TransactionHistoryHelper.getInstance();
            Intrinsics.checkNotNull(helper);
            return helper;
        }

        private Companion() {
        }

        /**
         * This public constructor takes a marker, which the static Companion field passes as null,
         * and only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
