package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;

/**
 * Base of every model the Wallet SDK hands back through SSWalletSdkListener.onResponseCompleted.
 * Each model adds its own input and output fields; the listener casts to the model it expects.
 */
public class SSResponseVO implements Serializable {

    /**
     * Constructor
     */
    public SSResponseVO() {
    }
}
