/*
 * Keeps one lazily created manager that forwards reward-points service requests to the online
 * SuperksServiceTask and can cancel them all. dispatchServiceRequest converts the public service
 * type to the internal SuperksServiceType and starts the task in the background with both
 * listeners and the delivery flag. clearRequests disconnects every connection of that same task.
 * Companion.getInstance builds the manager with double-checked locking over a volatile field.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmStatic;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener;
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class SuperksServiceManager {
    @Nullable
    private static volatile SuperksServiceManager instance;
    
    @NotNull
    public static final SingletonAccessor Companion = new SingletonAccessor(null);
    
    public SuperksServiceManager() {
        // Throws AssertionError if a manager is already registered, so only the first construction
        // through the accessor succeeds.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }
    
    public static final SuperksServiceManager getInstance() {
        return instance;
    }
    
    public static final void setInstance(SuperksServiceManager manager) {
        instance = manager;
    }
    
    /**
     * Static entry point for callers that do not go through Companion.
     */
    @JvmStatic
    @Nullable
    public static final SuperksServiceManager getSharedInstance() {
        return Companion.getInstance();
    }
    
    public final void clearRequests() {
        // Acts on the task's online instance, the same one dispatchServiceRequest uses.
        SuperksServiceTask.getOnlineInstance().disconnectAll();
    }
    
    public final void dispatchServiceRequest(
            @Nullable Context context,
            @Nullable SSMobileSuperksEnumType.ServiceType serviceType,
            @Nullable Object value,
            @Nullable SSMobileSuperksServiceHandlerPayloadListener payloadListener,
            @Nullable SSMobileSuperksServiceHandlerListener listener,
            boolean enforceDelivery
    ) {
        SuperksServiceTask serviceTask = SuperksServiceTask.getOnlineInstance();
        // A null service type throws before any request is started.
        Intrinsics.checkNotNull(serviceType);
        // The task takes the listener before the value, unlike this method's own parameter order.
        serviceTask.startServiceInBackground(
                context,
                SuperksEnumType.SuperksServiceType.Companion.convert(serviceType),
                listener,
                value,
                enforceDelivery,
                payloadListener
        );
    }
    
    public static final class SingletonAccessor {
        private SingletonAccessor() {
        }
        
        public SingletonAccessor(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        
        @JvmStatic
        @Nullable
        public final SuperksServiceManager getInstance() {
            // The outer check avoids the lock once the manager exists; the inner one keeps racing
            // threads from creating a second manager and tripping the constructor's assertion.
            if (SuperksServiceManager.getInstance() == null) {
                synchronized (SuperksServiceManager.class) {
                    if (SuperksServiceManager.getInstance() == null) {
                        SuperksServiceManager.setInstance(new SuperksServiceManager());
                    }
                    
                }
            }
            
            return SuperksServiceManager.getInstance();
        }
    }
}
