/*
 * Callbacks for a card-entry step that feeds the entered card into a follow-on payment flow. Each
 * implementation wraps the task that opened card entry. onDetailLoaded shows the loading dialog,
 * puts the card into that flow's model with a holder-name fallback, and starts the flow. onError,
 * and any SSError raised along the way, go to the matching module helper's error notification.
 * onProcessing is passed to the task's listener as a cancelled card entry.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.io.Serializable;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

public interface BindCardCallback extends Serializable
{
    public abstract void onProcessing();
    public abstract void onSuccess(SSBindCardModelVO modelVO,boolean isNextTacRequired);
    public abstract void onDetailLoaded(SSBindCardDetailVO detailVO);
    public abstract void onError(SSError error);

    /**
     * Bridges card entry into a spending passthrough: the entered card is written into the task's
     * own model, and that same model is then submitted.
     */
    class SpendingPassthrough implements BindCardCallback {
        /**
         * Supplies the owner helper, activity and listener used to start the passthrough or to
         * report errors.
         */
        final PerformSpendingPassthroughTask task;
        final SSSpendingPassthroughModelVO spendingPassthroughModelVO;

        @Override
        public void onSuccess(SSBindCardModelVO bindCardModelVO, boolean isSuccess) {}

        @Override
        public void onProcessing() {
            // Forwarded to the task listener as onCancelledCardDetailEntry; no dialog or flag is
            // touched here.
            this.task.listener.onCancelledCardDetailEntry();
        }

        SpendingPassthrough(PerformSpendingPassthroughTask task, SSSpendingPassthroughModelVO spendingPassthroughModelVO) {
            this.task = task;
            this.spendingPassthroughModelVO = spendingPassthroughModelVO;
        }

        @Override
        public void onDetailLoaded(SSBindCardDetailVO bindCardDetailVO) {
            try {
                LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
                // The card goes into the existing detail object of the task's model, so the
                // caller's model changes in place; getSpendingPassthroughDetail() must be non-null
                // here.
                this.spendingPassthroughModelVO.getSpendingPassthroughDetail().setCreditDebitCard(bindCardDetailVO.getCreditDebitCard());

                // fall back to the profile's full name when no card holder name was entered
                this.spendingPassthroughModelVO.getSpendingPassthroughDetail().getCreditDebitCard().setCardHolderName(
                        !StringFormatUtil.isEmptyString(bindCardDetailVO.getCreditDebitCard().getCardHolderName())
                                ? bindCardDetailVO.getCreditDebitCard().getCardHolderName()
                                : SdkConfigHolder.getInstance().getUserProfile().getFullName());

                // Runs only after the card and holder name are set, so the submitted model already
                // carries both.
                SpendingPassthroughModuleHelper.startSpendingPassthrough(this.task.owner, this.task.activity, this.spendingPassthroughModelVO, this.task.listener);
            } catch (SSError sdkError) {
                // An SSError from any step above ends the flow with an error callback on the
                // task's listener, and the passthrough is not started.
                SpendingPassthroughModuleHelper.notifyError(this.task.owner, sdkError, this.task.listener);
            }

        }

        @Override
        public void onError(SSError sdkError) {
            SpendingPassthroughModuleHelper.notifyError(this.task.owner, sdkError, this.task.listener);
        }
    }

    /**
     * Bridges card entry into a top-up: unlike SpendingPassthrough, it builds a fresh request
     * model and only reads the task's topUpModel.
     */
    class TopUp implements BindCardCallback {
        final TopUpExecutionTask executionTask;

        TopUp(TopUpExecutionTask executionTask) {
            this.executionTask = executionTask;
        }


        @Override
        public void onSuccess(SSBindCardModelVO inputBindCardModelVO, boolean isUseExistingCard) {

        }


        @Override
        public void onDetailLoaded(SSBindCardDetailVO inputBindCardDetailVO) {
            try {
                // Show loading view
                LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);

                // Only gateway, channel, amount, method and processing fee are copied from the
                // task's detail; every other detail field keeps the new object's default.
                SSTopUpDetailVO newTopUpDetail = new SSTopUpDetailVO();
                newTopUpDetail.setGatewayType(executionTask.topUpModel.getTopUpDetail().getGatewayType());
                newTopUpDetail.setChannelType(executionTask.topUpModel.getTopUpDetail().getChannelType());
                newTopUpDetail.setAmount(executionTask.topUpModel.getTopUpDetail().getAmount());
                newTopUpDetail.setCreditDebitCard(inputBindCardDetailVO.getCreditDebitCard());
                // Check response of credit card name. If response is not empty, use response value else user's name from user profile
                newTopUpDetail.getCreditDebitCard().setCardHolderName(!StringFormatUtil.isEmptyString(inputBindCardDetailVO.getCreditDebitCard().getCardHolderName()) ? inputBindCardDetailVO.getCreditDebitCard().getCardHolderName() : SdkConfigHolder.getInstance().getUserProfile().getFullName());
                newTopUpDetail.setTopUpMethod(executionTask.topUpModel.getTopUpDetail().getTopUpMethod());
                newTopUpDetail.setProcessingFee(executionTask.topUpModel.getTopUpDetail().getProcessingFee());

                // The request carries only the card id of the selected wallet card, so the task's
                // topUpModel must hold both a selected wallet card and a top-up detail; the catch
                // below handles only SSError.
                SSWalletCardVO selectedCard = new SSWalletCardVO();
                selectedCard.setCardId(executionTask.topUpModel.getSelectedWalletCard().getCardId());

                SSTopUpModelVO topUpModel = new SSTopUpModelVO();
                topUpModel.setSelectedWalletCard(selectedCard);
                topUpModel.setTopUpDetail(newTopUpDetail);
                TopUpModuleHelper.startTopUpProcess(executionTask.helper, executionTask.activity, topUpModel,
                        executionTask.listener);

            } catch (SSError error) {
                // Reports through TopUpModuleHelper to the task's top-up listener, the same path
                // that onError uses.
                TopUpModuleHelper.notifyError(executionTask.helper, error, executionTask.listener);
            }
        }

        @Override
        public void onProcessing() {
            // Same mapping as SpendingPassthrough: processing is reported to the top-up listener
            // as a cancelled card entry.
            executionTask.listener.onCancelledCardDetailEntry();
        }


        @Override
        public void onError(SSError error) {
            TopUpModuleHelper.notifyError(executionTask.helper, error, executionTask.listener);
        }
    }
}
