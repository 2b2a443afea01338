/*
 * Handles PIN entry for activating a Visa card. When a PIN is entered, it builds a fresh request
 * model from the selected wallet card's id and the bound card's number, expiry date and CVV. It
 * then asks the card service to activate the card with that PIN. An ActivateVisaCardCallback
 * receives the result and reads this object's helper and listener fields to report back. Errors
 * and cancellation from the PIN screen are ignored. Completion hides the loading dialog and tells
 * the caller that the PIN step was cancelled.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class ActivateVisaCardPinListener implements CardPinListener
{
    /**
     * All fields are set once in the constructor and read later by onPinEntered and by
     * ActivateVisaCardCallback.
     */
    final VisaModuleHelper helper;
    final SSWalletCardModelVO cardModel;
    final SSBindCardDetailVO bindCardDetail;
    final Context context;
    final SSWalletActivateVisaCardListener listener;

    ActivateVisaCardPinListener(VisaModuleHelper that, SSWalletCardModelVO cardModel, SSBindCardDetailVO bindCardDetail,
                                Context context,SSWalletActivateVisaCardListener listener)
    {
        this.helper=that;

        this.cardModel=cardModel;
        this.bindCardDetail=bindCardDetail;
        this.context=context;
        this.listener=listener;
    }


    /**
     * PIN screen errors are deliberately not forwarded, so the caller gets no callback for them.
     */
    @Override
    public void onError(SSError error)
    {
        //Do nothing here
    }

    @Override
    public void onCancelled()
    {
        //Do Nothing here
    }

    /**
     * Completion without a submitted PIN is reported to the caller as a cancelled PIN step.
     */
    @Override
    public void onCompleted()
    {
        LoadingViewDialog2.hideLoading(); //Close the loading

        this.listener.onCancelledCardPin();
    }

    @Override
    public void onPinEntered(
            WalletSdkEnum.CardPinEntryType cardPinEntryType, String cardPin, String reEnterCardPin)
    {
        // Requires cardModel to have a selected wallet card and bindCardDetail to have a
        // credit/debit card; a null in either throws NullPointerException.
        SSWalletCardVO walletCard = new SSWalletCardVO();
        walletCard.setCardId(this.cardModel.getSelectedWalletCard().getCardId());
        walletCard.setCardNumber(this.bindCardDetail.getCreditDebitCard().getCardNumber());
        walletCard.setExpiryDate(this.bindCardDetail.getCreditDebitCard().getExpiryDate());
        walletCard.setCvv(this.bindCardDetail.getCreditDebitCard().getCvv());

        // The request carries only the selected card and the supplement wallet id, and no other
        // data from the original cardModel.
        SSWalletCardModelVO paramCardModel = new SSWalletCardModelVO();
        paramCardModel.setSelectedWalletCard(walletCard);
        paramCardModel.setSupplementWalletId(this.cardModel.getSupplementWalletId());


        //Service callback - ActivateVisaCardCallback
        WalletCardService.getInstance20().activateCard(this.context, paramCardModel, cardPin , new ActivateVisaCardCallback(this, cardPin));
    }
}
