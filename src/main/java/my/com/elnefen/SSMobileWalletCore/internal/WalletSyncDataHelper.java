/*
 * Runs wallet sync work on one background thread and posts each outcome to the listener on the UI
 * thread, as a singleton. performWalletSyncData prepares an SSWalletCardModelVO, asks for a full
 * refresh when no card list is cached, and submits a WalletSyncDataTask to a single-thread
 * executor. The returned Future is kept so resetProcess can cancel it. The task's callback calls
 * notifyResponse or notifyError, which post to the listener through SharedHandler.runOnUiThread.
 * With one worker thread, submitted syncs run one after another in submission order.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

public class WalletSyncDataHelper {

    private static final String LOG_PREFIX = "WalletSyncDataModuleHelper :: ";
    private static final String SEPARATOR  = ", ";

    // Singleton pattern implementation
    private static volatile WalletSyncDataHelper instance;

    // Single thread executor
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Only the most recently submitted task is kept, so earlier futures are overwritten and
     * resetProcess cancels only the latest one.
     */
    private Future<?> syncTask;

    // Constructor
    public WalletSyncDataHelper() {
        // Checking the singleton pattern
        Assert.assertTrue("Duplication of singleton instance", (instance == null));
    }

    // Singleton method accessor
    public static final WalletSyncDataHelper getInstance() {
        // Double-checked locking on a volatile field, so concurrent first calls build only one
        // instance.
        if (instance == null) {
            synchronized (WalletSyncDataHelper.class) {
                if (instance == null) {
                    instance = new WalletSyncDataHelper();
                }
            }
        }

        return instance;
    }



    public final void resetProcess(){
        if(SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }

        // if sync task is running
        if(syncTask != null) {
            // cancel sync task
            syncTask.cancel(true);
        }

        this.onReset();
    }
    private void onReset() {

    }
    //=== Sync Data ********************************************************************************************
    // Main function to perform the wallet sync data
    public final void performWalletSyncData(final Activity context, String applicationId, final SSWalletSdkSyncDataListener listener) {

        // Setup logging information
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWalletSyncData =====");

        // Refresh-all defaults to false and is switched on below only when no card list is cached.
        final SSWalletCardModelVO indomitableVO = new SSWalletCardModelVO();
        indomitableVO.setRefreshAll(false);

        try {
            // A null card list asks for a full refresh; an SSError here leaves the flag false.
            if (SdkConfigHolder.getInstance().getCardList() == null) {
                indomitableVO.setRefreshAll(true);
            }
        } catch (SSError ignored) {}

        // Returns at once, and the outcome arrives later through the listener.
        this.syncTask = executor.submit(new WalletSyncDataTask(this, context, indomitableVO, listener));
    }


    /**
     * Logs the error with its code, then posts the listener call to the UI thread.
     */
    void notifyError(final SSError ex, final SSWalletSdkListener walletSdkListener) {
        // Setup logging information
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(ex.getCode(), ex.getMessage()));

        SharedHandler.runOnUiThread(new Runnable() {
            public void run() {
                walletSdkListener.onError(ex);
            }
        });
    }

    /**
     * The response is posted to the UI thread, matching notifyError, so the listener always runs
     * there.
     */
    void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener walletSdkListener) {
        SharedHandler.runOnUiThread(new Runnable() {
            public void run() {
                walletSdkListener.onResponseCompleted(responseVO);
            }
        });
    }
}
