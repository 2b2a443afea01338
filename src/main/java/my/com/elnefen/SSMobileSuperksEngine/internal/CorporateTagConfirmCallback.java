/*
 * Adapts the service layer's listener interface for a corporate tag confirm call: the request body
 * comes from the caller's listener, and the outcome or error goes to the CorporateTagModuleHelper
 * given at construction, which forwards it to that same listener.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import java.util.Objects;

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.jetbrains.annotations.NotNull;

/**
 * Service listener adapter for corporate tag confirmation request/response.
 */
public final class CorporateTagConfirmCallback implements BaseServiceManager.ServiceListener {

    final SSMobileSuperksListener listener;
    final CorporateTagModuleHelper helper;

    CorporateTagConfirmCallback(SSMobileSuperksListener listener, CorporateTagModuleHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @NotNull
    @Override
    public String buildSubmitRequest(SSMobileSuperksEnumType.ServiceType service, String captchaToken, String deviceId) {
        // The listener is called with deviceId first and captchaToken second, the reverse of this
        // method's parameter order; a null return makes requireNonNull throw NullPointerException
        // instead of returning null from a method marked @NotNull.
        String result = listener.onSubmitRequest(deviceId, captchaToken);
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public void onResult(SSMobileSuperksEnumType.ServiceType service, Object data) {
        // Throws ClassCastException if the service delivers anything other than a corporate tag
        // model.
        SSSuperksCorporateTagModelVO superksCorporateTagModelVO =
                (SSSuperksCorporateTagModelVO) data;
        CorporateTagModuleHelper.reportResponse(helper, superksCorporateTagModelVO, listener);
    }

    @Override
    public void onError(SSMobileSuperksEnumType.ServiceType service, SSError error) {
        CorporateTagModuleHelper.reportError(helper, error, listener);
    }
}
