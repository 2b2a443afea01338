/*
 * Closes the top-up web view and then passes the given top-up model to the client listener of the
 * held TopUpServiceListener, in that order.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class ResponseNotifyTask implements Runnable {
    final TopUpServiceListener callback;
    final SSTopUpModelVO topUpModel;

    ResponseNotifyTask(TopUpServiceListener callback, SSTopUpModelVO topUpModel) {
        this.callback = callback;
        this.topUpModel = topUpModel;
    }

    @Override
    public void run() {
        CardStore.getInstance().closeTopUpWebView();
        callback.listener.onResponseCompleted(topUpModel);
    }
}
