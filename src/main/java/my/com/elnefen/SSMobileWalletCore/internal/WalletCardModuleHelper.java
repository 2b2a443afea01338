/*
 * Runs wallet-card requests one at a time on a single-thread executor and delivers their outcomes
 * to SDK listeners on the UI thread. updatePrimaryCard and fetchHomeSummary each submit a task and
 * store its Future. The task callbacks use notifyError or notifyResponse, which post listener
 * calls through SharedHandler. resetProcess cancels the stored task and replaces the executor, so
 * later submissions run on the new one.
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
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO;

import org.junit.Assert;

public class WalletCardModuleHelper {
    /**
     * Not final, because resetProcess swaps in a new executor after stopping the old one.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final String SEPARATOR  = ", ";
    private static final String LOG_PREFIX = "WalletCardModuleHelper :: ";
    /**
     * Holds only the most recently submitted task; earlier submissions are not tracked here.
     */
    private Future<?>           pendingTask;

    private static volatile WalletCardModuleHelper instance = null;

    /**
     * Double-checked lazy singleton; the field is volatile.
     */
    public static final WalletCardModuleHelper getInstance() {
        if (instance == null) {
            synchronized (WalletCardModuleHelper.class) {
                if (instance == null) {
                    instance = new WalletCardModuleHelper();
                }
            }
        }

        return instance;
    }

    public WalletCardModuleHelper() {
        // Throws AssertionError if an instance already exists, so constructing one directly after
        // getInstance fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public final void resetProcess() {
        WalletCoreManager.getCoreLogger().verbose(LOG_PREFIX + "resetProcess");
        Future<?> activeTask = this.pendingTask;
        if (activeTask != null) {
            // With true, a task that is already running is interrupted as well as cancelled.
            activeTask.cancel(true);
        }
        // shutdownNow discards queued tasks and interrupts the running one, and a shut-down
        // executor rejects new tasks, so a replacement is created.
        this.executor.shutdownNow();
        this.executor = Executors.newSingleThreadExecutor();
        clearPendingTask();
    }

    private void clearPendingTask() {
    }

    public final void updatePrimaryCard(@NonNull Context context,
        @NonNull SSWalletCardModelVO vo,
        @NonNull SSWalletSdkListener listener) {
        // Replaces the tracked task; a reset afterwards also drops any earlier queued task.
        this.pendingTask = this.executor
                .submit(new UpdatePrimaryCardTask(this, vo, listener, context));
    }

    public final void fetchHomeSummary(@NonNull Context context,
        @NonNull SSWalletHomeSummaryModelVO vo,
        @NonNull SSWalletSdkListener listener) {
        // Follows the same pattern as updatePrimaryCard, but submits the home-summary task.
        this.pendingTask = this.executor
                .submit(new WalletHomeSummaryTask(this, vo, listener, context));
    }

    private void dispatchError(final SSError error, final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            // Logs only when a logger exists and error logging is enabled; the listener is
            // notified either way.
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void dispatchResponse(final SSResponseVO response, final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    /**
     * Static entry points that let the package's callbacks reach the private dispatch methods.
     */
    static void notifyError(final WalletCardModuleHelper helper, final SSError error, final SSWalletSdkListener listener) {
        helper.dispatchError(error, listener);
    }

    static void notifyResponse(final WalletCardModuleHelper helper, final SSResponseVO response, final SSWalletSdkListener listener) {
        helper.dispatchResponse(response, listener);
    }
}
