/*
 * Runs supplementary card maintenance requests off the caller's thread: refresh, unlink,
 * configure, top-up and sub-partner merchant listing. Each perform method builds a task from its
 * arguments and submits it to one single-thread executor. Tasks check their input and then call a
 * manager or service with a callback. Callbacks report back through the static dispatch methods,
 * which post the listener call to the UI thread. getInstance hands out one shared instance, and
 * pendingTask keeps only the latest submission so that resetProcess can cancel it.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

import org.junit.Assert;

public class CardMaintenanceModuleHelper {

    /**
     * Prepended to this class's own log lines, as in the resetProcess verbose entry.
     */
    private static final String logPrefix = "CardMaintenanceModuleHelper :: ";
    private static final String separator = ", ";
    private static volatile CardMaintenanceModuleHelper instance;

    /**
     * Holds the Future of the most recently submitted task only. Each perform method overwrites
     * it, so resetProcess can cancel just the latest request, and earlier requests still queued go
     * on to run.
     */
    private Future<?> pendingTask;
    /**
     * With one worker thread, submitted tasks run one at a time in submission order, and a task
     * that blocks holds up every request behind it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    // Accessors used by the task and callback classes
    static void dispatchError(CardMaintenanceModuleHelper helper, SSError error, SSWalletSdkListener listener) {
        // These package-level bridges let the task and callback classes reach the private notify
        // and parse methods, using the helper instance their task was built with.
        helper.notifyError(error, listener);
    }

    static void dispatchResponse(CardMaintenanceModuleHelper helper, SSResponseVO responseVO, SSWalletSdkListener listener) {
        helper.notifyResponse(responseVO, listener);
    }

    /**
     * TopUpSupCardTask calls this to vet each transfer amount before it parses the amount itself.
     */
    static boolean checkLongString(CardMaintenanceModuleHelper helper, String value) {
        return helper.isLongString(value);
    }

    /**
     * Double-checked creation. The field is volatile, so a thread that passes the outer null check
     * sees a fully built instance.
     */
    public static final CardMaintenanceModuleHelper getInstance() {
        if (instance == null) {
            synchronized (CardMaintenanceModuleHelper.class) {
                if (instance == null) {
                    instance = new CardMaintenanceModuleHelper();
                }
            }

        }
        return instance;
    }

    public final void performRefreshSupCard(@NonNull Context context, @NonNull SSUpdateProfileModelVO mVO, @NonNull SSWalletSdkListener listener) {
        // Refresh submits UnlinkSupCardTask2, whose outcome is relayed by RefreshSupCardCallback,
        // the callback built from that task type.
        Runnable task = new UnlinkSupCardTask2(this, mVO, listener, context);
        pendingTask = executor.submit(task);
    }

    public final void performUnlinkSupCard(@NonNull Context context, @NonNull SSUpdateProfileModelVO mVO, @NonNull SSWalletSdkListener listener) {
        Runnable task = new UnlinkSupCardTask(this, mVO, listener, context);
        pendingTask = executor.submit(task);
    }

    public final void performConfigureSupCard(@NonNull Context context, @NonNull SSUpdateProfileModelVO mVO, @NonNull SSWalletSdkListener listener) {
        Runnable task = new ConfigureSupCardTask(this, mVO, listener, context);
        pendingTask = executor.submit(task);
    }

    public final void resetProcess() {
        WalletCoreManager.getCoreLogger().verbose(logPrefix + "resetProcess");
        if (pendingTask != null) {
            // cancel(true) keeps a queued task from starting and interrupts one already running.
            // It has no effect on a task that has finished, and this line is skipped when nothing
            // has been submitted yet.
            pendingTask.cancel(true);
        }
        clearTask();
    }

    public final void performGetSubPartnerMerchantList(@NonNull Activity activity, @NonNull SSMerchantModelVO mVO, @NonNull SSWalletSdkListener listener) {
        Runnable task = new SubPartnerMerchantListTask(this, mVO, listener, activity);
        pendingTask = executor.submit(task);
    }

    public final void performTopUpSupCard(@NonNull Activity activity, @NonNull SSWalletTransferModelVO mVO, @NonNull SSWalletSdkListener listener) {
        Runnable task = new TopUpSupCardTask(this, mVO, listener, activity);
        pendingTask = executor.submit(task);
    }

    //Ctor
    public CardMaintenanceModuleHelper() {
        //For singleton
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    //Task cleanup
    private void clearTask() {

    }

    //Core dispatches
    private void notifyError(final SSError error, final SSWalletSdkListener listener) {
        // When a logger exists and error logging is enabled, the error code and message are logged
        // before the listener sees the error.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // Posting through SharedHandler makes listener.onError run on the UI thread rather than on
        // the executor thread that ran the task.
        SharedHandler.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                }
        );
    }

    private void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener listener) {
        // This is the same UI-thread hop as notifyError. responseVO can be null, because the
        // unlink and refresh callbacks pass null.
        SharedHandler.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponseCompleted(responseVO);
                    }
                }
        );
    }

    private boolean isBooleanString(String value) {
        boolean isLong = false;
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            isLong = true;
        }
        return isLong;
    }

    private boolean isLongString(String value) {
        boolean isLong = false;
        try {
            // parseLong accepts an optional sign, so "-5" counts as a long. Null, "", "1.5", " 5"
            // and values above Long.MAX_VALUE all throw NumberFormatException, which leaves the
            // result false.
            Long.parseLong(value);
            isLong = true;
        } catch (NumberFormatException ex){
            //do nothing
        }

        return isLong;
    }

}
