/*
 * Maps this component's barcode and content types to integer ids and, for the first group, to the
 * matching ZXing BarcodeFormat. Lookups scan values() in declaration order and fall back to
 * UNKNOWN when nothing matches.
 */
package my.com.elnefen.SSMobileUIComponent.barcodescanner;

import com.google.zxing.BarcodeFormat;

public enum SSBarcodeScannerViewFormatType {
    /**
     * UNKNOWN is the fallback returned by both lookups when nothing matches.
     */
    UNKNOWN(0),
    CODE_128(1, BarcodeFormat.CODE_128),
    CODE_39(2, BarcodeFormat.CODE_39),
    CODE_93(4, BarcodeFormat.CODE_93),
    CODABAR(8, BarcodeFormat.CODABAR),
    DATA_MATRIX(16, BarcodeFormat.DATA_MATRIX),
    EAN_13(32, BarcodeFormat.EAN_13),
    EAN_8(64, BarcodeFormat.EAN_8),
    ITF(128, BarcodeFormat.ITF),
    QR_CODE(256, BarcodeFormat.QR_CODE),
    UPC_A(512, BarcodeFormat.UPC_A),
    UPC_E(1024, BarcodeFormat.UPC_E),
    PDF417(2048, BarcodeFormat.PDF_417),
    AZTEC(4096, BarcodeFormat.AZTEC),

    /**
     * This group reuses ids 1 to 12 already taken above and carries no ZXing format.
     */
    CONTACT_INFO(1),
    EMAIL(2),
    ISBN(3),
    PHONE(4),
    PRODUCT(5),
    SMS(6),
    TEXT(7),
    URL(8),
    WIFI(9),
    GEO(10),
    CALENDAR_EVENT(11),
    DRIVER_LICENSE(12);

    private int id;
    private BarcodeFormat zxingId;                  // id used by ZXing

    SSBarcodeScannerViewFormatType(int id) {
        this.id = id;
        this.zxingId = null;
    }

    SSBarcodeScannerViewFormatType(int id, BarcodeFormat zxingId) {
        this.id = id;
        this.zxingId = zxingId;
    }

    /**
     * Returns the first constant in declaration order with this id, so fromId(1) yields CODE_128,
     * never CONTACT_INFO; an id with no match yields UNKNOWN.
     */
    public static SSBarcodeScannerViewFormatType fromId(int id) {
        for (SSBarcodeScannerViewFormatType format : SSBarcodeScannerViewFormatType.values()) {
            if (format.getId() == id) {
                return format;
            }
        }
        return UNKNOWN;
    }

    /**
     * Constants without a ZXing format are skipped, so a null argument matches nothing and yields
     * UNKNOWN.
     */
    public static SSBarcodeScannerViewFormatType fromZXingFormatType(BarcodeFormat zxingEnumValue) {
        for (SSBarcodeScannerViewFormatType format : SSBarcodeScannerViewFormatType.values()) {
            if (format.getZXingId() != null) {
                if (format.getZXingId() == zxingEnumValue) {
                    return format;
                }
            }
        }
        return UNKNOWN;
    }

    public int getId() {
        return id;
    }
    public BarcodeFormat getZXingId() { return zxingId; }
}
