package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;

/**
 * Base of every model the Wallet SDK takes in and hands back through
 * SSWalletSdkListener.onResponseCompleted: each model adds its own input and output fields, and
 * all of them name the wallet they act on.
 */
public class SSResponseVO implements Serializable {

    private String walletId;

    /**
     * Constructor
     */
    public SSResponseVO() {
    }

    /**
     * @return the walletId
     */
    public String getWalletId() {
        return walletId;
    }

    /**
     * @param walletId
     *            the walletId to set
     */
    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
