/*
 * Carries the gateway web view's outcome into a direct spending status check, using the owner,
 * activity and listener of the service callback that started the redirect.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

class GatewayResultCallback implements SpendingPassthroughListener {

    final GatewayRedirectTask task;

    GatewayResultCallback(GatewayRedirectTask task) {
        this.task = task;
    }

    @Override
    public void onPassthroughResult(SSSpendingPassthroughModelVO spendingPassthroughModelVO, boolean isSuccessful) {
        SpendingPassthroughServiceCallback parent = task.serviceCallback;
        // The returned model and the success flag are passed on exactly as they arrive.
        SpendingPassthroughModuleHelper.performDirectSpendingCheckStatus(parent.owner, parent.activity, spendingPassthroughModelVO, isSuccessful, parent.listener);
    }
}
