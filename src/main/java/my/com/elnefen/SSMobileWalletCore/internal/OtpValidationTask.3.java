package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

/**
 * Closes both card screens, then lets the client perform OTP validation.
 */
class OtpValidationTask implements Runnable {
    final TopUpServiceListener serviceListener;
    final SSTopUpModelVO topUpModel;

    OtpValidationTask(TopUpServiceListener serviceListener, SSTopUpModelVO topUpModel) {
        this.serviceListener = serviceListener;
        this.topUpModel = topUpModel;
    }

    @Override
    public void run() {
        WalletSdkViewControlManager.getInstance().closeBindCardActivity();
        WalletSdkViewControlManager.getInstance().closeCardDetailActivity();
        // Uses the model returned by the service, not the one the listener was created with.
        serviceListener.listener.shouldPerformOTPValidation(topUpModel);
    }
}
