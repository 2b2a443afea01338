/*
 * Runs wallet actions off the calling thread and reports their outcome to an SDK listener on the
 * UI thread. performWalletAction submits a WalletActionTask to a single-thread executor, so
 * actions run one at a time in submission order. The task's callback later calls reportError or
 * reportResponse, which route through dispatchError and dispatchResponse. resetProcess cancels the
 * most recently submitted task.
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
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO;

import org.junit.Assert;

public class WalletActionHelper {

    // Static Variables
    private static final String LOG_PREFIX = "WalletActionModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    // Static Methods
    public static final WalletActionHelper getInstance() {
        // The inner check inside the lock stops a second construction, which the constructor's
        // assertion would reject.
        if (instance == null) {
            synchronized (WalletActionHelper.class) {
                if (instance == null)
                    instance = new WalletActionHelper();
            }
        }
        return instance;
    }

    // Methods
    public final void resetProcess() {
        WalletCoreManager.getCoreLogger().verbose(LOG_PREFIX + "resetProcess");
        // cancel(true) interrupts the task if it is running or stops it from starting if it is
        // still queued. Only the latest future is held, so earlier queued tasks keep running.
        if (submitFuture != null)
            submitFuture.cancel(true);
        clearState();
    }

    public final void performWalletAction(@NonNull final Context context,
                                          @NonNull final SSWalletActionModelVO walletActionModelVO,
                                          @NonNull final SSWalletSdkListener sdkListener) {
        // Overwrites submitFuture, so only this latest submission can be cancelled by
        // resetProcess.
        submitFuture = executor.submit(new WalletActionTask(this,walletActionModelVO,sdkListener,context));
    }

    // Constructor
    public WalletActionHelper() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    private void clearState() {

    }

    private void dispatchError(final SSError error,
                               final SSWalletSdkListener sdkListener) {
        // Logs only when a logger is set and error logging is on; the listener is notified either
        // way.
        boolean enableDebug = SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled();
        if (enableDebug) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // Listener callbacks are posted to the UI thread regardless of which thread reports them.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onError(error);
            }
        });
    }

    private void dispatchResponse(final SSResponseVO responseVO,
                                  final SSWalletSdkListener sdkListener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onResponseCompleted(responseVO);
            }
        });
    }

    // Variables
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> submitFuture;

    // Static Variables
    private static volatile WalletActionHelper instance;

    /**
     * Package-level bridges that let WalletActionCallback reach the private dispatch methods
     * through a helper reference.
     */
    static void reportError(WalletActionHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.dispatchError(error,listener);
    }

    static void reportResponse(WalletActionHelper helper, SSResponseVO response, SSWalletSdkListener listener) {
        helper.dispatchResponse(response,listener);
    }
}
