/*
 * Runs on the UI thread once card details have loaded. It closes the bind-card screen and then
 * opens PIN creation, using the helper, card model, context and activation listener held by the
 * originating ActivateCardTask.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class BindCardDetailDispatcher implements Runnable {
    final CardDetailListener listener;
    final SSBindCardDetailVO detail;

    BindCardDetailDispatcher(CardDetailListener listener, SSBindCardDetailVO detail) {
        this.listener = listener;
        this.detail = detail;
    }

    public void run() {
        // Closing comes before showCardPinCreationFor, so the bind-card screen is shut before the
        // PIN entry screen is opened.
        CardStore.getInstance().closeBindCardActivity();
        VisaModuleHelper helper = listener.task.helper;
        SSWalletCardModelVO cardModel = listener.task.cardModel;
        Context context = listener.task.context;
        SSWalletActivateVisaCardListener walletListener = listener.task.listener;
        VisaModuleHelper.showCardPinCreationFor(helper, cardModel, detail, context, walletListener);
    }
}
