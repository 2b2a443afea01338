/*
 * Bridges the home-model service callbacks to the engine listener: results and errors go, with
 * this object's listener, to SuperksHomeHelper's static handlers, which post them to the UI
 * thread, while request submission is handed to the listener itself.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeCallback implements BaseServiceManager.ServiceListener {

    final SSMobileSuperksListener listener;
    final SuperksHomeHelper helper;
    HomeCallback(SSMobileSuperksListener listener, SuperksHomeHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public void onError(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable SSError error) {
        SuperksHomeHelper.handleError(helper,error,listener);
    }

    @Override
    @NotNull
    public String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable String payload, @Nullable String endpoint) {
        // The listener takes the endpoint first and the payload second, the reverse of this
        // method's parameter order; the service type is ignored.
        String response = listener.onSubmitRequest(endpoint,payload);
        // Throws NullPointerException if the listener returns null, so the @NotNull return holds.
        Intrinsics.checkNotNull(response);
        return response;
    }

    @Override
    public void onResult(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object modelType) {
        // Any other model type throws ClassCastException here; a null result passes the cast and
        // reaches the helper.
        SSSuperksHomeModelVO response = (SSSuperksHomeModelVO) modelType;
        SuperksHomeHelper.handleResponse(helper,response,listener);
    }

}
