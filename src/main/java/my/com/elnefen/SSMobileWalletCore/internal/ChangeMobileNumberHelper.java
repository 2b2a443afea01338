/*
 * Runs change-mobile-number requests off the calling thread. Each performChangeMobileNumber call
 * submits a ChangeMobileNumberTask to a single-thread executor, so requests run one at a time in
 * submission order. The returned Future is kept so resetProcess can cancel it. Results and errors
 * reach the caller's listener through runnables posted with SharedHandler to the UI thread.
 * notifyError is the package-level way in to the private error reporter. The instance is a lazily
 * created singleton.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

public class ChangeMobileNumberHelper {


    private static final String LOG_PREFIX = "ChangeMobileNumberModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    /**
     * One worker thread per instance, so a new request waits behind any request still running.
     */
    private ExecutorService executor;

    /**
     * Holds only the latest submission; each call to performChangeMobileNumber overwrites it.
     */
    private Future<?> pendingFuture;

    /**
     * volatile so a thread that sees a non-null instance in getInstance also sees it fully
     * constructed.
     */
    private static volatile ChangeMobileNumberHelper instance = null;

    public ChangeMobileNumberHelper() {
        executor = Executors.newSingleThreadExecutor();
        // Building a second instance after the singleton exists throws an AssertionError from
        // JUnit's Assert.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final ChangeMobileNumberHelper getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the locked check stops two threads that both saw null from each constructing
        // one.
        if (instance == null) {
            synchronized (ChangeMobileNumberHelper.class) {
                if (instance == null)
                    instance = new ChangeMobileNumberHelper();
            }
        }

        return instance;
    }

    /**
     * This method stops/cancels any ongoing operation.
     */
    public final void resetProcess() {
        WalletCoreManager.getCoreLogger().verbose(LOG_PREFIX + " - resetProcess");

        if (pendingFuture != null) {
            // With true, a task that is already running has its thread interrupted; a task still
            // queued will not start.
            pendingFuture.cancel(true);
        }

        clearPendingState();
    }

    public final void performChangeMobileNumber(@NonNull final Context context,
                                                @NonNull final SSChangeMobileNumberModelVO model,
                                                @NonNull final SSWalletSdkChangeMobileNumberListener listener,
                                                final boolean resetPassword) {
        // Returns at once, because validation and the service call run on the executor thread.
        pendingFuture = executor.submit(
                new ChangeMobileNumberTask(this, model, listener, context, resetPassword)
        );
    }

    private String withPlusPrefix(String input) {
        // Adds a leading plus only when it is missing, so "60123" becomes "+60123" and "+60123" is
        // unchanged; an empty string throws StringIndexOutOfBoundsException at charAt(0).
        return input.charAt(0) == '+' ? input : "+" + input;
    }

    private void clearPendingState() {
    }

    private void reportError(SSError error, SSWalletSdkListener listener) {
        // Logs only when a logger exists and error logging is enabled; the listener is notified
        // either way.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(),error.getMessage()));

        // Posted so the listener's onError always runs on the UI thread, whichever thread reported
        // the error.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void reportResponse(SSResponseVO response, SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    /**
     * Static and package-visible, so ChangeMobileNumberCallback can reach the private reportError.
     */
    static void notifyError(ChangeMobileNumberHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.reportError(error, listener);
    }

}
