/*
 * Runs once a spending passthrough request returns, and either starts a status check at once or
 * first opens the payment gateway's page in a web view. In the web view case the check starts
 * later, from GatewayResultCallback.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

class GatewayRedirectTask implements Runnable {

    final SpendingPassthroughServiceCallback serviceCallback;
    final SSSpendingPassthroughModelVO model;

    GatewayRedirectTask(SpendingPassthroughServiceCallback serviceCallback, SSSpendingPassthroughModelVO model) {
        this.serviceCallback = serviceCallback;
        this.model = model;
    }

    @Override
    public void run() {
        // With no gateway URL, the owner's flags are reset and a fresh model holding only the
        // transaction request id, with asyncCheck false, is checked at once with isSuccessful
        // false.
        if (this.model.getGatewayRequestUrl() == null) {
            SSSpendingPassthroughModelVO spendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
            spendingPassthroughModelVO.setTransactionRequestId(this.model.getTransactionRequestId());
            spendingPassthroughModelVO.setAsyncCheck(false);

            SpendingPassthroughModuleHelper.resetFlags(this.serviceCallback.owner);
            SpendingPassthroughServiceCallback parent = serviceCallback;
            SpendingPassthroughModuleHelper.performDirectSpendingCheckStatus(parent.owner, parent.activity, spendingPassthroughModelVO, false, parent.listener);
        } else {
            // GatewayResultCallback receives the page's outcome; the bind card and card detail
            // screens are closed after the web view is opened.
            CardStore.getInstance().openWebViewByMode(null, this.model.getGatewayRequestUrl(), this.model.getGatewayBaseUrl(), null, new GatewayResultCallback(this), null, null);
            CardStore.getInstance().closeBindCardActivity();
            CardStore.getInstance().closeCardDetailActivity();
        }
    }
}
