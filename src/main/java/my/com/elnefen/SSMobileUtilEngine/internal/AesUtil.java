package my.com.elnefen.SSMobileUtilEngine.internal;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;

/**
 * AES in CBC mode with PKCS#5 padding. Without an IV the IV is sixteen zero bytes. Encryption
 * or decryption that fails (bad key, bad padding) gives null.
 */
public final class AesUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int DEFAULT_KEY_BITS = 256;

    private static final byte[] ZERO_IV = new byte[16];

    /**
     * The two halves of the default runtime key; the key is their XOR.
     */
    private static final String DEFAULT_SECRET_A = "17466a361f190ba2da34e2dafc2b2d550803bc93480881bf38ec1950c076c30e";
    private static final String DEFAULT_SECRET_B = "69c6e5dc0edfe73664e243782e3a550144dc5f9a345c1d98d9f25527ab407372";

    private AesUtil() {
    }

    public static byte[] generateKey() {
        return generateKey(DEFAULT_KEY_BITS);
    }

    public static byte[] generateKey(int bitLength) {
        return generateKey(bitLength, SecureRandomHolder.getSecureRandom());
    }

    public static byte[] generateKey(SecureRandom secureRandom) {
        return generateKey(DEFAULT_KEY_BITS, secureRandom);
    }

    private static byte[] generateKey(int bitLength, SecureRandom secureRandom) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(bitLength, secureRandom);
            return generator.generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] encrypt(byte[] keyBytes, byte[] plainBytes) {
        return encrypt(keyBytes, plainBytes, ZERO_IV);
    }

    public static byte[] decrypt(byte[] keyBytes, byte[] cipherBytes) {
        return decrypt(keyBytes, cipherBytes, ZERO_IV);
    }

    public static byte[] encrypt(byte[] keyBytes, byte[] plainBytes, byte[] ivBytes) {
        return run(Cipher.ENCRYPT_MODE, keyBytes, plainBytes, ivBytes);
    }

    public static byte[] decrypt(byte[] keyBytes, byte[] cipherBytes, byte[] ivBytes) {
        return run(Cipher.DECRYPT_MODE, keyBytes, cipherBytes, ivBytes);
    }

    private static byte[] run(int mode, byte[] keyBytes, byte[] data, byte[] ivBytes) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * XOR of two equally long hex strings, as upper-case hex.
     */
    public static String xorHexStrings(String firstHex, String secondHex) {
        return HexCodec.toHexString(ByteUtil2.getXORBytes(HexCodec.hexStringToBytes(firstHex),
                HexCodec.hexStringToBytes(secondHex)));
    }

    /**
     * The default runtime key, as Base64 of its 32 bytes.
     */
    public static String buildDefaultSecret() {
        return Base64.encodeToString(HexCodec.hexStringToBytes(xorHexStrings(DEFAULT_SECRET_A, DEFAULT_SECRET_B)),
                Base64.NO_WRAP);
    }
}
