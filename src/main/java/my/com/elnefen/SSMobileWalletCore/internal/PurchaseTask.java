/*
 * Validates an in-app purchase request on the helper's worker thread. When the checks pass, it
 * sets the channel type to in-app purchase and submits the model through SpendingRequestManager
 * with a PurchaseCallback. Checks run in a fixed order: required fields, card present in the
 * session, card balance, numeric amount, positive amount, then the e-money maximum. The first
 * failing check reports an SSError through WalletSdkImpl.handleError and returns, so nothing is
 * submitted. An SSError thrown inside the balance block is ignored and validation continues.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class PurchaseTask implements Runnable {
    /**
     * PurchaseCallback reads the helper and listener from these fields, so results go back to the
     * same listener the request came with.
     */
    final InAppPurchaseHelper helper;
    final SSSpendingModelVO spendingModel;
    final SSWalletSdkListener listener;
    final Activity activity;
    private static final String LOG_PREFIX = "InAppPurchaseModuleHelper :: ";

    PurchaseTask(InAppPurchaseHelper helper, SSSpendingModelVO spendingModel, SSWalletSdkListener listener, Activity activity) {
        this.helper = helper;
        this.spendingModel = spendingModel;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((SdkRuntime.getLogger() != null) && (SdkRuntime.getLogger().isInfoEnabled())) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performInAppPurchase =====");
        }
        try {
            // CardId
            String errorParams = "";
            // Names of missing fields accumulate in errorParams so that one error lists all of
            // them. For example, an empty card ID and an empty amount give "CardId, Amount, ".
            if (StringFormatUtil.isEmptyString(this.spendingModel.getSelectedWalletCard().getCardId())) {
                errorParams = errorParams  + "CardId" + ", ";
            }
            // Amount
            if (StringFormatUtil.isEmptyString(this.spendingModel.getSpendingDetail().getAmount())) {
                errorParams = errorParams  + "Amount" + ", ";
            }
            // Bill payment checks replace the Mid check only when bill payment is enabled and a
            // bill payment model is present. A webview bill payment then needs neither a product
            // code nor biller fields, and no Mid either.
            if (SdkConfigHolder.getInstance().getWalletConfig().getPartnerTrxFeatureConfig().isBillPaymentEnabled() == true &&
                    this.spendingModel.getSpendingDetail().getBillPaymentModelVO() != null) {
                if (this.spendingModel.getSpendingDetail().getBillPaymentModelVO().getBillPaymentMethod() != SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodWebView) {
                    // Biller Product Code
                    if (StringFormatUtil.isEmptyString(this.spendingModel.getSpendingDetail().getBillPaymentModelVO().getProductCode())) {
                        errorParams = errorParams  + "Biller Product Code" + ", ";
                    }
                    // Only the first biller input field is checked; an empty field list counts as
                    // missing biller fields.
                    if (this.spendingModel.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList().isEmpty() || StringFormatUtil.isEmptyString(this.spendingModel.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList().get(0).getBillPaymentFieldValue())) {
                        errorParams = errorParams  + "Biller Fields" + ", ";
                    }
                }
            }else {
                // Mid
                if (StringFormatUtil.isEmptyString(this.spendingModel.getSpendingDetail().getMid())) {
                    errorParams = errorParams  + "Mid" + ", ";
                }
            }
            if (!StringFormatUtil.isEmptyString(errorParams)) {
                // Drops the trailing ", " and prefixes the model name, so the example above
                // becomes "SSSpendingModelVO :: CardId, Amount". That text is passed as the last
                // SSError argument, with code 80001.
                errorParams = errorParams.substring(0, errorParams.length() - 2);
                errorParams = "SSSpendingModelVO :: " + errorParams;

                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorParams);
                WalletSdkImpl.getInstance().handleError(sdkError , this.listener);
                return;
            }

            // Invalid card
            if (SessionManager.getInstance().getWalletCardByCardId(this.spendingModel.getSelectedWalletCard().getCardId()) == null) {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80003", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(sdkError , this.listener);
                return;
            }
            // Zero Balance
            try {
                Boolean isPremiumSharedBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardSharedBalance();
                Boolean isPremiumPartitionBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardPartitionBalance();
                String cardId = this.spendingModel.getSelectedWalletCard().getCardId();

                // With both shared and partition premium balances enabled, frozen balance counts
                // toward funds. A balance of "0" plus a frozen balance of "500" passes, while "0"
                // plus "0" fails with 80008. Otherwise only the card balance is checked against
                // zero.
                if (isPremiumSharedBalance == true && isPremiumPartitionBalance == true) {
                    Long cardBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(cardId).getCardBalance());
                    Long frozenBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(cardId).getFrozenBalance());
                    if ((cardBalance + frozenBalance) <= 0) {
                        // The error message text comes from string resources through SdkRuntime's
                        // context.
                        SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80008", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE), null, null);
                        WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                        return;
                    }
                }
                else {
                    if (Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(cardId).getCardBalance()) <= 0) {
                        SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80008", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE), null, null);
                        WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                        return;
                    }
                }
            }
            catch (SSError error) {
            }
            // IsNumeric
            if (InAppPurchaseHelper.forwardIsNumeric(this.helper, this.spendingModel.getSpendingDetail().getAmount()) == false) {
                // This check runs before any Long.parseLong of the amount, so a value such as
                // "12.50" gets 80005 instead of reaching a parse.
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80005", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(sdkError , this.listener);
                return;
            }
            // Zero Amount
            if (Long.parseLong(this.spendingModel.getSpendingDetail().getAmount()) <= 0) {
                // The numeric check accepts signed values, so "0" and "-5" reach the zero-amount
                // check and fail here with 80001 and the zero-amount message.
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT), null, null);
                WalletSdkImpl.getInstance().handleError(sdkError , this.listener);
                return;
            }
            // Amount more than e-money limit
            if (Long.parseLong(this.spendingModel.getSpendingDetail().getAmount()) > Long.parseLong(SdkConfigHolder.getInstance().getWalletConfig().getEmoneyMaxAmt())) {
                // The amount and the configured e-money maximum are both parsed as long and
                // compared directly. An amount equal to the maximum passes.
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_AMOUNT_MORE_THAN_EMONEY_LIMIT), null, null);
                WalletSdkImpl.getInstance().handleError(sdkError , this.listener);
                return;
            }
        }
        catch (SSError error) {
            // An SSError thrown by the accessors in any check outside the balance block ends up
            // here. It is reported as application error 80000 carrying the thrown message, and
            // nothing is submitted.
            SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80000", null, error.getMessage(), null, null);
            WalletSdkImpl.getInstance().handleError(sdkError , this.listener);
            return;
        }
        // Set ChannelType as ChannelTypeSpendingInAppPurchase
        this.spendingModel.getSpendingDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingInAppPurchase);
        // Execute
        SpendingRequestManager.getInstance26().submitSpending(this.activity, spendingModel, new PurchaseCallback(this));
    }
}
