/*
 * Checks a credit-limit change request on the helper's executor and, if it passes, asks
 * WalletCardService to change the card limit with a ChangeCreditLimitCallback. Validation runs in
 * order and stops at the first failing stage: missing fields (80001), then a limit that is not a
 * whole number (80005), then a limit not above zero (80704). Each failure goes to
 * WalletSdkImpl.handleError with the caller's listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class ChangeCreditLimitTask implements Runnable {
    final VisaModuleHelper helper;
    final SSWalletCardModelVO cardModel;
    final SSWalletSdkListener listener;
    final Context context;

    ChangeCreditLimitTask(VisaModuleHelper helper, SSWalletCardModelVO cardModel, SSWalletSdkListener listener, Context context) {
        this.helper = helper;
        this.cardModel = cardModel;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("VisaModuleHelper :: ===== performChangeCreditLimit =====");
        }
        String invalidFields = "";
        // A missing selected card is reported as a missing card id and card limit.
        if (cardModel.getSelectedWalletCard() == null || StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCardId()))
            invalidFields += "cardId, ";
        // The null check short-circuits, so getCreditLimit is only called on a card that is
        // present.
        if (cardModel.getSelectedWalletCard() == null || StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCreditLimit()))
            invalidFields += "cardLimit, ";
        if (!StringFormatUtil.isEmptyString(invalidFields)) {
            // Drops the trailing ", ". Example: no selected card gives "cardId, cardLimit, " and
            // the message "SSWalletCardModelVO :: cardId, cardLimit".
            String errorMessage = "SSWalletCardModelVO :: " + invalidFields.substring(0, invalidFields.length() - 2);
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    null,
                    null,
                    errorMessage
            );
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }
        // The helper checks with Long.parseLong, so only whole numbers within long range pass.
        // "1500" and "-5" pass, while "1500.50" or "abc" fail with 80005.
        if (!VisaModuleHelper.isParsableNumber(helper, cardModel.getSelectedWalletCard().getCreditLimit())) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80005",
                    null,
                    null,
                    null,
                    null
            );
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }
        // Parsing here cannot fail, since the string has already parsed as a long.
        Double limit = Double.parseDouble(cardModel.getSelectedWalletCard().getCreditLimit());
        // Catches zero and negative values that passed the parse check; for example, "0" or "-5"
        // give 80704.
        if (limit <= 0) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80704",
                    null,
                    null,
                    null,
                    null
            );
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }
        WalletCardService.getInstance20().changeCardLimit(context, cardModel, new ChangeCreditLimitCallback(this));
    }
}
