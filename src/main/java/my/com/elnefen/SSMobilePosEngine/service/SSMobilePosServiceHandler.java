/*
 * Static entry points that forward to the ServiceHandlerHolder singleton: one disconnects every
 * service, and the other posts a payload for a ServiceType and reports through the payload and
 * response listeners.
 */
package my.com.elnefen.SSMobilePosEngine.service;

import android.content.Context;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePoshMiniCore.internal.ServiceHandlerHolder;

public class SSMobilePosServiceHandler {


    public static final void disconnectAllServices() {
        ServiceHandlerHolder.getInstance().disconnect();
    }

    /**
     * Passes false as the last argument on every call.
     */
    public static final void performPOSTServiceWithPayload(Context context, SSMobilePosEnumType.ServiceType serviceType, Object payload, SSMobilePosServiceHandlerPayloadListener payloadListener, SSMobilePosServiceHandlerListener responseListener) {
        ServiceHandlerHolder.getInstance().performPostService(context, serviceType, payload, payloadListener, responseListener, false);
    }

}
