/*
 * Callback contract for a service call, with one method for a successful result and one for an
 * error, each tagged with the service type that produced it.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public interface ServiceResultListener {

    void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result);

    void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error);

}
