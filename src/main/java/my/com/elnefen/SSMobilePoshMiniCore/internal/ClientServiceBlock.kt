/*
 * Dispatches a client service request by its service type: the client-handshake type goes to
 * processServiceInit and must return a HandshakeDAO, and every other type goes to
 * processServiceRequest and must return a ServiceDAO. A payload request that is missing or not a
 * ServiceDAO, or a response of the wrong type, is thrown as an SSError with code 9994.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.HandshakeDAO
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.ServiceDAO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType

/**
 * Executes a client service request: either the client handshake or a payload service.
 */
class ClientServiceBlock:ServiceBlock() {

    /**
     * Requires serviceObject to be a non-null ServiceDAO. A null or any other type throws the
     * invalid-request error before processServiceRequest is called.
     */
    private fun doPayloadService(blockContext: ServiceBlock.BlockContext): Any {

        val responseDAO: Any?
        val requestObject = blockContext.serviceObject ?: throw buildInvalidRequestError("doPayloadService")
        if (requestObject !is ServiceDAO) {
            throw buildInvalidRequestError("doPayloadService")
        }
        responseDAO = processServiceRequest(blockContext.serviceType, requestObject, blockContext)

        // A null response and a response that is not a ServiceDAO both throw the same
        // invalid-response error. Only a ServiceDAO is returned.
        if (responseDAO == null )
        {
            throw buildInvalidResponseError("doHandshake")
        } else if (responseDAO is ServiceDAO) {
            return responseDAO
        } else {
            throw buildInvalidResponseError("doHandshake")
        }
    }

    /**
     * Passes serviceObject through unchecked, even when it is null, and accepts only a
     * HandshakeDAO result from processServiceInit.
     */
    private fun doHandshake(blockContext: ServiceBlock.BlockContext): Any {
        val responseDAO: Any?
        responseDAO = processServiceInit(blockContext.serviceObject, blockContext)

        if (responseDAO == null )
        {
            throw buildInvalidResponseError("doHandshake")
        } else if (responseDAO is HandshakeDAO) {
            return responseDAO
        } else {
            throw buildInvalidResponseError("doHandshake")
        }
    }

    /**
     * Both builders produce an application-type SSError with code 9994. The message is the
     * ServiceBlock class name, then the given method name, then a fixed suffix, and the two
     * builders differ only in that suffix.
     */
    private fun buildInvalidRequestError( method: String ): SSError {
        return SSError("SSMobilePoshMiniCore",
            SSErrorType.SSErrorTypeApplication,
            "9994",
            null,
            ServiceBlock::class.java.toString() + method + " error thrown: Invalid request object",
            null,
            null)
    }

    private fun buildInvalidResponseError( method: String ): SSError {
        return SSError("SSMobilePoshMiniCore",
            SSErrorType.SSErrorTypeApplication,
            "9994",
            null,
            ServiceBlock::class.java.toString() + method + " error thrown: Invalid response object",
            null,
            null)
    }

    /**
     * Only the client-handshake type takes the handshake path. Every other value of serviceType,
     * including values outside ClientServiceType, is treated as a payload service.
     */
    override fun runService(blockContext: ServiceBlock.BlockContext): Any {

        val responseDAO: Any

        when(blockContext.serviceType) {
            SSMobilePoshMiniCoreEnumType.ClientServiceType.ClientServiceTypeClientHandshake -> {
                responseDAO = doHandshake(blockContext)
            }
            else -> {
                responseDAO = doPayloadService(blockContext)
            }
        }

        return responseDAO
    }
}
