/*
 * Checks the paging arguments of a sub-partner merchant list request on the executor thread before
 * calling SupplementCardManager. First comes a presence check on itemsPerPage and pagingNo, whose
 * failures are collected into one message. Then each value must be above zero, and each failure
 * gets its own localized message. Only a request that passes every check reaches the manager, with
 * a SubPartnerMerchantListCallback that reports back through the helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;

class SubPartnerMerchantListTask implements Runnable {
    //Members
    final CardMaintenanceModuleHelper helper;
    final SSMerchantModelVO vo;
    final SSWalletSdkListener listener;
    final Activity activity;

    SubPartnerMerchantListTask(CardMaintenanceModuleHelper helper, SSMerchantModelVO vo, SSWalletSdkListener listener, Activity activity) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CardMaintenanceModuleHelper :: ===== performGetSubPartnerMerchantList =====");
        }

        String errorMessage = "";

        // Each value is turned into text with String.valueOf before the emptiness test. A missing
        // field appends its name and ", ".
        errorMessage = errorMessage + (StringFormatUtil.isEmptyString(String.valueOf(vo.getItemsPerPage())) ? "ItemsPerPage, " : "");
        errorMessage = errorMessage + (StringFormatUtil.isEmptyString(String.valueOf(vo.getPagingNo())) ? "PagingNo, " : "");

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            // The trailing ", " is removed, and this message carries the
            // "CardMaintenanceModuleHelper :: " prefix rather than the model class name.
            errorMessage = "CardMaintenanceModuleHelper :: " + errorMessage.substring(0, errorMessage.length() - 2);
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    null,
                    null,
                    errorMessage);

            WalletSdkImpl.getInstance().handleError(error, this.listener);
        } else if (vo.getItemsPerPage() <= 0) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE),
                    null,
                    null);

            // Here the listener is called directly on the executor thread, not through
            // WalletSdkImpl.handleError or the helper's UI-thread dispatch.
            listener.onError(error);
        } else if (vo.getPagingNo() <= 0) {
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO),
                    null,
                    null);

            // This is the same direct call on the worker thread as the itemsPerPage branch above.
            listener.onError(error);
        } else {
            // The request reaches this call only when both values are at least 1.
            SupplementCardManager.getInstance().getSubPartnerMerchantList(this.activity, this.vo, new SubPartnerMerchantListCallback(this));
        }
    }
}
