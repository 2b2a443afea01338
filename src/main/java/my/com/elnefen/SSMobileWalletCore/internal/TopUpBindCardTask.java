package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

/**
 * Binds the card entered during a top-up; OnlineBindCardCallback hands the outcome to the
 * listener.
 */
class TopUpBindCardTask implements Runnable {
    final BindCardModuleHelper helper;
    final SSBindCardModelVO bindCardModel;
    final SSWalletSdkListener listener;
    final Activity activity;

    TopUpBindCardTask(BindCardModuleHelper helper, SSBindCardModelVO bindCardModel, SSWalletSdkListener listener, Activity activity) {
        this.helper = helper;
        this.bindCardModel = bindCardModel;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info("BindCardModuleHelper :: ===== performTopUpBindCard =====");

        BindCardHandler.getInstance().bindCard(this.activity, this.bindCardModel, new OnlineBindCardCallback(this));
    }
}
