/*
 * Derives a fixed-size digest from a model string and a UUID. The two are joined with a pipe,
 * encoded as UTF-8, padded to at least 30 bytes, XORed with a key decoded from hex, and hashed
 * with SHA-256.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import my.com.elnefen.SSMobilePosEngine.util.CryptoException;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.ByteUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CryptoHelper {
   @NotNull
   public static final CryptoHelper INSTANCE = new CryptoHelper();

   private CryptoHelper() {
      super();
   }

   @NotNull
   public final byte[] buildXorDigest(@Nullable String modelInfo, @Nullable String uuid, @Nullable String hexKey) throws CryptoException {
      byte[] serialCodeDataXorSha256;
      // The class lock makes every call wait for any other call to finish, across all threads.
      synchronized (CryptoHelper.class) {
         // Java string concatenation turns a null argument into the text "null", so null inputs do
         // not fail here; for example, "A1" and "u9" give "A1|u9", which is 5 bytes.
         String buffer = modelInfo + '|' + uuid;
         Intrinsics.checkNotNullExpressionValue(buffer, "sb.toString()");
         // This is a minimum, not a cap: input longer than 30 bytes is kept whole and gets no
         // padding, while "A1|u9" gets 25 padding bytes.
         int bufferLen = 30;
         ByteArrayOutputStream bout = new ByteArrayOutputStream(bufferLen);

         try {
            byte[] bytes = buffer.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            bout.write(bytes);

            // pad with 0xFF up to the fixed length
            while(bout.size() < bufferLen) {
               bout.write(-1);
            }

            byte[] output = bout.toByteArray();
            output = ByteUtil.getXORBytesWithMainData(output, HexUtil.decode(hexKey));
            // The digest is 32 bytes, whatever the length of the padded input.
            serialCodeDataXorSha256 = HashUtil.sha256(output);
            Intrinsics.checkNotNullExpressionValue(serialCodeDataXorSha256, "{\n                bout.w…256(output)\n            }");
         } catch (Exception e) {
            // Any exception thrown while writing, decoding the key, XORing or hashing is replaced
            // by a bare CryptoException, and the original cause is not kept.
            throw new CryptoException();
         }
      }

      return serialCodeDataXorSha256;
   }
}
