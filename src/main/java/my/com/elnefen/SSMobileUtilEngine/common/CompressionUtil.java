/*
 * Groups gzip compression under the nested Gzip class, whose String and byte[] overloads forward
 * to CompressionUtil2.GzipCodec unchanged.
 */
package my.com.elnefen.SSMobileUtilEngine.common;

import my.com.elnefen.SSMobileUtilEngine.internal.CompressionUtil2;

/**
 * API for data compression and decompression.
 */
public final class CompressionUtil {

    private CompressionUtil() {
    }


    /**
     * Calling compress or decompress with a bare null will not compile, because both the String
     * and the byte[] overloads match.
     */
    public static final class Gzip {

        public static final String compress(String string) {
            return CompressionUtil2.GzipCodec.compress(string);
        }


        public static final String decompress(String string) {
            return CompressionUtil2.GzipCodec.decompress(string);
        }


        public static final byte[] compress(byte[] bytes) {
            return CompressionUtil2.GzipCodec.compress(bytes);
        }


        public static final byte[] decompress(byte[] bytes) {
            return CompressionUtil2.GzipCodec.decompress(bytes);
        }
    }
}
