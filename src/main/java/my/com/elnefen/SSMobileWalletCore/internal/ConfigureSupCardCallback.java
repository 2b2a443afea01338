/*
 * Relays the outcome of a supplementary card configure call back to the listener of the
 * ConfigureSupCardTask it was built from. A success is passed on as an SSUpdateProfileModelVO,
 * errors go through the helper's UI-thread dispatch, and request submission is delegated to the
 * listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ConfigureSupCardCallback implements BaseServiceHelper.ServiceCallback {

    //Member
    final ConfigureSupCardTask task;

    ConfigureSupCardCallback(ConfigureSupCardTask configureSupCardTask) {
        task = configureSupCardTask;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        // The cast throws ClassCastException if the service returns anything other than an
        // SSUpdateProfileModelVO; a null result passes through as null.
        SSUpdateProfileModelVO mVO = (SSUpdateProfileModelVO) result;
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        CardMaintenanceModuleHelper.dispatchResponse(task.helper, mVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        // The error reaches the listener on the UI thread, after it has been logged by the helper.
        CardMaintenanceModuleHelper.dispatchError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
        // The listener does the actual submission. Note the argument order: payload comes first,
        // then path.
        return task.listener.onSubmitRequest(payload, path);
    }
}
