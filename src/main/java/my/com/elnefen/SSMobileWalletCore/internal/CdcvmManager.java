package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CDCVMPinStatusType;

/**
 * State of the user's CDCVM PIN as stored on this device.
 */
final class CdcvmManager {

    private CdcvmManager() {
    }

    /**
     * Blocked once the PIN retries are used up, active while a PIN is set, not determined when no
     * PIN is set or the user data cannot be read.
     */
    static CDCVMPinStatusType getCdcvmPinStatus() {
        try {
            if (!SdkConfigHolder.getInstance().hasCdcvm()) {
                return CDCVMPinStatusType.CDCVMPinStatusTypeNotDetermined;
            }
            return SdkConfigHolder.getInstance().hasExceededCdcvmRetries()
                    ? CDCVMPinStatusType.CDCVMPinStatusTypeBlocked
                    : CDCVMPinStatusType.CDCVMPinStatusTypeActive;
        } catch (SSError error) {
            return CDCVMPinStatusType.CDCVMPinStatusTypeNotDetermined;
        }
    }
}
