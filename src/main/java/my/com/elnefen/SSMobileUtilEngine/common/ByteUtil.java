/*
 * Static byte-array helpers for BCD, checksums, XOR, searching and stream reading. Most forward to
 * ByteUtil2, while bytesToDebugString, clearBuffer and memcpy do their work here, and
 * bytesToDebugString uses HexUtil's spaced hex form.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.internal.ByteUtil2;

public final class ByteUtil {

    private ByteUtil() {
    }

    public static final byte[] DecToBCDArray(int num, int size) {
        return ByteUtil2.DecToBCDArray(num, size);
    }

    public static final byte[] booleanToByteArray(boolean b) {
        return ByteUtil2.booleanToByteArray(b);
    }

    /**
     * The result is the START marker line, then the label and spaced hex, then the END marker, and
     * no newline is added here between the hex and END.
     */
    public static String bytesToDebugString(byte[] buffer) {
        String bufferString = ">>>>>>> START\n";
        bufferString += "Bytes to send: " + HexUtil.encodeToString(buffer, true);
        bufferString += "END <<<<<<<\n";
        return bufferString;
    }

    /**
     * Zeroes the array in place, so every holder of the same reference sees the cleared bytes, and
     * a null or empty buffer is left alone; for example, {7, 8, 9} becomes {0, 0, 0}.
     */
    public static void clearBuffer(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return;
        }
        Arrays.fill(buffer, (byte) 0);
    }

    public static final int crc16(String data) {
        return ByteUtil2.crc16(data);
    }

    public static final int findIndexOfSubByteArray(byte[] array, byte[] subArray, int startIndex) {
        return ByteUtil2.findIndexOfSubByteArray(array, subArray, startIndex);
    }

    public static final byte[] getTrimmedStringByteArray(byte[] byteArray) {
        return ByteUtil2.getTrimmedStringByteArray(byteArray);
    }

    public static final byte[] getXORBytes(byte[] originalByte, byte[] checkSumByte) {
        return ByteUtil2.getXORBytes(originalByte, checkSumByte);
    }

    public static final byte[] getXORBytesWithMainData(byte[] originalByte, byte[] checkSumByte) {
        return ByteUtil2.getXORBytesWithMainData(originalByte, checkSumByte);
    }

    public static final byte[] intToByteArray(int value) {
        return ByteUtil2.intToByteArray(value);
    }

    /**
     * Source comes before destination, as in System.arraycopy, which throws
     * IndexOutOfBoundsException on a bad range and NullPointerException on a null array, and
     * copies overlapping ranges of one array correctly.
     */
    public static void memcpy(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }


    public static final byte[] readInputStream(InputStream inputStream) throws IOException {
        return ByteUtil2.readInputStream(inputStream);
    }


    public static final byte[] readInputStreamOrDefault(InputStream inputStream, byte[] defaultValue) {
        return ByteUtil2.readInputStreamOrDefault(inputStream, defaultValue);
    }
}
