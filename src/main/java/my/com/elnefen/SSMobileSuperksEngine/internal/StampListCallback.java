/*
 * Connects the stamp service's list request to the caller's SSMobileSuperksListener. Failures and
 * results are relayed through the shared StampModuleHelper, which logs errors and runs the
 * listener callbacks on the UI thread. Whatever the listener returns from onSubmitRequest becomes
 * the request string the service sends.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of ServiceListener to handle stamp list operations.
 */
public final class StampListCallback implements BaseServiceManager.ServiceListener {
    final SSMobileSuperksListener listener;
    final StampModuleHelper helper;

    @Override
    public void onError(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable SSError error) {
        StampModuleHelper.reportError(this.helper, error, this.listener);
    }

    @Override
    public @NotNull String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable String endpoint, @Nullable String payload) {
        // The arguments go to the listener as payload then endpoint, opposite to the parameter
        // order here. A null answer throws at the next check instead of reaching the service.
        String onSubmitRequest = this.listener.onSubmitRequest(payload, endpoint);
        Intrinsics.checkNotNull(onSubmitRequest);
        return onSubmitRequest;
    }

    @Override
    public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object responseData) {
        // Null stays null through the cast. Any non-stamp object throws ClassCastException on this
        // line.
        SSSuperksStampModelVO superksStamp = (SSSuperksStampModelVO) responseData;
        StampModuleHelper.reportResponse(this.helper, superksStamp, this.listener);
    }

    /**
     * Package-private; StampModuleHelper makes a new one for every list request.
     */
    StampListCallback(SSMobileSuperksListener listener, StampModuleHelper stampModuleHelper) {
        this.listener = listener;
        this.helper = stampModuleHelper;
    }
}
