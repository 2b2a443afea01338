/*
 * Passes the outcome of a paid-membership purchase-list request back to the caller's listener.
 * Results and errors go through the shared PaidMembershipModuleHelper, which hands the listener
 * call to SharedHandler.runOnUiThread; request text is built by the listener itself.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaidMembershipPurchaseListCallback implements BaseServiceManager.ServiceListener {

    final SSMobileSuperksListener listener;

    final PaidMembershipModuleHelper helper;

    @Override
    public void onError(@Nullable SSMobileSuperksEnumType.ServiceType type, @Nullable SSError error) {
        PaidMembershipModuleHelper.dispatchError(this.helper, error, this.listener);
    }

    @Override
    @NotNull
    public String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType type, @Nullable String request, @Nullable String cols) {
        // The listener is called with cols first and request second, the reverse of this method's
        // parameters.
        String str = this.listener.onSubmitRequest(cols, request);
        // If the listener returns null, this check fails rather than returning it, which keeps the
        // @NotNull contract.
        Intrinsics.checkNotNull(str);
        return str;
    }

    @Override
    public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType type, @Nullable Object results) {
        // results must be an SSSuperksPaidMembershipModelVO or null; any other type throws
        // ClassCastException before dispatch.
        SSSuperksPaidMembershipModelVO vo = (SSSuperksPaidMembershipModelVO) results;
        PaidMembershipModuleHelper.dispatchResponse(this.helper, vo, this.listener);
    }


    PaidMembershipPurchaseListCallback(SSMobileSuperksListener listener, PaidMembershipModuleHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }
}
