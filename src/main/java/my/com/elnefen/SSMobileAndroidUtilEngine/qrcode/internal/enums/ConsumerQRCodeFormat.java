/*
 * Describes the fields of the consumer QR payload: each constant carries a display name, a
 * two-character hexadecimal id, a one-letter format code, a maximum length and a mandatory flag,
 * all fixed in the constructor and read only through the getters.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.internal.enums;

public enum ConsumerQRCodeFormat {

    PAYLOAD_FORMAT_INDICATOR("Payload Format", "85", "H", 10, true),
    APPLICATION_TEMPLATE("Application Template", "61", "H", 99, false),
    ADF_NAME("Application Definition File Name", "4F", "H", 14, true),
    APPLICATION_PAN("Application PAN", "5A", "H", 38, true),

    /**
     * The ids restart at "01" and "02" for POINT_OF_INIT and QR_ENV. An id therefore identifies a
     * field only together with the template it follows, and each template allows up to 99.
     */
    SS_RESERVED_STATIC_TEMPLATE("Vendor Reserved Template 1", "88", "H", 99, false),
    POINT_OF_INIT("Point of init", "01", "H", 4, false),
    QR_ENV("QR Environment Indicator", "02", "H", 2, false),

    SS_RESERVED_DYNAMIC_TEMPLATE("Vendor Reserved Template 2", "89", "H", 99, false);

    private String name;
    private String id;
    private String format;
    private int maxLength;
    private boolean mandatory;

    private ConsumerQRCodeFormat(String name, String id, String format, int maxLength, boolean mandatory) {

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
