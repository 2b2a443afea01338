/*
 * Receives the outcome of the profile barcode request and hands it back through the task's
 * WalletProfileHelper to the task's listener, resetting the CdcvmModuleHelper process before
 * notifying on both the success and the error path.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Callback for the profile barcode request.
 */
class ProfileUpdateCallback implements BaseServiceHelper.ServiceCallback {

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        CdcvmModuleHelper.getInstance().resetProcess();
        WalletProfileHelper.notifyError(owner.owner, error, owner.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType service, String path, String payload) {
        // Delegates request resolution to the app's listener. Note the argument order: the payload
        // comes first, then the path.
        return owner.listener.onSubmitRequest(payload,path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        // The cast expects the service to return an SSUpdateProfileModelVO; any other result type
        // throws ClassCastException here, before the reset and the notification.
        SSUpdateProfileModelVO updateProfileModelVO = (SSUpdateProfileModelVO) result;
        CdcvmModuleHelper.getInstance().resetProcess();
        WalletProfileHelper.notifyResponse(owner.owner,updateProfileModelVO,owner.listener);
    }


    ProfileUpdateCallback(UpdateProfileTask task) {
        this.owner = task;
    }
    /**
     * Supplies both the helper (owner.owner) and the listener; this callback is created only in
     * requestProfileBarcode, which runs only when the task's owner is non-null.
     */
    final UpdateProfileTask owner;
}
