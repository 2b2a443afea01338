/*
 * Connects a PIN-entry screen to a card PIN reset. An entered PIN goes to the wallet card service,
 * and the outcome reaches a CardPinCreateCallback that holds this listener and the PIN. Completion
 * and errors both hide the loading dialog and report cancelled PIN entry to the task's listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class CardPinEntryListener implements CardPinListener {
    final IssueCardWithPinCallback callback;
    final SSWalletCardModelVO cardModel;

    CardPinEntryListener(IssueCardWithPinCallback callback, SSWalletCardModelVO cardModel) {
        this.callback = callback;
        this.cardModel = cardModel;
    }

    @Override
    public void onPinEntered(WalletSdkEnum.CardPinEntryType type, String pin, String retypePIN) {
        // The context and card model come from the callback's task, but the card number comes from
        // this listener's own selected card.
        WalletCardService.getInstance20().resetCardPin(callback.task.context, callback.task.cardModel, pin, cardModel.getSelectedWalletCard().getCardNumber(), new CardPinCreateCallback(this, pin));
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onCompleted() {
        LoadingViewDialog2.hideLoading();
        callback.task.listener.onCancelledCardPinEntry();
    }

    @Override
    public void onError(SSError error) {
        LoadingViewDialog2.hideLoading();
        callback.task.listener.onCancelledCardPinEntry();
    }
}
