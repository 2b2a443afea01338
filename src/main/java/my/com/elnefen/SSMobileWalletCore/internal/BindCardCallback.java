package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

/**
 * Connects the bind-card entry screen to the spending flow; successful card entry continues into
 * startSpendingPassthrough.
 */
class BindCardCallback implements BindCardResultListener {
    final PerformSpendingPassthroughTask this$1;
    final SSSpendingPassthroughModelVO val$spendingPassthroughModelVO;

    @Override
    public void onSuccess(SSBindCardModelVO bindCardModelVO, boolean isSuccess) {}

    @Override
    public void onProcessing() {
        // A processing event from bind card is reported to the spending listener as a cancelled
        // card entry.
        this.this$1.val$walletSdkSpendingPassthroughListener.onCancelledCardDetailEntry();
    }

    BindCardCallback(PerformSpendingPassthroughTask task, SSSpendingPassthroughModelVO spendingPassthroughModelVO) {
        this.this$1 = task;
        this.val$spendingPassthroughModelVO = spendingPassthroughModelVO;
    }

    @Override
    public void onDetailLoaded(SSBindCardDetailVO bindCardDetailVO) {
        try {
            LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
            // The model passed in is changed in place, so the caller's spending detail now holds
            // the entered card.
            this.val$spendingPassthroughModelVO.getSpendingPassthroughDetail().setCreditDebitCard(bindCardDetailVO.getCreditDebitCard());

            // fall back to the profile's full name when no card holder name was entered
            this.val$spendingPassthroughModelVO.getSpendingPassthroughDetail().getCreditDebitCard().setCardHolderName(
                    !StringFormatUtil.isEmptyString(bindCardDetailVO.getCreditDebitCard().getCardHolderName())
                            ? bindCardDetailVO.getCreditDebitCard().getCardHolderName()
                            : SdkConfigHolder.getInstance().getUserProfile().getFullName());

            SpendingPassthroughModuleHelper.access$startSpendingPassthrough(this.this$1.this$0, this.this$1.val$activity, this.val$spendingPassthroughModelVO, this.this$1.val$walletSdkSpendingPassthroughListener);
        } catch (SSError sdkError) {
            // An SSError from the user profile lookup stops the spending; the loading dialog shown
            // above is not hidden on this path.
            SpendingPassthroughModuleHelper.access$notifyError(this.this$1.this$0, sdkError, this.this$1.val$walletSdkSpendingPassthroughListener);
        }

    }

    @Override
    public void onError(SSError sdkError) {
        SpendingPassthroughModuleHelper.access$notifyError(this.this$1.this$0, sdkError, this.this$1.val$walletSdkSpendingPassthroughListener);
    }
}
