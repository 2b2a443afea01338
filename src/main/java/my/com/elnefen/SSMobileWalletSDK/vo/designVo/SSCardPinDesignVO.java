/*
 * Carries the styling for a card PIN entry screen: description, error and title fonts, a
 * forgot-PIN button, a partner image, PIN digit styling in SSPinDesignVO and an alignment for the
 * whole view. It has the same seven fields as SSCdcvmDesignVO but is a separate type, so a value
 * built for one cannot be passed where the other is expected.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType;

public class SSCardPinDesignVO {
    private SSFontVO descriptionFont;
    private SSFontVO errorFont;
    private SSFontVO titleFont;
    private SSButtonVO forgotPinButton;
    private SSImageVO imagePartner;
    private SSPinDesignVO pin;
    private ComponentAlignmentType viewAlignmentType;

    /**
     * Creates an empty holder in which every field reads null until its setter is called,
     * including viewAlignmentType, so code reading the alignment has to handle null.
     */
    public SSCardPinDesignVO() {
    }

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
