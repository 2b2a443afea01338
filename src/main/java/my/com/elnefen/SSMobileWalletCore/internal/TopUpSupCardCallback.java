/*
 * Relays the result of a P2P transfer made for a TopUpSupCardTask back to that task's listener.
 * The transfer result arrives as an SSWalletTransferModelVO, and both outcomes are posted to the
 * UI thread through the helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class TopUpSupCardCallback implements BaseServiceHelper.ServiceCallback {

    //Member
    final TopUpSupCardTask task;

    TopUpSupCardCallback(TopUpSupCardTask task) { this.task = task; }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
        // The cast runs before the api type is reset, so a result of the wrong type throws
        // ClassCastException before setApiType is called.
        SSWalletTransferModelVO mVO = (SSWalletTransferModelVO) result;
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        CardMaintenanceModuleHelper.dispatchResponse(task.helper, mVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        // The error is logged and delivered on the UI thread by the helper.
        CardMaintenanceModuleHelper.dispatchError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
        // Submission is delegated to the listener, with payload first and then path.
        return task.listener.onSubmitRequest(payload, path);
    }
}
