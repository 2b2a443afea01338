package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * Use as a launcher to trigger all the services
 */
public final class ServiceLauncher {

    /**
     * Stops any current running service thread.
     */
    public static final void stopService() {
        // Cancels through the shared gateway, so whatever that gateway is running is stopped, not
        // only the service started by the caller.
        ServiceGateway.getInstance().cancel();
    }

    /**
     * Launches the service thread with the provided service type, request and response callback.
     * @param context Context
     * @param serviceType ServiceType
     * @param serviceRequest request object
     * @param responseCallback response callback
     */
    public static final void startService(@NonNull final Context context,
                                          final SSMobileWalletCoreEnumType.ServiceType serviceType,
                                          @NonNull final Object serviceRequest,
                                          @NonNull final ServiceResultListener responseCallback) {
        // Passes false as the last flag; use startServiceWithFlag when the service must run with
        // immediate set.
        ServiceGateway.getInstance().execute(context,
                serviceType,
                serviceRequest,
                responseCallback,
                false);
    }

    /**
     * Same as startService, but passes the caller's immediate flag to ServiceGateway instead of
     * always using false.
     */
    public static final void startServiceWithFlag(@NonNull final Context context,
                                                  final SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                  @NonNull final Object serviceRequest,
                                                  boolean immediate,
                                                  @NonNull final ServiceResultListener responseCallback) {
        ServiceGateway.getInstance().execute(context,
                serviceType,
                serviceRequest,
                responseCallback,
                immediate);
    }

    /**
     * Launches the service thread with the provided service type, request object,
     * <b>parameterProvider</b> and <b>responseCallback</b>.
     * 
     * @param context Context
     * @param serviceType ServiceType
     * @param serviceRequest Object
     * @param parameterProvider ServiceStringCallback
     * @param responseCallback ServiceResultListener
     */
    public static final void startServiceWithCallbacks(@NonNull final Context context,
                                                       final SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                       @NonNull final Object serviceRequest,
                                                       @NonNull final ServiceStringCallback parameterProvider,
                                                       @NonNull final ServiceResultListener responseCallback) {
        // Sends the request through the gateway's handler path with a parameter provider, and
        // always with the immediate flag false.
        ServiceGateway.getInstance().executeWithHandler(context,
                serviceType,
                serviceRequest,
                parameterProvider,
                responseCallback,
                false);
    }

}
