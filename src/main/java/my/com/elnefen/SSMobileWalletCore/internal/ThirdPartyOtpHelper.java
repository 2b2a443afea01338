/*
 * Runs third-party OTP requests one at a time on a single background thread and delivers their
 * outcomes to SDK listeners on the UI thread. validateTransactionRequest and validateOtp each
 * queue a task that holds this helper. The task's service callback later calls onValidateSuccess
 * or onValidateError, which post to the listener through SharedHandler. reset cancels the latest
 * task, drops queued ones and replaces the executor, so later requests run on a fresh thread. One
 * shared instance is obtained through getInstance.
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
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

/**
 * Class to have third party OTP related tasks
 *
 * @hide
 */

public class ThirdPartyOtpHelper {

    private static final String LOG_PREFIX = "ThirdPartyOtpModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    /**
     * One thread means tasks run strictly in submission order. reset replaces this field, so it
     * cannot be final.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds only the most recent task; reset also drops the earlier queued ones.
     */
    private Future<?> submittedTask;

    private void clearPending() {

    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ThirdPartyOtpHelper instance = null;

    /**
     * @hide
     */
    public static ThirdPartyOtpHelper getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyOtpHelper.class) {
                if (instance == null) {
                    instance = new ThirdPartyOtpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @hide
     */
    public final void validateTransactionRequest(@NonNull Activity activity, @NonNull final SSOtpModelVO modelVO, @NonNull final SSWalletSdkListener listener) {
        // Each call replaces submittedTask. The task runs later on the executor thread and reports
        // through ValidateTransactionCallback.
        submittedTask = executor.submit(new ValidateTransactionTask(this, modelVO, listener, activity));
    }

    /**
     * @hide
     */
    public final void validateOtp(@NonNull Activity activity, @NonNull final SSOtpModelVO modelVO, @NonNull final SSWalletSdkListener listener) {
        // Same queueing as validateTransactionRequest, but the task sends the OTP itself for
        // validation.
        submittedTask = executor.submit(new ValidateOtpTask(this, modelVO, listener, activity));
    }

    /**
     * @hide
     */
    public final void reset() {
        // Like the other log calls, this one checks for a null logger first.
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }
        if (submittedTask != null) {
            // cancel(true) also interrupts the executor thread if this task is already running.
            submittedTask.cancel(true);
        }
        // shutdownNow stops the old executor before the new one replaces it, so tasks queued
        // before reset never start.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
        clearPending();

    }

    /**
     * @hide
     */
    public ThirdPartyOtpHelper() {
        // Constructing while instance is already set throws an AssertionError from JUnit's Assert.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    static void onValidateError(ThirdPartyOtpHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.notifyError(error, listener);
    }

    static void onValidateSuccess(ThirdPartyOtpHelper helper, SSResponseVO response, SSWalletSdkListener listener) {
        helper.notifySuccess(response, listener);
    }

    private void notifyError(SSError error, SSWalletSdkListener listener) {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // The task runs on the executor thread, so listener calls are moved onto the UI thread;
        // the error is logged first on the calling thread.
        SharedHandler.runOnUiThread(() -> invokeOnError(listener, error));

    }

    private static void invokeOnError(SSWalletSdkListener listener, SSError error) {
        listener.onError(error);
    }

    private static void invokeOnSuccess(SSWalletSdkListener listener, SSResponseVO response) {
        listener.onResponseCompleted(response);
    }

    private void notifySuccess(SSResponseVO response, SSWalletSdkListener listener) {

        // Success is posted to the UI thread like errors, but without logging.
        SharedHandler.runOnUiThread(() -> invokeOnSuccess(listener, response));

    }
}
