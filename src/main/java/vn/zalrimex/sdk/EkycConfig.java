package vn.zalrimex.sdk;

import java.util.Map;

/**
 * Connection settings of the eKYC server that ApiClient reads when it first builds its client.
 * IDCardCameraActivity fills them from its launch intent.
 */
public class EkycConfig {
    public static String baseUrl;
    public static String accessToken;
    public static String apiKey;
    public static Map<String, String> headers;
}
