/*
 * Reports an upgrade attempt as a failure count and a failure message, both set by the producer
 * with no checks.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

public class SSUpgradeProgressVO implements Serializable {

    private String failReasonMsg;
    /**
     * A primitive int, so it reads 0 until set and is never null. Nothing here stops it from going
     * negative.
     */
    private int failCounter;

    public int getFailCounter() {
        return failCounter;
    }

    public String getFailReasonMsg() {
        return failReasonMsg;
    }

    public void setFailCounter(int failCounter) {
        this.failCounter = failCounter;
    }

    public void setFailReasonMsg(String failReasonMsg) {
        this.failReasonMsg = failReasonMsg;
    }
}
