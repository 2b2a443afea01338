/*
 * Handles the response to a transaction status check for a spending passthrough. Both outcomes
 * first hide the loading dialog and reset the owner's flags, so the status check is marked
 * inactive and direct spending active. A result whose status is neither approved nor processing
 * becomes a business SSError for the listener, and when cancelOnFailure is set it is relabelled as
 * cancelled first. Any other result is copied in trimmed form and delivered on the UI thread once
 * the top-up web view and card screens are closed.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

class CheckStatusServiceCallback implements BaseServiceHelper.ServiceCallback {

    /**
     * Supplies the owning helper, the caller's listener and the cancelOnFailure flag that the
     * methods below read.
     */
    final PassthroughRunnable runnable;

    CheckStatusServiceCallback(PassthroughRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * The top-up web view, bind card and card detail screens are closed before the listener hears
     * of completion, so the caller gets the result with those screens gone; onResult reaches this
     * only through the UI thread.
     */
    private static void notifyCompleted(SSWalletSdkSpendingPassthroughListener listener, SSSpendingPassthroughModelVO spendingPassthroughModelVO) {
        CardStore.getInstance().closeTopUpWebView();
        CardStore.getInstance().closeBindCardActivity();
        CardStore.getInstance().closeCardDetailActivity();
        listener.onResponseCompleted(spendingPassthroughModelVO);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ex) {
        LoadingViewDialog2.hideLoading();
        SpendingPassthroughModuleHelper owner = this.runnable.outer;
        SpendingPassthroughModuleHelper.setCheckStatusActive(owner, false);
        SpendingPassthroughModuleHelper.setDirectSpendingActive(owner, true);
        SpendingPassthroughModuleHelper.notifyError(owner, ex, this.runnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The listener builds the string to send, and takes the payload first and the path second,
        // the reverse of this method's parameter order.
        return this.runnable.listener.onSubmitCheckStatusRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        LoadingViewDialog2.hideLoading();
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
        SpendingPassthroughModuleHelper owner = runnable.outer;
        SpendingPassthroughModuleHelper.setCheckStatusActive(owner, false);
        SpendingPassthroughModuleHelper.setDirectSpendingActive(owner, true);
        SSSpendingPassthroughModelVO result2 = (SSSpendingPassthroughModelVO) result;
        // The status is read once, before any rewrite below, so the second check and the choice
        // between reason and message still see the server's original status.
        SSMobileWalletCoreEnumType.TransactionStatusType statusType = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(result2.getStatus().getCode());
        SSMobileWalletCoreEnumType.TransactionStatusType approvedType = SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved;
        // On a failed result with cancelOnFailure set, the code becomes the cancelled id and the
        // message becomes the cancelled alert text. For example, a declined result gets the
        // cancelled code here, but statusType still holds declined.
        if (statusType != approvedType && statusType != SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing && runnable.cancelOnFailure) {
            result2.getStatus().setCode(SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled.getId());
            result2.getStatus().setMessage(SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_PASSTHROUGH_CANCELLED));
        }

        if (statusType != approvedType && statusType != SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing) {
            // A declined result uses its reason when that is non-null; any other failing status,
            // or a declined one with no reason, uses the message, which may be the cancelled text
            // set just above.
            String status = statusType == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined && result2.getStatus().getReason() != null ? result2.getStatus().getReason() : result2.getStatus().getMessage();

            // The error code is the current status code as a string, so after a relabel it carries
            // the cancelled id rather than the server's.
            SSError error = new SSError("SpendingPassthroughModuleHelper :: ", SSErrorType.SSErrorTypeBusiness, String.valueOf(result2.getStatus().getCode()), null, status, null, null);
            SpendingPassthroughModuleHelper.notifyError(this.runnable.outer, error, this.runnable.listener);
        } else {
            // Approved and processing results come here; only the fields copied below reach the
            // listener, and the selected card is rebuilt with just its id and balance.
            SSSpendingPassthroughModelVO spendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
            if (result2.getSelectedWalletCard() != null) {
                SSWalletCardVO walletCardVO = new SSWalletCardVO();
                walletCardVO.setCardId(result2.getSelectedWalletCard().getCardId());
                walletCardVO.setCardBalance(result2.getSelectedWalletCard().getCardBalance());
                spendingPassthroughModelVO.setSelectedWalletCard(walletCardVO);
            }

            spendingPassthroughModelVO.setTransactionId(result2.getTransactionId());
            spendingPassthroughModelVO.setTransactionRequestId(result2.getTransactionRequestId());
            spendingPassthroughModelVO.setStatus(result2.getStatus());
            spendingPassthroughModelVO.setSpendingPassthroughDetail(result2.getSpendingPassthroughDetail());
            spendingPassthroughModelVO.setCouponDetail(result2.getCouponDetail());
            // notifyCompleted closes screens, so it is posted to the UI thread.
            SharedHandler.runOnUiThread(() -> {
                notifyCompleted(this.runnable.listener, spendingPassthroughModelVO);
            });
        }

    }
}
