package my.com.elnefen.SSMobileWalletCore.internal;

import java.io.Serializable;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

/**
 * Serializable, so an instance can be stored in a Bundle or an Intent extra.
 */
public interface BindCardCallback extends Serializable
{
    public abstract void onProcessing();
    /**
     * isNextTacRequired tells the caller whether a further TAC step follows.
     */
    public abstract void onSuccess(SSBindCardModelVO modelVO,boolean isNextTacRequired);
    public abstract void onDetailLoaded(SSBindCardDetailVO detailVO);
    public abstract void onError(SSError error);

}
