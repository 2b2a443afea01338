/*
 * Validates a wallet action model on the helper's executor thread. If validation passes, it asks
 * WalletFeeRetriever for a fee using a WalletActionCallback that reports back through the helper
 * and listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO;

class WalletActionTask implements Runnable {

    WalletActionTask(WalletActionHelper helper, SSWalletActionModelVO vo, SSWalletSdkListener listener, Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        // The banner is logged at info level, but only when debug logging is enabled.
        boolean enableDebug = SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled();
        if (enableDebug)
            SdkRuntime.getLogger().info("WalletActionModuleHelper :: ===== performFeeRetrieval =====");

        // Perform validation
        String validationErrors = "";
        // Each missing field appends its name followed by ", "; only the action type is checked.
        validationErrors += (vo.getWalletActionType() == null) ? "WalletActionType, " : "";
        if (!StringFormatUtil.isEmptyString(validationErrors)) {
            // The substring drops the trailing ", ". For example, a missing action type gives the
            // message "SSWalletActionModelVO :: WalletActionType".
            String errorMessage = "SSWalletActionModelVO :: " + validationErrors.substring(0, validationErrors.length() - 2);
            SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMessage);
            // Validation errors go through WalletSdkImpl rather than through the helper's dispatch
            // path.
            WalletSdkImpl.getInstance().handleError(sdkError, listener);
        } else {
            // Ask for fee request
            WalletFeeRetriever.getInstance().requestFee(context, vo, new WalletActionCallback(this));
        }
    }

    final WalletActionHelper helper;
    final SSWalletActionModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;
}
