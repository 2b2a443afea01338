/*
 * Checks that a selected wallet card with a card id is present, then asks WalletCardService2 to
 * update the primary card. A callback reports the outcome to the listener. If validation fails, it
 * sends a code 80001 input-validation error through WalletSdkImpl and makes no service call.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class UpdatePrimaryCardTask implements Runnable {

    private static final String SEPARATOR = ", ";

    final WalletCardModuleHelper helper;
    final SSWalletCardModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    UpdatePrimaryCardTask(
            final WalletCardModuleHelper helper,
            final SSWalletCardModelVO vo,
            final SSWalletSdkListener listener,
            final Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            SdkRuntime.getLogger().info("WalletCardModuleHelper :: ===== performUpdatePrimaryCard =====");
        }

        // Collects the names of missing fields, each followed by the separator.
        String missingFields = "";
        // A missing selected wallet card is reported as a missing CardID validation error.
        if (vo.getSelectedWalletCard() == null || vo.getSelectedWalletCard().getCardId() == null) {
            missingFields += "CardID" + SEPARATOR;
        }

        if (!StringFormatUtil.isEmptyString(missingFields)) {
            // Example: "CardID, " is 8 characters, so removing the 2-character separator leaves
            // "SSWalletCardModelVO :: CardID".
            String errorMsg = "SSWalletCardModelVO :: " + missingFields.substring(0, missingFields.length() - SEPARATOR.length());
            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMsg);
            WalletSdkImpl.getInstance().handleError(error, listener);
            // Stops here, so the service is never called with an invalid card.
            return;
        }

        // Runs on the helper's single executor thread, because updatePrimaryCard submits this task
        // there.
        WalletCardService2.getInstance().updatePrimaryCard(context, vo, false, new UpdatePrimaryCardCallback(this));
    }
}
