/*
 * Implements the listener with result and error callbacks that do nothing; the internal
 * constructor limits creating it to this module.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandlerListener
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

/**
 * No-op implementation of [SSMobilePoshMiniCoreServiceHandlerListener].
 *
 * @hide
 */
class NoOpServiceHandlerListener internal constructor() : SSMobilePoshMiniCoreServiceHandlerListener {
    /**
     * Ignores the response object; nothing is stored, so the listener keeps no reference after the
     * call.
     */
    override fun coreServiceHandlerOnResult(
        serviceType: SSMobilePoshMiniCoreEnumType.ClientServiceType,
        responseObject: Any
    ) {}

    /**
     * Discards the error; nothing is logged or rethrown.
     */
    override fun coreServiceHandlerOnError(
        serviceType: SSMobilePoshMiniCoreEnumType.ClientServiceType,
        error: SSError
    ) {}
}
