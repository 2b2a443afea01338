/*
 * Holds everything one sync run needs: the helper, the activity, the prepared model VO and the
 * listener. The helper's executor runs it on its worker thread, where it asks WalletCardService2
 * to update the wallet card list and passes a WalletSyncDataCallback. That callback reads these
 * package-visible fields to reach the listener and helper when reporting back.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class WalletSyncDataTask implements Runnable {
    final SSWalletCardModelVO           modelVO;
    final SSWalletSdkSyncDataListener   listener;
    final Activity context;
    final WalletSyncDataHelper helper;

    WalletSyncDataTask(WalletSyncDataHelper helper_, Activity context_, SSWalletCardModelVO modelVO_, SSWalletSdkSyncDataListener listener_) {
            this.helper = helper_;
            this.context = context_;
            this.modelVO = modelVO_;
            this.listener = listener_;
    }

    @Override
    public void run() {
        WalletCardService2.getInstance().updateWalletCardList(context, modelVO, new WalletSyncDataCallback(this));
    }
}
