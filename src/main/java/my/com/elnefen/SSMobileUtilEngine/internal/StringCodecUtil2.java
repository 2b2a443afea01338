package my.com.elnefen.SSMobileUtilEngine.internal;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 and HTML escaping behind StringCodecUtil.
 */
public final class StringCodecUtil2 {

    private StringCodecUtil2() {
    }

    public static String decodeUTF8(byte[] input) {
        return new String(input, StandardCharsets.UTF_8);
    }

    public static byte[] encodeUTF8(String input) {
        return input.getBytes(StandardCharsets.UTF_8);
    }

    public static String encodeEscapeHTML(String input) {
        StringBuilder sb = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String decodeEscapeHTML(String input) {
        return input.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }
}
