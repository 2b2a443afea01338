/*
 * Runs profile update and profile validation requests one at a time on a single background thread
 * and delivers their outcomes to SDK listeners on the UI thread. Each public request method wraps
 * its arguments in a task, submits it to the executor and records the Future, so tasks run in
 * submission order. Callbacks in this package reach the private notify and wallet-check methods
 * through the static dispatch helpers, which take the helper instance explicitly. reset()
 * interrupts and discards queued and running work and swaps in a fresh executor.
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
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class UpdateProfileHelper
{
    static final String TAG_PREFIX = "UpdateProfileModuleHelper :: ";
    static final String SEPARATOR = ", ";


    private static volatile UpdateProfileHelper        instance = null;
    private ExecutorService                   executor;         // The thread on which submitted tasks run
    /**
     * Only the most recent submission is kept; reset() also drops earlier queued ones.
     */
    private Future<?>                         pendingTask;      // Last submitted task


    /**
     * Static entry for callbacks in this package; logs the error and posts listener.onError to the
     * UI thread.
     */
    static void dispatchError(UpdateProfileHelper updateProfileHelper, SSError ssError, SSWalletSdkListener listener)
    {
        updateProfileHelper.notifyError(ssError, listener);
    }

    static void dispatchResponse(UpdateProfileHelper updateProfileHelper, SSResponseVO result, SSWalletSdkListener listener)
    {
        updateProfileHelper.notifyResponse(result, listener);
    }

    static boolean checkActiveWallet(UpdateProfileHelper updateProfileHelper)
    {
        return updateProfileHelper.hasActiveWallet();
    }

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance
     * exists, and the second null check inside the lock keeps two racing callers from each
     * building one.
     */
    public static final UpdateProfileHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (UpdateProfileHelper.class)
            {
                if (instance == null)
                {
                    instance = new UpdateProfileHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Throws AssertionError when a singleton already exists, so direct construction works only
     * before the first getInstance() call.
     */
    public UpdateProfileHelper()
    {
        // Prohibited from duplication
        Assert.assertTrue("Duplication of singleton instance", instance == null);

        // Each helper has its own executor and async task
        executor = Executors.newSingleThreadExecutor();
    }

    public final void updateProfile(@NonNull Context context, @NonNull SSUpdateProfileModelVO modelVO, @NonNull SSWalletSdkListener listener)
    {
        pendingTask = executor.submit(new UserQrRequestRunnable(this, modelVO, listener, context));
    }

    public final void reset()
    {
        WalletCoreManager.getCoreLogger().verbose(TAG_PREFIX + " - resetProcess");

        if (pendingTask != null)
        {
            // cancel(true) interrupts the task if it is already running; a finished task is
            // unaffected.
            pendingTask.cancel(true);
        }
        // shutdownNow interrupts the worker and discards queued tasks; a shut-down executor
        // rejects new submissions, so it must be replaced before any further request.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();

        clearState();
    }

    public final void cancelValidateProfile(boolean isFaceScanning)
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
        {
            SdkRuntime.getLogger().info(TAG_PREFIX + "===== performCancelValidateProfile =====");
        }

        // false closes the face validation activity, true closes the text scanner activity.
        if (!isFaceScanning)
        {
            CardStore.getInstance().closeFaceValidationActivity();
        }
        else
        {
            CardStore.getInstance().closeTextScannerActivity();
        }
    }

    private void notifyError(SSError error, SSWalletSdkListener listener)
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
        {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // The listener is called on the UI thread, whichever thread raised the error.
        SharedHandler.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onError(error);
            }
        });
    }

    private void notifyResponse(SSResponseVO response, SSWalletSdkListener listener)
    {
        SharedHandler.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onResponseCompleted(response);
            }
        });
    }

    private boolean hasActiveWallet()
    {
        // Only a null wallet config gives false; if reading the config throws SSError, the error
        // is swallowed and the method returns true.
        try
        {
            if (SdkConfigHolder.getInstance().getWalletConfig() == null)
            {
                return false;
            }
        }
        catch (SSError ssError)
        {
        }

        return true;
    }

    /**
     * This function is invoked in method reset() for clearing internal state variables
     */
    private void clearState()
    {
        // Currently no private states are set in this class. If need to clear internal states, make corresponding values set to default values
    }

    public final void performUpdateProfile(@NonNull Context context, @NonNull SSUpdateProfileModelVO vo, @NonNull SSWalletSdkListener listener)
    {
        pendingTask = executor.submit(new UpdateProfileTask(this, vo, listener, context));
    }

    public final void validateProfile(@NonNull Activity activity,
                                      @NonNull SSUpdateProfileModelVO vo,
                                      @NonNull SSDesignVO designVO,
                                      @NonNull SSWalletSdkProfileValidationListener listener)
    {
        // The ProfileValidationRunnable holds this helper as its owner; the validation callbacks
        // use that owner to close capture screens and dispatch results.
        pendingTask = executor.submit(new ProfileValidationRunnable(this, vo, listener, designVO, activity));
    }

}
