package my.com.elnefen.SSMobileUtilEngine.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;

/**
 * Compression behind CompressionUtil.
 */
public final class CompressionUtil2 {

    private CompressionUtil2() {
    }

    /**
     * Gzip. The String forms carry the compressed bytes as one-line Base64 of the gzip of the
     * UTF-8 text.
     */
    public static final class GzipCodec {

        private GzipCodec() {
        }

        public static String compress(String string) {
            return Base64.encodeToString(compress(string.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }

        public static String decompress(String string) {
            return new String(decompress(Base64.decode(string)), StandardCharsets.UTF_8);
        }

        public static byte[] compress(byte[] bytes) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        public static byte[] decompress(byte[] bytes) {
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                return ByteUtil2.readInputStream(gzip);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
