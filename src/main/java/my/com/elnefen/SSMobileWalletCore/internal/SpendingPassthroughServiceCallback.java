/*
 * Receives the response to a spending passthrough request made through BaseServiceHelper. Both
 * outcomes hide the loading dialog. An error goes to the owner's notifyError. A result is handed
 * to GatewayRedirectTask on the UI thread, and that task uses the owner, listener and activity
 * held here.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

class SpendingPassthroughServiceCallback implements BaseServiceHelper.ServiceCallback {

    /**
     * GatewayRedirectTask and GatewayResultCallback read these three fields when they start the
     * status check.
     */
    final SpendingPassthroughModuleHelper owner;
    final SSWalletSdkSpendingPassthroughListener listener;
    final Activity activity;

    SpendingPassthroughServiceCallback(SpendingPassthroughModuleHelper owner, SSWalletSdkSpendingPassthroughListener listener, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ex) {
        LoadingViewDialog2.hideLoading();
        SpendingPassthroughModuleHelper.notifyError(this.owner, ex, this.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The caller's listener supplies the string that is sent for this request, built from the
        // payload and the path.
        return listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        LoadingViewDialog2.hideLoading();
        // serviceType is ignored here, and every result is cast to a spending passthrough model.
        SSSpendingPassthroughModelVO spendingPassthroughModelVO = (SSSpendingPassthroughModelVO) result;
        // The task may open a web view and close screens, so it is posted to the UI thread.
        SharedHandler.runOnUiThread(new GatewayRedirectTask(this, spendingPassthroughModelVO));
    }
}
