/*
 * Callback receiving a registration model plus a flag saying whether registration succeeded.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

public interface RegisterResultListener {
    void onRegisterResult(SSRegisterModelVO registerModelVO, boolean isSuccess);
}
