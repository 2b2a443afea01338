/*
 * Runs data sync requests on one background thread and reports each outcome to the caller's
 * listener on the UI thread. performSync queues runSync, which hands the request to
 * SyncDataHandler together with a SyncDataCallback. That callback calls back into dispatchResponse
 * or dispatchError, which post to notifyCompleted or notifyError. resetProcess cancels the most
 * recent queued or running sync.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSSyncDataModelVO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

public class UamSyncDataHelper {

    private static final String LOG_TAG = "UamSyncDataModuleHelper :: ";

    private static volatile UamSyncDataHelper instance = null;

    /**
     * Holds only the most recent submission, since each performSync replaces it, so resetProcess
     * can cancel only that one.
     */
    private Future<?> syncFuture;

    private ExecutorService executor;

    public UamSyncDataHelper() {
        // A single-thread executor runs submitted syncs one at a time in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        // The constructor is public, so building a second instance once the singleton exists fails
        // with AssertionError.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static UamSyncDataHelper getInstance() {
        if (instance == null) {
            synchronized (UamSyncDataHelper.class) {
                if (instance == null) {
                    instance = new UamSyncDataHelper();
                }
            }
        }
        return instance;
    }

    public final void performSync(final @NonNull Context context,
                                  final @NonNull SSSyncDataModelVO request,
                                  final @NonNull SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info("UamSyncDataModuleHelper :: ===== performUAMSyncData =====");

        syncFuture = executor.submit(() -> runSync(context, request, listener));
    }

    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null)
            SdkRuntime.getLogger().verbose(LOG_TAG + "resetProcess");
        // cancel(true) interrupts the sync if it is already running; a task still waiting in the
        // queue will not start.
        if (syncFuture != null) syncFuture.cancel(true);
        clearState();
    }

    private void clearState() {
    }

    private void runSync(Context context,
                         SSSyncDataModelVO request,
                         SSWalletSdkListener listener) {
        SyncDataHandler.getInstance().performSync(
                context,
                request,
                new SyncDataCallback(this, listener)
        );
    }

    private void notifyError(SSError error, SSWalletSdkListener l) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }
        // The error is logged on the calling thread, while the listener call is posted to the UI
        // thread.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l.onError(error);
            }
        });
    }

    private void notifyCompleted(SSResponseVO result,
                                 SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(result);
            }
        });
    }

    /**
     * Static entry points through which SyncDataCallback reaches the private notify methods.
     */
    static void dispatchResponse(UamSyncDataHelper ctx,
                                 SSResponseVO result,
                                 SSWalletSdkListener listener) {
        ctx.notifyCompleted(result, listener);
    }

    static void dispatchError(UamSyncDataHelper ctx,
                              SSError error,
                              SSWalletSdkListener listener) {
        ctx.notifyError(error, listener);
    }
}
