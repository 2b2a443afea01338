package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class BindCardCallback implements BindCardDetailListener {
    final TopUpExecutionTask executionTask;

    BindCardCallback(TopUpExecutionTask executionTask) {
        this.executionTask = executionTask;
    }


    /**
     * Intentionally empty; the top-up continues from onDetailLoaded, not from here.
     */
    @Override
    public void onSuccess(SSBindCardModelVO inputBindCardModelVO, boolean isUseExistingCard) {

    }


    @Override
    public void onDetailLoaded(SSBindCardDetailVO inputBindCardDetailVO) {
        try {
            // Show loading view
            LoadingViewDialog2.showWithMessageResId(WalletDataCache.getInstance().getContext(), R.style.SSFadeInOutAnim);

            SSTopUpDetailVO newTopUpDetail = new SSTopUpDetailVO();
            newTopUpDetail.setGatewayType(executionTask.topUpModel.getTopUpDetail().getGatewayType());
            newTopUpDetail.setChannelType(executionTask.topUpModel.getTopUpDetail().getChannelType());
            newTopUpDetail.setAmount(executionTask.topUpModel.getTopUpDetail().getAmount());
            newTopUpDetail.setCreditDebitCard(inputBindCardDetailVO.getCreditDebitCard());
            // Check response of credit card name. If response is not empty, use response value else user's name from user profile
            newTopUpDetail.getCreditDebitCard().setCardHolderName(!StringFormatUtil.isEmptyString(inputBindCardDetailVO.getCreditDebitCard().getCardHolderName()) ? inputBindCardDetailVO.getCreditDebitCard().getCardHolderName() : UserDataHandler.getInstance().getUserProfile().getFullName());
            newTopUpDetail.setTopUpMethod(executionTask.topUpModel.getTopUpDetail().getTopUpMethod());
            newTopUpDetail.setProcessingFee(executionTask.topUpModel.getTopUpDetail().getProcessingFee());

            SSWalletCardVO selectedCard = new SSWalletCardVO();
            // Only the card id is carried over; the new model omits wallet id and other top-level
            // fields.
            selectedCard.setCardId(executionTask.topUpModel.getSelectedWalletCard().getCardId());

            SSTopUpModelVO topUpModel = new SSTopUpModelVO();
            topUpModel.setSelectedWalletCard(selectedCard);
            topUpModel.setTopUpDetail(newTopUpDetail);
            TopUpModuleHelper.startTopUpProcess(executionTask.helper, executionTask.activity, topUpModel,
                    executionTask.listener);

        } catch (SSError error) {
            TopUpModuleHelper.notifyError(executionTask.helper, error, executionTask.listener);
        }
    }

    @Override
    public void onProcessing() {
        // The processing event is forwarded to the listener as a cancelled card-detail entry.
        executionTask.listener.onCancelledCardDetailEntry();
    }


    @Override
    public void onError(SSError error) {
        TopUpModuleHelper.notifyError(executionTask.helper, error, executionTask.listener);
    }
}
