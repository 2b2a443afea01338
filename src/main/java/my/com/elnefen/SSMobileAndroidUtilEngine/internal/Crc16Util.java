package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

/**
 * <p>
 *     Crc16Util
 * </p>
 *
 * CRC-16 (polynomial 0x1021, initial value 0xFFFF) as upper-case hex
 */
public abstract class Crc16Util {

    private static final int CRC16_POLYNOMIAL = 0x1021;

    public static String crc16Hex(String text) {
        // Uses the platform default charset, so non-ASCII text can give different CRCs on
        // platforms with different defaults.
        byte[] bytes = text.getBytes();

        int crc = 0xFFFF;  // Initial value

        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                // Bits are fed most significant first, without reflection (CCITT-FALSE style).
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit) crc ^= CRC16_POLYNOMIAL;
            }
        }

        crc &= 0xFFFF;  // Mask off 16 bits

        // There is no zero padding, so a CRC of 0x0ABC comes out as "ABC", not "0ABC".
        return Integer.toHexString(crc).toUpperCase();  // Return HEX format

    }



}
