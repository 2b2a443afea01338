/*
 * Static facade for checksums and hex conversions, where every method passes its arguments
 * unchanged to HexCodec and returns that result, so behaviour, exceptions and formatting all come
 * from there. Overloads differ by return type, with encode giving bytes and encodeToString giving
 * a String, and by optional range and spacing arguments.
 */
package my.com.elnefen.SSMobileUtilEngine.codec;

import my.com.elnefen.SSMobileUtilEngine.internal.HexCodec;

public final class HexUtil {

    /**
     * Returns the checksum as a String, while checkCRCByte below returns a single byte.
     */
    public static final String checkCRC(byte[] data) {
        return HexCodec.xorChecksumHex(data);
    }

    public static final byte checkCRCByte(byte[] data) {
        return HexCodec.xorChecksum(data);
    }
    
    /**
     * A bare decode(null) does not compile without a cast, because both the String and the byte[]
     * overload accept null.
     */
    public static byte[] decode(String hex) throws NumberFormatException {
        return HexCodec.hexStringToBytes(hex);
    }
    
    public static byte[] decode(byte[] data) throws NumberFormatException {
        return HexCodec.asciiHexToBytes(data);
    }
    
    public static final String fromHexString(String data) {
        return HexCodec.hexToString(data);
    }

    public static final String fromInt(int data) {
        return HexCodec.byteToHex(data);
    }

    public static final String fromString(String data) {
        return HexCodec.stringToHex(data);
    }
    
    public static byte[] encode(byte[] buffer) {
        return HexCodec.toHexBytes(buffer);
    }
    
    public static String encodeToString(byte[] buffer) {
        return HexCodec.toHexString(buffer);
    }
    
    /**
     * offset and count select the slice of buffer to encode, and they are passed on without any
     * range check here.
     */
    public static byte[] encode(byte[] buffer, int offset, int count) {
        return HexCodec.toHexBytesInRange(buffer, offset, count);
    }
    
    public static String encodeToString(byte[] buffer, int offset, int count, boolean addSpaces) {
        return HexCodec.toHexStringInRangeWithSpacing(buffer, offset, count, addSpaces);
    }
    
    public static byte[] encode(byte[] buffer, int offset, int count, boolean addSpaces) {
        return HexCodec.toHexBytesInRangeWithSpacing(buffer, offset, count, addSpaces);
    }
    
    public static byte[] encode(byte[] buffer, boolean addSpaces) {
        return HexCodec.toHexBytesWithSpacing(buffer, addSpaces);
    }
    
    public static String encodeToString(byte[] buffer, boolean addSpaces) {
        return HexCodec.toHexStringWithSpacing(buffer, addSpaces);
    }

    public static final boolean isHexString(String string) {
        return HexCodec.isHexString(string);
    }
    
    /**
     * Arguments are forwarded in the order given, so callers must pass zeroByte first and
     * lessSignificantByte second.
     */
    public static final int toInt(byte zeroByte, byte lessSignificantByte) {
        return HexCodec.bytePairToInt(zeroByte, lessSignificantByte);
    }
    
    public static final int toInt(String byteHex) {
        return HexCodec.parseHexByte(byteHex);
    }
}
