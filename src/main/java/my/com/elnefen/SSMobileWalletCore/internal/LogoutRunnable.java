/*
 * Starts a logout. It logs the step when info logging is on, then calls the auth service's logout
 * with the stored context. A LogoutCallback holding this runnable goes with the call, and its
 * helper and listener receive the outcome.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

class LogoutRunnable implements Runnable
{

    final Context context;
    final LoginModuleHelper loginModuleHelper;
    final SSWalletSdkListener listener;

    LogoutRunnable(LoginModuleHelper loginModuleHelper, Context context, SSWalletSdkListener listener) {
        this.loginModuleHelper = loginModuleHelper;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The logger is tested for null before use, so logging is optional.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performLogout =====");
        }
        WalletAuthService.getInstance().logout(this.context, new LogoutCallback(this));
    }

}
