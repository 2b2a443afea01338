/*
 * Holds the colors, image and font settings used to style a card detail view: two int colors, one
 * SSImageVO and nine SSFontVO entries, each with a plain getter and setter. The object carries no
 * logic of its own. Whatever builds the view fills the fields, and whatever draws the view reads
 * them back. Unlike the innerVo classes, it does not implement Serializable.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

public class SSVisaCardDetailDesignVO
{
    /**
     * Both int colors are 0 until their setters run, so a caller cannot tell an unset color from
     * one set to 0 on purpose.
     */
    private int backgroundColor;
    private int visaCardHeaderColor;
    /**
     * The image and font fields below have no access modifier, so code in the same package can
     * read or replace them without the setters. Each starts as null.
     */
    SSImageVO   visaCardImage;

    /**
     * The fonts come in title and value pairs for the PAN, the expiry date and the CVV. Three
     * single fonts follow for the cardholder name, the description and the detail title.
     */
    SSFontVO    cardPanTitle;
    SSFontVO    cardPanFont;

    SSFontVO    cardExpiryDateTitle;
    SSFontVO    cardExpiryFont;

    SSFontVO    cardCvvTitle;
    SSFontVO    cardCvvFont;

    SSFontVO    cardholderNameFont;
    SSFontVO    cardDescriptionFont;
    SSFontVO    cardDetailTitleFont;


    public int getBackgroundColor() {
        return backgroundColor;
    }

    public SSFontVO getCardCvvFont() {
        return cardCvvFont;
    }

    public SSFontVO getCardCvvTitle() {
        return cardCvvTitle;
    }

    public SSFontVO getCardDescriptionFont() {
        return cardDescriptionFont;
    }

    public SSFontVO getCardDetailTitleFont() {
        return cardDetailTitleFont;
    }

    public SSFontVO getCardExpiryDateTitle() {
        return cardExpiryDateTitle;
    }

    public SSFontVO getCardExpiryFont() {
        return cardExpiryFont;
    }

    public SSFontVO getCardPanFont() {
        return cardPanFont;
    }

    public SSFontVO getCardPanTitle() {
        return cardPanTitle;
    }

    public SSFontVO getCardholderNameFont() {
        return cardholderNameFont;
    }

    public int getVisaCardHeaderColor() {
        return visaCardHeaderColor;
    }

    public SSImageVO getVisaCardImage() {
        return visaCardImage;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCardCvvFont(SSFontVO cardCvvFont) {
        this.cardCvvFont = cardCvvFont;
    }

    public void setCardCvvTitle(SSFontVO cardCvvTitle) {
        this.cardCvvTitle = cardCvvTitle;
    }

    public void setCardDescriptionFont(SSFontVO cardDescriptionFont) {
        this.cardDescriptionFont = cardDescriptionFont;
    }

    public void setCardDetailTitleFont(SSFontVO cardDetailTitleFont) {
        this.cardDetailTitleFont = cardDetailTitleFont;
    }

    public void setCardExpiryDateTitle(SSFontVO cardExpiryDateTitle) {
        this.cardExpiryDateTitle = cardExpiryDateTitle;
    }

    public void setCardExpiryFont(SSFontVO cardExpiryFont) {
        this.cardExpiryFont = cardExpiryFont;
    }

    public void setCardPanFont(SSFontVO cardPanFont) {
        this.cardPanFont = cardPanFont;
    }

    public void setCardPanTitle(SSFontVO cardPanTitle) {
        this.cardPanTitle = cardPanTitle;
    }

    public void setCardholderNameFont(SSFontVO cardholderNameFont) {
        this.cardholderNameFont = cardholderNameFont;
    }

    public void setVisaCardHeaderColor(int visaCardHeaderColor) {
        this.visaCardHeaderColor = visaCardHeaderColor;
    }

    public void setVisaCardImage(SSImageVO visaCardImage) {
        this.visaCardImage = visaCardImage;
    }
}
