/*
 * Callback through which a spending passthrough result and its success flag are delivered.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

public interface SpendingPassthroughListener {
    void onPassthroughResult(SSSpendingPassthroughModelVO result, boolean success);
}
