/*
 * Handles the outcome of the home-summary request started by WalletHomeSummaryTask. The listener
 * produces the request body. Results and errors return to that listener through
 * WalletCardModuleHelper.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO;

class WalletHomeSummaryCallback implements BaseServiceHelper.ServiceCallback {

    private final WalletHomeSummaryTask task;

    WalletHomeSummaryCallback(final WalletHomeSummaryTask task) {
        this.task = task;
    }

    @Override
    public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {
        // Errors are forwarded without a session update.
        WalletCardModuleHelper.notifyError(this.task.helper, error, this.task.listener);
    }

    @Override
    public String resolveString(final SSMobileWalletCoreEnumType.ServiceType serviceType, final String path, final String payload) {
        // Payload is passed first, the reverse of this method's parameter order.
        return this.task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object data) {
        // The data must be an SSWalletHomeSummaryModelVO, or the cast throws ClassCastException.
        SSWalletHomeSummaryModelVO modelVO = (SSWalletHomeSummaryModelVO) data;
        // The session API type is refreshed before the response is posted.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
        WalletCardModuleHelper.notifyResponse(this.task.helper, modelVO, this.task.listener);
    }
}
