package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

import org.junit.Assert;

/**
 * Process-wide singleton coordinating top-up work; every submitted task runs on one single-thread
 * executor, so tasks run one after another in submit order.
 */
public class TopUpModuleHelper {
    private static final String LOG_PREFIX = "TopUpModuleHelper :: ";
    private static final String SEPARATOR = ", ";
    private static volatile TopUpModuleHelper instance = null;

    /**
     * Holds only the most recently submitted task; resetProcess cancels it and drops earlier
     * queued tasks too.
     */
    private Future<?> topUpFuture;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * This flag and webViewOpen gate checkTopUpStatusFromWebView; while either is true, a status
     * check from the web view is ignored.
     */
    private boolean checkStatusInProgress;
    private boolean webViewOpen;
    /**
     * Static rather than per-instance, so the value survives across calls and is shared by every
     * caller of the getter and setter.
     */
    private static WalletSdkEnum.BindCardViewType bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardNewEntry;

    // Accessors used by the task and callback classes of this helper
    static void markCheckStatusInProgress(TopUpModuleHelper helper, boolean inProgress) {
        helper.checkStatusInProgress = inProgress;
    }

    static void markWebViewOpen(TopUpModuleHelper helper, boolean isOpen) {
        helper.webViewOpen = isOpen;
    }

    static void startTopUpCheckStatusFromWebView(TopUpModuleHelper helper, Activity activity, SSTopUpModelVO topUpModel,
                                                 boolean isNewCard, SSWalletSdkTopUpListener listener) {
        helper.checkTopUpStatusFromWebView(activity, topUpModel, isNewCard, listener);
    }

    static void notifyError(TopUpModuleHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.dispatchError(error, listener);
    }

    static void notifyResponse(TopUpModuleHelper helper, SSResponseVO response, SSWalletSdkListener listener) {
        helper.dispatchResponse(response, listener);
    }

    static boolean checkLongNumber(TopUpModuleHelper helper, String str) {
        return helper.isLongNumber(str);
    }

    public void setWebViewOpen(boolean isOpen) {
        this.webViewOpen = isOpen;
    }

    public void setCheckStatusInProgress(boolean inProgress) {
        this.checkStatusInProgress = inProgress;
    }

    public boolean isWebViewOpen() {
        return webViewOpen;
    }

    public boolean isCheckStatusInProgress() {
        return checkStatusInProgress;
    }

    /**
     * Cancels an ongoing top-up process.
     */
    public final void cancelTopUp() {
        // As in resetProcess, the logger is checked for null before use.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelTopUp =====");
        }
        // Hides the loading dialog first so no spinner stays on screen after the bind-card flow
        // and the top-up web view are closed.
        LoadingViewDialog2.hideLoading();
        BindCardModuleHelper.getInstance().cancelBindCard();

