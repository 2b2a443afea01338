package my.com.elnefen.SSMobileUtilEngine.codec;

/**
 * Base64 (RFC 4648) codec. The flags follow android.util.Base64: DEFAULT wraps lines at 76
 * characters, NO_WRAP writes one line. The overloads without flags write one line; decoding
 * skips line breaks.
 */
public final class Base64 {

    public static final int DEFAULT = 0;

    public static final int NO_PADDING = 1;

    public static final int NO_WRAP = 2;

    public static final int URL_SAFE = 8;

    private Base64() {
    }

    public static byte[] decode(String input) {
        return decode(input.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    public static byte[] decode(byte[] input) {
        String text = new String(input, java.nio.charset.StandardCharsets.US_ASCII).replaceAll("\\s", "");
        if (text.indexOf('-') >= 0 || text.indexOf('_') >= 0) {
            return java.util.Base64.getUrlDecoder().decode(text);
        }
        return java.util.Base64.getDecoder().decode(text);
    }

    public static byte[] encode(byte[] input, int flags) {
        return encodeToString(input, flags).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    public static String encodeToString(byte[] input) {
        return encodeToString(input, NO_WRAP);
    }

    public static String encodeToString(byte[] input, int flags) {
        java.util.Base64.Encoder encoder = (flags & URL_SAFE) != 0
                ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
        if ((flags & NO_PADDING) != 0) {
            encoder = encoder.withoutPadding();
        }
        String text = encoder.encodeToString(input);
        if ((flags & NO_WRAP) != 0) {
            return text;
        }
        StringBuilder wrapped = new StringBuilder();
        for (int i = 0; i < text.length(); i += 76) {
            wrapped.append(text, i, Math.min(text.length(), i + 76)).append('\n');
        }
        return wrapped.toString();
    }
}
