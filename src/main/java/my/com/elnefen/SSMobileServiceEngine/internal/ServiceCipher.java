/*
 * Encrypts and decrypts service traffic with three kinds of key: a token key derived by AES from
 * hex identifiers, a runtime AES key picked by handler key type and cached, and a fresh AES key
 * per message that is wrapped with RSA. RSA key pairs and server public keys are stored under the
 * current server identifier from serviceApi. For that identifier, generateRsaKeyXml must run
 * before decryptFromServer, and importServerPublicKey before encryptForServer. encryptPayload
 * leaves its token key in a field that decryptResponse reads, so a response is decrypted with the
 * key from the latest encryptPayload call. The GZIP flag on serviceApi switches compression and
 * text encoding in both directions, so it must not change between a pair of calls.
 */
package my.com.elnefen.SSMobileServiceEngine.internal;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerKeyType;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.ByteUtil;
import my.com.elnefen.SSMobileUtilEngine.common.CompressionUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

final class ServiceCipher {
    private final ServiceAPI serviceApi;
    private final SecureRandom secureRandom;

    /**
     * Holds this client's RSA key pairs by server identifier. generateRsaKeyXml writes an entry
     * and decryptFromServer reads its private key.
     */
    private final Map<String, KeyPair> keyPairs = new HashMap<String, KeyPair>();
    /**
     * Holds server RSA public keys by server identifier. importServerPublicKey fills it and
     * encryptForServer reads it.
     */
    private final Map<String, PublicKey> serverPublicKeys = new HashMap<String, PublicKey>();
    /**
     * Entries are keyed by the seed hex alone, so the key hex passed with a seed plays no part in
     * the lookup.
     */
    private final Map<String, String> runtimeKeys = new HashMap<String, String>();
    /**
     * Is null before the first encryptPayload and after an empty payload; otherwise it holds the
     * key derived by the most recent encryptPayload.
     */
    private byte[] tokenKey = null;

    public ServiceCipher(ServiceAPI serviceApi, SecureRandom secureRandom) {
        this.serviceApi = serviceApi;
        this.secureRandom = secureRandom;
    }

    private String getCachedRuntimeKey(String hexKey) {
        return this.runtimeKeys.get(hexKey);
    }

    private String getOrCreateRuntimeKey(String seedHex, String keyHex) {
        String cached = getCachedRuntimeKey(seedHex);
        // An empty cached string counts as a miss, so the key is computed again and the cache
        // entry is overwritten.
        if (cached == null || cached.isEmpty()) {
            cached = CryptoUtil.AES.getRuntimeKey(seedHex, keyHex);
            cacheRuntimeKey(seedHex, cached);
        }
        return cached;
    }

    /**
     * Maps the key type to a seed and key constant pair, then returns the cached or newly computed
     * runtime key for that pair.
     */
    private String resolveRuntimeKey(ServiceHandlerKeyType keyType) {
        String seedHex;
        String keyHex;

        switch (keyType) {
            case ServiceHandlerKeyTypeTokenBasedInit:
                seedHex = CryptoConstants.hexConstantC;
                keyHex = CryptoConstants.hexConstantD;
                break;
            case ServiceHandlerKeyTypeTokenBasedRefreshInit:
                seedHex = CryptoConstants.hexConstantE;
                keyHex = CryptoConstants.hexConstantF;
                break;
            // ServiceHandlerKeyTypeDefault and every type not listed above share the A/B constant
            // pair.
            default:
                seedHex = CryptoConstants.hexConstantA;
                keyHex = CryptoConstants.hexConstantB;
        }

        return getOrCreateRuntimeKey(seedHex, keyHex);
    }

    // The token key is the first 32 bytes of (transactionId || randomId) encrypted under serverRandom.
    private byte[] deriveTokenKey(byte[] serverRandom, byte[] transactionId, byte[] randomId) throws SSError {
        byte[] derivedKey;

        // Locking on the class object serializes derivation across all instances, not only this
        // one.
        synchronized (ServiceCipher.class) {
            // 30 is only the starting capacity; the stream grows to fit the two inputs.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(30);
            try {
                buffer.write(transactionId);
                buffer.write(randomId);
                byte[] encrypted = CryptoUtil.AES.encrypt(serverRandom, CryptoConstants.keyBytes, buffer.toByteArray());
                // Arrays.copyOfRange pads with zero bytes if the ciphertext has fewer than 32
                // bytes; for example, 16 ciphertext bytes become 16 bytes followed by 16 zeros.
                derivedKey = Arrays.copyOfRange(encrypted, 0, 32);
            } catch (Exception e) {
                throw new SSError(
                        "SSMobileServiceEngine",
                        SSErrorType.SSErrorTypeApplication,
                        "9994",
                        null, null, null, null);
            }
        }

        return derivedKey;
    }

    private void cacheRuntimeKey(String hexKey, String value) {
        this.runtimeKeys.put(hexKey, value);
    }

