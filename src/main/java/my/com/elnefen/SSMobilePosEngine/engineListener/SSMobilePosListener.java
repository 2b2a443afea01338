/*
 * Callbacks for a completed response or an SSError, plus onSubmitRequest, which takes a token
 * request and a model name and returns a String.
 */
package my.com.elnefen.SSMobilePosEngine.engineListener;

import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface SSMobilePosListener {
  void onResponseCompleted(SSPosResponseVO responseVO);

  void onError(SSError error);

  String onSubmitRequest(String tokenReq, String modelName);
}
