/*
 * Handles the card details response. On success it hides the loading dialog, records the API type
 * in the session, opens the card view screen with the returned card model, and then dispatches a
 * new empty card model to the caller's listener. The card data therefore reaches the view screen,
 * not the listener. Errors are dispatched to the listener without hiding the loading dialog.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class ViewCardDetailsCallback implements BaseServiceHelper.ServiceCallback
{
    final ViewCardDetailsTask task;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
    {
        VisaModuleHelper.dispatchErrorFor(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType,String path, String payload)
    {
        // The listener turns the payload and path into the string that is sent.
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseVo)
    {
        LoadingViewDialog2.hideLoading();
        // Assumes the service returns an SSWalletCardModelVO; any other type throws
        // ClassCastException.
        SSWalletCardModelVO cardModel = (SSWalletCardModelVO) responseVo;
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        // The card view screen is opened before the listener is notified.
        CardStore.getInstance().openViewCard(cardModel);

        // The listener gets an empty model, not the returned card details.
        VisaModuleHelper.dispatchResponseFor(task.helper, new SSWalletCardModelVO(),task.listener);
    }

    ViewCardDetailsCallback(ViewCardDetailsTask that)
    {
        this.task=that;
    }
}
