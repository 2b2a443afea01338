/*
 * Receives the outcome of the unfavourite-biller request started by UnfavouriteBillerRunnable and
 * routes it back through that runnable's BillPaymentModuleHelper and listener, whose handlers post
 * the listener call to the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

class UnfavouriteBillerCallback implements BaseServiceHelper.ServiceCallback {

    final UnfavouriteBillerRunnable runnable;

    UnfavouriteBillerCallback(UnfavouriteBillerRunnable r) {
        runnable = r;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType service, SSError error) {
        // Errors go through the bill-payment helper that queued the runnable, so they are logged
        // and delivered on the UI thread.
        BillPaymentModuleHelper.forwardError(runnable.helper, error, runnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType service, String path, String payload) {
        // The listener receives the payload first, then the path, the reverse of this method's
        // parameter order.
        return runnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType service, Object result) {
        SSResponseVO vo = null;
        // Delivered through the helper's handleResponse, which posts onResponseCompleted to the UI
        // thread.
        BillPaymentModuleHelper.forwardResponse(runnable.helper, vo, runnable.listener);
    }

}
