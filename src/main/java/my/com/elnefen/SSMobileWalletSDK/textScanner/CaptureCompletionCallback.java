/*
 * Decides what happens after a text scan capture finishes. If face detection is skipped by config
 * or the eKYC validator type is Rikkei, it hides loading and passes the image base64 to the
 * activity's camera result handler. An empty capture is reported as a failure with the image and
 * 0.0. Otherwise faces are detected in the background, and UiResultCallback then processes the
 * text blocks on the UI thread. Activity state is read and written through the activity's static
 * access helpers.
 */
package my.com.elnefen.SSMobileWalletSDK.textScanner;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.LoadingViewDialog2;
import my.com.elnefen.SSMobileWalletCore.internal.TextMatchUtils;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreManager;

class CaptureCompletionCallback implements TextScannerActivityBackgroundTask.Callback {
    final WalletSdkTextScannerActivity scannerActivity;
    /**
     * Holds the captured text blocks. A null or empty value counts as an empty capture.
     */
    final SparseArray textBlocks;
    final Bitmap bitmap;

    CaptureCompletionCallback(WalletSdkTextScannerActivity scannerActivity, SparseArray textBlocks, Bitmap bitmap) {
        this.scannerActivity = scannerActivity;
        this.textBlocks = textBlocks;
        this.bitmap = bitmap;
    }

    private void finishWithoutFaceCheck() {
        LoadingViewDialog2.hideLoading();

        WalletSdkTextScannerActivity.accessHandleCameraResult(scannerActivity,
                WalletSdkTextScannerActivity.accessImageBase64(scannerActivity));
    }

    private void detectFaceFromBitmap(final Bitmap bitmap) {
        Log.d("WalletSdkTextScannerActivity - ","captureImageCompleted: startInBackground2 thread id = " + Thread.currentThread().getId());
        // Elapsed nanoseconds are divided by 1,000,000 for the log, so 250,000,000 ns prints as
        // 250 mS.
        long time = System.nanoTime();

        // Stores the faces on the activity so UiResultCallback can read them after this task
        // returns.
        WalletSdkTextScannerActivity.accessSetFaceSparseArray(scannerActivity,
                TextMatchUtils.detectFaces(scannerActivity.getApplicationContext(), bitmap));

        Log.d("WalletSdkTextScannerActivity - ","captureImageCompleted: getFaceFromBitmap took " + (System.nanoTime()-time)/1000000L + "mS\n");
    }

    private void reportEmptyCapture() {
        WalletSdkTextScannerActivity.accessReportFailure(scannerActivity,
                WalletSdkTextScannerActivity.accessImageBase64(scannerActivity), 0.0);
    }

    /**
     * Called when text-block capture completed.
     */
    @Override
    public void onFinish() {
        Log.d("WalletSdkTextScannerActivity - ","captureImageCompleted: onFinish thread id = " + Thread.currentThread().getId());

        // Checked before the empty-capture test, so in these modes even a capture with no text
        // blocks ends through the camera result path.
        if (WalletCoreManager.getSdkConfig().isFaceDetectionSkipped() ||
                WalletSdkTextScannerActivity.accessEkycValidatorType(scannerActivity) ==
                        SSMobileWalletCoreEnumType.EKYCValidatorType.EKYCValidatorTypeRikkei) {

            scannerActivity.runOnUiThread(this::finishWithoutFaceCheck);
            return;
        }

        if (textBlocks == null || textBlocks.size() == 0) {
            scannerActivity.runOnUiThread(this::reportEmptyCapture);
            return;
        }

        /*
         * Start face detection in background, then process the result on the UI thread.
         */
        new TextScannerActivityBackgroundTask().startInBackground(
                () -> detectFaceFromBitmap(bitmap),
                new UiResultCallback(this));
    }
}
