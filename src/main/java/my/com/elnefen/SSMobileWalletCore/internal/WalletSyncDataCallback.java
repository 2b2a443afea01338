package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

class WalletSyncDataCallback implements WalletServiceBase.ServiceCallback {
    final WalletSyncDataTask task;

    WalletSyncDataCallback(WalletSyncDataTask task_) {
        this.task = task_;
    }

    @Override
    public String resolveString(ServiceType serviceType, String data, String serviceStep) {
        if (serviceType == ServiceType.ServiceTypeTopUpCheckStatus) {
            return task.listener.onSubmitCheckStatusRequest(serviceStep, data);
        } else if (serviceType == ServiceType.ServiceTypeUpdateCdcvm) {
            return task.listener.onSubmitUpdateCdcvmRequest(serviceStep, data);
        } else {
            return task.listener.onSubmitRequest(serviceStep, data);
        }
    }

    @Override
    public void onResult(ServiceType serviceType, Object result) {

        WalletDataCache.getInstance().setApiType(WalletSdkImpl.getApiType());

        SSWalletCardModelVO modelVO = (SSWalletCardModelVO) result;

        modelVO.setUserProfileVO(WalletDataCache.getInstance().getUserProfile());
        modelVO.setTopUpFavouriteCardList(WalletDataCache.getInstance().getAllWalletCards());
        modelVO.setBillPaymentFavouriteList(WalletDataCache.getInstance().getAllBillPaymentDetails());
        modelVO.setBillPaymentList(WalletDataCache.getInstance().getBillPaymentDetailList());
        modelVO.setSupplementaryProfileList(WalletDataCache.getInstance().getUserProfileList());

        try {
            modelVO.setParamBillPaymentResponseURL(UserDataHandler.getInstance().getWalletConfig().getBillpayWebUrlResponse());
            modelVO.setEmoneyMaxAmount(UserDataHandler.getInstance().getWalletConfig().getEmoneyMaxAmt());
        } catch (SSError ignored) {

        }

        this.task.helper.notifyResponse(modelVO, this.task.listener);

    }

    @Override
    public void onError(ServiceType serviceType, SSError error) {
        this.task.helper.notifyError(error, this.task.listener);

    }
}
