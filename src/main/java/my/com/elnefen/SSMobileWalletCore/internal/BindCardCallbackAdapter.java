/*
 * Relays card detail screen callbacks to the BindCardTask that opened the screen, reading that
 * task's flow flag, models and listener. A loaded detail is stored in the model of the task's
 * flow, the listener receives that model, and the card detail screen is then closed. Errors pass
 * through TopUpModuleHelper.notifyError.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

class BindCardCallbackAdapter implements BindCardCallback {

    private final BindCardTask bindCardTask;

    BindCardCallbackAdapter(BindCardTask task) {
        bindCardTask = task;
    }

    @Override
    public void onProcessing() {
        bindCardTask.listener.onCancelledCardDetailEntry();
    }

    @Override
    public void onDetailLoaded(SSBindCardDetailVO bindCardDetail) {

        // In the bind-card flow the whole detail is set on the bind-card model; in the top-up flow
        // only its credit/debit card is copied into the existing top-up detail.
        if (bindCardTask.bindCardFlow) {
            bindCardTask.bindCardModel.setBindCardDetail(bindCardDetail);
            bindCardTask.listener.onResponseCompleted(bindCardTask.bindCardModel);
        } else {
            bindCardTask.topUpModel.getTopUpDetail().setCreditDebitCard(bindCardDetail.getCreditDebitCard());
            bindCardTask.listener.onResponseCompleted(bindCardTask.topUpModel);
        }

        CardStore.getInstance().closeCardDetailActivity();
    }

    @Override
    public void onSuccess(SSBindCardModelVO vo, boolean isSuccessfullyPerform) {

    }

    @Override
    public void onError(SSError sse) {
        TopUpModuleHelper.notifyError(bindCardTask.helper, sse, bindCardTask.listener);
    }
}
