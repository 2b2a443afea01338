/*
 * Singleton entry point for transaction-history requests. Each public request wraps its inputs in
 * a task and submits it to a single-thread executor, so list and detail requests run one at a
 * time, in submission order, off the caller's thread. Tasks and their callbacks report back
 * through notifyError and notifySuccess, which post listener calls to the UI thread through
 * SharedHandler. resetProcess cancels the latest task, replaces the executor and clears state, so
 * later requests start on a fresh worker.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

import org.junit.Assert;

public class TransactionHistoryHelper {
    private static final String LOG_PREFIX = "TransactionHistoryModuleHelper :: ";
    private static final String SEPARATOR = ", ";
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TransactionHistoryHelper instance;

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds only the most recently submitted task; resetProcess also drops earlier queued ones.
     */
    private Future<?> task;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static final TransactionHistoryHelper getInstance() {
        if (instance == null)
            synchronized (TransactionHistoryHelper.class) {
                if (instance == null)
                    instance = new TransactionHistoryHelper();
            }

        return instance;
    }

    /**
     * The constructor is public, but the JUnit assertion throws AssertionError if it is called
     * once the singleton exists, so other code must use getInstance.
     */
    public TransactionHistoryHelper() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public final void getTransactionHistoryDetail(@NonNull Context context, @NonNull final SSTransactionHistoryModelVO input, @NonNull final SSWalletSdkListener listener) {
        // Overwrites the stored Future without cancelling the previous one. An earlier request
        // still in the queue will still run unless resetProcess shuts the executor down.
        task = executor.submit(new GetTransactionHistoryDetailTask(this, input, listener, context));
    }

    public final void getTransactionHistory(@NonNull Context context, @NonNull final SSTransactionHistoryModelVO input, @NonNull final SSWalletSdkListener listener) {
        task = executor.submit(new GetTransactionHistoryTask(this, input, listener, context));
    }

    /**
     * Cancels the tasks with interruption, then clears helper state; a task already past its
     * checks may still deliver a callback.
     */
    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null)
            SdkRuntime.getLogger().verbose("TransactionHistoryModuleHelper :: " +  " - resetProcess");
        if (task != null)
            task.cancel(true);
        // shutdownNow interrupts the running worker and discards queued tasks. A new executor is
        // then created because a shut-down one rejects new submissions.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
        clearState();
    }

    /**
     * Logs the error code and message when error logging is enabled, then posts the listener's
     * onError call to the UI thread.
     */
    private void handleError(final SSError error, final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void handleResponse(final SSResponseVO response, final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    private void clearState() {
    }

    /**
     * These static bridges let tasks and callbacks reach the private handlers of the helper
     * instance they were given.
     */
    static void notifyError(TransactionHistoryHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.handleError(error, listener);
    }

    static void notifySuccess(TransactionHistoryHelper helper, SSResponseVO response, SSWalletSdkListener listener) {
        helper.handleResponse(response, listener);
    }
}
