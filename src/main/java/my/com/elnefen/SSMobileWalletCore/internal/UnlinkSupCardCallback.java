/*
 * Relays the outcome of a supplementary card unlink back to the UnlinkSupCardTask's listener.
 * Success is reported as a null response and errors as the given SSError, both posted to the UI
 * thread through the helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

class UnlinkSupCardCallback implements BaseServiceHelper.ServiceCallback {

    //Member
    final UnlinkSupCardTask task;

    UnlinkSupCardCallback(UnlinkSupCardTask task) { this.task = task; }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        // The service result is discarded, so listeners should not expect a model on completion.
        CardMaintenanceModuleHelper.dispatchResponse(task.helper, null, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        CardMaintenanceModuleHelper.dispatchError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
        // The listener performs the submission, with payload first and then path.
        return task.listener.onSubmitRequest(payload, path);
    }
}
