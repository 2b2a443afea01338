/*
 * Receives the outcome of the profile update started by DetachQrRunnable and routes it back
 * through that runnable's DetachModuleHelper and listener, whose handlers post the listener call
 * to the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class DetachQrCallback implements BaseServiceHelper.ServiceCallback {

    final DetachQrRunnable runnable;

    DetachQrCallback(DetachQrRunnable r) {
        runnable = r;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType service, SSError error) {
        // On error the session's API type is left unchanged; only the error is forwarded.
        DetachModuleHelper.forwardError(runnable.helper, error, runnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType service, String path, String payload) {
        // Arguments are passed to onSubmitRequest as (payload, path), the reverse of the parameter
        // order.
        return runnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType service, Object result) {
        // Before the response is forwarded, the session's API type is set from WalletSdkImpl's
        // current value, so it changes only on a successful result.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
        // The cast throws ClassCastException if the service returns anything other than an
        // SSUpdateProfileModelVO.
        SSUpdateProfileModelVO vo = (SSUpdateProfileModelVO)result;
        DetachModuleHelper.forwardResponse(runnable.helper, vo, runnable.listener);
    }

}
