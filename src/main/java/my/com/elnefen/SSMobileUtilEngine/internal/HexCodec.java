package my.com.elnefen.SSMobileUtilEngine.internal;

import java.nio.charset.StandardCharsets;

/**
 * Hex codec behind HexUtil. Encodes to upper-case hex, decodes either case; text that is not
 * hex, or has an odd length, fails with NumberFormatException.
 */
public final class HexCodec {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexCodec() {
    }

    public static byte xorChecksum(byte[] data) {
        byte checksum = 0;
        for (byte b : data) {
            checksum ^= b;
        }
        return checksum;
    }

    public static String xorChecksumHex(byte[] data) {
        return byteToHex(xorChecksum(data));
    }

    public static byte[] hexStringToBytes(String hex) throws NumberFormatException {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            throw new NumberFormatException("Odd length hex string: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) ((digit(hex.charAt(2 * i)) << 4) | digit(hex.charAt(2 * i + 1)));
        }
        return out;
    }

    public static byte[] asciiHexToBytes(byte[] data) throws NumberFormatException {
        return hexStringToBytes(new String(data, StandardCharsets.US_ASCII));
    }

    public static String hexToString(String hex) {
        return new String(hexStringToBytes(hex), StandardCharsets.UTF_8);
    }

    public static String byteToHex(int value) {
        return new String(new char[] {DIGITS[(value >> 4) & 0x0F], DIGITS[value & 0x0F]});
    }

    public static String stringToHex(String text) {
        return toHexString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String toHexString(byte[] buffer) {
        return toHexStringInRangeWithSpacing(buffer, 0, buffer.length, false);
    }

    public static byte[] toHexBytes(byte[] buffer) {
        return ascii(toHexString(buffer));
    }

    public static byte[] toHexBytesInRange(byte[] buffer, int offset, int count) {
        return ascii(toHexStringInRangeWithSpacing(buffer, offset, count, false));
    }

    public static String toHexStringInRangeWithSpacing(byte[] buffer, int offset, int count, boolean addSpaces) {
        StringBuilder sb = new StringBuilder(count * (addSpaces ? 3 : 2));
        for (int i = offset; i < offset + count; i++) {
            if (addSpaces && i > offset) {
                sb.append(' ');
            }
            sb.append(DIGITS[(buffer[i] >> 4) & 0x0F]).append(DIGITS[buffer[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] toHexBytesInRangeWithSpacing(byte[] buffer, int offset, int count, boolean addSpaces) {
        return ascii(toHexStringInRangeWithSpacing(buffer, offset, count, addSpaces));
    }

    public static byte[] toHexBytesWithSpacing(byte[] buffer, boolean addSpaces) {
        return ascii(toHexStringWithSpacing(buffer, addSpaces));
    }

    public static String toHexStringWithSpacing(byte[] buffer, boolean addSpaces) {
        return toHexStringInRangeWithSpacing(buffer, 0, buffer.length, addSpaces);
    }

    public static boolean isHexString(String string) {
        return string != null && string.length() % 2 == 0 && string.matches("[0-9A-Fa-f]*");
    }

    public static int bytePairToInt(byte zeroByte, byte lessSignificantByte) {
        return ((zeroByte & 0xFF) << 8) | (lessSignificantByte & 0xFF);
    }

    public static int parseHexByte(String byteHex) {
        return Integer.parseInt(byteHex, 16);
    }

    private static int digit(char c) {
        int d = Character.digit(c, 16);
        if (d < 0) {
            throw new NumberFormatException("Not a hex digit: " + c);
        }
        return d;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
