/*
 * Receives a pre-auth response together with whether the flow was cancelled.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;

public interface PreAuthResultListener {
    void onPreAuthResult(SSPreAuthModelVO response, boolean cancelled);
}
