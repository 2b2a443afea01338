package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class IssueCardTask implements Runnable {
    final VisaModuleHelper helper;
    final SSWalletCardModelVO cardModel;
    final SSWalletSdkListener listener;
    final Context context;

    IssueCardTask(VisaModuleHelper helper, SSWalletCardModelVO cardModel, SSWalletSdkListener listener, Context context) {
        this.helper = helper;
        this.cardModel = cardModel;
        this.listener = listener;
        this.context = context;
    }

    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("VisaModuleHelper :: ===== performIssueCard =====");
        }
        String invalidFields = "";
        // Each check appends the field label and ", "; the order of the checks sets the order of
        // names in the message.
        if (StringFormatUtil.isEmptyString(cardModel.getDeliveryAddress().getAddressLine1()))
            invalidFields += "Addressline1, ";
        if (StringFormatUtil.isEmptyString(cardModel.getDeliveryAddress().getCity()))
            invalidFields += "City, ";
        if (StringFormatUtil.isEmptyString(cardModel.getDeliveryAddress().getPostalCode()))
            invalidFields += "PostalCode, ";
        if (StringFormatUtil.isEmptyString(cardModel.getDeliveryAddress().getState()))
            invalidFields += "State, ";
        if (StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCardName()))
            invalidFields += "Card Name, ";
        if (!StringFormatUtil.isEmptyString(invalidFields)) {
            // Cuts the final ", ". Example: an empty City and State give "City, State, " and the
            // message "SSWalletCardModelVO :: City, State".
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
        // Reached only when every checked field is filled; the callback returns the result to the
        // caller on the UI thread.
        WalletCardService.getInstance20().issueCard(context, cardModel, new IssueCardCallback(this));
    }
}
