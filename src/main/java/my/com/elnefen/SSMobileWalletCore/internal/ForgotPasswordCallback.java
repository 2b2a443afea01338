/*
 * Receives the outcome of the forgot-password service call that ForgotPasswordTask starts. Errors
 * go through LoginModuleHelper to the task's listener, and that same listener resolves the request
 * text. A result first records the current API type on the session, then is handed to
 * ForgotPasswordOtpRunnable on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

class ForgotPasswordCallback implements BaseServiceHelper.ServiceCallback
{

    final ForgotPasswordTask forgotPasswordTask;

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        LoginModuleHelper.postError(this.forgotPasswordTask.helper, error, this.forgotPasswordTask.listener);
    }

    @Override
    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
        // The arguments are passed to the listener in reverse order, payload first and then path.
        return this.forgotPasswordTask.listener.onSubmitRequest(payload, path);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
        // The result is passed on unchanged; reading it and calling the listener happen in the
        // runnable on the UI thread.
        SharedHandler.runOnUiThread(new ForgotPasswordOtpRunnable(this, result));
    }

    ForgotPasswordCallback(ForgotPasswordTask forgotPasswordTask2) {
        this.forgotPasswordTask = forgotPasswordTask2;
    }
}
