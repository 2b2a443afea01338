/*
 * Performs client-side cryptography for card data around one AES session secret held by
 * UserSessionManager. getCipherKey creates that secret, stores it and returns it RSA-encrypted
 * under the user certificate. The other public methods read the stored secret, so getCipherKey
 * must run first. PAN values and card details travel as hex of a 16-byte IV followed by AES-CBC
 * cipher text.
 */
package my.com.elnefen.SSMobileWalletSDK.common;

import com.google.android.gms.common.util.Hex;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileWalletCore.internal.UserSessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserCertificateDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

import org.junit.Assert;

public class WalletSdkSecurityUtil {
    /**
     * Returns 32 uppercase hex characters. secretKey must be 16, 24 or 32 bytes long, or init
     * throws.
     */
    private static String encryptPinBlock(byte[] secretKey, String cardNo, String pin) throws Exception {
        byte[] pinBlock = new byte[16];
        byte[] panBlock = new byte[16];
        // Pin filling with Random number generator
        SecureRandom random = new SecureRandom();
        random.nextBytes(pinBlock);
        fillBytes(pinBlock, 0, (byte) 0xAA, 8);
        // The high nibble is 4 and the low nibble holds the PIN length, so lengths up to 15 fit;
        // "1234" gives 0x44. Bytes 1 to 7 take up to 14 PIN digits, unused bytes up to 7 keep
        // 0xAA, and bytes 8 to 15 stay random.
        pinBlock[0] = (byte) (0x40 | pin.length());
        // Odd lengths get an A nibble so the hex decodes to whole bytes: "12345" becomes "12345A",
        // which is three bytes.
        if (pin.length() % 2 == 1) pin += "A";
        byte[] decodedPin = HexUtil.decode(pin);
        copyBytes(pinBlock, 1, decodedPin, 0, decodedPin.length);
        // Card no, prefixed with its length minus 12
        cardNo = cardNo.length() - 12 + cardNo;
        if (cardNo.length() % 2 == 1) cardNo += "0";
        byte[] decodedCard = HexUtil.decode(cardNo);
        copyBytes(panBlock, 0, decodedCard, 0, decodedCard.length);

        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        SecretKeySpec key = new SecretKeySpec(secretKey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] cipherPinblock = cipher.doFinal(pinBlock);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The PAN block is mixed in between the two encryptions, so the result depends on both the
        // PIN and the PAN.
        xorBytes(cipherPinblock, 0, panBlock, 0, 16);
        cipherPinblock = cipher.doFinal(cipherPinblock);
        return Hex.bytesToStringUppercase(cipherPinblock);
    }

    private static void fillBytes(byte[] bytes, int offset, byte value, int length) {
        for (int i = 0; i < length; i++) {
            bytes[offset + i] = value;
        }
    }

    private static void copyBytes(byte[] dest, int destOffset, byte[] src, int srcOffset, int length) {
        for (int i = 0; i < length; i++) {
            dest[destOffset + i] = src[srcOffset + i];
        }
    }

    private static void xorBytes(byte[] dest, int destOffset, byte[] src, int srcOffset, int length) {
        for (int i = 0; i < length; i++) {
            dest[destOffset + i] = (byte) (dest[destOffset + i] ^ src[srcOffset + i]);
        }
    }

