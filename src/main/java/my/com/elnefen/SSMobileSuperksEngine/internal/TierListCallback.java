/*
 * Adapts the service listener interface for a tier list fetch, taking the request body from the
 * caller's listener and handing the tier model result or error to TierModuleHelper for delivery to
 * that listener.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import java.util.Objects;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;

/**
 * Service listener adapter for tier list request/response.
 */
public final class TierListCallback implements BaseServiceManager.ServiceListener {

    final SSMobileSuperksListener listener;
    final TierModuleHelper helper;

    TierListCallback(SSMobileSuperksListener listener, TierModuleHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @NotNull
    @Override
    public String buildSubmitRequest(SSMobileSuperksEnumType.ServiceType service, String captchaToken, String deviceId) {
        // The order is swapped here: deviceId is passed first and captchaToken second; a null body
        // ends in NullPointerException.
        String result = listener.onSubmitRequest(deviceId, captchaToken);
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public void onResult(SSMobileSuperksEnumType.ServiceType service, Object data) {
        // Tier list results are cast to the same tier model type as detail results; any other type
        // throws ClassCastException.
        SSSuperksTierModelVO response = (SSSuperksTierModelVO) data;
        TierModuleHelper.reportResponse(helper, response, listener);
    }

    @Override
    public void onError(SSMobileSuperksEnumType.ServiceType service, SSError error) {
        TierModuleHelper.reportError(helper, error, listener);
    }
}
