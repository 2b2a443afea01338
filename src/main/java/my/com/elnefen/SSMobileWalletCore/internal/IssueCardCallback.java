/*
 * Routes the issue-card service outcome back to the IssueCardTask's caller. Errors go through the
 * helper's error dispatch and request submission is delegated to the caller's listener. A result
 * hides the loading view, records the API type in the session and is delivered through
 * onResponseCompleted on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class IssueCardCallback implements BaseServiceHelper.ServiceCallback {
    final IssueCardTask task;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        VisaModuleHelper helper = task.helper;
        VisaModuleHelper.dispatchErrorFor(helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Passes the payload first and the path second, the reverse of this method's
        // parameter order.
        return this.task.listener.onSubmitRequest(payload, path);
    }

    IssueCardCallback(IssueCardTask task) {
        this.task = task;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
        LoadingViewDialog2.hideLoading();

        // The response must be an SSWalletCardModelVO, otherwise this cast throws.
        SSWalletCardModelVO result = (SSWalletCardModelVO) response;

        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        VisaModuleHelper helper = this.task.helper;
        VisaModuleHelper.dispatchResponseFor(helper, result, this.task.listener);
    }
}
