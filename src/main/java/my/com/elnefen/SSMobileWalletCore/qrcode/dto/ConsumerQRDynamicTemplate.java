/*
 * Fixed table of dynamic-template fields, each pairing a two-character id with a readable
 * description, with a lookup in each direction.
 */
package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

public enum ConsumerQRDynamicTemplate {
     QR_PARTNER_ID("01","QR Partner ID")
    ,WALLET_ID("02","Wallet ID")
    ,WALLET_USER_NAME("03","Wallet User Name")
    ,WALLET_CARD_ID("04","Wallet card ID")
    ,WALLET_USER_MOBILENO("05","Wallet User Mobile No")
    ,WALLET_USER_EMAIL("06","Wallet User Email")
    ,QR_PAYMENT_DATA_ID("07","qrPaymentData id")
    ,MOBILE_PLATFORM("08","Mobile Platform")
    ,CARD_QR_SERIAL_NO("09","Card Serial No")
    ,CARD_QR_CHANNEL_TYPE_ID("10","Channel Type ID")
    ;
    private String fieldId;
    private String fieldDesc;

    private ConsumerQRDynamicTemplate(String fieldId,String fieldDesc){
        this.fieldId = fieldId;
        this.fieldDesc = fieldDesc;
    }

    /**
     * Linear scan over values() that compares descriptions exactly and case-sensitively, returning
     * null when nothing matches, including for a null argument; "Wallet Card ID" finds nothing
     * because the constant uses "Wallet card ID".
     */
    public static ConsumerQRDynamicTemplate getFieldByDesc(String fieldDesc){
        for(ConsumerQRDynamicTemplate f:ConsumerQRDynamicTemplate.values()){
            if(f.fieldDesc.equals(fieldDesc)){
                return f;
            }
        }
        return null;
    }

    /**
     * Same scan by id: "05" gives WALLET_USER_MOBILENO, but "5" returns null because the ids are
     * zero-padded strings.
     */
    public static ConsumerQRDynamicTemplate getFieldById(String fieldId){
        for(ConsumerQRDynamicTemplate f:ConsumerQRDynamicTemplate.values()){
            if(f.fieldId.equals(fieldId)){
                return f;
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
