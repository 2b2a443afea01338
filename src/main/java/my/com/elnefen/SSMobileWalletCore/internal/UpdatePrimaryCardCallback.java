/*
 * Handles the outcome of the primary-card update started by UpdatePrimaryCardTask. The listener
 * builds the request body. Results and errors return to that listener on the UI thread through
 * WalletCardModuleHelper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class UpdatePrimaryCardCallback implements BaseServiceHelper.ServiceCallback {

    private final UpdatePrimaryCardTask task;

    UpdatePrimaryCardCallback(UpdatePrimaryCardTask task) {
        this.task = task;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        // Errors go out without any session update.
        WalletCardModuleHelper.notifyError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Note the swapped order: payload goes first to the listener.
        return task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object data) {
        // The cast throws ClassCastException if the service delivers another type.
        SSWalletCardModelVO modelVO = (SSWalletCardModelVO) data;
        // The session API type is refreshed before the response is dispatched.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
        WalletCardModuleHelper.notifyResponse(task.helper, modelVO, task.listener);
    }
}
