/*
 * Validates a request to open the card detail screen and then opens it through CardStore, in a
 * bind-card flow or a top-up flow chosen by bindCardFlow. Only the top-up flow checks input: card
 * id, top-up method and amount must be set, and the selected card must be a wallet card known to
 * the session. The screen receives a detail object and a BindCardCallbackAdapter that wraps this
 * task, so later callbacks read the fields held here.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class BindCardTask implements Runnable {
    /**
     * True selects the bind-card flow, which reads bindCardModel; false selects the top-up flow,
     * which reads topUpModel. Neither this task nor its adapter reads the other flow's model.
     */
    final boolean bindCardFlow;
    final SSTopUpModelVO topUpModel;
    final SSWalletSdkBindCardListener listener;
    final SSDesignVO design;
    final SSBindCardModelVO bindCardModel;
    final SSMobileWalletCoreEnumType.CardDetailType cardDetailType;
    final TopUpModuleHelper helper;

    BindCardTask(TopUpModuleHelper helper, boolean bindCardFlow, SSTopUpModelVO topUpModel,
                 SSWalletSdkBindCardListener listener, SSDesignVO design,
                 SSBindCardModelVO bindCardModel, SSMobileWalletCoreEnumType.CardDetailType cardDetailType) {
        this.helper = helper;
        this.bindCardFlow = bindCardFlow;
        this.topUpModel = topUpModel;
        this.listener = listener;
        this.design = design;
        this.bindCardModel = bindCardModel;
        this.cardDetailType = cardDetailType;
    }

    @Override
    public void run()
    {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("TopUpModuleHelper :: ===== performCardOcr =====");
        }

        // Validation check on input data by client app
        StringBuilder invalidParams = new StringBuilder("");

        // In the bind-card flow no field is checked, so the builder stays empty and the error
        // below is skipped.
        if(!bindCardFlow)
        {
            if (StringFormatUtil.isEmptyString(topUpModel.getSelectedWalletCard().getCardId()))
                invalidParams.append("cardId, ");

            if (topUpModel.getTopUpDetail().getTopUpMethod() == null)
                invalidParams.append("topUpMethod, ");

            if (topUpModel.getTopUpDetail().getAmount() == null)
                invalidParams.append("amount, ");
        }

        // Each missing field adds its name and a trailing ", ". For example, missing cardId and
        // amount gives "cardId, amount, ", and dropping the last two characters leaves "cardId,
        // amount" in the error text.
        if (!StringFormatUtil.isEmptyString(invalidParams.toString())) {
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001", null, null, null, (bindCardFlow ? "SSBindCardModelVO :: " : "SSTopUpModelVO :: ") + invalidParams.substring(0, invalidParams.length() - 2));
            WalletSdkImpl.getInstance().handleError(error, listener);
            return;
        }
        SessionManager.getInstance().setDesign(design);

        if(!bindCardFlow)
        {
            // The card id must match a wallet card held by SessionManager. Otherwise error 80003
            // goes to the listener and no screen opens.
            if (SessionManager.getInstance().getWalletCardByCardId(topUpModel.getSelectedWalletCard().getCardId()) == null) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80003", null, null, null, null);
                WalletSdkImpl.getInstance().handleError(error, listener);
                return;
            }
        }

        // The bind-card flow passes the model's own detail object on unchanged; the top-up flow
        // starts from a fresh one and fills it below from the top-up detail.
        SSBindCardDetailVO bindCardDetailVO = bindCardFlow? bindCardModel.getBindCardDetail():new SSBindCardDetailVO();
        String walletId = bindCardFlow?bindCardModel.getWalletId():topUpModel.getWalletId();

        if(!bindCardFlow){
            bindCardDetailVO.setGatewayType(topUpModel.getTopUpDetail().getGatewayType());
            bindCardDetailVO.setChannelType(topUpModel.getTopUpDetail().getChannelType());
            bindCardDetailVO.setCreditDebitCard(topUpModel.getTopUpDetail().getCreditDebitCard());
            bindCardDetailVO.setEcomMethod(topUpModel.getTopUpDetail().getTopUpMethod());
            bindCardDetailVO.setProcessingFee(topUpModel.getTopUpDetail().getProcessingFee());
        }

        // Results return through the adapter, which reads this task's flow flag, models and
        // listener.
        CardStore.getInstance().openCardDetail(
                                                                walletId,
                                                                bindCardDetailVO,
                                                                bindCardFlow,
                                                                cardDetailType,
                                                                new BindCardCallbackAdapter(this));
    }
}
