/*
 * Forwards service requests and disconnects to the shared ServiceConnector instance, keeping no
 * state of its own, and fetches that instance again on each call. Both performPOSTService
 * overloads hand over the caller's listener and return whatever send returns.
 */
package my.com.elnefen.SSMobilePoshMiniCore.service

import android.content.Context
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType
import my.com.elnefen.SSMobilePoshMiniCore.internal.ServiceConnector
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

object SSMobilePoshMiniCoreServiceHandler {

    /**
     * Sends a request through the shared service connector as a foreground service.
     */
    @Throws(SSError::class)
    fun performPOSTService(context: Context,
                           type: SSMobilePoshMiniCoreEnumType.ClientServiceType?,
                           requestObject: Any,
                           listener: SSMobilePoshMiniCoreServiceHandlerListener): Any {
        // The !! means a null instance throws NullPointerException here, not the declared SSError.
        val connector = ServiceConnector.getInstance()!!
        return connector.send(context, type, requestObject, listener, false)
    }

    /**
     * Lets the caller choose the background flag, and passing false matches the overload above.
     */
    @Throws(SSError::class)
    fun performPOSTService(context: Context,
                           type: SSMobilePoshMiniCoreEnumType.ClientServiceType?,
                           requestObject: Any,
                           isBackgroundService: Boolean,
                           listener: SSMobilePoshMiniCoreServiceHandlerListener): Any {
        val connector = ServiceConnector.getInstance()!!
        // send takes the listener before the flag, the reverse of this method's parameter order.
        return connector.send(context, type, requestObject, listener, isBackgroundService)
    }

    fun disconnectAllServices() {
        val connector = ServiceConnector.getInstance()!!
        connector.disconnectAll()
    }
}
