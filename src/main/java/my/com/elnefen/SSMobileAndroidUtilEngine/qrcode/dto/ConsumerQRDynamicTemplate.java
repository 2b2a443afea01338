/*
 * Fixed list of consumer dynamic-template fields, each with a two-digit ID and a description.
 * Lookups scan values() in declaration order for an exact match and return null when nothing
 * matches.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto;

/**
 * QR Dynamic Template enum
 */
public enum ConsumerQRDynamicTemplate {

    /**
     * IDs are zero-padded strings from 01 to 10.
     */
    QR_PARTNER_ID ("01", "QR Partner ID"),
    WALLET_ID ("02", "Wallet ID"),
    WALLET_USER_NAME ("03", "Wallet User Name"),
    WALLET_CARD_ID ("04", "Wallet card ID"),
    WALLET_USER_MOBILENO ("05", "Wallet User Mobile No"),
    WALLET_USER_EMAIL ("06", "Wallet User Email"),
    QR_PAYMENT_DATA_ID ("07", "qrPaymentData id"),
    MOBILE_PLATFORM ("08", "Mobile Platform"),
    CARD_QR_SERIAL_NO ("09", "Card Serial No"),
    CARD_QR_CHANNEL_TYPE_ID ("10", "Channel Type ID");

    private String fieldId;
    private String fieldDesc;

    ConsumerQRDynamicTemplate( String fieldId, String fieldDesc){
        this.fieldId = fieldId;
        this.fieldDesc = fieldDesc;
    }

    /**
     * Compares case-sensitively, and a null argument finds nothing, so it returns null.
     */
    public static ConsumerQRDynamicTemplate getFieldByDesc(String fieldDesc){
        for (ConsumerQRDynamicTemplate dynamicTemplateValue: ConsumerQRDynamicTemplate.values()){
            if (dynamicTemplateValue.fieldDesc.equals(fieldDesc)){
                return dynamicTemplateValue;
            }
        }
        return null;
    }
    /**
     * The match is an exact string match, so "5" returns null while "05" returns
     * WALLET_USER_MOBILENO.
     */
    public static ConsumerQRDynamicTemplate getFieldById(String id){
        for (ConsumerQRDynamicTemplate dynamicTemplateValue: ConsumerQRDynamicTemplate.values()){
            if (dynamicTemplateValue.fieldId.equals(id)){
                return dynamicTemplateValue;
            }
        }
        return null;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }
    public String getFieldId() {
        return fieldId;
    }
}
