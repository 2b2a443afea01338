package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared base for model services: records service errors, copies response fields, and forwards
 * requests and results to a ServiceListener.
 */
public class BaseServiceManager {
    @Nullable
    private static volatile BaseServiceManager instance;
    
    @NotNull
    public static final SingletonAccessor Companion = new SingletonAccessor(null);
    
    @NotNull
    private SSMobileSuperksEnumType.ServiceType serviceType;
    
    @JvmField
    @Nullable
    protected SSError lastError;
    
    public BaseServiceManager() {
        // Stays ServiceTypeUnknown until recordServiceError stores the type of a failed service.
        serviceType = SSMobileSuperksEnumType.ServiceType.ServiceTypeUnknown;
    }
    
    /**
     * Empty hook; calling it has no effect.
     */
    protected final void onSharedResult(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object data) {
    }
    
    @NotNull
    protected final SSError recordServiceError(@NotNull SSMobileSuperksEnumType.ServiceType serviceType, @NotNull SSError error, @Nullable ServiceListener listener) {
        Intrinsics.checkNotNullParameter(serviceType, 
"serviceType"
);
        Intrinsics.checkNotNullParameter(error, 
"error"
);

        this.serviceType = serviceType;
        this.lastError = error;
        return error;
    }

    /**
     * A null target is returned as null; otherwise its udid, userId and notificationToken are
     * overwritten from the response, even with null values.
     */
    public final <T extends SuperksBaseModelDAO> T applyResponseFields(@NotNull SSSuperksResponseVO responseVO, T target) {
        Intrinsics.checkNotNullParameter(responseVO, 
"responseVO"
);
        if (target != null) {
            target.setUdid(responseVO.getUdid());
        }
        if (target != null) {
            target.setUserId(responseVO.getUserId());
        }
        if (target != null) {
            target.setNotificationToken(responseVO.getNotificationToken());
        }
        return target;
    }

    @NotNull
    protected final String dispatchSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable String udid, @Nullable String notificationToken, @NotNull ServiceListener listener) {
        Intrinsics.checkNotNullParameter(listener, 
"listener"
);
        return listener.buildSubmitRequest(serviceType, udid, notificationToken);
    }

    /**
     * Does not switch threads itself; the listener runs on whatever thread calls this.
     */
    protected final void dispatchResultOnMainThread(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object result, @NotNull ServiceListener listener) {
        Intrinsics.checkNotNullParameter(listener, 
"listener"
);

        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null) {
            // Logs only when a core logger is configured.
            logger.verbose("sharedModelServiceOnResultOnMainThread");
        }
        listener.onResult(serviceType, result);
    }

    protected final void dispatchErrorOnMainThread(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable SSError error, @NotNull ServiceListener listener) {
        Intrinsics.checkNotNullParameter(listener, 
"listener"
);

        listener.onError(serviceType, error);
    }

    /**
     * Implemented per caller; buildSubmitRequest must return non-null, and onResult and onError
     * report the final outcome of a request.
     */
    public interface ServiceListener {
        @NotNull
        String buildSubmitRequest(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable String udid, @Nullable String notificationToken);

        void onResult(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable Object result);

        void onError(@Nullable SSMobileSuperksEnumType.ServiceType serviceType, @Nullable SSError error);
    }

    public static final class SingletonAccessor {
        private SingletonAccessor() {
        }

        public SingletonAccessor(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Nullable
        public final BaseServiceManager getInstance() {
            // Double-checked creation under the class lock keeps a single shared instance.
            if (BaseServiceManager.getInstance() == null) {
                synchronized (BaseServiceManager.class) {
                    if (BaseServiceManager.getInstance() == null) {
                        BaseServiceManager.setInstance(new BaseServiceManager());
                    }
                }
            }
            return BaseServiceManager.getInstance();
        }
    }

    public static final BaseServiceManager getInstance() {
        return instance;
    }

    public static final void setInstance(BaseServiceManager sharedModelService) {
        instance = sharedModelService;
    }
}
