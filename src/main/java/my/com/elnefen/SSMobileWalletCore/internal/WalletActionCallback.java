/*
 * Adapts a WalletActionTask's helper and listener to the service callback interface. Errors and
 * results are reported through WalletActionHelper, and string requests go to the SDK listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO;

class WalletActionCallback implements BaseServiceHelper.ServiceCallback {

    WalletActionCallback(WalletActionTask task) {
        this.task = task;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        WalletActionHelper.reportError(task.helper,error,task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Arguments are passed to onSubmitRequest as payload first, then path, the reverse of this
        // method's order.
        return task.listener.onSubmitRequest(payload,path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

        // The result must be an SSWalletActionModelVO, which is reported unchanged as the
        // response.
        SSWalletActionModelVO walletActionModelVO = (SSWalletActionModelVO) result;
        // The session's API type is updated before the response reaches the listener.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        WalletActionHelper.reportResponse(task.helper,walletActionModelVO,task.listener);
    }

    final WalletActionTask task;
}
