/*
 * Runs the SDK's pre-authorisation flows: submitting a pre-auth, checking its status, and running
 * a status enquiry on a spending transaction. Each public entry point queues a Runnable on one
 * single-thread executor. That Runnable validates the caller's model, looks the card up in
 * SessionManager, then calls PreAuthService with a ServiceCallback whose resolveString passes the
 * request payload to the caller's listener. Service results and errors reach the listener on the
 * UI thread through notifyResponse and notifyError, while input errors go to
 * WalletSdkImpl.handleError. A submitted pre-auth opens a gateway web view, and its result queues
 * a follow-up status task; the processing and statusChecking flags, which package classes set
 * through the static helpers, gate that task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkPreAuthListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

import org.junit.Assert;

public class PreAuthModuleHelper {
    private final static String LOG_PREFIX = "PreAuthModuleHelper :: ";

    private static final String SEPARATOR = ", ";
    private static volatile PreAuthModuleHelper instance;

    /**
     * While either flag is true, performPreAuthCheckStatusFromWebView drops incoming web view
     * results, so no second status task is queued.
     */
    private boolean statusChecking;
    private boolean processing;
    /**
     * Future of the most recent submission only; every perform method overwrites it, and reset
     * cancels it.
     */
    private Future<?> submittedTask;
    protected boolean interrupted = false;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    // package-level access to private state and callbacks
    static void updateProcessing(PreAuthModuleHelper helper, boolean processing) {
        helper.processing = processing;
    }

    static void updateStatusChecking(PreAuthModuleHelper helper, boolean statusChecking) {
        helper.statusChecking = statusChecking;
    }

    /**
     * These static helpers let other classes in this package use the private notifyError and
     * notifyResponse, so their results also reach the listener on the UI thread.
     */
    static void dispatchError(PreAuthModuleHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.notifyError(error, listener);
    }

    static void dispatchResponse(PreAuthModuleHelper helper, SSResponseVO response, SSWalletSdkListener listener) {
        helper.notifyResponse(response, listener);
    }

    public void setStatusChecking(boolean statusChecking) {
        this.statusChecking = statusChecking;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isStatusChecking() {
        return statusChecking;
    }

    public boolean isProcessing() {
        return processing;
    }

    /*
     * cancel pre auth
     */
    public final void cancelPreAuth() {
        // log
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelPreAuth =====");
        }
        // Hides the loading shown by performPreAuthCheckStatusFromWebView and closes the gateway
        // web view; nothing queued on the executor is cancelled here, which is what reset does.
        LoadingViewDialog2.hideLoading();
        CardStore.getInstance().closeTopUpWebView();
    }

    public final void reset() {
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }
        if (submittedTask != null) {
            // cancel(true) interrupts the worker if this task is running; the task stops early
            // only if it reacts to the interrupt.
            submittedTask.cancel(true);
        }
        // shutdownNow interrupts the worker and discards every task still waiting in the queue.
        executor.shutdownNow();
        // A fresh executor is needed because a shut-down executor rejects later submit calls with
        // RejectedExecutionException.
        executor = Executors.newSingleThreadExecutor();
        onReset();
    }

    public String formatAmount(double amount) {
        // The "#" pattern drops the fraction and rounds half-even, with US symbols regardless of
        // device locale: 1234.6 gives "1235", 2.5 gives "2", 3.5 gives "4".
        return new DecimalFormat("#", new DecimalFormatSymbols(Locale.US)).format(amount);
    }

    /**
     * This uses double-checked locking with volatile on instance.
     */
    public static final PreAuthModuleHelper getInstance() {
        if (null == instance) {
            synchronized (PreAuthModuleHelper.class) {
                if (null == instance) {
                    // The constructor's assertion passes here because instance is still null while
                    // the constructor runs.
                    instance = new PreAuthModuleHelper();
                }
            }
        }
        return instance;
    }

    /*
     * pre auth
     */
    public final void performPreAuth(@NonNull final Activity activity,
                                     @NonNull final SSPreAuthModelVO preAuthModelVO,
                                     @NonNull final SSDesignVO ssDesignVO,
                                     @NonNull final SSWalletSdkPreAuthListener listener) {
        // Each call replaces submittedTask, so reset() also drops all queued tasks; all tasks
        // share one single-thread executor and run in submission order.
        submittedTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                // log request
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuth =====");
                }

                String msg = "";

                // Every missing field is appended with a trailing separator, so all problems are
                // reported in one error rather than only the first.
                if (StringFormatUtil.isEmptyString(preAuthModelVO.getSelectedWalletCard().getCardId())) {
                    msg += "CardID" + SEPARATOR;
                }
                if (StringFormatUtil.isEmptyString(preAuthModelVO.getPreAuthDetailVO().getAmount())) {
                    msg += "Amount" + SEPARATOR;
                }
                // A null method and any method other than credit/debit card are both reported as
                // invalid, so only credit/debit card gets past validation.
                if ((preAuthModelVO.getPreAuthDetailVO().getPreAuthMethod() == null) ||
                        (preAuthModelVO.getPreAuthDetailVO().getPreAuthMethod() != SSMobileWalletCoreEnumType.PreAuthMethodType.PreAuthMethodTypeCreditDebitCard)) {
                    msg += "PreAuthMethod" + SEPARATOR;
                }

                if (StringFormatUtil.isEmptyString(preAuthModelVO.getPreAuthDetailVO().getMid())) {
                    msg += "MID" + SEPARATOR;
                }

                if (!StringFormatUtil.isEmptyString(msg)) {
                    // Strips the final separator, e.g. "CardID, MID, " becomes "SSPreAuthModelVO
                    // :: CardID, MID", sent as code 80001.
                    msg = "SSPreAuthModelVO :: " + msg.substring(0, msg.length() - SEPARATOR.length());

                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001", null, null, null, msg), listener);
                    return;
                }
                // update design
                SessionManager.getInstance().setDesign(ssDesignVO);

                // check card input
                SSWalletCardVO walletCardVO = SessionManager.getInstance().getWalletCardByCardId(preAuthModelVO.getSelectedWalletCard().getCardId());

                // A card id that is not in the session's wallet cards is reported as 80003.
                if (walletCardVO == null) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80003", null, null, null, null), listener);
                    return;
                }

                // Amount must parse as a whole long, so "1500" passes while "15.00" or "1,500"
                // fail with 80005.
                if (!isNumeric(preAuthModelVO.getPreAuthDetailVO().getAmount())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80005", null, null, null, null), listener);
                    return;
                }
                // Validation above already rejected every other method, so this branch is always
                // taken once execution gets here.
                if (preAuthModelVO.getPreAuthDetailVO().getPreAuthMethod() == SSMobileWalletCoreEnumType.PreAuthMethodType.PreAuthMethodTypeCreditDebitCard) {
                    // switch channel type to pre-auth credit card
                    preAuthModelVO.getPreAuthDetailVO().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypePreAuthCreditCard);

                    PreAuthService.getInstance().submitPreAuth(activity, preAuthModelVO, new BaseServiceHelper.ServiceCallback() {
                        @Override
                        public void onResult(ServiceType serviceType, Object result) {
                            // The service result is expected to be an SSPreAuthModelVO carrying
                            // the gateway request and base URLs.
                            final SSPreAuthModelVO gatewayResponseModel = (SSPreAuthModelVO) result;
                            // Posted to the UI thread because it opens a web view.
                            SharedHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The card id comes from the caller's model, not from the
                                    // gateway response; showLoading from the web view is passed on
                                    // to the status task.
                                    CardStore.getInstance().openWebViewByMode(preAuthModelVO.getSelectedWalletCard().getCardId(), gatewayResponseModel.getGatewayRequestUrl(),
                                            gatewayResponseModel.getGatewayBaseUrl(), null, null, null, new PreAuthResultListener() {
                                                @Override
                                                public void onPreAuthResult(SSPreAuthModelVO ssPreAuthModelVO, boolean showLoading) {
                                                    // check status
                                                    performPreAuthCheckStatusFromWebView(activity, ssPreAuthModelVO, showLoading, listener);
                                                }
                                            });
                                }
                            });
                        }

                        @Override
                        public void onError(ServiceType serviceType, SSError ssError) {
                            // Service failures go straight to the listener on the UI thread
                            // instead of through WalletSdkImpl.handleError.
                            notifyError(ssError, listener);
                        }

                        @Override
                        public String resolveString(ServiceType type, String path, String payload) {
                            // The caller's listener builds the raw response for this request; its
                            // arguments are payload first, then path.
                            return listener.onSubmitRequest(payload, path);
                        }
                    });
                }
            }
        });
    }

    /*
     * pre auth check status
     */
    public final void performPreAuthCheckStatus(@NonNull final Activity activity,
                                                @NonNull final SSPreAuthModelVO preAuthModelVO,
                                                @NonNull final SSWalletSdkPreAuthListener listener) {
        submittedTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                // log request
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuthCheckStatus =====");
                }

                String msg = "";
                // Only the card id is required for a status check; amount, method and MID are not
                // examined.
                if (StringFormatUtil.isEmptyString(preAuthModelVO.getSelectedWalletCard().getCardId())) {
                    msg += "CardID" + SEPARATOR;
                }

                if (!StringFormatUtil.isEmptyString(msg)) {
                    msg = "SSPreAuthModelVO :: " + msg.substring(0, msg.length() - SEPARATOR.length());

                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001", null, null, null, msg), listener);
                    return;
                }
                // check card input
                SSWalletCardVO walletCardVO = SessionManager.getInstance().getWalletCardByCardId(preAuthModelVO.getSelectedWalletCard().getCardId());

                if (walletCardVO == null) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80003", null, null, null, null), listener);
                    return;
                }

                // A new request model is built instead of reusing the caller's, carrying only
                // wallet id, card id, a synchronous check flag and the configured request id,
                // which may be null.
                final SSPreAuthModelVO preAuthModelCheckVO = new SSPreAuthModelVO();
                preAuthModelCheckVO.setWalletId(preAuthModelVO.getWalletId());
                preAuthModelCheckVO.setAsyncCheck(false);
                preAuthModelCheckVO.setTransactionRequestId(getPreAuthTransactionRequestId());

                SSWalletCardVO selectedCard = new SSWalletCardVO();
                selectedCard.setCardId(preAuthModelVO.getSelectedWalletCard().getCardId());
                preAuthModelCheckVO.setSelectedWalletCard(selectedCard);

                PreAuthService.getInstance().checkPreAuthStatus(activity, preAuthModelCheckVO, new BaseServiceHelper.ServiceCallback() {
                    @Override
                    public void onResult(ServiceType serviceType, Object result) {
                        // This local shadows the method parameter and holds the service result,
                        // not the caller's model.
                        SSPreAuthModelVO preAuthModelVO = (SSPreAuthModelVO) result;

                        // The numeric status code is mapped to the enum so the authorised case can
                        // be compared directly.
                        SSMobileWalletCoreEnumType.TransactionStatusType status =
                                SSMobileWalletCoreEnumType.TransactionStatusType.fromId(preAuthModelVO.getStatus().getCode());
                        if (status == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeAuthorized) {
                            // On authorisation the listener receives a new model with just the
                            // card id and the session's pre-auth method list.
                            SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                            SSPreAuthModelVO gatewayPreAuthModelVO = new SSPreAuthModelVO();
                            SSWalletCardVO walletCardVO = new SSWalletCardVO();
                            walletCardVO.setCardId(preAuthModelVO.getSelectedWalletCard().getCardId());
                            gatewayPreAuthModelVO.setSelectedWalletCard(walletCardVO);
                            gatewayPreAuthModelVO.setPreAuthMethodVOList(SessionManager.getInstance().getPreAuthMethodList());

                            notifyResponse(gatewayPreAuthModelVO, listener);
                        } else {
                            // A still-processing transaction becomes business error 80600 with the
                            // localised pending message.
                            if(preAuthModelVO.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing.getId()) {
                                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness,
                                        "80600", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_PRE_AUTH_CHECK_STATUS_TRANSACTION_PENDING), null, null), listener);
                            } else {
                                // Any other status becomes an error whose domain is LOG_PREFIX and
                                // whose code is the status code as text, e.g. 5 becomes "5", with
                                // the server's status message.
                                SSError error = new SSError(LOG_PREFIX, SSErrorType.SSErrorTypeBusiness,
                                        String.valueOf(preAuthModelVO.getStatus().getCode()),
                                        null, preAuthModelVO.getStatus().getMessage(), null, null);

                                notifyError(error, listener);
                            }
                        }
                    }

                    @Override
                    public void onError(ServiceType serviceType, SSError ssError) {
                        notifyError(ssError, listener);
                    }

                    @Override
                    public String resolveString(ServiceType type, String path, String payload) {
                        // Check-status requests go through onSubmitCheckStatusRequest, unlike the
                        // other two flows, which use onSubmitRequest.
                        return listener.onSubmitCheckStatusRequest(payload, path);
                    }
                });
            }
        });
    }

    /*
    * status enquiry
    */
    public final void performStatusEnquiry(@NonNull final Activity activity,
                                           @NonNull final SSSpendingModelVO spendingModelVO,
                                           @NonNull final SSWalletSdkListener listener) {
        submittedTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                // log request
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performStatusEnquiry =====");
                }

                String msg = "";
                // The card id is always required, plus at least one of trace number or transaction
                // id.
                if (StringFormatUtil.isEmptyString(spendingModelVO.getSelectedWalletCard().getCardId())) {
                    msg += "CardId" + SEPARATOR;
                }
                if (StringFormatUtil.isEmptyString(spendingModelVO.getSpendingDetail().getTraceNo()) &&
                        StringFormatUtil.isEmptyString(spendingModelVO.getTransactionId())) {
                    // Reported only when both are empty, e.g. "SSSpendingModelVO :: TraceNo and
                    // TransactionId"; either one alone is enough.
                    msg += "TraceNo and TransactionId" + SEPARATOR;
                }

                if (!StringFormatUtil.isEmptyString(msg)) {
                    msg = "SSSpendingModelVO :: " + msg.substring(0, msg.length() - SEPARATOR.length());

                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001", null, null, null, msg), listener);
                    return;
                }
                // check card input
                SSWalletCardVO walletCardVO = SessionManager.getInstance().getWalletCardByCardId(spendingModelVO.getSelectedWalletCard().getCardId());

                if (walletCardVO == null) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80003", null, null, null, null), listener);
                    return;
                }
                PreAuthService.getInstance().submitStatusEnquiry(activity, spendingModelVO, new BaseServiceHelper.ServiceCallback() {
                    @Override
                    public void onResult(ServiceType serviceType, Object result) {
                        // Api type is copied into the session before the listener is notified, as
                        // in the authorised status path.
                        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                        // The enquiry result is expected to be an SSTransactionHistoryModelVO and
                        // is passed to the listener unchanged.
                        SSTransactionHistoryModelVO tran = (SSTransactionHistoryModelVO) result;
                        notifyResponse(tran, listener);
                    }

                    @Override
                    public void onError(ServiceType serviceType, SSError ssError) {
                        notifyError(ssError, listener);
                    }

                    @Override
                    public String resolveString(ServiceType type, String path, String payload) {
                        return listener.onSubmitRequest(payload, path);
                    }
                });

            }
        });
    }

    public PreAuthModuleHelper() {
        // Assert.assertTrue throws AssertionError, so a direct construction after getInstance has
        // created the singleton fails.
        Assert.assertTrue("Duplication of singleton instance", (null == instance));
    }

    /**
     * Empty hook, run last in reset after the new executor is in place.
     */
    private void onReset() {
    }

    private final void performPreAuthCheckStatusFromWebView(Activity activity,
                                                            SSPreAuthModelVO preAuthModelVO,
                                                            boolean showLoading,
                                                            SSWalletSdkPreAuthListener listener) {
        // Runs on whatever thread the web view listener calls from, and returns before showing
        // loading, so an ignored result leaves the UI untouched.
        if (processing || statusChecking) {
            return;
        }

        // log
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performPreAuthCheckStatusFromPreAuthWebView =====");
        }

        // Loading is shown before the task is queued; cancelPreAuth is the method here that hides
        // it.
        LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);

        // Queued on the same executor, so it runs only after any earlier submission finishes, and
        // reset can cancel it.
        submittedTask = executor.submit(new PreAuthTask2(this, activity, preAuthModelVO, listener, showLoading));
    }

    private void notifyError(SSError error, final SSWalletSdkListener listener) {
        // log
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            // Logged on the calling thread before the listener call is posted, so the log entry
            // comes before the callback.
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        final SSError err = error;
        // The listener is always called on the UI thread, whatever thread produced the error.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(err);
            }
        });
    }


    private void notifyResponse(final SSResponseVO response, final SSWalletSdkListener listener) {
        // Same UI-thread posting as notifyError, without logging.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    private boolean isNumeric(String value) {
        try {
            // Long.parseLong accepts an optional sign, so "-100" counts as numeric, while null,
            // empty, decimal or out-of-range text throws NumberFormatException and gives false.
            Long.parseLong(value);
        } catch (NumberFormatException nfe) {
            return false;
        }

        return true;
    }

    private String getPreAuthTransactionRequestId() {
        String strPreauthRequestId = null;
        try {
            // log
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getPreAuthTransactionRequestID: " + SdkConfigHolder.getInstance().getPreauthRequestId());
            }
            // If the config throws SSError, the id stays null and the status check is sent without
            // a request id.
            strPreauthRequestId = SdkConfigHolder.getInstance().getPreauthRequestId();
        } catch (SSError ex) {
            // no request id available
        }

        return strPreauthRequestId;
    }
}
