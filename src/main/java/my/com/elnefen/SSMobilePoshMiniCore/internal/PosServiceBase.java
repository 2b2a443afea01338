package my.com.elnefen.SSMobilePoshMiniCore.internal;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.PosBaseModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * A process-wide service keeping the last error and service type, with hooks that forward to a
 * ServiceCallback.
 */
public class PosServiceBase {
    private static volatile PosServiceBase sharedModelService2 = null;
    protected SSError lastError = null;
    private SSMobilePosEnumType.ServiceType serviceType = SSMobilePosEnumType.ServiceType.ServiceTypeUnknown;

    public static PosServiceBase getInstance() {
        if (sharedModelService2 == null) {
            synchronized (PosServiceBase.class) {
                if (sharedModelService2 == null) {
                    sharedModelService2 = new PosServiceBase();
                }
            }
        }
        return sharedModelService2;
    }

    /**
     * Copies the udid, user id and notification token from the response onto the model, and
     * returns the same model for chaining.
     */
    public <T extends PosBaseModelDAO> T copyResponseIdentity(SSPosResponseVO response, T model) {
        model.setUdid(response.getUdid());
        model.setUserId(response.getUserId());
        model.setNotificationToken(response.getNotificationToken());
        return model;
    }

    protected String resolveServiceValue(SSMobilePosEnumType.ServiceType serviceType, String processedValue, String receivedValue, ServiceCallback callback) {
        return callback.mapValue(serviceType, processedValue, receivedValue);
    }

    /**
     * Records the service type, clears lastError, and returns the given error unchanged.
     */
    protected SSError recordError(SSMobilePosEnumType.ServiceType serviceType, SSError resolvedError, ServiceCallback callback) {
        this.serviceType = serviceType;
        this.lastError = null;
        return resolvedError;
    }

    protected void onResultReceived(SSMobilePosEnumType.ServiceType serviceType, Object serviceResult) {
    }

    /**
     * Calls the callback directly on the current thread; no thread switch happens here.
     */
    protected void dispatchResult(SSMobilePosEnumType.ServiceType serviceType, final Object serviceResult, ServiceCallback callback) {
        PosEngine.getCoreLogger().verbose("sharedModelServiceOnResultOnMainThread");
        callback.onResult(serviceType, serviceResult);
    }

    protected void dispatchError(SSMobilePosEnumType.ServiceType serviceType, final SSError resolvedError, ServiceCallback callback) {
        callback.onError(serviceType, resolvedError);
    }

    public interface ServiceCallback {
        String mapValue(SSMobilePosEnumType.ServiceType serviceType, String processedValue, String receivedValue);

        void onError(SSMobilePosEnumType.ServiceType serviceType, SSError resolvedError);

        void onResult(SSMobilePosEnumType.ServiceType serviceType, Object serviceResult);
    }
}
