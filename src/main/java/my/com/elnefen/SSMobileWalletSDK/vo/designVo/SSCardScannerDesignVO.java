/*
 * Carries the styling for a card scanning screen: a partner image, title, subtitle and instruction
 * fonts, a button for switching to manual entry, and the color of the guide overlay. Values are
 * stored and returned as given, with no copying or checks.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

public class SSCardScannerDesignVO {
    private SSImageVO partnerImage;
    private SSFontVO titleFont;
    /**
     * An int, so unlike the other fields it cannot be null; it reads 0 until setOverlayGuideColor
     * stores a value.
     */
    private int  overlayGuideColor;
    private SSFontVO subtitleFont;
    private SSFontVO instructionFont;
    private SSButtonVO enterManualButton;


    public SSButtonVO getEnterManualButton() {
        return enterManualButton;
    }

    public SSFontVO getInstructionFont() {
        return instructionFont;
    }

    public int getOverlayGuideColor() {
        return overlayGuideColor;
    }

    public SSImageVO getPartnerImage() {
        return partnerImage;
    }

    public SSFontVO getSubtitleFont() {
        return subtitleFont;
    }

    public SSFontVO getTitleFont() {
        return titleFont;
    }

    public void setEnterManualButton(SSButtonVO enterManualButton) {
        this.enterManualButton = enterManualButton;
    }

    public void setInstructionFont(SSFontVO instructionFont) {
        this.instructionFont = instructionFont;
    }

    public void setOverlayGuideColor(int overlayGuideColor) {
        this.overlayGuideColor = overlayGuideColor;
    }

    public void setPartnerImage(SSImageVO partnerImage) {
        this.partnerImage = partnerImage;
    }

    public void setSubtitleFont(SSFontVO subtitleFont) {
        this.subtitleFont = subtitleFont;
    }

    public void setTitleFont(SSFontVO titleFont) {
        this.titleFont = titleFont;
    }
}
