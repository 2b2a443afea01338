/*
 * Opens the gateway web view for a top-up response that carries a gateway URL, then closes the
 * bind card and card detail screens. The card id comes from the request held by the service
 * listener, and both URLs come from the response. The web view's result comes back through a
 * GatewayResponseCallback that wraps this task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class GatewayRequestTask implements Runnable {
    final TopUpServiceListener serviceListener;
    final SSTopUpModelVO topUpModel;

    GatewayRequestTask(TopUpServiceListener serviceListener, SSTopUpModelVO gatewayTopUpModel) {
        this.serviceListener = serviceListener;
        this.topUpModel = gatewayTopUpModel;
    }

    @Override
    public void run() {
        CardStore.getInstance().openWebViewByMode(
                serviceListener.topUpModel.getSelectedWalletCard().getCardId(),
                topUpModel.getGatewayRequestUrl(),
                topUpModel.getGatewayBaseUrl(),
                new GatewayResponseCallback(this),
                null,null,  null
                );

        CardStore.getInstance().closeBindCardActivity();
        CardStore.getInstance().closeCardDetailActivity();
    }
}
