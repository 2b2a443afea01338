/*
 * Runs a three-step wallet withdrawal on a background single-thread executor: a check that fetches
 * charges and limits, a request that validates the amount against them, and a confirmation that
 * submits the pending request. Each public step validates its input, calls the withdrawal service,
 * and reports results or errors to the caller's listener through the UI thread. The check result
 * is kept in confirmedWithdrawal and the request result in pendingWithdrawal, so the steps must
 * run in that order on the same card. A successful confirmation or a reset clears both. The host
 * app carries each request through the listener's onSubmitRequest.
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
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

import org.junit.Assert;

/**
 * Process-wide singleton: the two cached withdrawal models and the current task live on the one
 * shared instance, so every caller sees the same step state.
 */
public class WithdrawalModuleHelper
{
    /**
     * Prepended to every log line written here so these entries can be filtered from other
     * modules' output.
     */
    private static final String LOG_PREFIX = "WithdrawalModuleHelper :: ";

    // reset process variable
    private Future<?> task;

    /**
     * Joins missing field names in validation messages; its length is also used to strip the
     * trailing separator.
     */
    private static final String SEPARATOR                                                   = ", ";
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile WithdrawalModuleHelper instance                                 = null;
    /**
     * One worker thread, so tasks submitted by the three perform methods run one after another in
     * submission order. It is replaced in resetProcess, which is why the field is not final.
     */
    private ExecutorService executor                                                        = Executors.newSingleThreadExecutor();

    // perform withdrawal flow control variables
    private SSWithdrawalModelVO pendingWithdrawal                                = null;

    // perform withdrawal check flow control variables
    private SSWithdrawalModelVO confirmedWithdrawal                              = null;



    /**
     * Lazy singleton with double-checked locking. The field is volatile, so no thread
     * sees a half-built instance.
     */
    public static final WithdrawalModuleHelper getInstance()
    {
        // Fast path without locking once the instance exists.
        if ( instance == null )
        {
            synchronized ( WithdrawalModuleHelper.class )
            {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if ( instance == null )
                {
                    instance = new WithdrawalModuleHelper();
                }

            }

        }

        return instance;
    }

    /**
     * Public, yet guarded: a direct call made after the singleton exists fails the JUnit assertion
     * with an AssertionError.
     */
    public WithdrawalModuleHelper() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    // methods implement
    public final void performWithdrawal(final @NonNull Context context,
                                final @NonNull SSWithdrawalModelVO withdrawalModel,
                                final @NonNull SSWalletSdkWithdrawalListener listener)
    {
        // Second step. It must follow a successful performWithdrawalCheck on the same card,
        // because it reads confirmedWithdrawal for the maximum amount. Only the latest task is
        // kept in the field, for cancellation.
        task = executor.submit(new Runnable() {
            @Override
            public void run() {
                if ((SdkRuntime.getLogger() != null) && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWithdrawal =====");
                }

                String errorMsg = "";

                // Missing field names are collected rather than failing on the first one, so a
                // single error lists them all.
                if (StringFormatUtil.isEmptyString(withdrawalModel.getSelectedWalletCard().getCardId())) {
                    errorMsg += "CardId" + SEPARATOR;
                }

                if (StringFormatUtil.isEmptyString(withdrawalModel.getWithdrawalDetail().getAmount())) {
                    errorMsg += "Amount" + SEPARATOR;
                }

                // Example: both fields empty gives "CardId, Amount, "; the last two characters are
                // cut, so the message is "SSWithdrawalModelVO :: CardId, Amount".
                if (!StringFormatUtil.isEmptyString(errorMsg) ) {
                    errorMsg = "SSWithdrawalModelVO :: " + errorMsg.substring(0, errorMsg.length() - SEPARATOR.length());
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMsg), listener);
                    return;
                }
                // Rejects the request with code 80003 in three cases: no check has been cached,
                // the card is unknown to the session, or the card differs from the one checked.
                // The null test comes first so the later comparison never dereferences a missing
                // cached model.
                if (confirmedWithdrawal == null || (SessionManager.getInstance().getWalletCardByCardId(withdrawalModel.getSelectedWalletCard().getCardId()) == null) ||
                        !withdrawalModel.getSelectedWalletCard().getCardId().equals(confirmedWithdrawal.getSelectedWalletCard().getCardId())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null), listener);
                    return;
                }
                // Amounts are compared as whole numbers parsed from strings. Example: amount
                // "5000" against a maximum of "3000" is rejected with 80301. The alert text shows
                // the maximum after currency formatting and a currency prefix. A non-numeric
                // string makes parseLong throw NumberFormatException, which this method does not
                // catch.
                if (Long.parseLong(withdrawalModel.getWithdrawalDetail().getAmount()) > Long.parseLong(confirmedWithdrawal.getWithdrawalDetail().getWithdrawalMaxAmount())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80301", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_MAXIMUM_AMOUNT_ERROR) + " " + prefixCurrencyCode(StringFormatUtil.formatCurrencyFromEmvFormat(confirmedWithdrawal.getWithdrawalDetail().getWithdrawalMaxAmount())), null, null),listener);
                    return;
                }

