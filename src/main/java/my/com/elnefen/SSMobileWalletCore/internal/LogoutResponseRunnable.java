/*
 * Finishes a logout on the UI thread by resetting the SDK session and then reporting completion
 * with a null response.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

class LogoutResponseRunnable implements Runnable {

    final LogoutCallback logoutCallback;

    LogoutResponseRunnable(LogoutCallback logoutCallback2) {
        this.logoutCallback = logoutCallback2;
    }

    @Override
    public void run() {
        UamSdkImpl.getInstance().resetSdkSession();
        this.logoutCallback.logoutRunnable.listener.onResponseCompleted(null);
    }
}
