/*
 * Callback for receiving a Bitmap, a finish signal or an SSError; it extends Serializable.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;

import java.io.Serializable;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface BitmapCallback extends Serializable {
    void onBitmapReceived(Bitmap bitmap);
    void onFinished();
    void onError(SSError error);
}
