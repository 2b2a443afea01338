/*
 * Coordinates spending passthrough work. Public calls queue tasks on a single-thread executor and
 * keep the latest Future, so reset can cancel it and replace the executor. Tasks and callbacks in
 * the package reach the private steps through static bridge methods that take the helper: starting
 * the submission, running the direct spending status check, and posting errors or responses to the
 * listener on the UI thread. Two flags, checkStatusActive and directSpendingActive, gate the
 * direct spending status check, and reset clears them.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import lombok.Getter;
import lombok.Setter;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

import org.junit.Assert;

/**
 *  Handle all Spending Passthrough module related helper
 * */
public class SpendingPassthroughModuleHelper {

    // singleton instance
    private static volatile SpendingPassthroughModuleHelper instance;

    // log prefix
    private static final String LOG_PREFIX = "SpendingPassthroughModuleHelper :: ";

    private static final String SEPARATOR = ", ";

    // check status active
    @Getter
    @Setter
    private boolean checkStatusActive = false;

    // direct spending active
    @Getter
    @Setter
    private boolean directSpendingActive = false;

    // bind card view type
    private static WalletSdkEnum.BindCardViewType bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardNewEntry;

    // executor service
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Future of the most recent submit from any of the three submitting methods; null until the
     * first submit.
     */
    private Future<?> pendingFuture;

    /**
     *  constructor
     */
    public SpendingPassthroughModuleHelper() {
        // prevent duplication from reflection
        Assert.assertTrue("Duplication of singleton instance", null == instance);
    }

    /**
     * retrieve singleton instance
     */
    public static final SpendingPassthroughModuleHelper getInstance() {

        // First check skips the lock once the instance exists; the field is volatile, so a fully
        // built instance is published, and the second check under the lock keeps a racing thread
        // from building a second instance.
        if(null==instance) {

            synchronized (SpendingPassthroughModuleHelper.class) {

                // for thread safety
                if(null==instance) {
                    instance = new SpendingPassthroughModuleHelper();
                }
            };
        }

        return instance;
    }

    /**
     * method to cancel currently happening spending passthrough
     */
    public final void cancelSpendingPassthrough() {

        // Cancelling only tears down the UI (the loading dialog, the bind card step and the top-up
        // web view); queued tasks and the two flags stay as they are until reset.
        if(null!= SdkRuntime.getLogger() && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelSpendingPassthrough =====");
        }

        // close all dialog
        LoadingViewDialog2.hideLoading();

        // delegate task to cancel bind card
        BindCardModuleHelper.getInstance().cancelBindCard();

        CardStore.getInstance().closeTopUpWebView();
    }


    /**
     * Accepts whatever Long.parseLong accepts: "123" and "-5" give true, while "12a", "", null and
     * values past the long range such as "9223372036854775808" give false.
     */
    private boolean isNumeric(String text) {

        try {

            // parse string to long
            Long.parseLong(text);

            // return true if parsing is success
            return true;
        }
        catch(NumberFormatException e) {
            // return false if the text is not numeric
            return false;
        }
    }


    /**
     * Reads the spending request id from SdkConfigHolder; an SSError from either read, including
     * the one inside the debug log, makes it return null instead of throwing.
     */
    private String getTransactionRequestId() {

        try {

            if (null != SdkRuntime.getLogger() && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getSpendingTransactionRequestID: " + SdkConfigHolder.getInstance().getSpendingRequestId());
            }

            return SdkConfigHolder.getInstance().getSpendingRequestId();
        }
        catch(SSError error) {
            // do nothing
        }

        return null;
    }

    /**
     * Returns the helper to idle so a new flow can start; the flags are cleared last, after the
     * executor swap.
     */
    public final void reset() {

        // Like the other log calls this one checks the logger for null first.
        if (null != SdkRuntime.getLogger()) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }

        if (pendingFuture != null) {
            // cancel(true) also interrupts the task if it is already running.
            pendingFuture.cancel(true);
        }
        executor.shutdownNow();
        // A shut-down executor rejects new tasks, so a replacement must exist before any later
        // submit.
        executor = Executors.newSingleThreadExecutor();

