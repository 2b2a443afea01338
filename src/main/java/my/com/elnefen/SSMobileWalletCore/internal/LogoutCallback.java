/*
 * Relays logout service callbacks to the listener held by LogoutRunnable. Errors go through
 * LoginModuleHelper.postError, and request text goes through the listener's onSubmitRequest. A
 * result posts LogoutResponseRunnable to the UI thread, and the result object itself is ignored.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

class LogoutCallback implements BaseServiceHelper.ServiceCallback
{

    final LogoutRunnable logoutRunnable;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoginModuleHelper.postError(this.logoutRunnable.loginModuleHelper, error, this.logoutRunnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // Payload goes first and path second, reversing this method's parameter order.
        return this.logoutRunnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        SharedHandler.runOnUiThread(new LogoutResponseRunnable(this));
    }

    LogoutCallback(LogoutRunnable logoutRunnable2) {
        this.logoutRunnable = logoutRunnable2;
    }
}
