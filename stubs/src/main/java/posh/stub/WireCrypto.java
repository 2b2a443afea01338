// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the replacement of the app's server: the cryptography the client's service engine uses
 * on the wire, done from the server's side. AES is CBC with PKCS#5 padding and a zero IV, RSA is
 * PKCS#1 v1.5, keys travel as {@code <RSAKeyValue><Modulus/><Exponent/></RSAKeyValue>} XML. An
 * encrypted init body is hex of AES under the static token-based init key (the XOR of the two
 * constants the client holds for it); any later body is
 * {@code Base64(RSA_spk(Base64(aesKey))) + "|" + hex(AES(aesKey, json))}, and answers go back the
 * same way under the client's key.
 */
final class WireCrypto {

    /** The client's token-based init key halves (CryptoConstants C and D); the key is their XOR. */
    private static final String INIT_KEY_C = "f902f793e0b908e03329afd272f774fc";
    private static final String INIT_KEY_D = "a8a595fc21e547dc37b7524374866b94";

    private static final Pattern XML_MODULUS = Pattern.compile("<Modulus>\\s*([^<]*)</Modulus>");
    private static final Pattern XML_EXPONENT = Pattern.compile("<Exponent>\\s*([^<]*)</Exponent>");

    static final SecureRandom RANDOM = new SecureRandom();

    private WireCrypto() {
    }

    static KeyPair newRsaKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, RANDOM);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toXml(PublicKey key) {
        RSAPublicKey rsa = (RSAPublicKey) key;
        return "<RSAKeyValue><Modulus>" + Base64.getEncoder().encodeToString(unsigned(rsa.getModulus()))
                + "</Modulus><Exponent>" + Base64.getEncoder().encodeToString(unsigned(rsa.getPublicExponent()))
                + "</Exponent></RSAKeyValue>";
    }

    /** The public key of an RSAKeyValue XML, or null when the text holds none. */
    static PublicKey fromXml(String xml) {
        if (xml == null) {
            return null;
        }
        Matcher modulus = XML_MODULUS.matcher(xml);
        Matcher exponent = XML_EXPONENT.matcher(xml);
        if (!modulus.find() || !exponent.find()) {
            return null;
        }
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, Base64.getMimeDecoder().decode(modulus.group(1).trim())),
                    new BigInteger(1, Base64.getMimeDecoder().decode(exponent.group(1).trim()))));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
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

    static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    static byte[] rsa(int mode, Key key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    /** Reads an init body sent encrypted under the static init key. */
    static String decryptInit(String hexBody) throws GeneralSecurityException {
        byte[] key = xor(hexToBytes(INIT_KEY_C), hexToBytes(INIT_KEY_D));
        return new String(aes(Cipher.DECRYPT_MODE, key, hexToBytes(hexBody.trim())), StandardCharsets.UTF_8);
    }

    /** Reads a body the client encrypted for this server's key. */
    static String decryptFromClient(String body, PrivateKey serverKey) throws GeneralSecurityException {
        String[] parts = body.trim().split("\\|");
        if (parts.length < 2) {
            throw new GeneralSecurityException("not an encrypted body");
        }
        byte[] wrappedKey = rsa(Cipher.DECRYPT_MODE, serverKey, Base64.getMimeDecoder().decode(parts[0]));
        byte[] aesKey = Base64.getMimeDecoder().decode(new String(wrappedKey, StandardCharsets.US_ASCII));
        return new String(aes(Cipher.DECRYPT_MODE, aesKey, hexToBytes(parts[1])), StandardCharsets.UTF_8);
    }

    /** Encrypts an answer for the client's key, as the client's decryptFromServer reads it. */
    static String encryptForClient(String json, PublicKey clientKey) throws GeneralSecurityException {
        byte[] aesKey = randomBytes(32);
        byte[] wrapped = rsa(Cipher.ENCRYPT_MODE, clientKey,
                Base64.getEncoder().encodeToString(aesKey).getBytes(StandardCharsets.US_ASCII));
        return Base64.getEncoder().encodeToString(wrapped) + "|"
                + bytesToHex(aes(Cipher.ENCRYPT_MODE, aesKey, json.getBytes(StandardCharsets.UTF_8)));
    }

    /** Base64(SHA-256(UTF-8(timestamp + seed + message))): the payload signature (salt). */
    static String signature(String timestamp, String seed, String message) {
        return Base64.getEncoder().encodeToString(sha256(String.valueOf(timestamp) + seed + message));
    }

    /**
     * The application key (pmk) of a device: HMAC-SHA256 of its udid under -Dstub.pmkSecret, first
     * 16 bytes as hex, so a device keeps its key when the server restarts.
     */
    static String applicationKey(String udid) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("stub.pmkSecret", "posh-server-replacement")
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return bytesToHex(java.util.Arrays.copyOf(mac.doFinal(udid.getBytes(StandardCharsets.UTF_8)), 16));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256Hex(String text) {
        return bytesToHex(sha256(text));
    }

    static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static String randomHex(int byteLength) {
        return bytesToHex(randomBytes(byteLength));
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }
}
