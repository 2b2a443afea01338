/*
 * Validates a transaction-history page request on the helper's worker thread before asking
 * TransactionCardMapper to load it. The checks run in order and stop at the first failure: field
 * presence, a positive page size, a positive page number, then the card filter. The card check
 * runs only when a card ID filter is given, and requires that the session knows that card. Each
 * failure is reported as an input-validation SSError through WalletSdkImpl.handleError. On
 * success, GetTransactionHistoryCallback carries the outcome back through
 * TransactionHistoryHelper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

class GetTransactionHistoryTask implements Runnable {
    final TransactionHistoryHelper helper;
    final SSTransactionHistoryModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    GetTransactionHistoryTask(TransactionHistoryHelper helper, SSTransactionHistoryModelVO vo, SSWalletSdkListener listener, Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info("TransactionHistoryModuleHelper :: " + "===== performGetTransactionHistory =====");

        // Items per page is always set to 10
        vo.setItemsPerPage(10);

        // Names of empty fields are collected, each followed by ", ". If only PagingNo is empty,
        // the message becomes "SSTransactionHistoryModel :: PagingNo" once the trailing separator
        // is removed.
        String errorMessage = "";
        if (StringFormatUtil.isEmptyString(String.valueOf(vo.getItemsPerPage())))
            errorMessage += "ItemsPerPage" + ", ";
        if (StringFormatUtil.isEmptyString(String.valueOf(vo.getPagingNo())))
            errorMessage += "PagingNo" + ", ";

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            errorMessage = "SSTransactionHistoryModel :: " + errorMessage.substring(0, errorMessage.length() - 2);

            SSErrorType errType = SSErrorType.SSErrorTypeInputValidationAlert;
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                        errType,
                                        "80001",
                                        null, null, null, errorMessage);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // A page size of zero or below is rejected with localized text from resources. That text
        // goes in a different constructor slot than the field-list message above.
        if (vo.getItemsPerPage() <= 0) {
            // The text is read through SdkRuntime's context, not the context passed to this task.
            String specificMessage = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE);

            SSErrorType errType = SSErrorType.SSErrorTypeInputValidationAlert;
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                        errType,
                                        "80001",
                                        null, specificMessage, null, null);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // A page number of zero or below is rejected the same way, so the lowest accepted page
        // number is 1.
        if (vo.getPagingNo() <= 0) {
            String specificMessage = SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO);

            SSErrorType errType = SSErrorType.SSErrorTypeInputValidationAlert;
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                        errType,
                                        "80001",
                                        null, specificMessage, null, null);
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }

        // The card filter is optional, and an empty ID skips this check. A non-empty ID must match
        // a card held by SessionManager, or the request fails with code 80003 and no message
        // fields.
        if (!StringFormatUtil.isEmptyString(vo.getSearchWalletCardId())) {
            if (SessionManager.getInstance().getWalletCardByCardId(vo.getSearchWalletCardId()) == null) {
                SSErrorType errType = SSErrorType.SSErrorTypeInputValidationAlert;
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                            errType, "80003", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
        }

        // Reached only after every check above has passed; the callback keeps this task to reach
        // its helper and listener.
        TransactionCardMapper.getInstance().loadTransactionHistory(context, vo, new GetTransactionHistoryCallback(this));
    }
}
