/*
 * Validates a spending model and, if it passes, asks the bill-payment manager for bill payment
 * info with a BillPayRetrieveInfoCallback built around this runnable, so the result reaches the
 * same helper and listener. When queued by BillPaymentModuleHelper it runs on that helper's single
 * worker thread. Validation failures are sent to WalletSdkImpl's error handler and the manager is
 * not called.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class BillPayRetrieveInfoRunnable implements Runnable {
    final BillPaymentModuleHelper helper;
    final SSSpendingModelVO vo;
    final Activity activity;
    final SSWalletSdkListener listener;

    BillPayRetrieveInfoRunnable(BillPaymentModuleHelper helper, SSSpendingModelVO vo, Activity a, SSWalletSdkListener listener) {
        this.helper = helper;
        this.vo = vo;
        this.activity = a;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("BillPaymentModuleHelper :: ===== performBillPayRetrieveInfo =====");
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
            // Returning here keeps retrieveBillPaymentInfo from running on invalid input; the
            // failure is reported as an input-validation alert with code 80001.
            WalletSdkImpl.getInstance().handleError(inputError, listener);
            return;
        }

        //============================================================================================================
        // 2 :: Retrieve bill payment info
        //============================================================================================================
        BillPaymentManager.getInstance().retrieveBillPaymentInfo(activity, vo, new BillPayRetrieveInfoCallback(this));
    }
}
