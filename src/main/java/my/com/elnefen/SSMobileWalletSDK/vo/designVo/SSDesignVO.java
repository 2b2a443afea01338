/*
 * Collects the visual settings for each screen type: fingerprint, face validation, CDCVM, card
 * PIN, card details, card scanner, card binding, toolbar and text scanner. It also holds a parent
 * Activity and a GradientDrawable. Code reaches a screen's fonts, buttons and images through the
 * matching getter here and then into that screen's holder. Any screen left unset comes back as
 * null, so each path needs a null check at both levels.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

public class SSDesignVO {
    /**
     * Stored as given; this class never reads it and only hands it back from getParentActivity.
     */
    private Activity parentActivity;
    private SSFingerprintDesignVO fingerprint;
    private SSFaceValidationDesignVO faceValidation;
    private SSCdcvmDesignVO cdcvm;
    private SSCardPinDesignVO cardPin;
    private SSVisaCardDetailDesignVO visaCardDetail;
    private SSCardScannerDesignVO cardScanner;
    private SSBindCardDesignVO bindCard;
    private SSToolbarDesignVO toolbar;
    private SSTextScannerDesignVO textScanner;
    /**
     * Separate from the GradientDrawable in SSToolbarDesignVO, so setting one does not change the
     * other, though the same instance may be passed to both.
     */
    private GradientDrawable gradientDrawable;


    public SSBindCardDesignVO getBindCard() {
        return bindCard;
    }

    public SSCardPinDesignVO getCardPin() {
        return cardPin;
    }

    public SSCardScannerDesignVO getCardScanner() {
        return cardScanner;
    }

    public SSCdcvmDesignVO getCdcvm() {
        return cdcvm;
    }

    public SSFaceValidationDesignVO getFaceValidation() {
        return faceValidation;
    }

    public SSFingerprintDesignVO getFingerprint() {
        return fingerprint;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    public SSTextScannerDesignVO getTextScanner() {
        return textScanner;
    }

    public SSToolbarDesignVO getToolbar() {
        return toolbar;
    }

    public SSVisaCardDetailDesignVO getVisaCardDetail() {
        return visaCardDetail;
    }

    public void setBindCard(SSBindCardDesignVO bindCard) {
        this.bindCard = bindCard;
    }

    public void setCardPin(SSCardPinDesignVO cardPin) {
        this.cardPin = cardPin;
    }

    public void setCardScanner(SSCardScannerDesignVO cardScanner) {
        this.cardScanner = cardScanner;
    }

    public void setCdcvm(SSCdcvmDesignVO cdcvm) {
        this.cdcvm = cdcvm;
    }

    public void setFaceValidation(SSFaceValidationDesignVO faceValidation) {
        this.faceValidation = faceValidation;
    }

    public void setFingerprint(SSFingerprintDesignVO fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setGradientDrawable(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void setTextScanner(SSTextScannerDesignVO textScanner) {
        this.textScanner = textScanner;
    }

    public void setToolbar(SSToolbarDesignVO toolbar) {
        this.toolbar = toolbar;
    }

    public void setVisaCardDetail(SSVisaCardDetailDesignVO visaCardDetail) {
        this.visaCardDetail = visaCardDetail;
    }
}
