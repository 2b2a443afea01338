/*
 * Relays the service outcome of an UpdateProfileTask to that task's listener through the task's
 * helper, without touching any loading view or capture screen. On success the session API type is
 * refreshed from UamSdkImpl before the response is dispatched, and the response is cast to
 * SSUpdateProfileModelVO, so any other result type throws ClassCastException.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class UpdateProfileServiceCallback implements BaseServiceHelper.ServiceCallback
{

    final UpdateProfileTask parent;

    UpdateProfileServiceCallback(UpdateProfileTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError)
    {
        UpdateProfileHelper.dispatchError(parent.helper, ssError, parent.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload)
    {
        // The listener supplies the string for this request; payload is passed first and path second,
        // the reverse of this method's own parameter order.
        return parent.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseObjVO)
    {
        // Set here, on the calling thread, before the listener's UI-thread callback is posted.
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        UpdateProfileHelper.dispatchResponse(parent.helper, (SSUpdateProfileModelVO) responseObjVO, parent.listener);
    }

}
