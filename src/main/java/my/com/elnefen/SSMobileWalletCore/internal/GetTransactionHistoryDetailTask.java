/*
 * Validates a request for one transaction's details on the helper's worker thread. If it passes,
 * TransactionCardMapper loads the details with a callback that reports back through the same
 * helper. A missing transaction ID or type produces one input-validation error naming every
 * missing field. That error is sent through WalletSdkImpl.handleError, and no load is started.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

class GetTransactionHistoryDetailTask implements Runnable {
    final TransactionHistoryHelper helper;
    final SSTransactionHistoryModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    GetTransactionHistoryDetailTask(TransactionHistoryHelper helper, SSTransactionHistoryModelVO vo, SSWalletSdkListener listener, Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info("TransactionHistoryModuleHelper :: " + "===== performGetTransactionHistoryDetail =====");

        // Each empty field appends its name plus ", ". If both are empty this gives
        // "TransactionId, TransactionType, ", and the last two characters are cut so the message
        // ends "SSTransactionHistoryModel :: TransactionId, TransactionType".
        String errorMessage = "";
        if (StringFormatUtil.isEmptyString(vo.getTransaction().getTransactionId()))
            errorMessage += "TransactionId" + ", ";
        if (StringFormatUtil.isEmptyString(String.valueOf(vo.getTransaction().getTransactionType())))
            errorMessage += "TransactionType" + ", ";

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            errorMessage = "SSTransactionHistoryModel :: " + errorMessage.substring(0, errorMessage.length() - 2);

            SSErrorType errType = SSErrorType.SSErrorTypeInputValidationAlert;
            // The field list goes in the last constructor argument; the domain, type and code
            // 80001 are shared with the list task's validation errors.
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                        errType,
                                        "80001",
                                        null, null, null, errorMessage);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // Only reached when no field was reported empty; the callback keeps this task so it can
        // reach its helper and listener.
        TransactionCardMapper.getInstance().loadTransactionHistoryDetail(context, vo, new GetTransactionHistoryDetailCallback(this));
    }
}
