/*
 * Implements the listener with two callbacks that only return Unit; its internal constructor
 * limits creating it to this module.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandlerListener
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

/**
 * @hide
 *
 * Listener that ignores all results and errors.
 */
class NullServiceHandlerListener internal constructor(): SSMobilePoshMiniCoreServiceHandlerListener {
    /**
     * The expression body returns Unit without reading the response object.
     */
    override fun coreServiceHandlerOnResult(
        serviceType: SSMobilePoshMiniCoreEnumType.ClientServiceType, responseObject: Any
    ) = Unit

    /**
     * The error is ignored, so no failure goes further from here.
     */
    override fun coreServiceHandlerOnError(
        serviceType: SSMobilePoshMiniCoreEnumType.ClientServiceType, error: SSError
    ) = Unit
}