    /**
     * Each call makes a new 2048-bit pair that replaces the stored one for the current server, so
     * a public key exported earlier no longer matches the private key that decryptFromServer will
     * use.
     */
    public String generateRsaKeyXml() throws SSError {
        try {
            this.keyPairs.put(this.serviceApi.getServerIdentifier(), CryptoUtil.RSA.generateKeyPair(2048, this.secureRandom));
            return (this.keyPairs.get(this.serviceApi.getServerIdentifier()) != null)
                    ? CryptoUtil.RSA.exportKeyToXML(this.keyPairs.get(this.serviceApi.getServerIdentifier()).getPublic())
                    : null;
        } catch (Exception e) {
            throw new SSError(
                    "SSMobileServiceEngine",
                    SSErrorType.SSErrorTypeApplication,
                    "9994",
                    null, null, null, null);
        }
    }

    public String encryptPayload(String payload, String transactionId, String randomId, String serverRandom) throws SSError {
        // The old key is wiped first, so an empty payload or a failed derivation leaves tokenKey
        // null and decryptResponse returns null rather than using a stale key.
        ByteUtil.clearBuffer(this.tokenKey);
        this.tokenKey = null;

        try {
            if (StringFormatUtil.isEmptyString(payload)) {
                return null;
            }

            // Compression happens before encryption here; decryptResponse decompresses after
            // decrypting under the same flag.
            String processedPayload = this.serviceApi.isEnableGZIP() ? CompressionUtil.Gzip.compress(payload) : payload;
            byte[] serverRandomBytes = HexUtil.decode(serverRandom);
            byte[] transactionIdBytes = HexUtil.decode(transactionId);
            byte[] randomIdBytes = HexUtil.decode(randomId);
            // The key is kept in the field so that decryptResponse can read the matching response.
            this.tokenKey = deriveTokenKey(serverRandomBytes, transactionIdBytes, randomIdBytes);
            byte[] encrypted = CryptoUtil.AES.encrypt(this.tokenKey, CryptoConstants.keyBytes, StringCodecUtil.encodeUTF8(processedPayload));
            return HexUtil.encodeToString(encrypted);
        } catch (Exception e) {
            throw new SSError(
                    "SSMobileServiceEngine",
                    SSErrorType.SSErrorTypeApplication,
                    "9994",
                    null, null, null, null);
        }
    }

    public String encryptRequest(ServiceHandlerKeyType keyType, String payload) throws SSError {
        try {
            String keyHex;
            CryptoUtil.EncodingMode encodingMode;

            if (this.serviceApi.isEnableGZIP()) {
                // With GZIP on, the Default type is not compressed but still uses the Base64
                // encoding mode below.
                if (keyType != ServiceHandlerKeyType.ServiceHandlerKeyTypeDefault) {
                    payload = CompressionUtil.Gzip.compress(payload);
                }
                // The key is resolved the same way in both branches; only the encoding mode
                // differs.
                keyHex = resolveRuntimeKey(keyType);
                encodingMode = CryptoUtil.EncodingMode.EncodingModeBase64KeyBase64Data;
            } else {
                keyHex = resolveRuntimeKey(keyType);
                encodingMode = CryptoUtil.EncodingMode.EncodingModeHexKeyHexData;
            }

            return CryptoUtil.AES.encrypt(keyHex, payload, encodingMode);
        } catch (Exception e) {
            throw new SSError(
                    "SSMobileServiceEngine",
                    SSErrorType.SSErrorTypeApplication,
                    "9994",
                    null, null, null, null);
        }
    }

    /**
     * Derives a key the same way encryptPayload does, with dmk in the server random position. The
     * key stays local, nothing is compressed and tokenKey is left alone, so decryptResponse is not
     * affected.
     */
    public String encryptSecurityTk(String payload, String hexSha256TransactionId, String randomId, String dmk) throws SSError {
        // Only lengths are logged, with null shown as 0.
        if (this.serviceApi.getLogger().isDebugEnabled()) {
            this.serviceApi.getLogger().debug("processSecurityTkEncrypt :: plainText length = " + (payload == null ? 0 : payload.length()));
            this.serviceApi.getLogger().debug("processSecurityTkEncrypt :: sha256 TransactionId length = " + (hexSha256TransactionId == null ? 0 : hexSha256TransactionId.length()));
            this.serviceApi.getLogger().debug("processSecurityTkEncrypt :: randomId length = " + (randomId == null ? 0 : randomId.length()));
        }

        try {
            if (StringFormatUtil.isEmptyString(payload)) {
                return null;
            }
            byte[] serverRandomBytes = HexUtil.decode(dmk);
            byte[] transactionIdBytes = HexUtil.decode(hexSha256TransactionId);
            byte[] randomIdBytes = HexUtil.decode(randomId);
            byte[] derivedTokenKey = deriveTokenKey(serverRandomBytes, transactionIdBytes, randomIdBytes);

            byte[] encrypted = CryptoUtil.AES.encrypt(derivedTokenKey, CryptoConstants.keyBytes, StringCodecUtil.encodeUTF8(payload));
            return HexUtil.encodeToString(encrypted);
        } catch (Exception e) {
            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
        }
    }

