package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Context
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandlerListener
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

/**
 * Hands the requests of SSMobilePoshMiniCoreServiceHandler to the online service block, which
 * keeps the handshake state (nonce, initDone) for every request of the app.
 */
class ServiceConnector private constructor() {

    /**
     * Runs the request on the calling thread and returns the response DAO; a request without a
     * type goes out as ClientServiceTypeUnknown.
     */
    @Throws(SSError::class)
    fun send(context: Context, type: ClientServiceType?, requestObject: Any,
             listener: SSMobilePoshMiniCoreServiceHandlerListener, isBackgroundService: Boolean): Any {
        return ServiceBlock.getInstance()!!.startServiceInBackground(
            context, type ?: ClientServiceType.ClientServiceTypeUnknown, requestObject, isBackgroundService, listener)
    }

    fun disconnectAll() {
        ServiceBlock.getInstance()?.disconnectAllServices()
    }

    companion object {
        @Volatile
        private var instance: ServiceConnector? = null

        @JvmStatic
        fun getInstance(): ServiceConnector? {
            if (instance == null) {
                synchronized(ServiceConnector::class.java) {
                    if (instance == null) {
                        instance = ServiceConnector()
                    }
                }
            }
            return instance
        }
    }
}
