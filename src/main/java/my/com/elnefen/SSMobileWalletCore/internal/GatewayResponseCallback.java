/*
 * Takes the gateway web view's result and starts the top-up status check with it. The helper,
 * activity and client listener come from the TopUpServiceListener held by the originating
 * GatewayRequestTask.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class GatewayResponseCallback implements AuthListener {
    final GatewayRequestTask requestTask;

    GatewayResponseCallback(GatewayRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void checkStatus(SSTopUpModelVO gatewayTopUpModel, boolean isSuccess) {
        TopUpServiceListener serviceListener = requestTask.serviceListener;
        TopUpModuleHelper.startTopUpCheckStatusFromWebView(
                serviceListener.helper,
                serviceListener.activity, gatewayTopUpModel, isSuccess, serviceListener.listener);
    }
}
