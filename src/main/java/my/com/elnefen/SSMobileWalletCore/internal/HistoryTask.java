/*
 * Checks that the transfer model's selected wallet card has a card id, then requests the
 * transaction history from WalletTransferService, handing it a HistoryCallback over this task so
 * results reach the listener. A missing card id is reported as input-validation error 80001
 * through WalletSdkImpl and stops the task before any request is sent.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class HistoryTask implements Runnable {
    final WalletTransferModuleHelper helper;

    final SSWalletTransferModelVO model;

    final SSWalletSdkListener listener;

    final Activity activity;

    HistoryTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO model, SSWalletSdkListener listener, Activity activity) {
        super();
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performRequestHistory =====");
        }

        String base = "";
        // The selected wallet card must be non-null since it is dereferenced here; an empty card
        // id gives "cardId, ", otherwise the string stays empty.
        String missing = base + (StringFormatUtil.isEmptyString(this.model.getSelectedWalletCard().getCardId()) ? "cardId, " : "");

        if (!StringFormatUtil.isEmptyString(missing)) {
            // Trimming the last two characters turns "cardId, " into "cardId" for the error
            // message.
            WalletSdkImpl.getInstance().handleError(
                    new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001",
                            null, null, null, "SSWalletTransferModelVO :: " +
                            missing.substring(0, missing.length() - 2)),
                    this.listener);

            return;
        } else {
            WalletTransferService.getInstance().getRequestHistory(this.activity, this.model, new HistoryCallback(this));

        }
    }
}
