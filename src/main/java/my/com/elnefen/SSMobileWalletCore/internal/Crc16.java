package my.com.elnefen.SSMobileWalletCore.internal;

public abstract class Crc16 {

    /**
     * Standard CCITT generator; combined with the 0xFFFF start value this is CRC-16/CCITT-FALSE.
     */
    private static final int POLYNOMIAL = 0x1021; // CCITT polynomial

    /**
     * Calculates CRC-16 checksum for a given input string.
     *
     * @param input The input string
     * @return The CRC-16 checksum as an uppercase hex string
     */
    public static String crc16Hex(String input) {
        // Uses the platform default charset, so non-ASCII input may give different bytes and a
        // different checksum across devices.
        byte[] bytes = input.getBytes();
        int crc = 0xFFFF; // Initial value

        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                // Bits are fed most significant first.
                boolean bit = ((b >> (7 - i)) & 1) == 1;
                boolean c15 = ((crc >> 15) & 1) == 1;
                crc <<= 1;
                if (c15 ^ bit) crc ^= POLYNOMIAL;
            }
        }

        // Zero padded, so the result is always four hex digits.
        return String.format("%04X", crc & 0xFFFF); // Mask to 16 bits
    }
}
