package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public interface ServiceStringCallback {
    /**
     * Returns a string for the given service type and key; the third argument is passed on as
     * received.
     */
    String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String value, String version);
}
