/*
 * Relays the outcome of a transaction detail request back to the caller. It routes errors and
 * results through the shared TransactionHistoryHelper, which delivers them on the UI thread, and
 * it asks the caller's listener to build the request string. Both references are set once in the
 * constructor.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransactionDetailCallback implements BaseServiceManager.ServiceListener {

    final SSMobileSuperksListener listener;
    final TransactionHistoryHelper helper;

    @Override
    public void onError(@Nullable SSMobileSuperksEnumType.ServiceType key, @Nullable SSError error) {
        TransactionHistoryHelper.dispatchError(helper, error, listener);
    }

    @Override
    @NotNull
    public String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType key, @Nullable String requestUrl, @Nullable String token) {
        String response = listener.onSubmitRequest(token, requestUrl);
        // If the listener returns null, checkNotNull throws NullPointerException, so the service
        // never receives a null request.
        Intrinsics.checkNotNull(response);
        return response;
    }

    @Override
    public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType key, @Nullable Object result) {
        // The detail outcome is expected as SSSuperksTransactionHistoryModelVO; null is forwarded
        // unchanged, and any other type fails with ClassCastException.
        SSSuperksTransactionHistoryModelVO historyVO = (SSSuperksTransactionHistoryModelVO) result;
        TransactionHistoryHelper.dispatchResponse(helper, historyVO, listener);
    }

    TransactionDetailCallback(SSMobileSuperksListener listener, TransactionHistoryHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }
}
