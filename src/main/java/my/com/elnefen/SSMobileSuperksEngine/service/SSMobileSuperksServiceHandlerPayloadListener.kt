package my.com.elnefen.SSMobileSuperksEngine.service

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType

/**
 * Called once the request payload is built; the engine sends nothing itself, so the implementer
 * submits the payload to the URL path and returns the response payload.
 */
interface SSMobileSuperksServiceHandlerPayloadListener {
    // submit request payload callback
    fun serviceHandlerShouldSubmitRequestPayload(serviceType: SSMobileSuperksEnumType.ServiceType?, urlPath: String?, requestPayload: String?): String?
}
