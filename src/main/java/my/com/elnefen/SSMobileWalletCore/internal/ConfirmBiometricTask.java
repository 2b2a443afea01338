/*
 * Starts a biometric confirmation for a login model on a worker thread, without any input checks,
 * by passing the model to WalletAuthService with a ConfirmBiometricCallback that holds this task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.content.Context;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

/**
 * @hide
 */
class ConfirmBiometricTask implements Runnable {
    /**
     * helper and listener are package-private so the callback can post the outcome through them.
     */
    final LoginModuleHelper helper;
    final Activity activity;
    final SSLoginModelVO model;
    final SSWalletSdkListener listener;

    ConfirmBiometricTask(LoginModuleHelper helper,
                     Activity activity,
                     SSLoginModelVO model,
                     SSWalletSdkListener listener){
        this.helper = helper;
        this.activity = activity;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void run(){
        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performConfirmBiometric =====");
        }
        WalletAuthService service = WalletAuthService.getInstance();
        // The activity is passed as its Context supertype, so the cast only widens and cannot
        // fail.
        service.confirmBiometric((Context) activity,model,new ConfirmBiometricCallback(this));
    }
}
