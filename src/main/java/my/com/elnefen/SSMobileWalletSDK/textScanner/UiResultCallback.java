/*
 * Bridges background face detection back to the UI thread: onFinish runs on the background thread
 * after detection and posts processResult, which sends the owner's text blocks, the detected faces
 * and the image base64 to the NRIC or passport handler, then hides loading.
 */
package my.com.elnefen.SSMobileWalletSDK.textScanner;

import android.util.Log;
import android.util.SparseArray;

import my.com.elnefen.SSMobileWalletCore.internal.LoadingViewDialog2;

/**
 * Processes the captured result on the UI thread once face detection has finished.
 */

class UiResultCallback implements TextScannerActivityBackgroundTask.Callback {
    final CaptureCompletionCallback owner;

    UiResultCallback(CaptureCompletionCallback owner) {
        this.owner = owner;
    }

    private void processResult(final SparseArray textBlocks) {
        Log.d("WalletSdkTextScannerActivity - ","captureImageCompleted: onFinish thread id = " + Thread.currentThread().getId());

        // The faces read here were stored by the detection task, which finished before onFinish
        // was called on the same thread.
        if (WalletSdkTextScannerActivity.accessIsNric(owner.scannerActivity)) {
            WalletSdkTextScannerActivity.accessProcessNricBlocks(owner.scannerActivity, textBlocks,
                    WalletSdkTextScannerActivity.accessFaceSparseArray(owner.scannerActivity),
                    WalletSdkTextScannerActivity.accessImageBase64(owner.scannerActivity)
            );
        } else {
            WalletSdkTextScannerActivity.accessProcessPassportBlocks(owner.scannerActivity, textBlocks,
                    WalletSdkTextScannerActivity.accessFaceSparseArray(owner.scannerActivity),
                    WalletSdkTextScannerActivity.accessImageBase64(owner.scannerActivity)
            );
        }

        // Loading is hidden only after the NRIC or passport handler returns.
        LoadingViewDialog2.hideLoading();
    }

    /**
     * Post processResult() to UI Thread.
     *
     * Runs on BACKGROUND Thread.
     */
    @Override
    public void onFinish() {
        owner.scannerActivity.runOnUiThread(() -> processResult(owner.textBlocks));
    }
}
