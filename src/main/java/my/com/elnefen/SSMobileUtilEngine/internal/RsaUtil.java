package my.com.elnefen.SSMobileUtilEngine.internal;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.security.RSAComponent;

/**
 * RSA with PKCS#1 v1.5 padding, and the key forms the engines exchange: the XML form
 * {@code <RSAKeyValue><Modulus>..</Modulus><Exponent>..</Exponent></RSAKeyValue>} (Base64 of the
 * unsigned big-endian numbers), Base64 X.509 for public keys and Base64 PKCS#8 for private keys.
 * Encryption or decryption that fails gives null; a key that can't be read throws
 * IllegalArgumentException.
 */
public final class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static final int DEFAULT_KEY_SIZE = 2048;

    private static final Pattern XML_MODULUS = Pattern.compile("<Modulus>\\s*([^<]*)</Modulus>");
    private static final Pattern XML_EXPONENT = Pattern.compile("<Exponent>\\s*([^<]*)</Exponent>");

    private RsaUtil() {
    }

    public static byte[] encrypt(PublicKey key, byte[] plain) {
        return run(Cipher.ENCRYPT_MODE, key, plain);
    }

    public static byte[] decrypt(PrivateKey key, byte[] cipher) {
        return run(Cipher.DECRYPT_MODE, key, cipher);
    }

    public static byte[] encrypt(KeyPair keyPair, byte[] plain) {
        return encrypt(keyPair.getPublic(), plain);
    }

    public static byte[] decrypt(KeyPair keyPair, byte[] cipher) {
        return decrypt(keyPair.getPrivate(), cipher);
    }

    private static byte[] run(int mode, Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static KeyPair generateKeyPair() {
        return generateKeyPair(DEFAULT_KEY_SIZE);
    }

    public static KeyPair generateKeyPair(int keySize) {
        return generateKeyPair(keySize, SecureRandomHolder.getSecureRandom());
    }

    public static KeyPair generateKeyPair(int keySize, SecureRandom random) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keySize, random);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String toXmlString(PublicKey key) {
        RSAComponent component = toComponent(key);
        return "<RSAKeyValue><Modulus>" + Base64.encodeToString(component.getModulus(), Base64.NO_WRAP)
                + "</Modulus><Exponent>" + Base64.encodeToString(component.getExponent(), Base64.NO_WRAP)
                + "</Exponent></RSAKeyValue>";
    }

    public static PublicKey parsePublicKeyXml(String xml) {
        Matcher modulus = XML_MODULUS.matcher(xml);
        Matcher exponent = XML_EXPONENT.matcher(xml);
        if (!modulus.find() || !exponent.find()) {
            throw new IllegalArgumentException("Not an RSA key XML");
        }
        return buildPublicKey(Base64.decode(modulus.group(1)), Base64.decode(exponent.group(1)));
    }

    public static RSAComponent toComponent(PublicKey key) {
        RSAPublicKey rsaKey = (RSAPublicKey) key;
        RSAComponent component = new RSAComponent();
        component.setModulus(unsigned(rsaKey.getModulus()));
        component.setExponent(unsigned(rsaKey.getPublicExponent()));
        return component;
    }

    public static PublicKey toPublicKey(RSAComponent component) {
        return buildPublicKey(component.getModulus(), component.getExponent());
    }

    public static PublicKey buildPublicKey(byte[] modulusBytes, byte[] exponentBytes) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(1, modulusBytes), new BigInteger(1, exponentBytes)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String encodePublicKey(PublicKey publicKey) {
        return Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
    }

    public static String encodePrivateKey(PrivateKey privateKey) {
        return Base64.encodeToString(privateKey.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Takes the Base64 X.509 form, with or without PEM armour.
     */
    public static PublicKey decodePublicKey(String publicKey) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(stripPem(publicKey))));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Takes the Base64 PKCS#8 form, with or without PEM armour.
     */
    public static PrivateKey decodePrivateKey(String privateKey) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(stripPem(privateKey))));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String stripPem(String key) {
        return key.replaceAll("-----[A-Z ]+-----", "");
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
    }
}
