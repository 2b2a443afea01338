package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Receives the bind-card result: a response that asks for an OTP starts OTP validation, any other
 * response goes to the listener.
 */
class BindCardResultCallback implements BaseServiceHelper.ServiceCallback {
    final BindCardModuleHelper helper;
    final SSWalletSdkBindCardListener listener;
    final Activity activity;
    final SSBindCardModelVO bindCardModel;

    BindCardResultCallback(BindCardModuleHelper helper, SSWalletSdkBindCardListener listener, Activity activity, SSBindCardModelVO bindCardModel) {
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
        this.bindCardModel = bindCardModel;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
        LoadingViewDialog2.hideLoading();
        helper.dispatchError(sdkError, listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String parameterId, String target) {
        return listener.onSubmitRequest(target, parameterId);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        LoadingViewDialog2.hideLoading();
        SSBindCardModelVO bindCardModelResponse = (SSBindCardModelVO) result;
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

        if (bindCardModelResponse.getOtp() != null) {
            SSOtpModelVO otpModel = new SSOtpModelVO();
            otpModel.setOtp(bindCardModelResponse.getOtp());
            try {
                otpModel.setWalletId(SdkConfigHolder.getInstance().getWalletId());
            } catch (SSError ignored) {
            }
            otpModel.setLoginId(otpModel.getWalletId());
            otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);
            otpModel.setSelectedWalletCard(bindCardModelResponse.getSelectedWalletCard());

            OtpModuleHelper.getInstance().storeOtpModel(otpModel, WalletSdkImpl.getApiType());
            helper.dispatchOtpValidation(otpModel, listener);
        } else {
            helper.dispatchResponse(bindCardModelResponse, listener);
        }
    }
}
