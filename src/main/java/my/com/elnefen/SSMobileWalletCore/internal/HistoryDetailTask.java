/*
 * Checks that a transfer model carries the id needed to fetch one history entry, then asks
 * WalletTransferService for that entry, with a HistoryDetailCallback over this task to deliver the
 * outcome. A P2P detail takes precedence over an event detail. A failed check reports an
 * input-validation error through WalletSdkImpl, and no request is sent.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class HistoryDetailTask implements Runnable {
    final WalletTransferModuleHelper helper;

    final SSWalletTransferModelVO model;

    final SSWalletSdkListener listener;

    final Activity activity;

    HistoryDetailTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO model, SSWalletSdkListener listener,
                      Activity activity) {
        super();
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performRequestHistoryDetail =====");
        }

        String missing;
        StringBuilder builder;
        // Only one id is checked: the transfer request id when a P2P detail exists, otherwise the
        // event id when an event detail exists. With neither present nothing counts as missing and
        // the request goes ahead.
        if (this.model.getP2pDetail() != null) {
            builder = new StringBuilder();
            builder.append("");
            missing = StringFormatUtil.isEmptyString(this.model.getP2pDetail().getTransferRequestDetail()
                    .getTransferRequestId()) ? "transactionRequestId, " : "";
            missing = builder.append(missing).toString();
        } else {
            missing = "";
            if (this.model.getEventDetail() != null) {
                builder = new StringBuilder();
                builder.append("");
                missing = StringFormatUtil.isEmptyString(this.model.getEventDetail().getEventId()) ? "eventId, " : "";
                missing = builder.append(missing).toString();
            }
        }

        // The trailing comma and space are cut off the label, so a missing event id yields the
        // message "SSWalletTransferModelVO :: eventId".
        if (!StringFormatUtil.isEmptyString(missing)) {
            WalletSdkImpl.getInstance().handleError(
                    new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001",
                            null, null, null, "SSWalletTransferModelVO :: " +
                            missing.substring(0, missing.length() - 2)),
                    this.listener);

            return;
        }
        // Passing this task lets the callback reach its helper and listener.
        WalletTransferService.getInstance().getRequestHistoryDetail(this.activity, this.model,
                new HistoryDetailCallback(this));

    }
}
