/*
 * Validates a spending model and, if it passes, starts bill-payment initialisation with a
 * BillPayInitCallback built around this runnable, so the callback can reach the same helper and
 * listener. When queued by BillPaymentModuleHelper it runs on that helper's single worker thread.
 * Validation failures go to WalletSdkImpl's error handler instead, and the manager is then never
 * called.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class BillPayInitRunnable implements Runnable {
    final BillPaymentModuleHelper helper;
    final SSSpendingModelVO vo;
    final Activity activity;
    final SSWalletSdkListener listener;

    BillPayInitRunnable(BillPaymentModuleHelper helper, SSSpendingModelVO vo, Activity a, SSWalletSdkListener listener) {
        this.helper = helper;
        this.vo = vo;
        this.activity = a;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("BillPaymentModuleHelper :: ===== performBillPayInit =====");
        }

        //============================================================================================================
        // 1 :: Check input parameters
        //============================================================================================================
        String errorName = "";

        // vo must be non-null, as the helper's @NonNull parameter requires; only its wallet id is
        // checked, and an empty value adds one entry to the comma-separated list of failed fields.
        if(StringFormatUtil.isEmptyString(vo.getWalletId())) {
            errorName = errorName + "CardId, ";
        }

        if(!StringFormatUtil.isEmptyString(errorName)) {
            // Drops the trailing separator: "CardId, " loses its last two characters and becomes
            // "CardId", giving "SSSpendingModelVO :: CardId".
            errorName = "SSSpendingModelVO :: " + errorName.substring(0, errorName.length() - 2);
            SSError inputError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, String.valueOf(80001), null, null, null, errorName);
            // Returning here keeps payBillInit from running on invalid input; the failure is
            // reported as an input-validation alert with code 80001.
            WalletSdkImpl.getInstance().handleError(inputError, listener);
            return;
        }

        //============================================================================================================
        // 2 :: Initialise bill payment
        //============================================================================================================
        BillPaymentManager.getInstance().payBillInit(activity, vo, new BillPayInitCallback(this));
    }
}
