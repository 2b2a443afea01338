/*
 * Runs the QR detach operation on a single background thread owned by a lazily created singleton.
 * processDetachQr wraps its arguments in a DetachQrRunnable that holds this helper and the
 * listener; the runnable validates the profile model and asks the profile manager for an update.
 * The resulting DetachQrCallback comes back through forwardError or forwardResponse, whose private
 * handlers post the listener call to the UI thread. The last submitted task is kept so reset can
 * cancel it.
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
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class DetachModuleHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DetachModuleHelper instance;
    // Member Variables
    protected boolean running = false;
    /**
     * A single-thread executor, so detach requests run in submission order and never overlap.
     */
    private ExecutorService executor;

    /**
     * Holds only the most recently submitted task; each submit overwrites it, so reset cancels at
     * most that one.
     */
    private Future<?> task;

    // Constant Logging Variables
    private static final String TAG              = "DetachModuleHelper :: ";
    private static final String SEPARATOR       = ", ";


    //============================================================================================================================
    // Constructors
    //============================================================================================================================
    public DetachModuleHelper() {
        executor = Executors.newSingleThreadExecutor();
        // If a singleton already exists this throws AssertionError, so a second direct
        // construction fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }
    //============================================================================================================================
    // Object lifecycle methods
    //============================================================================================================================
    public static final DetachModuleHelper getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) { // Check for the first time
            synchronized (DetachModuleHelper.class) {   // Check for the second time
                if (instance == null) {
                    instance = new DetachModuleHelper();
                }
            }
        }
        return instance;
    }

    //==============================================================================
    // Each call runs its work on the single worker thread.
    //==============================================================================
    public final void processDetachQr(@NonNull final Activity activity, @NonNull final SSUpdateProfileModelVO detachModelVO, @NonNull final SSWalletSdkListener walletSdkListener) {
        // Returns at once; the runnable runs on the worker thread after any earlier request
        // finishes.
        task = executor.submit( new DetachQrRunnable(this, detachModelVO, walletSdkListener, activity) );
    }

    //============================================================================================================================
    // Methods
    //============================================================================================================================
    public final void reset() {
        // Like other sites, this call guards against a missing logger.
        if (SdkRuntime.getLogger() != null) SdkRuntime.getLogger().verbose(TAG + "resetProcess");
        if (task != null) {
            // cancel(true) stops a queued task from starting, or interrupts the worker thread if
            // it is already running.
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
                // Posted to the UI thread like handleError, so the listener sees both outcomes on
                // the same thread.
                listener.onResponseCompleted(response);
                return;
            }
        });
    }



    /**
     * Package-level bridge so DetachQrCallback can reach the private handleError of the helper
     * that queued its runnable.
     */
    static void forwardError(DetachModuleHelper helper,
                             SSError error,
                             SSWalletSdkListener listener) {
        helper.handleError(error, listener);
    }

    /**
     * Package-level bridge to the private handleResponse; the callback passes its profile model,
     * which is accepted here as an SSResponseVO.
     */
    static void forwardResponse(DetachModuleHelper helper,
                             SSResponseVO response,
                             SSWalletSdkListener listener) {
        helper.handleResponse(response, listener);
    }
}
