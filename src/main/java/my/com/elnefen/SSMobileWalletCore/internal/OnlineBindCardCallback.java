/*
 * Service callback for TopUpBindCardTask that passes errors and request payloads to the task's
 * listener. On a non-null result, it records the API type in the session and delivers the response
 * on the UI thread through the task's helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

class OnlineBindCardCallback implements BaseServiceHelper.ServiceCallback {
    final TopUpBindCardTask task;

    OnlineBindCardCallback(TopUpBindCardTask task) { this.task = task; }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
        task.helper.dispatchError(sdkError, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        SSBindCardModelVO bindCardModelResponse = (SSBindCardModelVO) result;
        // A null result reaches neither onResponseCompleted nor onError, so the listener gets no
        // callback for it.
        if (bindCardModelResponse != null) {
            SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
            task.helper.dispatchResponse(bindCardModelResponse, task.listener);
        }
    }
}
