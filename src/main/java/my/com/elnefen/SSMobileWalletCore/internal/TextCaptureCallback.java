/*
 * Callbacks for a text capture that finished with an image and its text blocks, finished with text
 * blocks only, was cancelled, or failed.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;

public interface TextCaptureCallback {
    void captureImageCompleted(Bitmap bmp, SparseArray<TextBlock> detections);
    void captureTextCompleted(SparseArray<TextBlock> detections);
    void captureCancelled();
    void captureFailed();
}
