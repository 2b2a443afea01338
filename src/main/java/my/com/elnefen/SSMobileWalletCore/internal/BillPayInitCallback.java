/*
 * Receives the outcome of the bill-payment initialisation started by BillPayInitRunnable and
 * routes it back through that runnable's helper and listener, whose handlers post the listener
 * call to the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class BillPayInitCallback implements BaseServiceHelper.ServiceCallback {

    final BillPayInitRunnable runnable;

    BillPayInitCallback(BillPayInitRunnable r) {
        runnable = r;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType service, SSError error) {
        // Errors go through the same helper that queued the runnable, so the listener is called on
        // the UI thread after the error is logged.
        BillPaymentModuleHelper.forwardError(runnable.helper, error, runnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType service, String path, String payload) {
        // Returns whatever the listener's onSubmitRequest yields for this payload and path.
        return runnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType service, Object result) {
        LoadingViewDialog2.hideLoading();
        // The cast throws ClassCastException if the service hands back anything other than an
        // SSSpendingModelVO; a null result passes through as null.
        SSSpendingModelVO vo = (SSSpendingModelVO) result;
        BillPaymentModuleHelper.forwardResponse(runnable.helper, vo, runnable.listener);
    }

}
