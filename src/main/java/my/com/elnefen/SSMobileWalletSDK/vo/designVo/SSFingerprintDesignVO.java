/*
 * Carries the styling for a fingerprint prompt: a background, title, description and done fonts, a
 * partner image, and three icons for fingerprint, bottom fingerprint and done. It also holds an
 * error text color and cancel, enter-PIN and enter-password buttons. All twelve fields are private
 * with one getter and setter each, and only the implicit constructor exists. A fresh instance
 * therefore has every Drawable, font, image and button null and the error color 0.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.graphics.drawable.Drawable;

public class SSFingerprintDesignVO {
    /**
     * A plain Drawable, not a GradientDrawable as in the toolbar and root design holders, so any
     * drawable kind can be stored.
     */
    private Drawable background;
    private SSFontVO titleFont;
    private SSFontVO descriptionFont;
    private SSImageVO imagePartner;
    private Drawable fingerprintIcon;
    private Drawable bottomFingerprintIcon;
    private Drawable doneIcon;
    private SSFontVO doneFont;
    /**
     * Error text is styled by color alone, unlike the other text, which gets a full SSFontVO with
     * typeface, size and alignment.
     */
    private int errorFontColor;
    /**
     * The three buttons share the SSButtonVO type, so one instance can be set for several of them,
     * and a later change to it applies to each.
     */
    private SSButtonVO cancelButton;
    private SSButtonVO enterUserPinButton;
    private SSButtonVO enterPasswordButton;

    public Drawable getBackground() {
        return background;
    }

    public Drawable getBottomFingerprintIcon() {
        return bottomFingerprintIcon;
    }

    public SSButtonVO getCancelButton() {
        return cancelButton;
    }

    public SSFontVO getDescriptionFont() {
        return descriptionFont;
    }

    public SSFontVO getDoneFont() {
        return doneFont;
    }

    public Drawable getDoneIcon() {
        return doneIcon;
    }

    public SSButtonVO getEnterPasswordButton() {
        return enterPasswordButton;
    }

    public SSButtonVO getEnterUserPinButton() {
        return enterUserPinButton;
    }

    public int getErrorFontColor() {
        return errorFontColor;
    }

    public Drawable getFingerprintIcon() {
        return fingerprintIcon;
    }

    public SSImageVO getImagePartner() {
        return imagePartner;
    }

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBottomFingerprintIcon(Drawable bottomFingerprintIcon) {
        this.bottomFingerprintIcon = bottomFingerprintIcon;
    }

    public void setCancelButton(SSButtonVO cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setDescriptionFont(SSFontVO descriptionFont) {
        this.descriptionFont = descriptionFont;
    }

    public void setDoneFont(SSFontVO doneFont) {
        this.doneFont = doneFont;
    }

    public void setDoneIcon(Drawable doneIcon) {
        this.doneIcon = doneIcon;
    }

    public void setEnterPasswordButton(SSButtonVO enterPasswordButton) {
        this.enterPasswordButton = enterPasswordButton;
    }

    public void setEnterUserPinButton(SSButtonVO enterUserPinButton) {
        this.enterUserPinButton = enterUserPinButton;
    }

    public void setErrorFontColor(int errorFontColor) {
        this.errorFontColor = errorFontColor;
    }

    public void setFingerprintIcon(Drawable fingerprintIcon) {
        this.fingerprintIcon = fingerprintIcon;
    }

    public void setImagePartner(SSImageVO imagePartner) {
        this.imagePartner = imagePartner;
    }

    public void setTitleFont(SSFontVO titleFont) {
        this.titleFont = titleFont;
    }
}
