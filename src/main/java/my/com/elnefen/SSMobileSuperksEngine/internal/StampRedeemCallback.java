package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callback to handle stamp redemption results.
 */
public final class StampRedeemCallback implements BaseServiceManager.ServiceListener {
    /**
     * The helper and listener are fixed at construction, so every result of this request goes back
     * to the same caller.
     */
    final SSMobileSuperksListener listener;
    final StampModuleHelper helper;

    @Override
    public void onError(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable SSError error) {
        StampModuleHelper.reportError(this.helper, error, this.listener);
    }

    @Override
    public @NotNull String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable String endpoint, @Nullable String payload) {
        // The listener builds the submitted request from the payload and endpoint, and a null
        // return fails the check below.
        String onSubmitRequest = this.listener.onSubmitRequest(payload, endpoint);
        Intrinsics.checkNotNull(onSubmitRequest);
        return onSubmitRequest;
    }

    @Override
    public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object responseData) {
        // The cast assumes the redeem service returns a stamp model; any other type throws
        // ClassCastException on the service's thread.
        SSSuperksStampModelVO superksStamp = (SSSuperksStampModelVO) responseData;
        StampModuleHelper.reportResponse(this.helper, superksStamp, this.listener);
    }

    StampRedeemCallback(SSMobileSuperksListener listener, StampModuleHelper stampModuleHelper) {
        this.listener = listener;
        this.helper = stampModuleHelper;
    }
}
