/*
 * Forwards engine service requests to the shared SuperksServiceManager instance: POST calls go to
 * its dispatcher along with both listeners, and disconnecting clears its pending requests.
 */
package my.com.elnefen.SSMobileSuperksEngine.service

import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.internal.SuperksServiceManager

object SSMobileSuperksServiceHandler {
    // disconnect all service connections
    fun disconnectAllServices() {
        // The !! throws NullPointerException when no shared manager instance exists, so the
        // manager must be available before either method is called.
        var superksServiceManagerIns = SuperksServiceManager.getSharedInstance()!!
        superksServiceManagerIns.clearRequests()
    }

    // service connection dispatcher, perform POST service calls.
    fun performPOSTServiceWithPayload(context: Context?, serviceType: SSMobileSuperksEnumType.ServiceType?, payload: Any?, payloadListener: SSMobileSuperksServiceHandlerPayloadListener?, handlerListener: SSMobileSuperksServiceHandlerListener?){
        var superksServiceManagerIns = SuperksServiceManager.getSharedInstance()!!
        superksServiceManagerIns.dispatchServiceRequest(context, serviceType, payload, payloadListener, handlerListener, false)
    }

}
