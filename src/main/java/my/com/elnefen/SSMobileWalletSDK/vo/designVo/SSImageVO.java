package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.graphics.drawable.Drawable;

/**
 * Image shown on an SDK screen, such as the partner logo; a null drawable keeps the layout's own.
 */
public class SSImageVO {
    private Drawable drawable;

    public SSImageVO() {

    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
