/*
 * Service callback for the PIN-creation request. It reaches the helper and the caller's listener
 * through the entry listener's callback task and forwards request submission to the caller. On
 * success it stores the entered PIN, then hands the returned card model to the caller on the UI
 * thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class CardPinCreateCallback implements BaseServiceHelper.ServiceCallback {
    final CardPinEntryListener entryListener;
    final String pin;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        VisaModuleHelper helper = this.entryListener.callback.task.helper;
        VisaModuleHelper.dispatchErrorFor(helper, error, this.entryListener.callback.task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The caller performs the submit and returns its response string; payload is passed first
        // and path second, the reverse of this method's parameters.
        return this.entryListener.callback.task.listener.onSubmitRequest(payload, path);
    }

    CardPinCreateCallback(CardPinEntryListener entryListener, String pin) {
        this.entryListener = entryListener;
        this.pin = pin;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
        // Loading is hidden and the PIN screen closed before the PIN is stored, so a storage
        // failure is reported with the screen already gone.
        LoadingViewDialog2.hideLoading();
        CardStore.getInstance().closeCardPinEntryActivity();
        // A failure while storing the PIN is reported to the listener as an error.
        try {
            SdkConfigHolder.getInstance().setCardPin(pin);
            // Storing the new PIN also resets the retry count to 0.
            SdkConfigHolder.getInstance().setCartPinRetryCount(0);
        } catch (SSError storeError) {
            VisaModuleHelper.dispatchErrorFor(this.entryListener.callback.task.helper, storeError, this.entryListener.callback.task.listener);
            return;
        }

        SSWalletCardModelVO result = (SSWalletCardModelVO) response;

        // Records the current API type in the session before the result is passed on.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        VisaModuleHelper helper = this.entryListener.callback.task.helper;
        VisaModuleHelper.dispatchResponseFor(helper, result, this.entryListener.callback.task.listener);
    }
}
