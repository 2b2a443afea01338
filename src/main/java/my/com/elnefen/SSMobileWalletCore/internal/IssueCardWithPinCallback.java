/*
 * Handles the first service step started by a ResetCardPinTask. Errors reach the caller through
 * the helper. A result is not sent to the caller; instead it opens the PIN entry screen in create
 * mode, carrying the returned card model.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class IssueCardWithPinCallback implements BaseServiceHelper.ServiceCallback {
    final ResetCardPinTask task;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        VisaModuleHelper helper = this.task.helper;
        VisaModuleHelper.dispatchErrorFor(helper, error, this.task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The caller performs the submission; payload is passed before path.
        return this.task.listener.onSubmitRequest(payload, path);
    }

    IssueCardWithPinCallback(ResetCardPinTask task) {
        this.task = task;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        LoadingViewDialog2.hideLoading();

        SSWalletCardModelVO cardModelVO = (SSWalletCardModelVO) result;
        // The returned card model is handed to the CardPinEntryListener together with this
        // callback; no response is dispatched to the caller at this point.
        CardStore.getInstance().openCardPinEntry(WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate, new CardPinEntryListener(this, cardModelVO));
    }
}
