package my.com.elnefen.SSMobileWalletCore.internal;

/**
 * Codes are the two-character point-of-initiation values that tell static QR codes from dynamic
 * ones.
 */
public enum MerchantQrType {
    //static and dynamic QR code by merchant
    MERCHANT_STATIC("11", "Static QR code provided by merchant"),
    MERCHANT_DYNAMIC("12", "Dynamic QR code provided by merchant");

    private String code = "";
    private String description = "";

    /**
     *
     * @param id QR code
     * @param description description of the type
     */
    MerchantQrType(String id, String description) {
        this.code = id;
        this.description = description;
    }

    /**
     * The setters change the shared enum constant for the whole process.
     */
    public void setCode(String id) {
        this.code = id;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }


    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
