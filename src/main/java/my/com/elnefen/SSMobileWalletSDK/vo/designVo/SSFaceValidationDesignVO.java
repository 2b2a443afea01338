/*
 * Carries the styling for a face validation screen: a partner image, fonts for the title
 * instruction and tips, and a ring color.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

public class SSFaceValidationDesignVO {
    SSImageVO imagePartner;
    SSFontVO titleInstructionFont;
    SSFontVO tipFont;
    /**
     * The only private field and the only primitive; it reads 0 until setRingColor runs, while the
     * three package-private objects read null.
     */
    private int  ringColor;

    public SSImageVO getImagePartner() {
        return imagePartner;
    }

    public int getRingColor() {
        return ringColor;
    }

    public SSFontVO getTipFont() {
        return tipFont;
    }

    public SSFontVO getTitleInstructionFont() {
        return titleInstructionFont;
    }

    public void setImagePartner(SSImageVO imagePartner) {
        this.imagePartner = imagePartner;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public void setTipFont(SSFontVO tipFont) {
        this.tipFont = tipFont;
    }

    public void setTitleInstructionFont(SSFontVO titleInstructionFont) {
        this.titleInstructionFont = titleInstructionFont;
    }
}
