package my.com.elnefen.SSMobileUtilEngine.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests by JCA algorithm name.
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static byte[] digest(String algorithm, byte[] input) {
        try {
            return MessageDigest.getInstance(algorithm).digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
