/*
 * Runs notification list and delete requests off the calling thread. Each public request submits a
 * task to a single-thread executor. The task validates the SSNotificationModelVO and reports bad
 * input through UamSdkImpl.handleError; otherwise it passes the request to
 * NotificationServiceHolder with a callback. Those callbacks come back through reportResponse and
 * reportError, which post results to the SSWalletSdkListener on the UI thread. pendingFuture holds
 * only the latest task, and resetProcess cancels it, discards queued tasks and replaces the
 * executor.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSNotificationVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

public class NotificationModuleHelper {
    private static final String LOG_PREFIX = "NotificationModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private static volatile NotificationModuleHelper instance;
    /**
     * One worker thread, so queued requests run one at a time in submission order. The field is
     * not final because resetProcess swaps in a new executor.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    // Keep a reference so we can cancel the in-flight task on reset
    private Future<?> pendingFuture;

    /**
     * Get singleton instance of NotificationModuleHelper.
     *
     * @return instance of NotificationModuleHelper.
     */
    public static NotificationModuleHelper getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (NotificationModuleHelper.class) {
                if (instance == null) {
                    instance = new NotificationModuleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Delete notifications on a background thread.
     *
     * @param context             context
     * @param notificationModelVO request VO
     * @param walletSdkListener   listener
     */
    public final void deleteNotifications(@NonNull Context context,
                                          @NonNull SSNotificationModelVO notificationModelVO,
                                          @NonNull SSWalletSdkListener walletSdkListener) {
        // Only the latest submitted task is kept; a reset also drops any request still queued
        // behind it.
        pendingFuture = executor.submit(() -> performNotificationDelete(notificationModelVO, walletSdkListener, context));
    }

    public final void getNotificationList(@NonNull Context context,
                                          @NonNull SSNotificationModelVO notificationModelVO,
                                          @NonNull SSWalletSdkListener walletSdkListener) {
        // Overwrites pendingFuture as deleteNotifications does, so an earlier task still queued or
        // running is no longer referenced for cancellation. shutdownNow in resetProcess still
        // reaches it.
        pendingFuture = executor.submit(() -> performGetNotificationList(notificationModelVO, walletSdkListener, context));
    }

    /**
     * Cancel the pending task and reset the process.
     */
    public final void resetProcess() {
        WalletCoreManager.getCoreLogger().verbose("NotificationModuleHelper :: " + " - resetProcess");
        if (pendingFuture != null) {
            // cancel(true) interrupts the task if it is already running; a task that has not
            // started will not run.
            pendingFuture.cancel(true);
        }
        // shutdownNow drops queued tasks and interrupts the running one. A shut-down executor
        // rejects new submissions, so a fresh one is created for later requests.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
        release();
    }

    private void release() {
    }

    public NotificationModuleHelper() {
        // Assert.assertNull throws AssertionError if an instance already exists, so calling the
        // public constructor after getInstance has created the singleton fails.
        Assert.assertNull("Duplication of singleton instance", instance);
    }

    private void notifyError(SSError error, SSWalletSdkListener walletSdkListener) {
        // Logs only when a logger is installed and error level is enabled; the listener is told
        // either way.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        // The listener is invoked through SharedHandler.runOnUiThread rather than on the executor
        // or service thread that reported the error.
        SharedHandler.runOnUiThread(() -> dispatchError(walletSdkListener, error));
    }

    private static void dispatchError(SSWalletSdkListener listener, SSError error) {
        listener.onError(error);
    }

    /**
     * Package-level bridge for the service callbacks, which cannot call the private notifyError
     * directly; reportResponse below does the same for notifyResponse.
     */
    static void reportError(NotificationModuleHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.notifyError(error, listener);
    }

    private static void dispatchResponse(SSWalletSdkListener listener, SSResponseVO responseVO) {
        listener.onResponseCompleted(responseVO);
    }

    static void reportResponse(NotificationModuleHelper helper, SSResponseVO responseVO,
                               SSWalletSdkListener listener) {
        helper.notifyResponse(responseVO, listener);
    }


    private void performGetNotificationList(@NonNull SSNotificationModelVO vo,
                                            @NonNull SSWalletSdkListener walletSdkListener,
                                            @NonNull Context context) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performGetNotificationList =====");

        // Page size is set to 10 before the checks, replacing whatever the caller supplied, so the
        // page-size checks below run against this value.
        vo.setItemsPerPage(10);

        /****************************
         * ----- INPUT CHECKING -----*
         ****************************/
        String messageError = "";

        //Field check
        if (StringFormatUtil.isEmptyString(String.valueOf(vo.getItemsPerPage()))) {
            messageError += "ItemsPerPage" + SEPARATOR;
        }

        if (StringFormatUtil.isEmptyString(String.valueOf(vo.getPagingNo()))) {
            messageError += "PagingNo" + SEPARATOR;
        }

        if (!StringFormatUtil.isEmptyString(messageError)) {
            // Drops the trailing separator and adds a prefix. With both fields flagged,
            // "ItemsPerPage, PagingNo, " becomes "SSNotificationModelVO :: ItemsPerPage,
            // PagingNo".
            messageError = "SSNotificationModelVO :: " + messageError.substring(0, messageError.length() - SEPARATOR.length());
            SSError sseError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, messageError);
            // Each failed check hands the error to UamSdkImpl.handleError and returns, so the
            // service is not called. The checks run in order and only the first failure is
            // reported.
            UamSdkImpl.getInstance().handleError(sseError, walletSdkListener);
            return;
        }
        else if(vo.getItemsPerPage() <= 0) {
            // Zero or negative counts are rejected under the same code 80001, but the localized
            // resource string goes into a different SSError argument from the missing-field
            // message above.
            SSError sseError = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE),
                    null,
                    null);
            UamSdkImpl.getInstance().handleError(sseError, walletSdkListener);
            return;
        }
        else if(vo.getPagingNo() <= 0) {
            // Paging starts at 1; a paging number of 0 or below fails here only after the page
            // size has passed.
            SSError sseError = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO),
                    null,
                    null);
            UamSdkImpl.getInstance().handleError(sseError, walletSdkListener);
            return;
        }
        /***************************
         * EXECUTION FLOW CONTROLS *
         ***************************/
        NotificationServiceHolder.getInstance().fetchNotifications(
                context,
                vo,
                new NotificationListCallback(
                        this,
                        walletSdkListener));
    }

    private void notifyResponse(SSResponseVO responseVO, SSWalletSdkListener walletSdkListener) {
        // Forward the result, the UI update needs to be run on main thread
        SharedHandler.runOnUiThread(() -> dispatchResponse(walletSdkListener, responseVO));
    }

    private void performNotificationDelete(@NonNull SSNotificationModelVO vo,
                                           @NonNull SSWalletSdkListener walletSdkListener,
                                           @NonNull Context context) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performNotificationDelete =====");

        // A delete-all request skips the checks entirely, so its notification list may be null or
        // empty.
        if(!vo.isDeleteAll()) {
            /****************************
             * ----- INPUT CHECKING -----*
             ****************************/
            String messageError = "";

            //Field check: only the first notification is checked
            if (vo.getNotificationList() != null && vo.getNotificationList().size() > 0) {
                for (SSNotificationVO notificationVO : vo.getNotificationList()) {
                    // Because of the break, a list with IDs [5, 0] passes: only the first ID must
                    // be above zero.
                    if (notificationVO.getNotificationId() <= 0) {
                        messageError += "SSNotificationVO.getNotificationId" + SEPARATOR;
                    }
                    break;
                }
            } else {
                // A null list and an empty list are reported alike as a missing NotificationList.
                messageError += "NotificationList" + SEPARATOR;
            }

            if (!StringFormatUtil.isEmptyString(messageError)) {
                messageError = "SSNotificationModelVO :: " + messageError.substring(0, messageError.length() - SEPARATOR.length());
                SSError sseError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, messageError);
                // Invalid input is reported and the method returns before
                // NotificationServiceHolder.deleteNotifications is reached.
                UamSdkImpl.getInstance().handleError(sseError, walletSdkListener);
                return;
            }
        }

        /***************************
         * EXECUTION FLOW CONTROLS *
         ***************************/

        NotificationServiceHolder.getInstance().deleteNotifications(
                context,
                vo,
                new NotificationDeleteCallback(
                        this,
                        walletSdkListener));
    }
}
