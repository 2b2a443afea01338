package my.com.elnefen.SSMobileServiceEngine.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.security.SecureRandom;

import org.junit.Test;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerKeyType;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.CompressionUtil;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

public class CryptoCodecTest {

    private static final String JSON = "{\"nonce\":\"N1\",\"payload\":\"ping\"}";

    private static ServiceAPI api(boolean gzip) {
        HttpHandler http = HttpHandler.init(new HttpAPI(new DiscardLogger(), new DiscardLogger(),
                HttpHandlerType.HttpHandlerTypeOKHttp, false, false, null));
        return new ServiceAPI(new DiscardLogger(), new DiscardLogger(), http, () -> null, true, gzip, null, null, null);
    }

    @Test
    public void codecsAndServiceCipherAgreeWithTheirCounterpart() throws Exception {
        // AES-CBC taken as (key, iv, data): NIST SP 800-38A F.2.1, first block
        byte[] key = HexUtil.decode("2b7e151628aed2a6abf7158809cf4f3c");
        byte[] iv = HexUtil.decode("000102030405060708090a0b0c0d0e0f");
        byte[] cipher = CryptoUtil.AES.encrypt(key, iv, HexUtil.decode("6bc1bee22e409f96e93d7e117393172a"));
        assertEquals("7649ABAC8119B246CEE98E9B12E9197D", HexUtil.encodeToString(cipher).substring(0, 32));
        assertEquals("6BC1BEE22E409F96E93D7E117393172A", HexUtil.encodeToString(CryptoUtil.AES.decrypt(key, iv, cipher)));

        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
                HashUtil.sha256(HexUtil.fromString("abc")));
        assertEquals("YWJj", Base64.encodeToString("abc".getBytes()));
        assertEquals(JSON, CompressionUtil.Gzip.decompress(CompressionUtil.Gzip.compress(JSON)));

        // init requests: AES under the XOR of the static key pair, hex in and out
        ServiceCipher init = new ServiceCipher(api(false), new SecureRandom());
        String runtimeKey = CryptoUtil.AES.getRuntimeKey(CryptoConstants.hexConstantC, CryptoConstants.hexConstantD);
        assertEquals(JSON, CryptoUtil.AES.decrypt(runtimeKey,
                init.encryptRequest(ServiceHandlerKeyType.ServiceHandlerKeyTypeTokenBasedInit, JSON),
                CryptoUtil.EncodingMode.EncodingModeHexKeyHexData));

        // later requests: RSA (key from the other side's XML) over a fresh AES key, plain and gzip
        for (boolean gzip : new boolean[] {false, true}) {
            ServiceCipher client = new ServiceCipher(api(gzip), new SecureRandom());
            ServiceCipher server = new ServiceCipher(api(gzip), new SecureRandom());
            client.importServerPublicKey(server.generateRsaKeyXml());
            String wire = client.encryptForServer(JSON);
            assertFalse(wire.contains("ping"));
            assertEquals(JSON, server.decryptFromServer(wire));
        }
    }
}
