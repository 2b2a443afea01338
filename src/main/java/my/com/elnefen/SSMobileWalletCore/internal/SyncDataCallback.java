/*
 * Adapts the service helper's callback interface to the wallet SDK listener. Request strings are
 * resolved directly through the listener, while results and errors go back through
 * UamSyncDataHelper so they reach the listener on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSSyncDataModelVO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

class SyncDataCallback implements BaseServiceHelper.ServiceCallback {

    private final SSWalletSdkListener listener;

    private final UamSyncDataHelper outer;

    SyncDataCallback(UamSyncDataHelper outer,
                     SSWalletSdkListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        UamSyncDataHelper.dispatchError(outer, error, listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                String path,
                                String payload) {
        // The listener takes the payload first and the path second, the reverse of this method's
        // parameters.
        return listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The session's API type is updated from UamSdkImpl before the result is handed on.
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        // The cast throws ClassCastException if the service delivers anything other than
        // SSSyncDataModelVO.
        SSSyncDataModelVO response =
                (SSSyncDataModelVO) result;
        UamSyncDataHelper.dispatchResponse(
                outer,
                response,
                listener
        );
    }
}
