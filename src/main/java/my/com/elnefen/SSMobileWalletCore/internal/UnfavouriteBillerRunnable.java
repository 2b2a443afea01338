/*
 * Checks that the spending model's selected wallet card has a card id and, if so, asks the
 * bill-payment manager to unfavourite the biller with an UnfavouriteBillerCallback built around
 * this runnable, so the outcome reaches the same helper and listener. When queued by
 * BillPaymentModuleHelper it runs on that helper's single worker thread. A failed check is
 * reported through WalletSdkImpl's error handler and the manager is not called.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class UnfavouriteBillerRunnable implements Runnable {
    final BillPaymentModuleHelper helper;
    final SSSpendingModelVO vo;
    final Activity activity;
    final SSWalletSdkListener listener;

    UnfavouriteBillerRunnable(BillPaymentModuleHelper helper, SSSpendingModelVO vo, Activity a, SSWalletSdkListener listener) {
        this.helper = helper;
        this.vo = vo;
        this.activity = a;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Logged only when a logger exists and info logging is enabled.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("BillPaymentModuleHelper :: ===== performUnfavouriteBiller =====");
        }

        //============================================================================================================
        // 1 :: Check input parameters
        //============================================================================================================
        String errorName = "";

        // vo and its selected wallet card must be non-null, or this line throws
        // NullPointerException before any validation error can be reported.
        if(StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId())) {
            errorName = errorName + "CardId, ";
        }

        if(!StringFormatUtil.isEmptyString(errorName)) {
            // Drops the trailing separator: "CardId, " loses its last two characters and becomes
            // "CardId", giving "SSSpendingModelVO :: CardId".
            errorName = "SSSpendingModelVO :: " + errorName.substring(0, errorName.length() - 2);
            SSError inputError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, String.valueOf(80001), null, null, null, errorName);
            // Returning after this keeps unfavouriteBiller from running; the failure is an
            // input-validation alert with code 80001.
            WalletSdkImpl.getInstance().handleError(inputError, listener);
            return;
        }

        //============================================================================================================
        // 2 :: Unfavourite biller
        //============================================================================================================
        BillPaymentManager.getInstance().unfavouriteBiller(activity, vo, new UnfavouriteBillerCallback(this));
    }
}
