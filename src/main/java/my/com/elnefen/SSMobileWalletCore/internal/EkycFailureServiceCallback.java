/*
 * Handles the reply to the profile re-validation that EkycFailureTask sends after an eKYC failure.
 * An error hides the loading view, closes the face validation activity and reports the error to
 * the listener; a success only hides the loading view, and the response object is not passed on.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

class EkycFailureServiceCallback implements BaseServiceHelper.ServiceCallback
{
    final EkycFailureTask parent;

    EkycFailureServiceCallback(EkycFailureTask parent)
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
        // Arguments reach the listener as payload, then path.
        return parent.parent.runnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseObjVO)
    {
        LoadingViewDialog2.hideLoading();
    }
}
