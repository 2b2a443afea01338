/*
 * Runs a task on a shared background thread, then calls the callback on that same thread once the
 * task returns.
 */
package my.com.elnefen.SSMobileWalletSDK.textScanner;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;

public class TextScannerActivityBackgroundTask {
    public void startInBackground(@NonNull Runnable task, @NonNull Callback callback) {
        SharedHandler.runBgThread(() -> {
            task.run();
            // Not reached if the task throws.
            callback.onFinish();
        });
    }

    public interface Callback {
        void onFinish();
    }
}
