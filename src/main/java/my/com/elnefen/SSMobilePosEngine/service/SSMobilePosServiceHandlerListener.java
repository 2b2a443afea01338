/*
 * Result and error callbacks for a service call; both carry the ServiceType, so one implementation
 * can tell its requests apart.
 */
package my.com.elnefen.SSMobilePosEngine.service;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface SSMobilePosServiceHandlerListener {

  void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error);

  void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object responseObject);
}
