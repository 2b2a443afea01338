/*
 * Static, non-instantiable front for HTML escaping and UTF-8 conversion, where each method
 * forwards its argument unchanged to StringCodecUtil2 and returns that result as is.
 */
package my.com.elnefen.SSMobileUtilEngine.codec;

import my.com.elnefen.SSMobileUtilEngine.internal.StringCodecUtil2;

public final class StringCodecUtil {

    private StringCodecUtil() {
    }


    public static final String decodeEscapeHTML(String input) {
        return StringCodecUtil2.decodeEscapeHTML(input);
    }


    public static final String decodeUTF8(byte[] input) {
        return StringCodecUtil2.decodeUTF8(input);
    }


    public static final String encodeEscapeHTML(String input) {
        return StringCodecUtil2.encodeEscapeHTML(input);
    }


    public static final byte[] encodeUTF8(String input) {
        return StringCodecUtil2.encodeUTF8(input);
    }
}
