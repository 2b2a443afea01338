/*
 * Receives the service results for a user QR request started by UserQrRequestRunnable, reading the
 * owner and listener from that runnable's fields so that errors and results reach the same host
 * listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ServiceResponseCallback implements BaseServiceHelper.ServiceCallback {
    final UserQrRequestRunnable outer;

    ServiceResponseCallback(UserQrRequestRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        UpdateProfileHelper.dispatchError(outer.owner, error, outer.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The host's onSubmitRequest takes the payload first and the path second; the string it
        // returns goes back to the service helper.
        return outer.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object data) {
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        // The result is cast to SSUpdateProfileModelVO, so any other data type throws
        // ClassCastException here.
        SSUpdateProfileModelVO result = (SSUpdateProfileModelVO) data;
        UpdateProfileHelper.dispatchResponse(outer.owner, result, outer.listener);
    }
}
