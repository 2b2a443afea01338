/*
 * Forwards service requests to the online CoreServiceTask. The ServiceType is resolved to an
 * endpoint through ServiceEndpoint.Companion.forServiceType, and the request is started in the
 * background with the given listener and request object. The two execute methods differ only in
 * whether a ServiceStringCallback or null is passed. cancel disconnects every service on that same
 * online task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints.ServiceEndpoint;

import org.junit.Assert;

public class ServiceGateway {
    private static volatile ServiceGateway instance;

    public final void cancel() {
        CoreServiceTask.getOnlineInstance().disconnectAllServices();
    }

    public void execute(@NonNull Context context, ServiceType serviceType, @NonNull Object serviceObject, @NonNull ServiceResultListener serviceResultListener, boolean isBackgroundServiceThread) {
        // Passes null in place of a string callback.
        CoreServiceTask.getOnlineInstance().startServiceInBackground(context, ServiceEndpoint.Companion.forServiceType(serviceType), serviceResultListener, serviceObject, isBackgroundServiceThread, null);
    }

    public void executeWithHandler(@NonNull Context context, ServiceType serviceType, @NonNull Object serviceObject, @NonNull ServiceStringCallback serviceStringCallback, @NonNull ServiceResultListener serviceResultListener, boolean isBackgroundServiceThread) {
        CoreServiceTask.getOnlineInstance().startServiceInBackground(context, ServiceEndpoint.Companion.forServiceType(serviceType), serviceResultListener, serviceObject, isBackgroundServiceThread, serviceStringCallback);
    }

    public ServiceGateway() {
        // Fails with AssertionError if an instance already exists, so constructing one directly
        // after getInstance has run throws.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked lazy creation. The field is volatile, so the unlocked check sees a fully built
     * instance.
     */
    public static final ServiceGateway getInstance() {
        if (instance == null) {
            synchronized (ServiceGateway.class) {
                if (instance == null) {
                    instance = new ServiceGateway();
                }
            }
        }
        return instance;
    }
}
