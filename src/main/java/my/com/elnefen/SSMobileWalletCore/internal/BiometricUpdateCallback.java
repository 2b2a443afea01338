/*
 * Receives the outcome of a profile-validation service call made after a biometric capture, and
 * reaches the validation runnable two parent levels up for its owning helper and listener. On both
 * error and success it hides the loading view and closes the face validation activity, then hands
 * the outcome to the listener through UpdateProfileHelper, which posts it to the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class BiometricUpdateCallback implements BaseServiceHelper.ServiceCallback
{
    final BiometricCaptureCallback parent;

    BiometricUpdateCallback(BiometricCaptureCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError)
    {
        LoadingViewDialog2.hideLoading();
        parent.parent.runnable.owner.cancelValidateProfile(false);

        UpdateProfileHelper.dispatchError(parent.parent.runnable.owner, ssError, parent.parent.runnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload)
    {
        // Payload goes first and path second, the reverse of this method's parameters.
        return parent.parent.runnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseObjVO)
    {
        LoadingViewDialog2.hideLoading();
        parent.parent.runnable.owner.cancelValidateProfile(false);

        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        UpdateProfileHelper.dispatchResponse(parent.parent.runnable.owner, (SSUpdateProfileModelVO) responseObjVO, parent.parent.runnable.listener);

    }
}
