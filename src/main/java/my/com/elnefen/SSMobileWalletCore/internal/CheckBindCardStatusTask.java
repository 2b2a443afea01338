package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

/**
 * Checks the status of a card bound from the top-up web view; an approved status is returned to
 * the listener, any other status is reported as an error carrying the status code.
 */
class CheckBindCardStatusTask implements Runnable {
    final BindCardModuleHelper helper;
    final SSBindCardModelVO bindCardModel;
    final Activity activity;
    final SSWalletSdkBindCardListener listener;
    final boolean isFromWebView;

    CheckBindCardStatusTask(BindCardModuleHelper helper, SSBindCardModelVO bindCardModel, Activity activity, SSWalletSdkBindCardListener listener, boolean isFromWebView) {
        this.helper = helper;
        this.bindCardModel = bindCardModel;
        this.activity = activity;
        this.listener = listener;
        this.isFromWebView = isFromWebView;
    }

    @Override
    public void run() {
        BindCardHandler.getInstance().checkBindCardStatus(activity, bindCardModel, new BaseServiceHelper.ServiceCallback() {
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
                if (isFromWebView) {
                    CardStore.getInstance().closeTopUpWebView();
                }
                SSBindCardModelVO response = (SSBindCardModelVO) result;
                if (response.getStatus() == null || SSMobileWalletCoreEnumType.TransactionStatusType.fromId(response.getStatus().getCode())
                        == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
                    SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                    helper.dispatchResponse(response, listener);
                } else {
                    helper.dispatchError(new SSError("BindCardModuleHelper :: ", SSErrorType.SSErrorTypeBusiness,
                            String.valueOf(response.getStatus().getCode()), null, response.getStatus().getMessage(), null, null), listener);
                }
            }
        });
    }
}
