package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import my.com.elnefen.posh.SSPoshApp;

/**
 * Handler for uncaught exceptions: the exception is recorded and its report sent, then it goes on
 * to the handler that was installed before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second install on the same thread must not chain to itself.
        this.previousHandler = current instanceof CrashHandler ? ((CrashHandler) current).previousHandler : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            SSPoshApp.setCaughtExceptions(throwable);
        } catch (RuntimeException recordError) {
            // Reporting must not hide the original crash.
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else if (activity != null) {
            activity.finishAffinity();
        }
    }
}
