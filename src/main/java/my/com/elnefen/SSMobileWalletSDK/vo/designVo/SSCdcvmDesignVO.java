/*
 * Carries the styling for a screen described by the same seven values as SSCardPinDesignVO:
 * description, error and title fonts, a forgot-PIN button, a partner image, SSPinDesignVO digit
 * styling and a view alignment. It relies on the implicit no-argument constructor, so every field
 * starts null and is filled through the setters.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType;

public class SSCdcvmDesignVO {
    private SSFontVO descriptionFont;
    private SSFontVO errorFont;
    private SSFontVO titleFont;
    private SSButtonVO forgotPinButton;
    private SSImageVO imagePartner;
    /**
     * Shares the SSPinDesignVO type with the card PIN design, so one instance may be set on both
     * holders, and a change made through its setters then shows in each.
     */
    private SSPinDesignVO pin;
    /**
     * Null until setViewAlignmentType runs, because no constructor or initializer assigns it; this
     * class has no fallback alignment.
     */
    private ComponentAlignmentType viewAlignmentType;

    public SSFontVO getDescriptionFont() {
        return descriptionFont;
    }

    public SSFontVO getErrorFont() {
        return errorFont;
    }

    public SSButtonVO getForgotPinButton() {
        return forgotPinButton;
    }

    public SSImageVO getImagePartner() {
        return imagePartner;
    }

    public SSPinDesignVO getPin() {
        return pin;
    }

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public ComponentAlignmentType getViewAlignmentType() {
        return viewAlignmentType;
    }

    public void setDescriptionFont(SSFontVO descriptionFont) {
        this.descriptionFont = descriptionFont;
    }

    public void setErrorFont(SSFontVO errorFont) {
        this.errorFont = errorFont;
    }

    public void setForgotPinButton(SSButtonVO forgotPinButton) {
        this.forgotPinButton = forgotPinButton;
    }

    public void setImagePartner(SSImageVO imagePartner) {
        this.imagePartner = imagePartner;
    }

    public void setPin(SSPinDesignVO pin) {
        this.pin = pin;
    }

    public void setTitleFont(SSFontVO titleFont) {
        this.titleFont = titleFont;
    }

    public void setViewAlignmentType(ComponentAlignmentType viewAlignmentType) {
        this.viewAlignmentType = viewAlignmentType;
    }
}