    public void importServerPublicKey(String xml) {
        // This call has no try block, so exceptions from the XML restore reach the caller
        // unwrapped. The entry for the current server is replaced.
        this.serverPublicKeys.put(this.serviceApi.getServerIdentifier(), CryptoUtil.RSA.restoreToPublicKeyFromXML(xml));
    }

    public String decryptResponse(String hexEncoded) throws SSError {
        try {
            String result = null;
            // Returns null when there is no ciphertext or when no token key has been derived since
            // the last reset.
            if (StringFormatUtil.isEmptyString(hexEncoded) || this.tokenKey == null) {
                return null;
            }
            byte[] decrypted = CryptoUtil.AES.decrypt(this.tokenKey, CryptoConstants.keyBytes, HexUtil.decode(hexEncoded));
            // result stays null when decryption gives no bytes.
            if (decrypted != null) {
                result = StringCodecUtil.decodeUTF8(decrypted);
            }

            return this.serviceApi.isEnableGZIP() ? CompressionUtil.Gzip.decompress(result) : result;
        } catch (Exception e) {
            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
        }
    }

    /**
     * Makes a random AES key for each call and encrypts the payload with the raw key. The RSA step
     * encrypts the Base64 text of that key with the server's public key. The output is
     * "wrappedKey|data", where data is Base64 when GZIP is on and hex when it is off.
     */
    public String encryptForServer(String payload) throws SSError {
        try {
            byte[] randomBytes = CryptoUtil.AES.generateKey(this.secureRandom);
            byte[] randomBytes64 = Base64.encode(randomBytes, 2);
            String encryptedData = this.serviceApi.isEnableGZIP()
                    ? Base64.encodeToString(CryptoUtil.AES.encrypt(randomBytes, CompressionUtil.Gzip.compress(payload).getBytes()), 2)
                    : HexUtil.encodeToString(CryptoUtil.AES.encrypt(randomBytes, payload.getBytes()));
            // If importServerPublicKey has not run for this server identifier, the lookup gives
            // null.
            String encryptedRandom = Base64.encodeToString(CryptoUtil.RSA.encrypt(this.serverPublicKeys.get(this.serviceApi.getServerIdentifier()), randomBytes64), 2);

            ByteUtil.clearBuffer(randomBytes);
            ByteUtil.clearBuffer(randomBytes64);
            // For example, a wrapped key "K" and data "D" give "K|D"; decryptFromServer splits on
            // that bar.
            return String.format("%s|%s", encryptedRandom, encryptedData);
        } catch (Exception e) {
            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
        }
    }

    public String decryptFromServer(String payload) throws SSError {
        try {
            if (StringFormatUtil.isEmptyString(payload)) {
                return null;
            }

            // split drops trailing empty strings, so "A|" gives one part and is returned as it is.
            // "A|B|C" uses A and B and ignores C.
            String[] payloadParts = payload.split("\\|");
            String encryptedRandom = null;
            String encryptedData = null;
            if (payloadParts.length > 1) {
                encryptedRandom = payloadParts[0];
                encryptedData = payloadParts[1];
            }

            // Input with no bar is treated as plain and returned unchanged.
            if (encryptedRandom == null) {
                return payload;
            }

            byte[] encryptedRandomBytes = Base64.decode(encryptedRandom);
            // Uses the private key from the latest generateRsaKeyXml for the current server
            // identifier.
            byte[] decryptedRandomBytes = CryptoUtil.RSA.decrypt(this.keyPairs.get(this.serviceApi.getServerIdentifier()).getPrivate(), encryptedRandomBytes);
            // The unwrapped bytes are the Base64 text made in encryptForServer, so they are
            // decoded back to the raw AES key.
            byte[] randomKeyBytes = Base64.decode(decryptedRandomBytes);

            // With GZIP on, the order is: Base64-decode the data, AES-decrypt, Base64-decode the
            // plaintext, then decompress. With GZIP off, the hex data is decrypted directly.
            byte[] decryptedData = this.serviceApi.isEnableGZIP()
                    ? CompressionUtil.Gzip.decompress(Base64.decode(CryptoUtil.AES.decrypt(randomKeyBytes, Base64.decode(encryptedData))))
                    : CryptoUtil.AES.decrypt(randomKeyBytes, HexUtil.decode(encryptedData));

            ByteUtil.clearBuffer(randomKeyBytes);
            ByteUtil.clearBuffer(decryptedRandomBytes);
            // The bytes are decoded with the platform default charset, matching the getBytes calls
            // in encryptForServer.
            return new String(decryptedData);
        } catch (Exception e) {
            throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
        }
    }
}
