/*
 * Handles the reply to the direct profile validation that ValidateProfileCallback.onProfileUpdated
 * makes when neither advance nor premium accounts are enabled. Both outcomes hide the loading view
 * shown before the request and close the face validation activity; a success also refreshes the
 * session API type and passes the response, cast to SSUpdateProfileModelVO, to the listener on the
 * UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidateProfileServiceCallback implements BaseServiceHelper.ServiceCallback
{
    final ValidateProfileCallback parent;

    ValidateProfileServiceCallback(ValidateProfileCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError)
    {
        LoadingViewDialog2.hideLoading();
        parent.runnable.owner.cancelValidateProfile(false);

        UpdateProfileHelper.dispatchError(parent.runnable.owner, ssError, parent.runnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload)
    {
        // Listener receives payload first, then path.
        return parent.runnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseObjVO)
    {
        LoadingViewDialog2.hideLoading();

        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());

        parent.runnable.owner.cancelValidateProfile(false);
        UpdateProfileHelper.dispatchResponse(parent.runnable.owner, (SSUpdateProfileModelVO) responseObjVO, parent.runnable.listener);
    }
}
