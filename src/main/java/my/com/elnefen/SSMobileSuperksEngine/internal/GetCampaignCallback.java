/*
 * Adapts one campaign-detail service call to the caller's listener. Errors and results go through
 * CampaignModuleHelper's dispatch methods, and building the request is delegated to the listener.
 * performGetCampaign creates one of these per request.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetCampaignCallback implements BaseServiceManager.ServiceListener {
    @Override
    public void onError(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable SSError ssError) {
        // Forwards the error as is, null included. The helper logs it and posts it to the
        // listener.
        CampaignModuleHelper.dispatchError(helper, ssError, listener);
    }

    @Override
    @NotNull
    public String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable String responseType, @Nullable String requestData) {
        // The listener takes the request data first and the response type second. checkNotNull
        // throws if the listener returns null.
        String request = listener.onSubmitRequest(requestData, responseType);
        Intrinsics.checkNotNull(request);
        return request;
    }

    @Override
    public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object resultObject) {
        // A result of any other type throws ClassCastException here. A null result passes the cast
        // and is dispatched as null, and serviceType is ignored.
        SSSuperksCampaignModelVO response = (SSSuperksCampaignModelVO)resultObject;
        CampaignModuleHelper.dispatchResponse(helper, response, listener);
    }

    final SSMobileSuperksListener listener;
    final CampaignModuleHelper helper;

    GetCampaignCallback(@NotNull SSMobileSuperksListener listener, @NotNull CampaignModuleHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }
}
