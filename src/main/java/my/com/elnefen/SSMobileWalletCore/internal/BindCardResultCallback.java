package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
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
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        return listener.onSubmitRequest(payload, path);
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
            } catch (SSError e) {
                onError(serviceType, e);
                return;
            }
            otpModel.setLoginId(otpModel.getWalletId());
            otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);
            otpModel.setSelectedWalletCard(bindCardModelResponse.getSelectedWalletCard());

            OtpModuleHelper.getInstance().storeOtpModel(otpModel, WalletSdkImpl.getApiType());
            helper.dispatchOtpValidation(otpModel, listener);
        } else if (bindCardModelResponse.getGatewayRequestUrl() != null) {
            // The gateway's page binds the card: the web view opens it and, as for a top-up, its
            // close checks the binding's status, which answers the listener.
            SharedHandler.runOnUiThread(() -> {
                CardStore.getInstance().openWebViewByMode(null, bindCardModelResponse.getGatewayRequestUrl(),
                        bindCardModelResponse.getGatewayBaseUrl(), null, null, new BindCardCallback() {
                            @Override
                            public void onProcessing() {
                            }

                            @Override
                            public void onSuccess(SSBindCardModelVO modelVO, boolean isCancelled) {
                                helper.checkBindCardStatusFromTopUp(activity, modelVO, true, listener);
                            }

                            @Override
                            public void onDetailLoaded(SSBindCardDetailVO detailVO) {
                            }

                            @Override
                            public void onError(SSError error) {
                                helper.dispatchError(error, listener);
                            }
                        }, null);
                CardStore.getInstance().closeBindCardActivity();
                CardStore.getInstance().closeCardDetailActivity();
            });
        } else {
            helper.dispatchResponse(bindCardModelResponse, listener);
        }
    }
}
