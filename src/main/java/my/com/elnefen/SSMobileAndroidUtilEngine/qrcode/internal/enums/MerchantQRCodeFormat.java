/*
 * Describes the fields of the merchant QR payload. Each constant holds a display name, an id, a
 * one-letter format code, a maximum length and a mandatory flag, all set in the constructor and
 * read back through the getters. The enum has no logic of its own, so any range matching or id
 * lookup is left to the code that reads these values.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.internal.enums;

public enum MerchantQRCodeFormat {

    PAYLOAD_FORMAT("Payload Format", "00", "N", 2, true),
    POINT_OF_INITIATION("Point of Initiation", "01", "N", 2, false),
    /**
     * The id here is a range written as "26~51", not a single id, so comparing a concrete key such
     * as "26" to it with equals does not match. SitQrGenerator puts its account template under
     * "26", inside this range.
     */
    MERCHANT_ACCOUNT_INFO("Merchant Account Template", "26~51", "A", 99, true),
    MERCHANT_CATEGORY_CODE("Merchant Category Code", "52", "N", 4, true),
    TRANSACTION_CURRENCY("Transaction Currency", "53", "N", 3, true),
    TRANSACTION_AMOUNT("Transaction Amount", "54", "A",13 , false),
    TIP_INDICATOR("Tip/Convenience Fee Indicator", "55", "N", 2, false),
    TIP_FIXED("Tip/Convenience Fee Fixed", "56", "A", 13, false),
    TIP_PERCENTAGE("Tip/Convenience Percentage", "57", "A", 5, false),
    COUNTRY_CODE("Country Code", "58", "A", 2, true),
    MERCHANT_NAME("Merchant Name", "59", "A", 25, true),
    MERCHANT_CITY("Merchant City", "60", "A", 15, true),
    POSTAL_CODE("Postal Code", "61", "A", 10, false),
    ADDITIONAL_DATA_TEMPLATE("Additional Data Template", "62", "S", 99, false),
    CRC("Cyclic Redundancy Check", "63", "A", 4, true),
    MERCHANT_ALT_LANG_TEMPLATE("Merchant Alternate Language Template", "64", "S", 99,
                               false),
    /**
     * Uses the same "low~high" range form as MERCHANT_ACCOUNT_INFO. The sample generator's key
     * "91" is the top of this range.
     */
    UNRESERVED("Unreserved Template", "80~91", "S", 99, false),

    /**
     * From here on the ids restart at "00", "01" and so on, repeating ids already used by
     * PAYLOAD_FORMAT, POINT_OF_INITIATION and others. A lookup by id alone would therefore match
     * more than one constant, and these entries are told apart only by their group.
     */
    ALT_LANG("Alternate Language", "00", "S", 99, false),
    ALT_MERCHANT_NAME("Alternate Merchant Name", "01", "S", 99, false),
    ALT_MERCHANT_CITY("Alternate Merchant City", "02", "S", 99, false),

    ADD_BILL_NUMBER("Bill Number", "01", "A", 25, false),
    ADD_MOBILE_NUMBER("Mobile Number", "02", "A", 25, false),
    ADD_STORE_LABEL("Store Label", "03", "A", 25, false),
    ADD_LOYALTY_NUMBER("Loyalty Number", "04", "A", 25, false),
    ADD_REFERENCE_LABEL("Reference Label", "05", "A", 25, false),
    ADD_CUSTOMER_LABEL("Customer Label", "06", "A", 25, false),
    ADD_TERMINAL_LABEL("Terminal Label", "07", "A", 25, false),
    ADD_PURPOSE_OF_TRANSACTION("Purpose of Transaction", "08", "A", 25, false),
    ADD_CONSUMER_DATA_REQUEST("Consumer Data Request", "09", "A", 3, false);

    private String name;
    private String id;
    private String format;
    private int maxLength;
    private boolean mandatory;

    private MerchantQRCodeFormat(String name, String id, String format, int maxLength, boolean mandatory) {

        this.name = name;
        this.id = id;
        this.format = format;
        this.maxLength = maxLength;
        this.mandatory = mandatory;
    }

    public String getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getName() {
        return name;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
