/*
 * Runs in-app purchase requests on a single background thread and delivers each outcome to the
 * caller's listener on the UI thread. performInAppPurchase submits a PurchaseTask, which validates
 * the spending model and sends it on. PurchaseCallback then routes success or failure back through
 * the static forward methods to this class's private notify methods. The shared instance keeps the
 * pending Future so that resetProcess can cancel it.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

public class InAppPurchaseHelper {
    private static final String LOG_PREFIX = "InAppPurchaseModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile InAppPurchaseHelper instance;
    /**
     * There is one worker thread, so a purchase submitted while another is still running waits in
     * the queue instead of running alongside it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Future of the most recently submitted purchase. Each submit overwrites it, so resetProcess
     * can cancel only the latest one.
     */
    private Future<?> task;

    // Entry points used by the purchase task and its callback
    static void forwardError(InAppPurchaseHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.notifyError(error, listener);
    }

    static void forwardResponse(InAppPurchaseHelper helper, SSResponseVO responseVO, SSWalletSdkListener listener) {
        helper.notifyResponse(responseVO, listener);
    }

    /**
     * PurchaseTask calls this before it parses the amount as a long.
     */
    static boolean forwardIsNumeric(InAppPurchaseHelper helper, String number) {
        return helper.isNumeric(number);
    }

    public static final InAppPurchaseHelper getInstance() {
        if (instance == null) {
            synchronized (InAppPurchaseHelper.class) {
                if (instance == null) {
                    instance = new InAppPurchaseHelper();
                }
            }
        }
        return instance;
    }

    public InAppPurchaseHelper() {
        // The assertion throws AssertionError if an instance is already stored. getInstance
        // constructs only while the field is still null, so that path passes.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    private final void clearState() {
    }

    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null)
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        if (task != null) {
            // cancel(true) interrupts the worker if the task is already running; a task that has
            // already finished is unaffected.
            task.cancel(true);
        }
        clearState();
    }

    public final void performInAppPurchase(@NonNull final Activity activity, @NonNull final SSSpendingModelVO spendingModelVO, @NonNull final SSWalletSdkListener listener) {
        task = executor.submit(new PurchaseTask(this, spendingModelVO, listener, activity));
    }
    /**
     * Returns true only if the string parses as a signed long. "150" and "-5" pass; "1.50", "",
     * null and values beyond the long range fail because Long.parseLong throws
     * NumberFormatException for them.
     */
    private boolean isNumeric(String number) {
        try {
            Long.parseLong(number);
        }
        catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private void notifyError(final SSError error, final SSWalletSdkListener listener) {
        // Log error
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            // Logging happens only when an error-level logger is present; the listener is notified
            // either way.
            String errorLog = SdkHelper.appendErrorCode(error.getCode(), error.getMessage());
            SdkRuntime.getLogger().error(errorLog);
        }

        // send message on the ui thread
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }});
    }

    /**
     * Counterpart of notifyError for success: it logs nothing and only posts onResponseCompleted
     * to the UI thread.
     */
    private void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener listener) {
        // send message on the ui thread
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(responseVO);
            }});
    }
}
