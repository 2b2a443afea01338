/*
 * One callback is given the ServiceType, a token and a model string, and it returns a String to
 * its caller.
 */
package my.com.elnefen.SSMobilePosEngine.service;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;

public interface SSMobilePosServiceHandlerPayloadListener {

  String serviceHandlerShouldSubmitRequestPayload(SSMobilePosEnumType.ServiceType serviceType, String token, String modelObject);
}
