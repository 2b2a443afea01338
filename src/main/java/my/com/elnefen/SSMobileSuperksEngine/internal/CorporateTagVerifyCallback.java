/*
 * Adapts the service listener interface for a corporate tag verify call, taking the request body
 * from the caller's listener and sending the result or error to the stored
 * CorporateTagModuleHelper for posting back to that listener.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import java.util.Objects;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;

/**
 * Service listener adapter for corporate tag verification request/response.
 */
public final class CorporateTagVerifyCallback implements BaseServiceManager.ServiceListener {

    final SSMobileSuperksListener listener;
    final CorporateTagModuleHelper helper;

    CorporateTagVerifyCallback(SSMobileSuperksListener listener, CorporateTagModuleHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @NotNull
    @Override
    public String buildSubmitRequest(SSMobileSuperksEnumType.ServiceType service, String captchaToken, String deviceId) {
        // Arguments go to the listener as deviceId then captchaToken; a null body throws
        // NullPointerException so the @NotNull contract holds.
        String result = listener.onSubmitRequest(deviceId, captchaToken);
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public void onResult(SSMobileSuperksEnumType.ServiceType service, Object data) {
        // Any payload that is not a corporate tag model throws ClassCastException on the thread
        // delivering the result.
        SSSuperksCorporateTagModelVO superksCorporateTagModelVO =
                (SSSuperksCorporateTagModelVO) data;
        CorporateTagModuleHelper.reportResponse(helper, superksCorporateTagModelVO, listener);
    }

    @Override
    public void onError(SSMobileSuperksEnumType.ServiceType service, SSError error) {
        CorporateTagModuleHelper.reportError(helper, error, listener);
    }
}
