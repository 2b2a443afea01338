/*
 * Coordinates the wallet SDK's card operations. Most perform methods wrap the request in a task
 * and submit it to a single-thread executor, so these operations run one at a time off the
 * caller's thread. Tasks call services or open screens with callback objects, and those callbacks
 * return through the static For methods to dispatchError and dispatchResponse, which post the
 * listener call to the UI thread. pendingTask remembers the last submission, so resetProcess can
 * cancel it and swap in a fresh executor. performGetIssueNewCardList and the two cancel methods
 * run directly on the calling thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

public class VisaModuleHelper {

    private static final String LOG_PREFIX = "VisaModuleHelper :: ";
    private static final String SEPARATOR = ", ";
    /**
     * Set only by getInstance; it is volatile for the double-checked creation.
     */
    private static volatile VisaModuleHelper instance;
    /**
     * With one worker thread, a task submitted while another is running waits in the queue;
     * resetProcess replaces this executor.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds only the most recently submitted task. An earlier task that is still queued is no
     * longer referenced here; resetProcess drops it with the executor.
     */
    private volatile Future<?> pendingTask;

    public VisaModuleHelper() {
        // Fails with AssertionError once getInstance has stored a helper, so a second direct
        // construction is caught; getInstance calls this only while instance is still null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);

    }

    /**
     * Double-checked lazy creation under the class lock. The field is volatile, so the
     * unlocked check sees a fully built helper.
     */
    public static final VisaModuleHelper getInstance() {
        if (instance == null) {
            synchronized (VisaModuleHelper.class) {
                if (instance == null) {
                    instance = new VisaModuleHelper();
                }
            }
        }
        return instance;
    }

    // Entry points used by the task and callback classes of this package
    static void submitForgotCardPinFor(VisaModuleHelper helper, Activity activity, String supplementWalletId, SSWalletSdkCardPinListener listener) {
        helper.submitForgotCardPin(activity, supplementWalletId, listener);
    }

    /**
     * These static forwarders let the package's task and callback classes reach the private
     * dispatch and UI methods through the helper they hold.
     */
    static void dispatchErrorFor(VisaModuleHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.dispatchError(error, listener);
    }

    static void dispatchResponseFor(VisaModuleHelper helper, SSResponseVO responseVO, SSWalletSdkListener listener) {
        helper.dispatchResponse(responseVO, listener);
    }

    static void showCardPinCreationFor(VisaModuleHelper helper, SSWalletCardModelVO cardModel, SSBindCardDetailVO cardDetail, Context context, SSWalletActivateVisaCardListener listener) {
        helper.showCardPinCreation(cardModel, cardDetail, context, listener);
    }

    /**
     * Returns true only if limit parses as a long; see isNumeric.
     */
    static boolean isParsableNumber(VisaModuleHelper helper, String limit) {
        return helper.isNumeric(limit);
    }

    public final void performCancelActivateVisaCard(){

        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()){
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelActivateVisaCard =====");
        }

        LoadingViewDialog2.hideLoading();
        // Hides the loading view before cancelling the bind-card flow.
        BindCardModuleHelper.getInstance().cancelBindCard();
    }

    public final void performCancelCardPin() {

        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()){
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelCardPin =====");
        }

        // Only closes the PIN entry screen; no listener is notified here.
        CardStore.getInstance().closeCardPinEntryActivity();
    }

    /**
     * Cancels the pending tasks with interrupt. A task that has already finished is
     * unaffected, and so is any callback it has already handed to a service.
     */
    public final void resetProcess() {
        WalletCoreManager.getCoreLogger().verbose(LOG_PREFIX + "resetProcess");

        // Read once into a local, so the cancel acts on the same future even if another submission
        // replaces the field meanwhile.
        Future<?> task = pendingTask;
        if (task != null) {
            task.cancel(true);
        }
        // shutdownNow interrupts the running task and discards queued ones, including earlier
        // tasks no longer held in pendingTask; the new executor accepts later submissions.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();

        onResetProcess();
    }

    private void onResetProcess() {

    }

    public final void performActivateCard(@NonNull final Context context,
                                          @NonNull final SSWalletCardModelVO cardModel,
                                          @NonNull final SSDesignVO design,
                                          @NonNull final SSWalletActivateVisaCardListener listener) {
        // Each perform method replaces pendingTask, so only the newest submission can be cancelled
        // directly.
        pendingTask = executor.submit(new ActivateCardTask(this, listener, design, cardModel, context));
    }

    public final void performIssueCard(@NonNull final Context context,
                                       @NonNull final SSWalletCardModelVO cardModel,
                                       @NonNull final SSWalletSdkListener listener) {
        pendingTask = executor.submit(new IssueCardTask(this, cardModel, listener, context));
    }

    public final void performChangeCreditLimit(@NonNull final Context context,
                                               @NonNull final SSWalletCardModelVO cardModel,
                                               @NonNull final SSWalletSdkListener listener) {
        pendingTask = executor.submit(new ChangeCreditLimitTask(this, cardModel, listener, context));
    }

    public final void performForgotCardPin(@NonNull final Context context,
                                           @NonNull final SSWalletCardModelVO cardModel,
                                           @NonNull final SSWalletSdkCardPinListener listener) {

        // This runnable runs on the executor and itself submits a ResetCardPinOtpTask, which
        // queues behind it and becomes the new pendingTask.
        pendingTask = executor.submit(new Runnable() {
            @Override
            public void run() {

                if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()){
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performForgotCardPin -> Request OTP =====");
                }
                // context must be an Activity; any other Context fails this cast on the executor
                // thread.
                submitForgotCardPin((Activity)context, cardModel.getSupplementWalletId(), listener);
            }
        });

    }

    /**
     * Returns the configured list of cards available for issuing.
     *
     * @param listener receives the card model holding the list
     */
    public final void performGetIssueNewCardList(@NonNull final SSWalletSdkListener listener) {

        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()){
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetIssueNewCardList =====");
        }

        // The model is created before the lookup, so a response is still sent when no list is set.
        SSWalletCardModelVO cardModel = new SSWalletCardModelVO();

        try {

            if (SdkConfigHolder.getInstance().getWalletConfig().getIssueNewCardList() != null) {
                ArrayList<SSWalletCardVO> issueNewCardList = new ArrayList<SSWalletCardVO>();
                // Each configured card is copied into a new SSWalletCardVO; a null config list
                // leaves the model's list unset.
                SdkConfigHolder.getInstance().getWalletConfig().getIssueNewCardList().forEach(card -> issueNewCardList.add(new SSWalletCardVO(card)));
                cardModel.setIssueNewCardList(issueNewCardList);
            }
        } catch (SSError error) {
            // the list is left unset
        }

        // Runs on the calling thread; only the listener call is posted to the UI thread.
        dispatchResponse(cardModel, listener);
    }


    public final void performIssueCardWithPin(@NonNull final Context context,
                                              @NonNull final SSWalletCardModelVO cardModel,
                                              @NonNull final SSDesignVO design,
                                              @NonNull final SSWalletSdkCardPinListener listener) {
        pendingTask = executor.submit(new ResetCardPinTask(this, cardModel, listener, design, context));
    }


    public final void performIssueCardWithDesign(@NonNull final Context context,
                                                 @NonNull final SSWalletCardModelVO cardModel,
                                                 @NonNull final SSDesignVO design,
                                                 @NonNull final SSWalletSdkListener listener) {
        pendingTask = executor.submit(new ViewCardDetailsTask(this, cardModel, listener, design, context));
    }

    private void submitForgotCardPin(
            final Activity activity,
            @Nullable final String supplementWalletId,
            final SSWalletSdkCardPinListener listener) {
        // Called from the executor thread in performForgotCardPin, so this submission joins the
        // same queue.
        pendingTask = executor.submit(new ResetCardPinOtpTask(this, supplementWalletId, activity, listener));
    }

    private void showCardPinCreation(final SSWalletCardModelVO cardModel, final SSBindCardDetailVO cardDetail, final Context context, final SSWalletActivateVisaCardListener listener) {

        // The PIN listener receives this helper, the card model, the loaded card detail, the
        // context and the activation listener.
        CardStore.getInstance().openCardPinEntry(WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate, new ActivateVisaCardPinListener(this, cardModel, cardDetail, context, listener));
    }

    private boolean isNumeric(String limit) {
        try {
            // Long.parseLong rejects null, empty, decimal and out-of-range text with
            // NumberFormatException, and accepts a leading "+" or "-". Example:
            // "9223372036854775808" returns false.
            Long.parseLong(limit);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    private void dispatchError(final SSError error, final SSWalletSdkListener listener) {

        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()){
            // Logs the code and message before the listener is called.
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // The listener's onError runs on the UI thread, whichever thread reported the error.
        SharedHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
    }

    private void dispatchResponse(final SSResponseVO responseVO, final SSWalletSdkListener listener) {
        // As with errors, onResponseCompleted is posted to the UI thread.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(responseVO);
            }
        });
    }
}
