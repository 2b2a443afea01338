/*
 * Callbacks for the engine: a hook that takes a request payload and URL and returns a string, plus
 * completion and error notifications.
 */
package my.com.elnefen.SSMobileSuperksEngine.engineListener

import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

interface SSMobileSuperksListener {

    fun onSubmitRequest(requestPayload: String?, payloadUrl: String?): String?

    fun onResponseCompleted(response: SSSuperksResponseVO?)

    fun onError(error: SSError?)
}
