/*
 * Adapts the service listener interface for a tier detail fetch: the request body comes from the
 * caller's listener, and the tier model result or any error goes through TierModuleHelper, which
 * posts it to that listener.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import java.util.Objects;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;

/**
 * Service listener adapter for tier detail request/response.
 */
public final class TierDetailCallback implements BaseServiceManager.ServiceListener {

    final SSMobileSuperksListener listener;
    final TierModuleHelper helper;

    TierDetailCallback(SSMobileSuperksListener listener, TierModuleHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @NotNull
    @Override
    public String buildSubmitRequest(SSMobileSuperksEnumType.ServiceType service, String captchaToken, String deviceId) {
        // The listener gets deviceId before captchaToken, and a null body is rejected with
        // NullPointerException.
        String result = listener.onSubmitRequest(deviceId, captchaToken);
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public void onResult(SSMobileSuperksEnumType.ServiceType service, Object data) {
        // A payload of another type throws ClassCastException before anything reaches the helper.
        SSSuperksTierModelVO response = (SSSuperksTierModelVO) data;
        TierModuleHelper.reportResponse(helper, response, listener);
    }

    @Override
    public void onError(SSMobileSuperksEnumType.ServiceType service, SSError error) {
        TierModuleHelper.reportError(helper, error, listener);
    }
}
