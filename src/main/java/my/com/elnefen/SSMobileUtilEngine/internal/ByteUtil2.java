package my.com.elnefen.SSMobileUtilEngine.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Byte helpers behind ByteUtil.
 */
public final class ByteUtil2 {

    private static final int CRC16_POLYNOMIAL = 0x1021;

    private ByteUtil2() {
    }

    /**
     * Packed BCD, right aligned in size bytes: DecToBCDArray(1234, 3) is 00 12 34.
     */
    public static byte[] DecToBCDArray(int num, int size) {
        byte[] out = new byte[size];
        for (int i = size - 1; i >= 0 && num > 0; i--) {
            int low = num % 10;
            num /= 10;
            int high = num % 10;
            num /= 10;
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static byte[] booleanToByteArray(boolean b) {
        return new byte[] {(byte) (b ? 1 : 0)};
    }

    /**
     * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) of the UTF-8 bytes.
     */
    public static int crc16(String data) {
        int crc = 0xFFFF;
        for (byte b : data.getBytes(StandardCharsets.UTF_8)) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i)) & 1) == 1;
                boolean c15 = ((crc >> 15) & 1) == 1;
                crc <<= 1;
                if (c15 ^ bit) {
                    crc ^= CRC16_POLYNOMIAL;
                }
            }
        }
        return crc & 0xFFFF;
    }

    public static int findIndexOfSubByteArray(byte[] array, byte[] subArray, int startIndex) {
        outer:
        for (int i = Math.max(0, startIndex); i <= array.length - subArray.length; i++) {
            for (int j = 0; j < subArray.length; j++) {
                if (array[i + j] != subArray[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Drops the NUL padding after a C-style string.
     */
    public static byte[] getTrimmedStringByteArray(byte[] byteArray) {
        int end = byteArray.length;
        while (end > 0 && byteArray[end - 1] == 0) {
            end--;
        }
        byte[] out = new byte[end];
        System.arraycopy(byteArray, 0, out, 0, end);
        return out;
    }

    /**
     * XOR of the two arrays over the length of the shorter one.
     */
    public static byte[] getXORBytes(byte[] originalByte, byte[] checkSumByte) {
        byte[] out = new byte[Math.min(originalByte.length, checkSumByte.length)];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (originalByte[i] ^ checkSumByte[i]);
        }
        return out;
    }

    /**
     * XOR over the whole of the main data, the key repeated as often as needed.
     */
    public static byte[] getXORBytesWithMainData(byte[] originalByte, byte[] checkSumByte) {
        byte[] out = new byte[originalByte.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (originalByte[i] ^ checkSumByte[i % checkSumByte.length]);
        }
        return out;
    }

    /**
     * Big-endian four bytes.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static byte[] readInputStreamOrDefault(InputStream inputStream, byte[] defaultValue) {
        try {
            return readInputStream(inputStream);
        } catch (IOException e) {
            return defaultValue;
        }
    }
}
