/*
 * Relays the outcome of the history-detail request started by HistoryDetailTask to that task's
 * listener. Errors and the result are posted through the task's helper, and the listener resolves
 * request strings.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class HistoryDetailCallback implements BaseServiceHelper.ServiceCallback {
    final HistoryDetailTask task;

    HistoryDetailCallback(HistoryDetailTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
        this.task.helper.postError(error, this.task.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
        // The listener receives the two strings in reverse order, payload before path.
        return this.task.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) {
        // The result must be an SSWalletTransferModelVO; any other type makes the cast throw
        // ClassCastException before anything is posted.
        this.task.helper.postResponse(SSWalletTransferModelVO.class.cast(result),
                this.task.listener);
    }
}
