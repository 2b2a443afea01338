/*
 * Relays the outcome of a refresh call made for an UnlinkSupCardTask2 to that task's listener.
 * Success is reported with a null response, and errors go through the owner helper's UI-thread
 * dispatch.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

class RefreshSupCardCallback implements BaseServiceHelper.ServiceCallback {

    //Member
    final UnlinkSupCardTask2 task;

    RefreshSupCardCallback(UnlinkSupCardTask2 unlinkSupCardTask2) {
        task = unlinkSupCardTask2;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        // The service result is ignored, so the listener's onResponseCompleted receives null.
        CardMaintenanceModuleHelper.dispatchResponse(task.owner, null, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        CardMaintenanceModuleHelper.dispatchError(task.owner, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
        // Submission is delegated to the listener, with payload first and then path.
        return task.listener.onSubmitRequest(payload, path);
    }
}
