/*
 * Groups the styling values for a card-binding screen: fonts for the title, card number, expiry,
 * CVV and disclaimer text, a partner image, a submit button and a camera image color. Each field
 * is read and replaced through its own getter and setter, or directly by code in this package for
 * the package-private ones. Nothing is copied or checked, so a getter returns whatever object was
 * last stored, or null.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

public class SSBindCardDesignVO {
    SSFontVO titleFont;

    SSFontVO cardNumberFont;

    SSFontVO expiryDateFont;

    SSFontVO cvvFont;

    SSImageVO partnerImage;

    SSFontVO disclaimerFont;

    SSButtonVO submitButton;

    /**
     * A plain int that stays 0 until setCameraImageColor is called, unlike the object fields,
     * which default to null.
     */
    private int  cameraImageColor;


    public int getCameraImageColor() {
        return cameraImageColor;
    }

    public SSFontVO getCardNumberFont() {
        return cardNumberFont;
    }

    public SSFontVO getCvvFont() {
        return cvvFont;
    }

    public SSFontVO getDisclaimerFont() {
        return disclaimerFont;
    }

    public SSFontVO getExpiryDateFont() {
        return expiryDateFont;
    }

    public SSImageVO getPartnerImage() {
        return partnerImage;
    }

    public SSButtonVO getSubmitButton() {
        return submitButton;
    }

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public void setCameraImageColor(int cameraImageColor) {
        this.cameraImageColor = cameraImageColor;
    }

    public void setCardNumberFont(SSFontVO cardNumberFont) {
        this.cardNumberFont = cardNumberFont;
    }

    public void setCvvFont(SSFontVO cvvFont) {
        this.cvvFont = cvvFont;
    }

    public void setDisclaimerFont(SSFontVO disclaimerFont) {
        this.disclaimerFont = disclaimerFont;
    }

    public void setExpiryDateFont(SSFontVO expiryDateFont) {
        this.expiryDateFont = expiryDateFont;
    }

    public void setPartnerImage(SSImageVO partnerImage) {
        this.partnerImage = partnerImage;
    }

    public void setSubmitButton(SSButtonVO submitButton) {
        this.submitButton = submitButton;
    }

    public void setTitleFont(SSFontVO titleFont) {
        this.titleFont = titleFont;
    }
}
