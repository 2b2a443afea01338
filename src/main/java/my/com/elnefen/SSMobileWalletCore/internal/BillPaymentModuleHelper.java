/*
 * Runs bill-payment operations (initialise, retrieve info, unfavourite biller) one at a time on a
 * single background thread owned by a lazily created singleton. Each public call wraps its
 * arguments in a runnable that holds this helper and the listener; the runnable validates input
 * and calls the bill-payment manager, whose callback comes back through forwardError or
 * forwardResponse. Those static forwarders reach the private handlers, which post the listener
 * call to the UI thread. The last submitted task is kept so reset can cancel it.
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

public class BillPaymentModuleHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BillPaymentModuleHelper instance;
    // Member Variables
    protected boolean running = false;
    /**
     * A single-thread executor, so submitted operations run in submission order and never overlap.
     */
    private ExecutorService executor;

    /**
     * Holds only the most recently submitted task; each submit overwrites it, so reset cancels at
     * most that one.
     */
    private Future<?> task;

    private boolean isSubmitted, isReset;

    // Constant Logging Variables
    private static final String TAG              = "BillPaymentModuleHelper :: ";
    private static final String SEPARATOR       = ", ";


    //============================================================================================================================
    // Constructors
    //============================================================================================================================
    public BillPaymentModuleHelper() {
        executor = Executors.newSingleThreadExecutor();
        // Runs after the executor is created; if a singleton already exists this throws
        // AssertionError, so a second direct construction fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }
    //============================================================================================================================
    // Object lifecycle methods
    //============================================================================================================================
    public static final BillPaymentModuleHelper getInstance() {
        // The unsynchronised first check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) { // Check for the first time
            synchronized (BillPaymentModuleHelper.class) {   // Check for the second time
                if (instance == null) {
                    instance = new BillPaymentModuleHelper();
                }
            }
        }
        return instance;
    }



    //==============================================================================
    // Each call runs its work on the single worker thread.
    //==============================================================================

    public final void billPayInit(@NonNull final Activity activity, @NonNull final SSSpendingModelVO spendingModelVO, @NonNull final SSWalletSdkListener walletSdkListener) {
        // Returns at once; the runnable runs on the worker thread after any earlier submitted work
        // finishes.
        task = executor.submit(new BillPayInitRunnable(this, spendingModelVO , activity, walletSdkListener ));
    }

    public final void billPayRetrieveInfo(@NonNull final Activity activity, @NonNull final SSSpendingModelVO spendingModelVO, @NonNull final SSWalletSdkListener walletSdkListener) {
        task = executor.submit(new BillPayRetrieveInfoRunnable(this, spendingModelVO , activity, walletSdkListener ));
    }

    public final void unfavouriteBiller(@NonNull final Activity activity, @NonNull final SSSpendingModelVO spendingModelVO, @NonNull final SSWalletSdkListener walletSdkListener) {
        task = executor.submit(new UnfavouriteBillerRunnable(this, spendingModelVO , activity, walletSdkListener ));
    }


    //============================================================================================================================
    // Methods
    //============================================================================================================================
    public final void reset() {
        // getLogger() is checked for null here, as at the other logging sites.
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(TAG + "resetProcess");
        }
        if (task != null) {
            // cancel(true) stops a queued task from starting, or interrupts the worker thread if
            // the task is already running.
            task.cancel(true);
        }
        clearState();
    }

    //============================================================================================================================
    // Helper methods
    //============================================================================================================================
    private void clearState() {
    }



    /**
     * Reformat and handle the error on the main thread.
     * @param error The SSError
     */
    private void handleError(final SSError error, final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            // Error details are logged before dispatch, and only when error logging is enabled.
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() { // Making sure call is to UI thread
            @Override
            public void run() {
                listener.onError(error);
                return;
            }
        });
    }

    private void handleResponse(final SSResponseVO response, final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread like handleError, so the listener sees results and
                // errors on the same thread.
                listener.onResponseCompleted(response);
                return;
            }
        });
    }



    /**
     * Package-level bridge so the callback classes can reach the private handleError of the helper
     * that queued their runnable.
     */
    static void forwardError(BillPaymentModuleHelper helper,
                             SSError error,
                             SSWalletSdkListener listener) {
        helper.handleError(error, listener);
    }

    /**
     * Package-level bridge to the private handleResponse; callbacks pass their typed result, which
     * is accepted here as an SSResponseVO.
     */
    static void forwardResponse(BillPaymentModuleHelper helper,
                             SSResponseVO response,
                             SSWalletSdkListener listener) {
        helper.handleResponse(response, listener);
    }
}
