package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public interface ParameterProvider {
    /**
     * Returns a string for the given service type and key; the third argument is passed on as
     * received.
     */
    String provide(SSMobileWalletCoreEnumType.ServiceType serviceType, String value, String version);
}
