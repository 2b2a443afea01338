/*
 * Marks the pre-auth helper as processing, then asks PreAuthService to check the pre-auth status.
 * A PreAuthTaskCallback reads this task's fields to finish the flow.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkPreAuthListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;

class PreAuthTask2 implements Runnable {

    final PreAuthModuleHelper helper;
    final Activity activity;
    final SSPreAuthModelVO vo;
    final SSWalletSdkPreAuthListener listener;
    /**
     * When true, the callback rewrites any status other than authorized to cancelled.
     */
    final boolean cancelIfNotAuthorized;

    PreAuthTask2(
            PreAuthModuleHelper helper,
            Activity activity,
            SSPreAuthModelVO vo,
            SSWalletSdkPreAuthListener listener,
            boolean cancelIfNotAuthorized) {
        this.helper = helper;
        this.activity = activity;
        this.vo = vo;
        this.listener = listener;
        this.cancelIfNotAuthorized = cancelIfNotAuthorized;
    }

    @Override
    public void run() {
        // Processing is set here and cleared by the callback on both result and error.
        PreAuthModuleHelper.updateProcessing(helper, true);
        PreAuthService.getInstance()
                .checkPreAuthStatus(activity, vo, new PreAuthTaskCallback(this));
    }
}
