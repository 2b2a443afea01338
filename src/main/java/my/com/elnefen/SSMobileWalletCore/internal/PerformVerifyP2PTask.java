/*
 * Checks that a P2P verification model has a wallet id and that every listed recipient has a
 * mobile number. It then records the recipient count and sends the model to
 * WalletTransferService.verifyP2p with a VerifyP2PCallback. Failed checks report an SSError
 * through WalletSdkImpl.handleError and stop before the service call.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

/**
 * WalletTransferModuleHelper.performVerifyP2P submits this task, so run executes on the helper's
 * single-thread executor.
 */
class PerformVerifyP2PTask implements Runnable {
    final Activity activity;
    final SSWalletSdkListener listener;
    final WalletTransferModuleHelper helper;
    final SSWalletTransferModelVO transferModel;

    PerformVerifyP2PTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO model, SSWalletSdkListener listener, Activity activity) {
        this.helper = helper;
        this.transferModel = model;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performVerifyP2P =====");
        }
        String missingVariable = "";
        String str;
        // The wallet id is the only required field here; when it is null, missingVariable becomes
        // "walletId, " and the trimmed message reads "SSWalletTransferModelVO :: walletId".
        if (this.transferModel.getWalletId() == null) {
            str = "walletId, ";
        } else {
            str = "";
        }
        missingVariable = new StringBuilder(String.valueOf(missingVariable)).append(str).toString();
        if (StringFormatUtil.isEmptyString(missingVariable)) {
            // A null list skips the recipient checks and the count, yet the verification is still
            // sent.
            if (this.transferModel.getP2pList() != null) {
                for (SSWalletTransferDetailVO p2pList : this.transferModel.getP2pList()) {
                    // The first recipient without a mobile number stops the whole verification
                    // with code 80012.
                    if (p2pList.getUserProfile().getMobileNo() == null) {
                        WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80012", null, null, null, null), this.listener);
                        return;
                    }
                }
            }
            if (this.transferModel.getP2pList() != null) {
                // The total count mirrors the list size at submission time; for example, three
                // recipients give 3.
                this.transferModel.setTotalP2PCount(this.transferModel.getP2pList().size());
            }
            WalletTransferService.getInstance().verifyP2p(this.activity, this.transferModel, new VerifyP2PCallback(this));
            return;
        }
        missingVariable = missingVariable.substring(0, missingVariable.length() - 2);
        WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, new StringBuilder("SSWalletTransferModelVO :: ").append(missingVariable).toString()), this.listener);
    }
}