        resetFlags();
    }

    /**
     * Queues a status check; a CheckStatusTask built with this helper takes the passthrough path
     * in its run.
     */
    public final void checkSpendingPassthroughStatus(
            @NonNull final Activity activity,
            @NonNull final SSSpendingPassthroughModelVO spendingPassthroughModelVO,
            @NonNull final SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener
    ) {

        // Every submit overwrites pendingFuture, so reset also drops all queued tasks; the
        // single-thread executor runs submitted tasks one at a time in submit order.
        pendingFuture = executor.submit(
                new CheckStatusTask(this, spendingPassthroughModelVO, activity, walletSdkSpendingPassthroughListener)
        );
    }

    /**
     * Queues a PerformSpendingPassthroughTask with the design settings; no flag is checked or set
     * here.
     */
    public final void performSpendingPassthrough(
            @NonNull final Activity activity,
            @NonNull final SSSpendingPassthroughModelVO spendingPassthroughModelVO,
            @NonNull final SSDesignVO designVO,
            @NonNull final SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener
    ) {
        pendingFuture = executor.submit(
                new PerformSpendingPassthroughTask(
                        this,
                        spendingPassthroughModelVO,
                        walletSdkSpendingPassthroughListener,
                        designVO,
                        activity
                )
        );
    }

    /**
     * Sends the model to the direct spending service; the reply goes to a
     * SpendingPassthroughServiceCallback bound to this helper, the listener and the activity.
     */
    private final void startSpendingPassthrough(
            final Activity activity,
            final SSSpendingPassthroughModelVO spendingPassthroughModelVO,
            final SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener
    ) {
        DirectSpendingService.getInstance().submitSpendingPassthrough(
                activity,
                spendingPassthroughModelVO,
                new SpendingPassthroughServiceCallback(this, walletSdkSpendingPassthroughListener, activity)
        );
    }

    /**
     * When either flag is set the call returns with no listener callback at all; this method never
     * sets either flag itself.
     */
    private final void performDirectSpendingCheckStatus(
            final Activity activity,
            final SSSpendingPassthroughModelVO spendingPassthroughModelVO,
            final boolean showLoading,
            final SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener
    ) {

        // check the flags, only one direct spending can be run at the time
        if(!checkStatusActive && !directSpendingActive) {

            if (null != SdkRuntime.getLogger() && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performDirectSpendingCheckStatusFromDirectSpendingWebView =====");
            }

            // The loading dialog is shown before queueing, whatever showLoading holds; showLoading
            // is passed on to PassthroughRunnable.
            LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
            pendingFuture = executor.submit(
                    new PassthroughRunnable(this, spendingPassthroughModelVO, activity, walletSdkSpendingPassthroughListener, showLoading)
            );
        }
    }

    /**
     * Logs the error code and message when error logging is on, then calls the listener on the UI
     * thread, so it can be called from the executor thread.
     */
    private void notifyError(final SSError sdkError, final SSWalletSdkListener walletSdkListener) {

        if(null != SdkRuntime.getLogger() && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(sdkError.getCode(), sdkError.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                walletSdkListener.onError(sdkError);
            }
        });
    }

    /**
     * Posts onResponseCompleted to the UI thread, without logging.
     */
    private void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener walletSdkListener) {

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                walletSdkListener.onResponseCompleted(responseVO);
            }
        });
    }

    /**
     * reset all internal flags
     */
    private void resetFlags() {
        checkStatusActive = false;
        directSpendingActive = false;
    }

    // accessors used by the helper's tasks and callbacks

    static void setCheckStatusActive(SpendingPassthroughModuleHelper helper, boolean checkStatusActive) {
        helper.checkStatusActive = checkStatusActive;
    }

    static void setDirectSpendingActive(SpendingPassthroughModuleHelper helper, boolean directSpendingActive) {
        helper.directSpendingActive = directSpendingActive;
    }

    static void startSpendingPassthrough(SpendingPassthroughModuleHelper helper, Activity activity,
            SSSpendingPassthroughModelVO spendingPassthroughModelVO,
            SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener) {
        helper.startSpendingPassthrough(activity, spendingPassthroughModelVO, walletSdkSpendingPassthroughListener);
    }

    static void performDirectSpendingCheckStatus(SpendingPassthroughModuleHelper helper, Activity activity,
            SSSpendingPassthroughModelVO spendingPassthroughModelVO, boolean showLoading,
            SSWalletSdkSpendingPassthroughListener walletSdkSpendingPassthroughListener) {
        helper.performDirectSpendingCheckStatus(activity, spendingPassthroughModelVO, showLoading, walletSdkSpendingPassthroughListener);
    }

    static void notifyError(SpendingPassthroughModuleHelper helper, SSError sdkError, SSWalletSdkListener walletSdkListener) {
        helper.notifyError(sdkError, walletSdkListener);
    }

    static void notifyResponse(SpendingPassthroughModuleHelper helper, SSResponseVO responseVO, SSWalletSdkListener walletSdkListener) {
        helper.notifyResponse(responseVO, walletSdkListener);
    }

    static boolean isNumeric(SpendingPassthroughModuleHelper helper, String text) {
        return helper.isNumeric(text);
    }

    static String getTransactionRequestId(SpendingPassthroughModuleHelper helper) {
        return helper.getTransactionRequestId();
    }

    static void resetFlags(SpendingPassthroughModuleHelper helper) {
        helper.resetFlags();
    }

    /**
     * bindCardViewType is static, so its value is shared by every helper instance and is kept
     * across reset; it starts as BindCardNewEntry.
     */
    static WalletSdkEnum.BindCardViewType getBindCardViewType() {
        return bindCardViewType;
    }

    /**
     * Neither reset nor resetFlags touches this value; only this setter changes it.
     */
    static void setBindCardViewType(WalletSdkEnum.BindCardViewType bindCardViewType) {
        SpendingPassthroughModuleHelper.bindCardViewType = bindCardViewType;
    }
}
