/*
 * Checks that a profile model carries barcode data and, if so, sends it to the profile manager as
 * a profile update with a DetachQrCallback built around this runnable, so the outcome reaches the
 * same helper and listener. When queued by DetachModuleHelper it runs on that helper's single
 * worker thread. A failed check is reported through WalletSdkImpl's error handler and no update is
 * sent.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class DetachQrRunnable implements Runnable {
    final DetachModuleHelper helper;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkListener listener;
    final Activity activity;

    DetachQrRunnable(DetachModuleHelper helper, SSUpdateProfileModelVO vo, SSWalletSdkListener listener, Activity a) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.activity = a;
    }

    @Override
    public void run() {
        // Logged only when a logger exists and info logging is enabled.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("DetachModuleHelper :: ===== performProcessDetachQR =====");
        }

        //============================================================================================================
        // 1 :: Check input parameters
        //============================================================================================================
        String errorName = "";

        // A missing user profile or profile settings is reported as missing barcode data.
        if(vo.getUserProfile() == null || vo.getUserProfile().getProfileSettings() == null
                || StringFormatUtil.isEmptyString(vo.getUserProfile().getProfileSettings().getProfileBarcodeData())){
            // The || chain short-circuits, so getProfileSettings is never called on a null profile
            // and no NullPointerException is thrown.
            errorName = errorName + "Barcode data, ";
        }

        if(!StringFormatUtil.isEmptyString(errorName)) {
            // Drops the trailing separator: "Barcode data, " becomes "Barcode data", giving
            // "SSUpdateProfileModelVO :: Barcode data".
            errorName = "SSUpdateProfileModelVO :: " + errorName.substring(0, errorName.length() - 2);
            SSError inputError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, String.valueOf(80001), null, null, null, errorName);
            // The listener is passed, so the caller is told of the validation failure.
            WalletSdkImpl.getInstance().handleError(inputError, listener);
            // Returning here keeps updateProfile from running; the failure is an input-validation
            // alert with code 80001.
            return;
        }

        //============================================================================================================
        // 2 :: Process Detach Qr
        //============================================================================================================
        ProfileManager.getInstance().updateProfile(activity, vo, new DetachQrCallback(this));
    }
}
