/*
 * Validates a confirm-spending request against the card, QR code and amount held by
 * SpendingModuleHelper, then passes the model to SpendingService with a SpendingCallback that
 * wraps this task. The checks run in a fixed order: required fields, then the helper's card and QR
 * code, card match, balance above zero, QR match, amount format and amount range. The first
 * failure is reported through WalletSdkImpl's error handler and ends the run, so each later check
 * relies on the earlier ones having passed. The run also writes the channel type, and for a
 * helper-held amount the formatted amount, back into the caller's spending detail.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class ConfirmSpendingTask implements Runnable {
    /**
     * Source of the card id, QR code and amount that the model is compared against.
     */
    final SpendingModuleHelper helper;
    final SSSpendingModelVO spendingModel;
    final SSWalletSdkSpendingListener listener;
    final Activity activity;


    ConfirmSpendingTask(SpendingModuleHelper helper,
                        SSSpendingModelVO spendingModel,
                        SSWalletSdkSpendingListener listener,
                        Activity activity) {
        this.helper = helper;
        this.spendingModel = spendingModel;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info("SpendingModuleHelper :: ===== performConfirmSpending =====");

        // Collects the names of empty required fields, each followed by ", "; an empty card id and
        // an empty amount give "CardId, Amount, ".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        // getSelectedWalletCard() and getSpendingDetail() must be non-null, or these lines throw
        // NullPointerException.
        stringBuilder.append(StringFormatUtil.isEmptyString(this.spendingModel.getSelectedWalletCard().getCardId()) ? "CardId, " : "");
        stringBuilder.append(StringFormatUtil.isEmptyString(this.spendingModel.getSpendingDetail().getBarcodeData()) ? "BarcodeData, " : "");
        // The amount counts as missing only when the helper holds none and the model's amount is
        // also empty.
        stringBuilder.append(SpendingModuleHelper.getAmount(this.helper) == null && StringFormatUtil.isEmptyString(this.spendingModel.getSpendingDetail().getAmount()) ? "Amount, " : "");
        String missingFields = stringBuilder.toString();


        if (!StringFormatUtil.isEmptyString(missingFields)) {
            // The message drops the last two characters, the trailing ", ", so the example becomes
            // "SSSpendingModelVO :: CardId, Amount".
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    null,
                    null,
                    "SSSpendingModelVO :: " + missingFields.substring(0, missingFields.length() - 2));

            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        String cardId = SpendingModuleHelper.getCardId(this.helper);
        // Checks the helper's own card id, which is separate from the model's card id checked
        // above.
        if (cardId == null) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_CARD_NULL),
                    null,
                    null);
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        // Ensures the helper's QR code is non-null before the QR comparison further down calls
        // equalsIgnoreCase on it.
        if (SpendingModuleHelper.getQrCode(this.helper) == null) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_BARCODE_NULL),
                    null,
                    null);
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        // Case-insensitive match: "ab12" and "AB12" count as the same card.
        if (!cardId.equalsIgnoreCase(this.spendingModel.getSelectedWalletCard().getCardId())) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80003",
                    null,
                    null,
                    null,
                    null);
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        try {
            // Both flags come from the partner wallet account feature config.
            Boolean isSharedBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardSharedBalance();
            Boolean isPartitionBalance = SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isMultiplePremiumCardPartitionBalance();
            // With both shared and partition balance on, the frozen balance counts toward funds: a
            // card balance of "0" with a frozen balance of "500" gives 500 and passes. In the else
            // branch only the card balance counts, so "0" fails.
            if (isSharedBalance && isPartitionBalance) {
                // The card is looked up by the helper's card id, which matched the model's card id
                // above.
                Long cardBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(SpendingModuleHelper.getCardId(this.helper)).getCardBalance());
                Long frozenBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(SpendingModuleHelper.getCardId(this.helper)).getFrozenBalance());
                if (cardBalance + frozenBalance <= 0) {
                    SSError error = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            "80008",
                            null,
                            SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE),
                            null,
                            null);
                    WalletSdkImpl.getInstance().handleError(error, this.listener);
                    return;
                }
            } else {
                Long availableBalance = Long.parseLong(SessionManager.getInstance().getWalletCardByCardId(SpendingModuleHelper.getCardId(this.helper)).getCardBalance());
                if (availableBalance <= 0) {
                    SSError error = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            "80008",
                            null,
                            SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE),
                            null,
                            null);
                    WalletSdkImpl.getInstance().handleError(error, this.listener);
                    return;
                }
            }
        } catch (SSError e) {
        }

        // Compares the helper's QR code with the model's barcode data, ignoring case.
        if (!SpendingModuleHelper.getQrCode(this.helper).equalsIgnoreCase(this.spendingModel.getSpendingDetail().getBarcodeData())) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80004",
                    null,
                    null,
                    null,
                    null);
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        // A helper-held amount wins: it is formatted into the model and the channel is set to
        // dynamic. Otherwise the model's own amount must pass the numeric check, and the channel
        // is set to static.
        if (SpendingModuleHelper.getAmount(this.helper) != null) {
            this.spendingModel.getSpendingDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingMerchantPresentedDynamic);
            this.spendingModel.getSpendingDetail().setAmount(SpendingModuleHelper.formatAmount(this.helper, SpendingModuleHelper.getAmount(this.helper)));
        } else {
            if (!SpendingModuleHelper.isNumericString(this.helper, this.spendingModel.getSpendingDetail().getAmount())) {
                SSError error = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80005",
                        null,
                        null,
                        null,
                        null);
                WalletSdkImpl.getInstance().handleError(error, this.listener);
                return;
            } else {
                this.spendingModel.getSpendingDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingMerchantPresentedStatic);
            }
        }

        // Both range checks parse the amount as a long, so "0" fails the first check here.
        try {
            if (Long.parseLong(this.spendingModel.getSpendingDetail().getAmount()) <= 0) {
                SSError error = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80001",
                        null,
                        SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT),
                        null,
                        null);
                WalletSdkImpl.getInstance().handleError(error, this.listener);
                return;
            }

            // Strictly greater fails, so an amount equal to the configured maximum passes: with a
            // maximum of "50000", "50000" passes and "50001" fails.
            if (Long.parseLong(this.spendingModel.getSpendingDetail().getAmount()) > Long.parseLong(SdkConfigHolder.getInstance().getWalletConfig().getEmoneyMaxAmt())) {
                SSError error = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80001",
                        null,
                        SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_AMOUNT_MORE_THAN_EMONEY_LIMIT),
                        null,
                        null);
                WalletSdkImpl.getInstance().handleError(error, this.listener);
                return;
            }
        } catch (SSError e3) {
            // An SSError from reading the config is rewrapped as an application error with code
            // 80000, carrying the original message.
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeApplication,
                    "80000",
                    null,
                    e3.getMessage(),
                    null,
                    null);
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            return;
        }

        // Reached only after every check has passed.
        SpendingService.getInstance().makeSpending(this.activity, this.spendingModel, new SpendingCallback(this));
    }
}
