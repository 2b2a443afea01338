package my.com.elnefen.SSMobileUtilEngine.internal;

import java.security.SecureRandom;

/**
 * The one SecureRandom shared by the engines.
 */
public final class SecureRandomHolder {

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private SecureRandomHolder() {
    }

    public static void seed(byte[] seed) {
        SECURE_RANDOM.setSeed(seed);
    }

    public static SecureRandom getSecureRandom() {
        return SECURE_RANDOM;
    }
}
