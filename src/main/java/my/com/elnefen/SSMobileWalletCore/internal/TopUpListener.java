/*
 * Serializable callbacks for a top-up flow: bound-card detail, completion with a result and cancel
 * flag, a finish signal, and errors.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.io.Serializable;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

public interface TopUpListener extends Serializable {

	void onBindCardDetail(SSBindCardDetailVO detailVO);

	void onTopUpCompleted(SSTopUpModelVO resultModel, boolean isCancel);

	void onFinished();

	void onError(SSError error);
}
