/*
 * Carries the result of a notification delete service call back to NotificationModuleHelper, which
 * logs errors and posts both outcomes to the app's SSWalletSdkListener on the UI thread. The
 * helper and listener are fixed at construction and used by all three callbacks.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO;

class NotificationDeleteCallback implements BaseServiceHelper.ServiceCallback {
    private final NotificationModuleHelper helper;
    private final SSWalletSdkListener listener;

    NotificationDeleteCallback(NotificationModuleHelper helper, SSWalletSdkListener walletSdkListener) {
        this.helper = helper;
        this.listener = walletSdkListener;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseVO) {
        // The session's API type is set from UamSdkImpl only on success, before the response is
        // reported; onError leaves it unchanged.
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());

        // The cast expects the delete service to return an SSNotificationModelVO; any other type
        // throws ClassCastException here.
        SSNotificationModelVO sdkResponseVO = (SSNotificationModelVO)responseVO;
        NotificationModuleHelper.reportResponse(helper, sdkResponseVO, listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        NotificationModuleHelper.reportError(helper, error, listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType,
                                String path,
                                String payload) {
        // String lookups are delegated to the app listener, which gets the payload and the
        // path in that order.
        return listener.onSubmitRequest(payload, path);
    }
}
