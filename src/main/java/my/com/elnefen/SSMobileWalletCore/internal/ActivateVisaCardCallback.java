/*
 * Receives the result of the card activation request started after PIN entry and reports it to the
 * SDK caller's listener. On success it hides the loading dialog and closes the PIN entry screen.
 * It then saves the entered PIN and resets the PIN retry count, records the API type in the
 * session, and dispatches the returned card model. If saving the PIN or retry count throws, the
 * error goes through onError and no response is dispatched. resolveString lets the caller's
 * listener turn each request payload and path into the string that is sent.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class ActivateVisaCardCallback implements BaseServiceHelper.ServiceCallback
{
    /**
     * The PIN listener that started activation; its helper and listener are the targets of every
     * dispatch here.
     */
    final ActivateVisaCardPinListener pinListener;
    final String cardPin;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
    {
        // Errors are not preceded by hiding the loading dialog here, unlike the success path.
        VisaModuleHelper.dispatchErrorFor(pinListener.helper, error, pinListener.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload)
    {
        // Arguments are passed to the listener in the order payload, then path, which is the
        // reverse of this method's parameters.
        return pinListener.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseVo)
    {
        LoadingViewDialog2.hideLoading(); //Close the loading

        //Clear Steps Screen
        CardStore.getInstance().closeCardPinEntryActivity();

        // Failure to save the PIN or reset the retry count is reported to the listener as an error.
        try
        {
            SdkConfigHolder.getInstance().setCardPin(this.cardPin);
            SdkConfigHolder.getInstance().setCartPinRetryCount(0);
        }
        catch (SSError ssError)
        {
            onError(serviceType, ssError);
            return;
        }

        // Assumes the activation service always returns an SSWalletCardModelVO; any other type
        // throws ClassCastException.
        SSWalletCardModelVO cardModel = (SSWalletCardModelVO) responseVo;
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        VisaModuleHelper.dispatchResponseFor(pinListener.helper, cardModel,pinListener.listener);
    }

    ActivateVisaCardCallback(ActivateVisaCardPinListener that, String cardPin)
    {
        this.pinListener=that;
        this.cardPin=cardPin;
    }
}