        CardStore.getInstance().closeTopUpWebView();
    }

    /**
     * Resets the top-up process by canceling any ongoing tasks.
     */
    public final void resetProcess() {
        // The logger may be unset; logging is skipped then and the reset still runs.
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }
        if (topUpFuture != null) {
            // cancel(true) interrupts the task if it is already running; a task that has finished
            // is unaffected.
            topUpFuture.cancel(true);
        }
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();

        // Flags are cleared even when there was no task to cancel, so the next web-view status
        // check is allowed through.
        clearFlags();
    }

    /**
     * Formats the given top-up amount to a string.
     * @param amount The amount to format.
     * @return The formatted amount as a string.
     */
    public String formatAmount(double amount) {
        // Pattern "#" keeps no fraction digits and no grouping, rounding half-even; with US
        // symbols, 100.5 becomes "100" and 101.5 becomes "102".
        DecimalFormat decimalFormat = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));
        return decimalFormat.format(amount);
    }

    /**
     * Retrieves the singleton instance of {@link TopUpModuleHelper}.
     * @return The singleton instance.
     */
    public static final TopUpModuleHelper getInstance() {
        // Double-checked locking; the field is volatile, so the unsynchronized first read sees a
        // fully constructed instance.
        if (instance == null) {
            synchronized (TopUpModuleHelper.class) {
                if (instance == null) {
                    instance = new TopUpModuleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the singleton instance of {@link TopUpModuleHelper}.
     * Fails an assertion if an instance already exists.
     */
    public TopUpModuleHelper() {
        // The constructor is public, so this assertion is what stops a second instance once
        // getInstance has set one; the first construction passes because the field is still null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Initiates the bind card process for the top-up flow.
     * @param activity The current activity context.
     * @param topUpModel The top-up model value object containing top-up details.
     * @param bindCardModel The bind card model value object.
     * @param isNewCard If the card is a new card.
     * @param designVo The design value object for customizing the UI.
     * @param selectedQuickEnrolBank The selected bank value object.
     * @param cardDetailType The type of card detail entry.
     * @param listener The listener for bind card responses.
     */
    public final void submitBindCard(@NonNull Activity activity, @Nullable SSTopUpModelVO topUpModel,@Nullable SSBindCardModelVO bindCardModel, @NonNull boolean isNewCard,
                                     @NonNull SSDesignVO designVo, @Nullable SSBankVO selectedQuickEnrolBank, @NonNull SSMobileWalletCoreEnumType.CardDetailType cardDetailType,
                                     @NonNull SSWalletSdkBindCardListener listener) {
        // The activity and selectedQuickEnrolBank arguments are not passed to the task.
        topUpFuture = executor.submit(new BindCardTask(this,isNewCard, topUpModel, listener,designVo,bindCardModel,cardDetailType));
    }

    /**
     * Starts the top-up flow using the given design.
     * @param activity The current activity context.
     * @param topUpModel The top-up model value object containing top-up details.
     * @param designVo The design value object for customizing the UI.
     * @param listener The listener for top-up responses.
     */
    public final void submitTopUpWithDesign(@NonNull Activity activity, @NonNull SSTopUpModelVO topUpModel,
                                            @NonNull SSDesignVO designVo, @NonNull SSWalletSdkTopUpListener listener) {
        topUpFuture = executor.submit(new TopUpExecutionTask(this, topUpModel, listener,designVo,activity));
    }

    /**
     * Checks the status of a top-up transaction.
     * @param activity The current activity context.
     * @param topUpModel The top-up model value object containing top-up details.
     * @param listener The listener for top-up responses.
     */
    public final void submitTopUp(@NonNull Activity activity, @NonNull SSTopUpModelVO topUpModel,
                                  @NonNull SSWalletSdkTopUpListener listener) {
        topUpFuture = executor.submit(new CheckStatusTask(this, topUpModel, listener,activity));
    }

    /**
     * Handles the top-up status check from the top-up web view.
     * @param activity The current activity context.
     * @param topUpModel The top-up model value object containing top-up details.
     * @param isNewCard If the card is a new card.
     * @param listener The listener for top-up status responses.
     */
    private final void checkTopUpStatusFromWebView(Activity activity, SSTopUpModelVO topUpModel, boolean isNewCard, SSWalletSdkTopUpListener listener) {
        // Runs only when no status check is in progress and the web view is closed; otherwise the
        // call does nothing and the listener is not notified.
        if((!checkStatusInProgress && !webViewOpen)) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUpCheckStatusFromTopUpWebView =====");
            }
            // Dialogs must be shown on the UI thread, while this method may be reached from a
            // background callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
                }
            });
            // The loading dialog is posted before the task is queued; the order in which they then
            // run is not fixed.
            topUpFuture = executor.submit(new CheckStatusTask(this, topUpModel, listener, activity));
        }
    }

    /**
     * Dispatches an error to the appropriate listener.
     * @param error The error to dispatch.
     * @param listener The listener to notify of the error.
     */
    private void dispatchError(SSError error, SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            // The error is logged on the calling thread, and the listener is then called on the UI
            // thread.
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }
        // Listener callbacks are always delivered on the UI thread, whatever thread produced the
        // error.
        SharedHandler.runOnUiThread(new Runnable() {
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Dispatches a response to the appropriate listener.
     *
     * @param response The response to dispatch.
     * @param listener The listener to notify of the response.
     */
    private void dispatchResponse(SSResponseVO response, SSWalletSdkListener listener) {
        // Responses are delivered on the UI thread, as errors are.
        SharedHandler.runOnUiThread(new Runnable() {
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    private boolean isLongNumber(String str) {
        try {
            // Accepts an optional sign and digits within the long range only; null, empty,
            // decimals and values past Long.MAX_VALUE all return false.
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Retrieves the top-up transaction request ID.
     * @return The request ID, or null if not available.
     */
    private String getTopUpTransactionRequestId() {
        try {
            if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getTopUpTransactionRequestID: " + SdkConfigHolder.getInstance().getTopUpRequestId());
            }
            // The request id is read a second time here, so the debug line and the returned value
            // come from two separate calls.
            return SdkConfigHolder.getInstance().getTopUpRequestId();
        } catch (SSError e) {
            // A lookup failure becomes null rather than an error, so callers must accept a missing
            // request id.
            return null;
        }
    }

    /**
     * Starts the top-up process with the given listener.
     *
     * @param activity The current activity context.
     * @param topUpModelVO The top-up model value object containing top-up details.
     * @param listener The listener for top-up responses.
     */
    private final void startTopUpWithListener(Activity activity, SSTopUpModelVO topUpModelVO, SSWalletSdkTopUpListener listener) {
        // The service listener receives this helper, the caller's listener, the model and the
        // activity, so the result is reported back through them.
        TopUpManager.getInstance().topUp(activity, topUpModelVO, new TopUpServiceListener(this,listener, topUpModelVO,activity));
    }
    /**
     * Resets the value of checkStatusInProgress and webViewOpen to false.
     */
    private void clearFlags() {
        this.checkStatusInProgress = false;
        this.webViewOpen = false;
    }

    static String requestTransactionId(TopUpModuleHelper helper) {
        return helper.getTopUpTransactionRequestId();
    }

    static void startTopUpProcess(TopUpModuleHelper helper, Activity activity, SSTopUpModelVO topUpModel,
                                  SSWalletSdkTopUpListener listener) {
        helper.startTopUpWithListener(activity, topUpModel, listener);
    }

    static void resetFlags(TopUpModuleHelper helper) {
        helper.clearFlags();
    }

    static WalletSdkEnum.BindCardViewType getBindCardViewType() {
        return bindCardViewType;
    }

    static void setBindCardViewType(WalletSdkEnum.BindCardViewType bindCardViewType) {
        TopUpModuleHelper.bindCardViewType = bindCardViewType;
    }

}