                // The service builds the request and asks the host to send it through
                // resolveString. It then answers through exactly one of onError or onResult, as
                // the callback shape implies.
                WithdrawalService.getInstance().requestWithdrawal(
                        context, withdrawalModel, new BaseServiceHelper.ServiceCallback() {

                            @Override
                            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                        String path,
                                                        String payload) {
                                // The host app performs the transport and returns the response
                                // body to the service as a string.
                                return listener.onSubmitRequest(payload, path);
                            }

                            @Override
                            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                SSError error) {
                                reportError(error, listener);
                            }

                            @Override
                            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                 Object result) {
                                // Records which SDK API produced the latest result in the session.
                                SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                                // This local shadows the method parameter; from here on
                                // withdrawalModel is the service's response.
                                final SSWithdrawalModelVO withdrawalModel = (SSWithdrawalModelVO) result;

                                // Stays 0 if reading the wallet config throws SSError before any
                                // assignment, and then any non-negative charge fails the balance
                                // test below.
                                Long CardBalanceLimit = 0L;

                                try {
                                    Boolean isTotalBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardSharedBalance();
                                    Boolean isPartitionBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardPartitionBalance();

                                    // When the wallet feature config enables both shared and
                                    // partitioned premium-card balance, the frozen amount counts
                                    // toward the limit. Example: balance 1000 plus frozen 200
                                    // gives 1200. Otherwise only the card balance counts.
                                    if ( isTotalBalance && isPartitionBalance ) {
                                        CardBalanceLimit = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(withdrawalModel.getSelectedWalletCard().getCardId()).getCardBalance());
                                        Long FrozenLimit = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(withdrawalModel.getSelectedWalletCard().getCardId()).getFrozenBalance());
                                        CardBalanceLimit = CardBalanceLimit + FrozenLimit;
                                    } else {
                                        CardBalanceLimit = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(withdrawalModel.getSelectedWalletCard().getCardId()).getCardBalance());
                                    }
                                } catch (SSError e) {
                                }

                                // A balance equal to the charges is already insufficient. Example:
                                // balance 100 with charges 100 is rejected with 80300, and nothing
                                // is cached as pending.
                                if (CardBalanceLimit <= Long.parseLong(withdrawalModel.getWithdrawalDetail().getWithdrawalCharges())) {
                                    SharedHandler.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80300", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_INSUFFICIENT_BALANCE), null, null),listener);
                                        }
                                    });

                                    return;
                                }

                                // Cached so performConfirmWithdrawal can verify the same card and
                                // transaction request id.
                                setPendingWithdrawal( withdrawalModel);

                                // The listener is told to confirm rather than given a completed
                                // response. The host is expected to call performConfirmWithdrawal
                                // next.
                                SharedHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.shouldPerformConfirmWithdrawal( withdrawalModel);
                                    }
                                });

                            }
                        });
                    }
        });
    }

    /**
     * First step. It fetches the card's withdrawal charges and limits from the service and caches
     * them for performWithdrawal.
     */
    public final void performWithdrawalCheck(final @NonNull Context context,
                                 final @NonNull SSWithdrawalModelVO withdrawalModel,
                                 final @NonNull SSWalletSdkWithdrawalListener listener)
    {
        // Clears both the CDCVM helper's and this helper's progress, so a new check always starts
        // a fresh flow. The reset runs before the submit because resetProcess shuts down the
        // current executor; resetting afterwards would cancel this task.
        CdcvmModuleHelper.getInstance().resetProcess();

        resetProcess();

        task = executor.submit(new Runnable() {
            @Override
            public void run() {
                if ((SdkRuntime.getLogger() != null) && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performWithdrawalCheck =====");
                }

                String errorMsg = "";

                if (StringFormatUtil.isEmptyString(withdrawalModel.getSelectedWalletCard().getCardId())) {
                    errorMsg += "CardId" + SEPARATOR;
                }

                if (!StringFormatUtil.isEmptyString(errorMsg) ) {
                    errorMsg = "SSWithdrawalModelVO :: " + errorMsg.substring(0, errorMsg.length() - SEPARATOR.length());
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMsg), listener);
                    return;
                }

                boolean goNext = true;

                try {
                    // Withdrawal is refused with 80701 when the user's first wallet profile is
                    // personal, and no service call is made. If reading the profile throws
                    // SSError, the error is swallowed and the flow continues.
                    if (SdkConfigHolder.getInstance().getUserProfile().getWalletProfileList().get(0).getProfileTypeId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal.getId()) {
                        goNext = false;
                        WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80701", null, "", null, null),listener);
                        return;
                    }
                } catch (SSError e) {
                }

                // The card must already be present in the session's card list. An unknown id stops
                // here with 80003 before any network call.
                if (SessionManager.getInstance().getWalletCardByCardId(withdrawalModel.getSelectedWalletCard().getCardId()) == null) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null), listener);
                    return;
                }


                // Only reached when the profile check did not return, so goNext is true here.
                if (goNext) {

                    WithdrawalService.getInstance().checkWithdrawal(
                            context, withdrawalModel, new BaseServiceHelper.ServiceCallback() {

                                @Override
                                public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                            String path,
                                                            String payload) {
                                    return listener.onSubmitRequest(payload, path);
                                }

                                @Override
                                public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                    SSError error) {
                                    reportError(error, listener);
                                }

                                @Override
                                public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                     Object result) {
                                    SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                                    final SSWithdrawalModelVO withdrawalModel = (SSWithdrawalModelVO) result;

                                    // The balance test is skipped entirely when the service
                                    // returned no charges. Otherwise, a card balance at or below
                                    // the charges is rejected the same way as in
                                    // performWithdrawal.
                                    if (withdrawalModel.getWithdrawalDetail().getWithdrawalCharges() != null) {
                                        if (Long.parseLong(withdrawalModel.getSelectedWalletCard().getCardBalance()) <= Long.parseLong(withdrawalModel.getWithdrawalDetail().getWithdrawalCharges())) {
                                            SharedHandler.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80300", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_INSUFFICIENT_BALANCE), null, null),listener);
                                                }
                                            });
                                            return;
                                        }
                                    }

                                    // save & cache data
                                    withdrawalModel.setWithdrawalBankList(SessionManager.getInstance().getBankList());
                                    // Cached with the session's bank list attached.
                                    // performWithdrawal later reads its card id and maximum
                                    // amount.
                                    confirmedWithdrawal = withdrawalModel;
                                    // Completes this step through onResponseCompleted, unlike the
                                    // request step, which asks for a confirmation instead.
                                    reportResponse(withdrawalModel, listener);
                                }
                            });
                }

            }
        });
    }

    /**
     * Final step. It submits the request cached by performWithdrawal, provided the caller supplies
     * the same card id and transaction request id.
     */
    public final void performConfirmWithdrawal(final @NonNull Context context,
                                               final @NonNull SSWithdrawalModelVO withdrawalModel,
                                               final @NonNull SSWalletSdkWithdrawalListener listener)
    {
        task = executor.submit(new Runnable() {
            @Override
            public void run() {
                if ((SdkRuntime.getLogger() != null) && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performConfirmWithdrawal =====");
                }

                String errorMsg = "";

                if (StringFormatUtil.isEmptyString(withdrawalModel.getSelectedWalletCard().getCardId())) {
                    errorMsg += "CardId" + SEPARATOR;
                }

                // The transaction request id is required here because it must match the pending
                // request below.
                if (StringFormatUtil.isEmptyString(withdrawalModel.getTransactionRequestId())) {
                    errorMsg += "TransactionRequestId" + SEPARATOR;
                }

                if (!StringFormatUtil.isEmptyString(errorMsg) ) {
                    errorMsg = "SSWithdrawalModelVO :: " + errorMsg.substring(0, errorMsg.length() - SEPARATOR.length());
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMsg), listener);
                    return;
                }

                if ((SessionManager.getInstance().getWalletCardByCardId(withdrawalModel.getSelectedWalletCard().getCardId()) == null) ) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null), listener);
                    return;
                }

                // Without a pending request, or on a different card, this fails with the same
                // 80003 code used for an unknown card.
                if (pendingWithdrawal == null || !withdrawalModel.getSelectedWalletCard().getCardId().equals(pendingWithdrawal.getSelectedWalletCard().getCardId())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null), listener);
                    return;
                }

                // A mismatched id gets its own business error, 80302, so the host can tell it
                // apart from a card problem.
                if (!withdrawalModel.getTransactionRequestId().equals(pendingWithdrawal.getTransactionRequestId())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80302", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_WITHDRAW_TRANSACTION_REQUEST_ID_NOT_MATCH), null, null),listener);
                    return;
                }



                WithdrawalService.getInstance().confirmWithdrawal(
                        context, withdrawalModel, new BaseServiceHelper.ServiceCallback() {

                            @Override
                            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                        String path,
                                                        String payload) {
                                return listener.onSubmitRequest(payload, path);
                            }

                            @Override
                            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                SSError error) {
                                // On failure the CDCVM state is cleared, but the cached check and
                                // pending request are kept, so the confirmation can be retried.
                                CdcvmModuleHelper.getInstance().resetProcess();
                                reportError(error, listener);
                            }

                            @Override
                            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                 Object result) {
                                SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                                final SSWithdrawalModelVO resultModel = (SSWithdrawalModelVO) result;

                                // On success both cached models are dropped, so another
                                // confirmation needs a new check and request.
                                clearState();

                                CdcvmModuleHelper.getInstance().resetProcess();

                                SharedHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An OTP model is stored only when the service's response
                                        // carries OTP data. The wallet id comes from the caller's
                                        // model, not from the response.
                                        if (resultModel.getOtp() != null) {

                                            SSOtpModelVO otpModel = new SSOtpModelVO();

                                            otpModel.setLoginId(StringFormatUtil.getPhoneNumberWithPhoneCode(resultModel.getOtp().getOtpMobileNoCountryCode(), resultModel.getOtp().getOtpMobileNo()));
                                            otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
                                            otpModel.setWalletId(withdrawalModel.getWalletId());
                                            otpModel.setOtp(resultModel.getOtp());

                                            // Tagged with the confirm-withdrawal API type so the
                                            // OTP helper can link it to this flow.
                                            OtpModuleHelper.getInstance().storeOtpModel(otpModel, WalletSdkApiType.WalletSdkApiTypePerformConfirmWithdrawal);

                                        }
                                    }
                                });

                                // Posted after the OTP-storing runnable, so if the UI handler runs
                                // posts in order, the OTP model is stored before the listener sees
                                // the response.
                                reportResponse(resultModel, listener);
                            }
                        });
            }
        });
    }

    /**
     * Cancels the submitted tasks with interruption and forgets both withdrawal steps. Work
     * already inside a service call may still deliver callbacks.
     */
    public final void resetProcess()
    {
        WalletCoreManager.getCoreLogger().verbose(LOG_PREFIX + "resetProcess");

        if (task != null) {
            // Cancelling with interruption stops a task that is still waiting or honours
            // interrupts; code that ignores interrupts runs on.
            task.cancel(true);
        }
        // A shut-down executor rejects further submissions, so a fresh single-thread executor is
        // created for the next perform call.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();

        clearState();
    }

    // support methods
    private String prefixCurrencyCode(String amount) {
        // Uses the ISO code of the first configured currency format, giving for example "<code>
        // 30.00".
        try {

            if (SdkConfigHolder.getInstance().getCurrencyFormatList() != null) {
                String currencyIsoCode = SdkConfigHolder.getInstance().getCurrencyFormatList().get(0).getIsoCurrencyCode();
                return currencyIsoCode + " " + amount;
            }

        } catch (SSError e) {
        }

        // Fixed fallback when no currency format list exists or the config read throws SSError.
        return "MYR " + amount;
    }

    /**
     * Logs the code and message when error logging is on, then delivers the error to the listener
     * on the UI thread, so listener code may touch views.
     */
    private void reportError(SSError error, SSWalletSdkListener listener) {
        if ((SdkRuntime.getLogger() != null) && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Delivers a completed response to the listener on the UI thread. Used by the check and
     * confirm steps.
     */
    private void reportResponse(final SSResponseVO response, SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    // methods accessors
    private void setPendingWithdrawal( SSWithdrawalModelVO withdrawalModelVO) {
        pendingWithdrawal = withdrawalModelVO;
    }

    /**
     * Forgets both steps. It is called after a successful confirmation and from resetProcess.
     */
    private void clearState()
    {
        pendingWithdrawal               = null;

        confirmedWithdrawal             = null;
    }

}
