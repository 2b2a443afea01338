/*
 * Relays the result of a sub-partner merchant list request back to the
 * SubPartnerMerchantListTask's listener. The page of merchants arrives as an SSMerchantModelVO,
 * and errors and responses both reach the listener on the UI thread through the helper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;

class SubPartnerMerchantListCallback implements BaseServiceHelper.ServiceCallback {

    //Member
    final SubPartnerMerchantListTask task;

    SubPartnerMerchantListCallback(SubPartnerMerchantListTask task) {
        this.task = task;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        // A result of any other type throws ClassCastException here, while null is passed on
        // unchanged.
        SSMerchantModelVO mVO = (SSMerchantModelVO) result;
        CardMaintenanceModuleHelper.dispatchResponse(task.helper, mVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        // The error is logged and posted to the UI thread by the helper.
        CardMaintenanceModuleHelper.dispatchError(task.helper, error, task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
        // The listener performs the network submission and returns its raw response string.
        return task.listener.onSubmitRequest(payload, path);
    }
}
