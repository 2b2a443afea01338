/*
 * Process-wide singleton that runs profile barcode requests one at a time on its own single-thread
 * executor and posts their results to the UI thread. updateProfile queues an UpdateProfileTask
 * with this helper as owner, so the task takes its barcode path. Its ProfileUpdateCallback comes
 * back through the static notifyError and notifyResponse, which reach the private delivery
 * methods. reset cancels the most recently submitted task.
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
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class WalletProfileHelper {
    private static final String logPrefix = "WalletProfileModuleHelper :: ";
    private static final String separator = ", ";
    private static volatile WalletProfileHelper instance = null;

    private ExecutorService executor;
    /**
     * Holds only the latest submission; an earlier task still queued stops being tracked once a
     * new one is submitted.
     */
    private Future<?> pendingTask;

    /**
     * Static bridges that let callbacks in this package reach a given helper's private delivery
     * methods.
     */
    static void notifyError(WalletProfileHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.deliverError(error, listener);
    }

    static void notifyResponse(WalletProfileHelper helper, SSResponseVO responseVO, SSWalletSdkListener listener) {
        helper.deliverResponse(responseVO, listener);
    }

    //Asserts that no singleton instance exists yet
    public WalletProfileHelper() {
        // Any construction after the singleton exists throws AssertionError from org.junit.Assert;
        // use getInstance instead.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
        executor = Executors.newSingleThreadExecutor();
    }

    //Synchronized Singleton
    public final static WalletProfileHelper getInstance() {
        // Double-checked locking. The field is volatile, so the unlocked read sees a fully
        // constructed helper.
        if (instance == null) {
            synchronized (WalletProfileHelper.class) {
                if (instance == null) {
                    instance = new WalletProfileHelper();
                }
            }
        }
        return instance;
    }

    /*
     * Process summary:
     *  - Stop & clear any current process
     * */
    public final void reset() {
        WalletCoreManager.getCoreLogger().verbose(logPrefix + " - resetProcess");

        // Stop any ongoing task.
        if(pendingTask != null){
            // cancel(true) interrupts the task if it is already running; a task still waiting in
            // the queue will not start.
            pendingTask.cancel(true);
        }

        // Release any resources
        releaseTask();
    }


   public final void updateProfile(@NonNull Context context, @NonNull final SSUpdateProfileModelVO inputVo, @NonNull final SSWalletSdkListener listener) {
        // Returns at once; validation and the request run on the executor thread, and delivery
        // happens later on the UI thread.
        pendingTask = executor.submit( new UpdateProfileTask(this,inputVo,listener,context) );
    }

    private void deliverError(final SSError error, final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            // Logged on the calling thread before the post, so the log line comes before
            // listener.onError runs.
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // Listener calls run on the UI thread, whatever thread the service callback arrives on.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void deliverResponse(final SSResponseVO responseVO, final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(responseVO);
            }
        });
    }

    // Release any resources
    private void releaseTask() {

    }

}
