/*
 * Carries the styling for a text scanning screen: a partner image, subtitle and instruction fonts,
 * and a capture button, each with a plain getter and setter.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

public class SSTextScannerDesignVO {
    /**
     * These four fields are package-private, so other code in this package can set them directly
     * and bypass the setters.
     */
    SSImageVO imagePartner;
    SSFontVO subTitleFont;
    SSFontVO instructionFont;
    SSButtonVO captureButton;

    public SSButtonVO getCaptureButton() {
        return captureButton;
    }

    public SSImageVO getImagePartner() {
        return imagePartner;
    }

    public SSFontVO getInstructionFont() {
        return instructionFont;
    }

    public SSFontVO getSubTitleFont() {
        return subTitleFont;
    }

    public void setCaptureButton(SSButtonVO captureButton) {
        this.captureButton = captureButton;
    }
    public void setImagePartner(SSImageVO imagePartner) {
        this.imagePartner = imagePartner;
    }
    public void setInstructionFont(SSFontVO instructionFont) {
        this.instructionFont = instructionFont;
    }

    public void setSubTitleFont(SSFontVO subTitleFont) {
        this.subTitleFont = subTitleFont;
    }
}
