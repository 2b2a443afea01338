/*
 * Lists the tags of a consumer QR payload, each with a description, a two-character tag code, a
 * format code, a maximum length and a mandatory flag.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

public enum QRTag {
    PAYLOAD_FORMAT_INDICATOR("Payload Format", "85", "H", 10, true),
    /**
     * The three template entries share a max length of 99 and are optional; of the eight entries
     * only payload format, ADF name and PAN are mandatory.
     */
    APPLICATION_TEMPLATE("Application Template", "61", "H", 99, false),
    ADF_NAME("Application Definition File Name", "4F", "H", 14, true),
    APPLICATION_PAN("Application PAN", "5A", "H", 38, true),
    SS_RESERVED_STATIC_TEMPLATE("ElneFen Reserved Template 1", "88", "H", 99, false),
    POINT_OF_INIT("Point of init", "01", "H", 4, false),
    QR_ENV("QR Environment Indicator", "02", "H", 2, false),
    SS_RESERVED_DYNAMIC_TEMPLATE("ElneFen Reserved Template 2", "89", "H", 99, false);
    
    private String description;
    private String format;
    private int maxLength;
    private boolean mandatory;
    private String tag;

    /**
     * The argument order differs from the field order: description, tag, format, maxLength,
     * mandatory. For example APPLICATION_PAN gives tag "5A", format "H", max length 38 and
     * mandatory true.
     */
    private QRTag(String description, String tag, String format, int maxLength, boolean mandatory) {
        this.description = description;
        this.tag = tag;
        this.format = format;
        this.maxLength = maxLength;
        this.mandatory = mandatory;
    }

    public String getFormat() {
        return this.format;
    }

    public String getTag() {
        return this.tag;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isMandatory() {
        return this.mandatory;
    }
}
