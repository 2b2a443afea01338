package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public interface ServiceStringCallback {
    /**
     * Returns a string for the given service type and path; the payload is passed on as
     * received.
     */
    String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload);
}
