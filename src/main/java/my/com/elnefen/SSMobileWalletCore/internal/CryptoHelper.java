package my.com.elnefen.SSMobileWalletCore.internal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.ByteUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

/**
 * Key material for the wallet core's local storage: salts bound to the application key, and
 * keys kept as two hex halves that are XORed together when used.
 */
final class CryptoHelper {

    /**
     * Inputs shorter than this are padded with 0xFF before they are XORed and hashed.
     */
    private static final int PADDED_LENGTH = 30;

    private CryptoHelper() {
    }

    /**
     * SHA-256 of the UTF-8 "data|salt", padded to 30 bytes and XORed with the hex key; "null"
     * stands for a null value. The Superks engine reads the same stored keys with its digest.
     */
    static byte[] hashData(String data, String salt, String hexKey) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(PADDED_LENGTH);
        byte[] bytes = (data + '|' + salt).getBytes(StandardCharsets.UTF_8);
        buffer.write(bytes, 0, bytes.length);
        while (buffer.size() < PADDED_LENGTH) {
            buffer.write(-1);
        }
        return HashUtil.sha256(ByteUtil.getXORBytesWithMainData(buffer.toByteArray(), HexUtil.decode(hexKey)));
    }

    /**
     * AES under the SHA-256 of the application key, with the storage IV, over the UTF-8 value.
     */
    static byte[] aesEncrypt(String applicationKey, String value) {
        byte[] key = HashUtil.sha256(applicationKey.getBytes(StandardCharsets.UTF_8));
        return CryptoUtil.AES.encrypt(key, StorageKeys.SCRAMBLE_BYTES, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * XOR of two hex strings of the same length, as a lower-case hex string.
     */
    static String xorHexStrings(String hex1, String hex2) {
        return HexUtil.encodeToString(ByteUtil.getXORBytes(HexUtil.decode(hex1), HexUtil.decode(hex2))).toLowerCase();
    }
}
