/*
 * Turns the server's reply to a spending passthrough status check into one outcome for the
 * listener. onResult maps the status code. An approved status builds a response from the reply
 * plus session data. A processing status raises a pending error, and any other code becomes a
 * business error with the server's code and message. Service errors and request-string resolution
 * are passed to the task's passthrough listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

class CheckStatusCallback implements BaseServiceHelper.ServiceCallback {
    /**
     * Source of the helper and listener; the callback keeps no state of its own.
     */
    final CheckStatusTask task;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
        SpendingPassthroughModuleHelper.notifyError(this.task.passthroughHelper, sdkError, this.task.walletSdkSpendingPassthroughListener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The listener supplies the resolved string for the request, given the payload and the
        // path.
        return this.task.walletSdkSpendingPassthroughListener.onSubmitCheckStatusRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The service must deliver an SSSpendingPassthroughModelVO with a non-null status; any
        // other result type fails this cast with ClassCastException.
        SSSpendingPassthroughModelVO spendingPassthroughModelVO = (SSSpendingPassthroughModelVO)result;
        if (SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved == SSMobileWalletCoreEnumType.TransactionStatusType.fromId(spendingPassthroughModelVO.getStatus().getCode())) {
            // Set only on approval, before the response is built and sent.
            SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
            SSSpendingPassthroughModelVO responseData = new SSSpendingPassthroughModelVO();
            // A reply without a selected card yields a response without one; otherwise only the
            // card id is copied into a new card object.
            if (spendingPassthroughModelVO.getSelectedWalletCard() != null) {
                SSWalletCardVO selectedCard = new SSWalletCardVO();
                selectedCard.setCardId(spendingPassthroughModelVO.getSelectedWalletCard().getCardId());
                responseData.setSelectedWalletCard(selectedCard);
            }

            // The method list and favourite card list come from the session, not from the reply.
            responseData.setSpendingPassthroughMethodList(SessionManager.getInstance().getEcomMethodList());
            responseData.setFavouriteSpendingPassthroughCardList(SessionManager.getInstance().getAllWalletCards());
            responseData.setSpendingPassthroughDetail(spendingPassthroughModelVO.getSpendingPassthroughDetail());
            responseData.setTransactionRequestId(spendingPassthroughModelVO.getTransactionRequestId());
            responseData.setTransactionId(spendingPassthroughModelVO.getTransactionId());
            SpendingPassthroughModuleHelper.notifyResponse(this.task.passthroughHelper, responseData, this.task.walletSdkSpendingPassthroughListener);
        } else {
            // Processing is compared by raw id, while approval goes through fromId. A processing
            // reply reports error 80400 with the pending-transaction message through
            // WalletSdkImpl.handleError instead of the helper.
            if (spendingPassthroughModelVO.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing.getId()) {
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80400", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_PASSTHROUGH_CHECK_STATUS_TRANSACTION_PENDING), null, null), this.task.walletSdkSpendingPassthroughListener);
            } else {
                // The status code is turned into text for the error code, so a code of 51 becomes
                // "51", and the server's status message is passed along with it.
                SSError sdkError = new SSError("SpendingPassthroughModuleHelper :: ", SSErrorType.SSErrorTypeBusiness, String.valueOf(spendingPassthroughModelVO.getStatus().getCode()), null, spendingPassthroughModelVO.getStatus().getMessage(), null, null);
                SpendingPassthroughModuleHelper.notifyError(this.task.passthroughHelper, sdkError, this.task.walletSdkSpendingPassthroughListener);
            }
        }

    }

    CheckStatusCallback(CheckStatusTask task) {
        this.task = task;
    }
}
