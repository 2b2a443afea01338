/*
 * Receives the outcome of the spending submission that PurchaseTask started and turns it into a
 * single listener notification. An approved status records the API type in the session and
 * forwards the spending model as a response. Any other status, or a service error, becomes an
 * SSError forwarded to the listener. Each result or error path resets CdcvmModuleHelper before
 * notifying.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class PurchaseCallback implements BaseServiceHelper.ServiceCallback {
    /**
     * Supplies the helper and the listener that the outcome is routed to.
     */
    final PurchaseTask purchaseTask;

    PurchaseCallback(PurchaseTask purchaseTask) {
        this.purchaseTask = purchaseTask;
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Lets the listener supply a string for the request; the arguments go in the order payload
        // then path.
        return this.purchaseTask.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        CdcvmModuleHelper.getInstance().resetProcess();
        InAppPurchaseHelper.forwardError(this.purchaseTask.helper, error, this.purchaseTask.listener);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseVO)
    {
        SSSpendingModelVO spendingModelVOResult = (SSSpendingModelVO)responseVO;
        // Success means the status code maps through TransactionStatusType.fromId to the approved
        // type. Any other status is sent as a business SSError whose code is that status code as a
        // string and whose message is the status message.
        if (SSMobileWalletCoreEnumType.TransactionStatusType.fromId(spendingModelVOResult.getStatus().getCode()) == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved)
        {
            // The API type is recorded only on approval, and before the listener is told.
            SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

            CdcvmModuleHelper.getInstance().resetProcess();

            InAppPurchaseHelper.forwardResponse(this.purchaseTask.helper, spendingModelVOResult, this.purchaseTask.listener);
        }
        else {
            // Transaction not approved
            SSError error = new SSError("InAppPurchaseModuleHelper :: ", SSErrorType.SSErrorTypeBusiness, String.valueOf(spendingModelVOResult.getStatus().getCode()), null, spendingModelVOResult.getStatus().getMessage(), null, null);

            // The reset comes before forwarding, in the same order as the approved branch and
            // onError.
            CdcvmModuleHelper.getInstance().resetProcess();

            InAppPurchaseHelper.forwardError(this.purchaseTask.helper, error, this.purchaseTask.listener);
        }
    }
}
