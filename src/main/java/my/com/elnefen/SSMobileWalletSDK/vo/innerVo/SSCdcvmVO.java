/*
 * Extends SSResponseVO with five boolean flags: fingerprint enabled, fingerprint supported, and
 * CDCVM validated, PIN reset and PIN changed. All start false and change only through the setters.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class SSCdcvmVO extends SSResponseVO
{
    private boolean  enabledFingerprint;
    private boolean  isCdcvmValidated;
    private boolean  isCdcvmPinReset;
    private boolean  isCdcvmPinChanged;
    private boolean  isFingerprintSupported;

    public SSCdcvmVO()
    {
    }

    /**
     * Two getters use a get prefix and three use an is prefix. The setters drop the is from the
     * field names, so callers must match the accessor names exactly.
     */
    public boolean getEnabledFingerprint() {
        return enabledFingerprint;
    }

    public boolean getFingerprintSupported() {
        return isFingerprintSupported;
    }

    public boolean isCdcvmPinChanged() {
        return isCdcvmPinChanged;
    }

    public boolean isCdcvmPinReset() {
        return isCdcvmPinReset;
    }

    public boolean isCdcvmValidated() {
        return isCdcvmValidated;
    }

    public void setCdcvmPinChanged(boolean cdcvmPinChanged) {
        isCdcvmPinChanged = cdcvmPinChanged;
    }

    public void setCdcvmPinReset(boolean cdcvmPinReset) {
        isCdcvmPinReset = cdcvmPinReset;
    }

    public void setCdcvmValidated(boolean cdcvmValidated) {
        isCdcvmValidated = cdcvmValidated;
    }

    public void setEnabledFingerprint(boolean enabledFingerprint) {
        this.enabledFingerprint = enabledFingerprint;
    }

    public void setFingerprintSupported(boolean fingerprintSupported) {
        isFingerprintSupported = fingerprintSupported;
    }
}
