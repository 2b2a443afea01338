package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

/**
 * Told by the top-up web view when the gateway page ends, so the top-up status can be checked.
 */
public interface AuthListener {
    void checkStatus(SSTopUpModelVO topUpModel, boolean flag);
}
