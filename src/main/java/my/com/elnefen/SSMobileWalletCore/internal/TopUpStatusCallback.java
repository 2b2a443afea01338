/*
 * Turns the result of a top-up status check into either a response or an error for the listener of
 * the CheckStatusTask it holds. An approved status within limits is copied into a new
 * SSTopUpModelVO, the top-up web view is closed on the UI thread, and the copy is passed to the
 * listener through TopUpModuleHelper.notifyResponse. A processing status and every other status
 * become business errors. The service helper also calls back here so that the listener can answer
 * the check-status request payload.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class TopUpStatusCallback implements BaseServiceHelper.ServiceCallback {
    /**
     * Supplies both the helper and the listener that every callback method below reports to.
     */
    final CheckStatusTask checkStatusTask;

    TopUpStatusCallback(CheckStatusTask checkStatusTask) {
        this.checkStatusTask = checkStatusTask;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The service result is expected to be an SSTopUpModelVO; the status code picks one of
        // three branches.
        SSTopUpModelVO topUpModelVO = (SSTopUpModelVO) result;
        if (SSMobileWalletCoreEnumType
                .TransactionStatusType.fromId(topUpModelVO.getStatus().getCode()) == SSMobileWalletCoreEnumType
                .TransactionStatusType.TransactionStatusTypeApproved) {
            // A null maxTopUpAmount counts as "0"; for example, with no top-up detail and a null
            // maximum, the parse gives 0 and error 80200 is raised instead of a response.
            if (topUpModelVO.getTopUpDetail() == null && Long.parseLong((topUpModelVO.getMaxTopUpAmount() != null) ? topUpModelVO.getMaxTopUpAmount() : "0") == 0) {
                // Top up selected amount is more than the max limit
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80200", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT), null, null), checkStatusTask.listener);
                // Returning here keeps the error from being followed by a success response.
                return;
            }

            SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

            // Return updated top-up model with response data to the client
            SSTopUpModelVO responseTopUpModelVO = new SSTopUpModelVO();

            // Only the balance and id of the selected card are carried into the new card object.
            SSWalletCardVO responseSelectedWalletCard = new SSWalletCardVO();
            responseSelectedWalletCard.setCardBalance(topUpModelVO.getSelectedWalletCard().getCardBalance());
            responseSelectedWalletCard.setCardId(topUpModelVO.getSelectedWalletCard().getCardId());

            responseTopUpModelVO.setSelectedWalletCard(responseSelectedWalletCard);
            responseTopUpModelVO.setMaxTopUpAmount(topUpModelVO.getMaxTopUpAmount());
            responseTopUpModelVO.setMinTopUpAmount(topUpModelVO.getMinTopUpAmount());
            responseTopUpModelVO.setTopUpMethodList(SessionManager.getInstance().getEcomMethodList());
            responseTopUpModelVO.setTopUpFavouriteCardList(SessionManager.getInstance().getAllWalletCards());
            responseTopUpModelVO.setPayNowQR(topUpModelVO.getPayNowQR());
            responseTopUpModelVO.setStatus(topUpModelVO.getStatus());
            responseTopUpModelVO.setTransactionId(topUpModelVO.getTransactionId());
            responseTopUpModelVO.setTopUpDetail(topUpModelVO.getTopUpDetail());
            // The web view is closed on the UI thread before the listener is notified.
            SharedHandler.runOnUiThread(CardStore.getInstance()::closeTopUpWebView);
            TopUpModuleHelper.notifyResponse(checkStatusTask.helper, responseTopUpModelVO, checkStatusTask.listener);
        } else if (topUpModelVO.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing.getId()) {
            // Pending transactions are reported as error 80201 through WalletSdkImpl rather than
            // through the helper.
            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, "80201", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_TRANSACTION_PENDING), null, null), checkStatusTask.listener);
        } else {
            // Notify errors related to transaction status
            SSError error = new SSError("TopUpModuleHelper :: ", SSErrorType.SSErrorTypeBusiness, String.valueOf(topUpModelVO.getStatus().getCode()), null, topUpModelVO.getStatus().getMessage(), null, null);
            // For any other status, the server's status code becomes the error code and its status
            // message becomes the error message.
            TopUpModuleHelper.notifyError(checkStatusTask.helper, error, checkStatusTask.listener);
        }
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        // Service errors are forwarded unchanged.
        TopUpModuleHelper.notifyError(checkStatusTask.helper, error, checkStatusTask.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
       // The listener receives the payload before the path, and its return value goes back to the
       // service helper.
       return checkStatusTask.listener.onSubmitCheckStatusRequest(payload,path);
    }

}
