/*
 * Finishes a pre-auth status check started by PreAuthTask2, and the SDK listener supplies the
 * request body through resolveString. On a result it hides the loading dialog and updates the
 * helper flags. It then either posts a trimmed copy of an authorized response to the UI thread or
 * dispatches a business error. Service errors get the same dialog and flag updates and go straight
 * to error dispatch.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSPreAuthDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;

class PreAuthTaskCallback implements BaseServiceHelper.ServiceCallback {

    /**
     * Supplies the helper, the listener and the cancelIfNotAuthorized flag to every callback
     * method.
     */
    final PreAuthTask2 task;

    PreAuthTaskCallback(PreAuthTask2 task) {
        this.task = task;
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Path and payload are passed to the listener in swapped order relative to this method's
        // parameters.
        return task.listener.onSubmitCheckStatusRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object data) {
        LoadingViewDialog2.hideLoading();
        // Copies the API type from WalletSdkImpl into the session before the response is examined.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
        PreAuthModuleHelper helper = task.helper;
        PreAuthModuleHelper.updateProcessing(helper, false);
        PreAuthModuleHelper.updateStatusChecking(helper, true);

        // The data must be an SSPreAuthModelVO with a non-null status, or the cast or getStatus
        // call throws.
        SSPreAuthModelVO responseVO = (SSPreAuthModelVO) data;
        SSMobileWalletCoreEnumType.TransactionStatusType transactionStatusType =
                SSMobileWalletCoreEnumType.TransactionStatusType.fromId(responseVO.getStatus().getCode());
        // Example: with cancelIfNotAuthorized true, any non-authorized status becomes cancelled
        // with the localized cancel message, so the error branch reports the cancelled code rather
        // than the server's code.
        if (transactionStatusType != SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeAuthorized
                && task.cancelIfNotAuthorized) {
            responseVO.getStatus()
                    .setCode(SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled.getId());
            responseVO
                    .getStatus()
                    .setMessage(
                            SdkRuntime.getContext()
                                    .getResources()
                                    .getString(
                                            R.string
                                                    .SSMOBILEWALLETSDK_ALERT_ERROR_MSG_PRE_AUTH_CANCELLED));
            // Re-reads the type so the branch below sees the rewritten cancelled code.
            transactionStatusType =
                    SSMobileWalletCoreEnumType.TransactionStatusType.fromId(responseVO.getStatus().getCode());
        }

        if (transactionStatusType == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeAuthorized) {
            // A fresh VO receives only the card id, channel type, amount, pre-auth method,
            // transaction id and status.
            SSPreAuthModelVO filteredResponse = new SSPreAuthModelVO();
            if (responseVO.getSelectedWalletCard() != null) {
                SSWalletCardVO cardVO = new SSWalletCardVO();
                cardVO.setCardId(responseVO.getSelectedWalletCard().getCardId());
                filteredResponse.setSelectedWalletCard(cardVO);
            }

            if (responseVO.getPreAuthDetailVO() != null) {
                SSPreAuthDetailVO preAuthDetailVO = new SSPreAuthDetailVO();
                preAuthDetailVO.setChannelType(responseVO.getPreAuthDetailVO().getChannelType());
                preAuthDetailVO.setAmount(responseVO.getPreAuthDetailVO().getAmount());
                preAuthDetailVO.setPreAuthMethod(responseVO.getPreAuthDetailVO().getPreAuthMethod());
                filteredResponse.setPreAuthDetailVO(preAuthDetailVO);
            }

            filteredResponse.setTransactionId(responseVO.getTransactionId());
            filteredResponse.setStatus(responseVO.getStatus());
            // Posted to the UI thread with this callback and the filtered response.
            SharedHandler.runOnUiThread(new ResponseCompletedTask(this, filteredResponse));
        } else {
            // Business error carrying the status code as text and the status message, which after
            // a rewrite is the cancel text.
            SSError error =
                    new SSError(
                            "PreAuthModuleHelper :: ",
                            SSErrorType.SSErrorTypeBusiness,
                            String.valueOf(responseVO.getStatus().getCode()),
                            null,
                            responseVO.getStatus().getMessage(),
                            null,
                            null);
            PreAuthModuleHelper.dispatchError(helper, error, task.listener);
        }
    }

    /**
     * Service failures skip status parsing but apply the same dialog and flag updates.
     */
    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoadingViewDialog2.hideLoading();
        PreAuthModuleHelper helper = task.helper;
        PreAuthModuleHelper.updateProcessing(helper, false);
        PreAuthModuleHelper.updateStatusChecking(helper, true);
        PreAuthModuleHelper.dispatchError(helper, error, task.listener);
    }
}
