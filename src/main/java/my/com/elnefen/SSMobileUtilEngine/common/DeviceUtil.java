/*
 * Contract for checking network reachability, which reports its outcome as a returned SSError
 * value.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface DeviceUtil {

    SSError checkDeviceNetworkReachability();
}
