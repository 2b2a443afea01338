/*
 * Handles the reply to the face-biometric validation request that
 * ValidateProfileCallback.onEkycMessage sends. Unlike the other validation callbacks it passes
 * true to cancelValidateProfile, so it closes the text scanner activity rather than the face
 * validation activity, after hiding the loading view that onEkycMessage showed, and then reports
 * the outcome to the listener on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidateFallbackCallback implements BaseServiceHelper.ServiceCallback
{
    final ValidateProfileCallback parent;

    ValidateFallbackCallback(ValidateProfileCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
    {
        LoadingViewDialog2.hideLoading();
        parent.runnable.owner.cancelValidateProfile(true);
        UpdateProfileHelper.dispatchError(parent.runnable.owner, error, parent.runnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload)
    {
        return parent.runnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseObjVO)
    {
        LoadingViewDialog2.hideLoading();
        parent.runnable.owner.cancelValidateProfile(true);
        // Updated before dispatch so the session holds the new API type when the listener sees the
        // response.
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        UpdateProfileHelper.dispatchResponse(parent.runnable.owner, (SSUpdateProfileModelVO) responseObjVO, parent.runnable.listener);
    }
}
