/*
 * Receives the register service outcome for a RegisterRunnable. Errors are posted through its
 * LoginModuleHelper to the registration listener, and that listener resolves the request text. A
 * result first records the current API type on the session, then is handed to
 * OtpRegistrationRunnable on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

class RegisterCallback implements BaseServiceHelper.ServiceCallback
{

    final RegisterRunnable registerRunnable;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoginModuleHelper.postError(this.registerRunnable.loginModuleHelper, error, this.registerRunnable.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The arguments are passed to the listener in reverse order, payload first and then path.
        return this.registerRunnable.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        // The result object is passed on unchanged; OtpRegistrationRunnable decides how to read
        // it.
        SharedHandler.runOnUiThread(new OtpRegistrationRunnable(this, result));
    }

    RegisterCallback(RegisterRunnable registerRunnable2) {
        this.registerRunnable = registerRunnable2;
    }
}
