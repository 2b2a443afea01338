/*
 * Checks that a selected wallet card with a card id is present, then requests the wallet home
 * summary from WalletCardService2. A callback reports the outcome to the listener. When the card
 * id is missing, it reports a code 80001 input-validation error through WalletSdkImpl and stops.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO;

class WalletHomeSummaryTask implements Runnable {

    private static final String SEPARATOR = ", ";

    final WalletCardModuleHelper helper;
    final SSWalletHomeSummaryModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    WalletHomeSummaryTask(final WalletCardModuleHelper helper, final SSWalletHomeSummaryModelVO vo,
        final SSWalletSdkListener listener, final Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            SdkRuntime.getLogger().info("WalletCardModuleHelper :: ===== performWalletHomeSummary =====");
        }

        // Each missing field name is appended with a trailing separator.
        StringBuilder missingFields = new StringBuilder();
        // A missing selected wallet card is reported as a missing CardID validation error.
        if (this.vo.getSelectedWalletCard() == null || this.vo.getSelectedWalletCard().getCardId() == null) {
            missingFields.append("CardID").append(SEPARATOR);
        }

        if (!StringFormatUtil.isEmptyString(missingFields.toString())) {
            // Example: "CardID, " is 8 characters, so removing the 2-character separator leaves
            // "CardID", and the message reads "SSWalletHomeSummaryModelVO :: CardID".
            String errorMsg = "SSWalletHomeSummaryModelVO :: " + missingFields.substring(0, missingFields.length() - SEPARATOR.length());
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                "80001", null, null, null, errorMsg);
            WalletSdkImpl.getInstance().handleError(error, this.listener);
            // No service call is made after a validation error.
            return;
        }

        // Runs on the helper's executor thread, where fetchHomeSummary submits this task.
        WalletCardService2.getInstance().getWalletHomeSummary(this.context, this.vo, new WalletHomeSummaryCallback(this));
    }
}
