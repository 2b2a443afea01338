/*
 * Carries toolbar styling, which is a title font, a cancel icon and a GradientDrawable, each
 * stored and returned by reference with no copying.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class SSToolbarDesignVO {
    private SSFontVO toolBarTitleFont;
    private Drawable cancelIconDrawable;
    /**
     * Typed as GradientDrawable rather than Drawable, so only gradient drawables fit here, while
     * the cancel icon accepts any Drawable.
     */
    private GradientDrawable gradientDrawable;


    public Drawable getCancelIconDrawable() {
        return cancelIconDrawable;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public SSFontVO getToolBarTitleFont() {
        return toolBarTitleFont;
    }

    public void setCancelIconDrawable(Drawable cancelIconDrawable) {
        this.cancelIconDrawable = cancelIconDrawable;
    }

    public void setGradientDrawable(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public void setToolBarTitleFont(SSFontVO toolBarTitleFont) {
        this.toolBarTitleFont = toolBarTitleFont;
    }
}
