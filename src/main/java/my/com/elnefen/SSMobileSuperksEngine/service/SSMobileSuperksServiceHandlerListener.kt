/*
 * Callbacks for a service request's outcome: results may carry a null service type and null data,
 * while errors always carry a non-null type and an SSError.
 */
package my.com.elnefen.SSMobileSuperksEngine.service

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

interface SSMobileSuperksServiceHandlerListener {
    // service result callback
    fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, data: Any?)
    // service error callback
    fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError)
}
