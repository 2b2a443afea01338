/*
 * Forwards each static call to SdkHelperDelegate, passing arguments unchanged and returning its
 * result, except isFeatureEnabled, which returns true without consulting anything.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Bitmap;
import android.view.View;

public class SdkHelperKt {
    public static final boolean isFeatureEnabled() {
        return true;
    }

    public static final int resolveCode(String seed) {
        return SdkHelperDelegate.computeHash(seed);
    }

    public static final int resolveCodeWithDefaults(String seed, int first, int second) {
        return SdkHelperDelegate.computeHash(seed, first, second);
    }

    public static final int resolveCodeFull(String first, String second, String third, int a, int b, boolean flag) {
        return SdkHelperDelegate.computeHash(first, second, third, a, b, flag);
    }

    /**
     * Hands both arguments to SdkHelperDelegate.rotateBitmap and returns whatever Bitmap it gives
     * back.
     */
    public static final Bitmap renderViewToBitmap(Bitmap src, View v) {
        return SdkHelperDelegate.rotateBitmap(src, v);
    }

    public static final boolean isOneFlag(String value) {
        return SdkHelperDelegate.isFlagSet(value);
    }
}
