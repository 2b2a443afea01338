package my.com.elnefen.SSMobilePoshMiniCore.service

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

/**
 * Receives the outcome of a request sent through SSMobilePoshMiniCoreServiceHandler; each callback
 * carries the request's type so one listener can serve several types.
 */
interface SSMobilePoshMiniCoreServiceHandlerListener {
    /**
     * Called when a service request completes.
     *
     * @param type - type
     * @param result - result
     */
    fun coreServiceHandlerOnResult(type: SSMobilePoshMiniCoreEnumType.ClientServiceType, result: Any)

    /**
     * Called when a service request fails.
     *
     * @param type - type
     * @param error - error
     */
    fun coreServiceHandlerOnError(type: SSMobilePoshMiniCoreEnumType.ClientServiceType, error: SSError)
}
