/*
 * Relays the outcome of a P2P verification back to the listener of the PerformVerifyP2PTask it was
 * built with; errors and results both reach the listener on the UI thread via the helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class VerifyP2PCallback implements BaseServiceHelper.ServiceCallback {
    final PerformVerifyP2PTask task;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError err) {
        this.task.helper.postError(err, this.task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        return this.task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The result is cast to SSWalletTransferModelVO before posting; unlike
        // TransferP2PCallback, this leaves the session API type untouched.
        this.task.helper.postResponse((SSWalletTransferModelVO) result, this.task.listener);
    }

    VerifyP2PCallback(PerformVerifyP2PTask task) {
        this.task = task;
    }
}
