package vn.zalrimex.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.Response;
import vn.zalrimex.sdk.EkycConfig;

public class ApiClientTest {
    private static HttpServer server;
    private static final AtomicReference<String> received = new AtomicReference<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n"
                    + exchange.getRequestHeaders().getFirst("Authorization") + "|"
                    + exchange.getRequestHeaders().getFirst("Apikey") + "\n" + body);
            byte[] reply = "{\"code\":301}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        EkycConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ekyc/";
        EkycConfig.accessToken = "token1";
        EkycConfig.apiKey = "key1";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        EkycConfig.headers = null;
    }

    @Test
    public void uploadFrontPostsTheDocumentAsMultipartWithCredentials() throws Exception {
        EkycConfig.headers = null;
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), "S1");
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "front.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));

        Response<JsonObject> response = ApiClient.getKycApi()
                .uploadFront(0, text, file, RequestBody.create(MediaType.parse("text/plain"), "W1"), 2)
                .execute();

        assertEquals(301, response.body().get("code").getAsInt());
        String request = received.get();
        // The upload path is absolute, so the base URL's /ekyc/ is dropped.
        assertTrue(request, request.startsWith("POST /api/v1/upload/front\nbearer token1|key1\n"));
        assertTrue(request, request.contains("name=\"session_id\"") && request.contains("S1"));
        assertTrue(request, request.contains("name=\"wallet_id\"") && request.contains("W1"));
        assertTrue(request, request.contains("name=\"file\"; filename=\"front.jpg\""));
        assertTrue(request, request.contains("name=\"client_platform\""));
    }

    @Test
    public void queryResultIsRelativeToTheBaseUrlAndConfiguredHeadersReplaceTheDefaults() throws Exception {
        EkycConfig.headers = Collections.singletonMap("authorization", "Basic abc");

        Response<JsonObject> response = ApiClient.getKycApi().queryResult("S1").execute();

        assertEquals(200, response.code());
        assertEquals("GET /ekyc/api/v1/query/result/S1\nBasic abc|key1\n", received.get());
    }
}