    // Decrypts the card details (IV + AES cipher text) with the session secret
    public static Object getCardDetails(String serverCipherBlob) throws Exception {

        byte[] encryptedBytes = HexUtil.decode(serverCipherBlob);

        SdkConfigHolder.getInstance().getWalletConfig().getUserCertificate();
        byte[] decryptedBytes = encryptedBytes;
        byte[] sessionSecret = UserSessionManager.getInstance().getSessionSecret();

        // The input must decode to more than 64 bytes: a 16-byte IV, then cipher text. The JUnit
        // asserts throw AssertionError, which is an Error, so a catch of Exception does not stop
        // them.
        Assert.assertNotNull(decryptedBytes);
        Assert.assertTrue(decryptedBytes.length > 64);


        byte[] cipherData = HexUtil.decode(serverCipherBlob);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv2_spec = new IvParameterSpec(cipherData, 0, 16);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionSecret, "AES"), iv2_spec);


        decryptedBytes = cipher.doFinal(cipherData, 16, cipherData.length - 16);

        // Decoded with the platform default charset and parsed as JSON. pan, cvv and expiry date
        // must all be present.
        String accountData = new String(decryptedBytes);
        WalletCardDAO walletCardDAO = new Gson().fromJson(accountData, WalletCardDAO.class);

        Assert.assertNotNull(walletCardDAO.getPan());
        Assert.assertNotNull(walletCardDAO.getCvv());
        Assert.assertNotNull(walletCardDAO.getExpiryDate());

        return walletCardDAO;
    }

    // Generates a random AES session secret and returns it encrypted with the user certificate's RSA key
    public static String getCipherKey() throws Exception {

        // With no certificate, the method returns null and leaves the session secret unchanged.
        UserCertificateDAO userCertificateDAO = SdkConfigHolder.getInstance().getWalletConfig().getUserCertificate();
        if (userCertificateDAO != null){
            String modulus = userCertificateDAO.getModulus();
            String publicExpo = userCertificateDAO.getPublicExponent();

            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(
                    new BigInteger("0"+modulus,16),
                    new BigInteger(publicExpo,16));
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(publicKeySpec);

            Cipher encryptCipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // A new 32-byte key makes the session secret AES-256 and replaces the previous one on
            // each successful call.
            byte[] randomKey = new byte[32];
            SecureRandom random = new SecureRandom();
            random.nextBytes(randomKey);
            encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] secretMessageBytes = encryptCipher.doFinal(randomKey);
            Assert.assertNotNull(secretMessageBytes);
            // 256 bytes of RSA output requires a 2048-bit modulus; the hex result is 512
            // characters.
            Assert.assertEquals(256, secretMessageBytes.length);

            String encryptedMessageHex = Hex.bytesToStringUppercase(secretMessageBytes);

            // The secret is stored only after encryption succeeds, so an exception leaves the
            // earlier secret in place.
            UserSessionManager.getInstance().setSessionSecret(randomKey);

            return encryptedMessageHex;

        }

        return null;
    }

    // Decrypted Card Pan
    public static String getDecryptedCardPan(String cipherCardPan) throws Exception {

        // Expects the layout getEncryptedCardPan produces. A wrong key or a wrong layout makes
        // doFinal throw.
        byte[] encryptedBytes = HexUtil.decode(cipherCardPan);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] sessionSecret = UserSessionManager.getInstance().getSessionSecret();

        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);

        // The first 16 bytes are the IV
        IvParameterSpec iv2_spec = new IvParameterSpec(encryptedBytes, 0, 16);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionSecret, "AES"), iv2_spec);

        byte[] decryptedBytes = cipher.doFinal(encryptedBytes, 16, encryptedBytes.length-16);

        return new String(decryptedBytes);
    }

    // Encrypted Card Pan
    public static String getEncryptedCardPan(String decryptedCardPan) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] sessionSecret = UserSessionManager.getInstance().getSessionSecret();

        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        // A fresh random IV makes repeated encryptions of one PAN differ. The IV is prepended so
        // the decrypt side can read it.
        random.nextBytes(iv);

        IvParameterSpec iv2_spec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionSecret, "AES"), iv2_spec);

        byte[] encryptedBytes = cipher.doFinal(decryptedCardPan.getBytes());
        // For example, a 16-character PAN pads to 32 bytes of cipher text; adding the 16-byte IV
        // gives 48 bytes, or 96 hex characters.
        byte[] cipherCardPan = new byte[encryptedBytes.length + 16];

        // IV + Encrypted Card Pan
        copyBytes(cipherCardPan,0, iv, 0, 16);
        copyBytes(cipherCardPan, 16, encryptedBytes, 0, encryptedBytes.length);
        return Hex.bytesToStringUppercase(cipherCardPan);
    }
    public static String getEncryptedCardPin(String pin, String pan) {
        byte[] sessionSecret = UserSessionManager.getInstance().getSessionSecret();
        try {
            // Any exception, including a null or wrong-length session secret, becomes null, so
            // callers must check for null.
            return encryptPinBlock(sessionSecret, pan, pin);
        } catch (Exception e) {
            return null;
        }
    }
}
