/*
 * Routes a top-up service result to the next step of the flow. A response needing OTP goes to an
 * OtpValidationTask, and one carrying a gateway URL goes to a GatewayRequestTask; both are posted
 * through SharedHandler. Otherwise a PayNow response goes straight to the client listener, and
 * other methods start the status check. The fields keep the helper, client listener, original
 * request and activity for those tasks to read back.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

class TopUpServiceListener implements BaseServiceHelper.ServiceCallback {
    final TopUpModuleHelper helper;
    final SSWalletSdkTopUpListener listener;
    final SSTopUpModelVO topUpModel;
    final Activity activity;

    TopUpServiceListener(TopUpModuleHelper helper, SSWalletSdkTopUpListener listener, SSTopUpModelVO topUpModel, Activity activity) {
        this.helper = helper;
        this.listener = listener;
        this.topUpModel = topUpModel;
        this.activity = activity;
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object resultObject) {
        LoadingViewDialog2.hideLoading();
        // The local topUpModel is the service response and hides the field, which holds the
        // original request; the branches below use both. The result must be an SSTopUpModelVO or
        // the cast throws.
        SSTopUpModelVO topUpModel = (SSTopUpModelVO) resultObject;
        Runnable actionTask;
        // OTP comes first: a response that needs OTP goes to that task even if it also carries a
        // gateway URL.
        if (topUpModel.getOtpValidationRequied()) {
            actionTask = new OtpValidationTask(this, topUpModel);
        } else if (topUpModel.getGatewayRequestUrl() != null) {
            actionTask = new GatewayRequestTask(this, topUpModel);
        } else {

            if(this.topUpModel.getTopUpDetail().getTopUpMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypePayNow) {

                TopUpModuleHelper.notifyResponse(helper, topUpModel, listener);

                return;
            }

            SSTopUpModelVO currentTopUpModel = new SSTopUpModelVO();

            currentTopUpModel.setAsyncCheck(false);
            currentTopUpModel.setSelectedWalletCard(this.topUpModel.getSelectedWalletCard());

            TopUpModuleHelper.resetFlags(helper);

            // The status check starts from the original request with a false success flag, after
            // the helper's flags are reset.
            TopUpModuleHelper.startTopUpCheckStatusFromWebView(
                    helper,
                    activity,
                    this.topUpModel,
                    false,
                    listener);

            return;
        }
        SharedHandler.runOnUiThread(actionTask);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Arguments are passed in swapped order: payload first, then path.
        return listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoadingViewDialog2.hideLoading();
        TopUpModuleHelper.notifyError(helper, error, listener);
    }
}
