/*
 * Carries the card service's callbacks for one WalletSyncDataTask back to that task's SDK
 * listener. resolveString sends each request payload and path to the listener method that matches
 * the service type and returns that method's string. onResult adds the profile, favourites, bill
 * payment data and wallet configuration values held in the session to the SSWalletCardModelVO
 * result, then passes it to the helper's notifyResponse. onError forwards the error to the
 * helper's notifyError, and both helper calls reach the listener on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class WalletSyncDataCallback implements BaseServiceHelper.ServiceCallback {
    final WalletSyncDataTask task;

    WalletSyncDataCallback(WalletSyncDataTask task_) {
        this.task = task_;
    }

    @Override
    public String resolveString(ServiceType serviceType, String path, String payload) {
        // Top-up status checks and CDCVM updates have their own listener methods, and every other
        // service type uses onSubmitRequest; payload is passed before path.
        if (serviceType == ServiceType.ServiceTypeTopUpCheckStatus) {
            return task.listener.onSubmitCheckStatusRequest(payload, path);
        } else if (serviceType == ServiceType.ServiceTypeUpdateCdcvm) {
            return task.listener.onSubmitUpdateCdcvmRequest(payload, path);
        } else {
            return task.listener.onSubmitRequest(payload, path);
        }
    }

    @Override
    public void onResult(ServiceType serviceType, Object result) {

        // The API type is set on the session before the session data below is read.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        // The result must be an SSWalletCardModelVO.
        SSWalletCardModelVO modelVO = (SSWalletCardModelVO) result;

        modelVO.setUserProfileVO(SessionManager.getInstance().getUserProfile());
        modelVO.setTopUpFavouriteCardList(SessionManager.getInstance().getAllWalletCards());
        modelVO.setBillPaymentFavouriteList(SessionManager.getInstance().getAllBillPaymentDetails());
        modelVO.setBillPaymentList(SessionManager.getInstance().getBillPaymentDetailList());
        modelVO.setSupplementaryProfileList(SessionManager.getInstance().getUserProfileList());

        // If reading the response URL throws, the maximum amount is skipped too; if only the
        // second read throws, the URL stays set.
        try {
            modelVO.setParamBillPaymentResponseURL(SdkConfigHolder.getInstance().getWalletConfig().getBillpayWebUrlResponse());
            modelVO.setEmoneyMaxAmount(SdkConfigHolder.getInstance().getWalletConfig().getEmoneyMaxAmt());
        } catch (SSError ignored) {

        }

        // The enriched VO is handed back to the task's helper and listener.
        this.task.helper.notifyResponse(modelVO, this.task.listener);

    }

    @Override
    public void onError(ServiceType serviceType, SSError error) {
        this.task.helper.notifyError(error, this.task.listener);

    }
}
