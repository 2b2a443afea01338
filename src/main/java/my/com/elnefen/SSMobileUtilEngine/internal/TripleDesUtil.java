package my.com.elnefen.SSMobileUtilEngine.internal;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede) with PKCS#5 padding, in CBC (zero IV unless one is given) or ECB mode.
 * A 16-byte key is taken as the two-key form K1 K2 K1. Failure gives null.
 */
public final class TripleDesUtil {

    private static final byte[] ZERO_IV = new byte[8];

    private TripleDesUtil() {
    }

    public static byte[] encrypt(byte[] key, byte[] plain) {
        return encrypt(key, plain, ZERO_IV);
    }

    public static byte[] decrypt(byte[] key, byte[] cipher) {
        return decrypt(key, cipher, ZERO_IV);
    }

    public static byte[] encrypt(byte[] key, byte[] plain, byte[] ivBytes) {
        return run("DESede/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, key, plain, ivBytes);
    }

    public static byte[] decrypt(byte[] key, byte[] cipher, byte[] ivBytes) {
        return run("DESede/CBC/PKCS5Padding", Cipher.DECRYPT_MODE, key, cipher, ivBytes);
    }

    public static byte[] encryptEcb(byte[] key, byte[] plain) {
        return run("DESede/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, key, plain, null);
    }

    public static byte[] decryptEcb(byte[] key, byte[] cipher) {
        return run("DESede/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, key, cipher, null);
    }

    public static byte[] generateKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("DESede");
            generator.init(168, SecureRandomHolder.getSecureRandom());
            return generator.generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] run(String transformation, int mode, byte[] key, byte[] data, byte[] ivBytes) {
        byte[] fullKey = key;
        if (key.length == 16) {
            fullKey = new byte[24];
            System.arraycopy(key, 0, fullKey, 0, 16);
            System.arraycopy(key, 0, fullKey, 16, 8);
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            if (ivBytes == null) {
                cipher.init(mode, new SecretKeySpec(fullKey, "DESede"));
            } else {
                cipher.init(mode, new SecretKeySpec(fullKey, "DESede"), new IvParameterSpec(ivBytes));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
