// The replacement of the app's server (stubs/), a stand-in for development and tests, not the real service.
package posh.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The replacement of the app's server (a stand-in written for development and tests, not the
 * real service). It listens on 127.0.0.1 (port 8089 unless given) and speaks what the client's
 * MiniCore service block and JSON service handler speak:
 * <ul>
 * <li>POST /handshake: HandshakeDAO in (the client's RSA key as cpkXML), the server's key
 * (spkXML), the application key (pmk, one per device, the same across restarts because the app
 * keys its stored data with it) and a nonce out; a JSESSIONID cookie opens the wire session.</li>
 * <li>POST a service's path: a ServiceDAO whose nonce must be the last one given out (else
 * error 20037, resend), whose session must be alive (else HTTP 302, handshake again) and whose
 * app version must not be below -Dstub.minAppVersion (else 5020, app update). The path names the
 * server of the payload: a wallet endpoint path the wallet layer ({@link WalletGateway}), a
 * Superks or POS engine path that product's server ({@link EngineGateway}: {@link
 * RewardsServices}, {@link PosServices}). On the payload path (/payload) the payload goes to the
 * rewards (target product 1) or ordering (target product 2) server when that engine sent it,
 * else to the wallet layer; every answer carries a fresh nonce.</li>
 * <li>Bodies sent encrypted (static init key for the handshake, the server's key later) are
 * answered encrypted under the client's key.</li>
 * <li>The payment gateway that top-up, bind card, direct spending and pre-auth open in a web view
 * is a billing service: /gateway/pay is a plain stand-in page that always answers unpaid. Only a
 * test's own call, POST /test/payments/{transactionRequestId}/paid, sets a payment paid.</li>
 * <li>POST /test/members adds a member signed up at a shop (no e-wallet, no password yet).</li>
 * <li>POST /test/verified?countryCode=60&amp;mobileNo=...&amp;profileTypeId=4 stands in for the back office's
 * manual eKYC review: it verifies a wallet as that type (the eKYC SDK's own checks can't run here).</li>
 * <li>/api/v1/upload/{front,back,face} and .../api/v1/query/result/{session_id}: the eKYC
 * server, a plain stand-in ({@link EkycStandIn}) that stores the uploads and reads nothing.</li>
 * </ul>
 * Every OTP the server "sends" is printed to stdout.
 */
public final class StubServer {

    static final int DEFAULT_PORT = 8089;

    /** The client's payload path (its ClientServiceTypeUnknown), where a request is told by its payload. */
    static final String PAYLOAD_PATH = "/payload";

    /** Wire session idle time before the client must handshake again (HTTP 302). */
    private static final long WIRE_SESSION_IDLE_MS = Long.getLong("stub.wireSessionIdleSeconds", 600L) * 1000L;

    /** Lowest app versionCode served; older apps get 5020 with the update URL. 0 serves all. */
    private static final int MIN_APP_VERSION = Integer.getInteger("stub.minAppVersion", 0);

    /** The app's web pages that res/raw/config_prod points here (URL_TNC_EN and the others), by path: their titles. */
    private static final Map<String, String> PAGES = Map.of("/terms", "Terms and Conditions",
            "/privacy-policy", "Privacy Policy", "/pdpa", "Personal Data Protection Notice", "/about", "About Posh",
            "/user-manual", "User Manual");

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final KeyPair serverKeys = WireCrypto.newRsaKeyPair();
    private final Map<String, WireSession> wireSessions = new ConcurrentHashMap<>();
    private final String baseUrl;
    private final WalletGateway wallet;
    private final EngineGateway rewards;
    private final EngineGateway pos;
    private final EkycStandIn ekyc = new EkycStandIn();

    /** State of one handshake: the client's key and the nonce it must send next. */
    private static final class WireSession {
        final String id = WireCrypto.randomHex(16);
        PublicKey clientKey;
        String nonce;
        long lastSeen = System.currentTimeMillis();
    }

    StubServer(int port) {
        this.baseUrl = "http://127.0.0.1:" + port;
        WalletStore walletStore = new WalletStore();
        WalletServices walletServices = new WalletServices(walletStore, baseUrl);
        this.wallet = new WalletGateway(walletServices);
        RewardsServices rewardsServices = new RewardsServices(new RewardsStore(walletStore));
        PosServices posServices = new PosServices(new PosStore(), walletStore, walletServices, rewardsServices, baseUrl);
        walletServices.rewards = rewardsServices;
        walletServices.settlements.add(rewardsServices);
        walletServices.settlements.add(posServices);
        this.rewards = new EngineGateway("Superks", RewardsServices.PATHS, rewardsServices, walletStore, wallet, true);
        this.pos = new EngineGateway("POS", PosServices.PATHS, posServices, walletStore, wallet, false);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** Starts the replacement on 127.0.0.1:port; stopping the returned server stops it. */
    public static HttpServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        log("Posh server replacement listening on " + stub.baseUrl);
        return server;
    }

    static void log(String line) {
        System.out.println("[posh-stub] " + line);
        System.out.flush();
    }

    /** With -Dstub.debug=true, the plain JSON of every wire request and answer goes to the log too. */
    static void debug(String line) {
        if (Boolean.getBoolean("stub.debug")) {
            log(line);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/gateway/")) {
                html(exchange, 200, wallet.services().gatewayPage(path, exchange.getRequestURI().getQuery()));
            } else if (EkycStandIn.serves(path)) {
                ekyc(exchange, path, method);
            } else if (path.startsWith("/test/payments/") && "POST".equals(method)) {
                testPayment(exchange, path);
            } else if ("/test/members".equals(path) && "POST".equals(method)) {
                testMember(exchange, exchange.getRequestURI().getQuery());
            } else if ("/test/verified".equals(path) && "POST".equals(method)) {
                testVerified(exchange, exchange.getRequestURI().getQuery());
            } else if ("POST".equals(method) && "/handshake".equals(path)) {
                handshake(exchange);
            } else if ("POST".equals(method)) {
                service(exchange, path);
            } else {
                html(exchange, "/".equals(path) || PAGES.containsKey(path) ? 200 : 404, infoPage(path));
            }
        } catch (RuntimeException e) {
            log("ERROR " + e);
            e.printStackTrace(System.out);
            send(exchange, 500, "text/plain", "", null);
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- wire layer

    private void handshake(HttpExchange exchange) throws IOException {
        String body = readBody(exchange);
        boolean encrypted = !body.trim().startsWith("{");
        JsonObject request;
        try {
            request = JsonParser.parseString(encrypted ? WireCrypto.decryptInit(body) : body).getAsJsonObject();
        } catch (Exception e) {
            log("handshake: unreadable body");
            send(exchange, 500, "text/plain", "", null);
            return;
        }
        WireSession session = new WireSession();
        session.clientKey = WireCrypto.fromXml(Json.str(request, "cpkXML"));
        session.nonce = WireCrypto.randomHex(16);
        wireSessions.put(session.id, session);
        dropIdleSessions();

        String udid = Json.str(request, "udid");
        debug("handshake request: " + request);
        JsonObject response = new JsonObject();
        response.addProperty("udid", udid);
        response.addProperty("nonce", session.nonce);
        JsonObject versionError = versionError(request);
        if (versionError != null) {
            response.add("error", versionError);
        } else {
            response.addProperty("spkXML", WireCrypto.toXml(serverKeys.getPublic()));
            response.addProperty("pmk", WireCrypto.applicationKey(udid == null ? "" : udid));
            response.addProperty("appUpdateUrl", appUpdateUrl());
        }
        log("handshake udid=" + udid + " session=" + session.id + (encrypted ? " (encrypted)" : ""));
        reply(exchange, session, response, encrypted);
    }

    private void service(HttpExchange exchange, String path) throws IOException {
        String body = readBody(exchange);
        String sessionId = cookie(exchange, "JSESSIONID");
        WireSession session = sessionId == null ? null : wireSessions.get(sessionId);
        if (session == null || System.currentTimeMillis() - session.lastSeen > WIRE_SESSION_IDLE_MS) {
            if (session != null) {
                wireSessions.remove(session.id);
            }
            log("POST " + path + ": no live wire session -> 302");
            send(exchange, 302, "text/plain", "", null);
            return;
        }
        session.lastSeen = System.currentTimeMillis();

        boolean encrypted = !body.trim().startsWith("{");
        JsonObject request;
        try {
            request = JsonParser.parseString(encrypted
                    ? WireCrypto.decryptFromClient(body, serverKeys.getPrivate()) : body).getAsJsonObject();
        } catch (Exception e) {
            log("POST " + path + ": unreadable body");
            send(exchange, 500, "text/plain", "", session.id);
            return;
        }

        debug("request to " + path + ": " + request);
        JsonObject response = new JsonObject();
        response.addProperty("udid", Json.str(request, "udid"));
        if (request.has("targetProductServerTypeId")) {
            response.add("targetProductServerTypeId", request.get("targetProductServerTypeId"));
        }
        JsonObject versionError = versionError(request);
        String sentNonce = Json.str(request, "nonce");
        if (versionError != null) {
            response.add("error", versionError);
        } else if (sentNonce == null || !sentNonce.equals(session.nonce)) {
            log("POST " + path + ": stale nonce -> 20037");
            response.add("error", Json.error("20037", "Nonce expired, send the request again"));
        } else {
            int target = Json.integer(request, "targetProductServerTypeId", -1);
            String payload = Json.str(request, "payload");
            // A service's own path names its server. On the payload path, the rewards (CRM, 1) and
            // ordering (POS, 2) engines' own payloads go to their servers; a wallet payload sent
            // for those products (an in-app purchase) stays here.
            if (rewards.serviceOfPath(path) != null) {
                response.addProperty("payload", rewards.handle(path, payload));
            } else if (pos.serviceOfPath(path) != null) {
                response.addProperty("payload", pos.handle(path, payload));
            } else if (WalletGateway.serviceOfPath(path) != null) {
                response.addProperty("payload", wallet.handle(path, payload));
            } else if (!PAYLOAD_PATH.equals(path)) {
                log("POST " + path + ": no such service");
                response.add("error", Json.error("5404", "This server doesn't serve " + path));
            } else if (target < -1 || target > 2) {
                log("POST " + path + ": target product " + target + " is not served here");
                response.add("error", Json.error("5404", "This server doesn't serve target product " + target));
            } else if (target > 0 && EngineGateway.isEnginePayload(payload)) {
                response.addProperty("payload", (target == 1 ? rewards : pos).handle(path, payload));
            } else {
                response.addProperty("payload", wallet.handle(path, payload));
            }
        }
        session.nonce = WireCrypto.randomHex(16);
        response.addProperty("nonce", session.nonce);
        reply(exchange, session, response, encrypted);
    }

    private JsonObject versionError(JsonObject request) {
        if (MIN_APP_VERSION <= 0) {
            return null;
        }
        int version;
        try {
            version = Integer.parseInt(Json.str(request, "versionNo"));
        } catch (NumberFormatException e) {
            version = 0;
        }
        if (version >= MIN_APP_VERSION) {
            return null;
        }
        // The client keeps the message as the (URL-encoded) address of the update.
        return Json.error("5020", URLEncoder.encode(appUpdateUrl(), StandardCharsets.UTF_8));
    }

    private String appUpdateUrl() {
        return System.getProperty("stub.appUpdateUrl", baseUrl + "/app-update");
    }

    private void reply(HttpExchange exchange, WireSession session, JsonObject response, boolean encrypted) throws IOException {
        String json = GSON.toJson(response);
        if (encrypted && session.clientKey != null) {
            try {
                json = WireCrypto.encryptForClient(json, session.clientKey);
            } catch (Exception e) {
                log("could not encrypt the answer: " + e);
            }
        }
        debug("answer: " + json);
        send(exchange, 200, encrypted ? "text/plain" : "application/json", json, session.id);
    }

    private void dropIdleSessions() {
        long now = System.currentTimeMillis();
        wireSessions.values().removeIf(s -> now - s.lastSeen > WIRE_SESSION_IDLE_MS);
    }

    // ---------------------------------------------------------------- test control and pages

    private void testPayment(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        // /test/payments/{id}/paid
        if (parts.length == 5 && "paid".equals(parts[4]) && wallet.services().markPaymentPaid(parts[3])) {
            send(exchange, 200, "text/plain", "paid " + parts[3] + "\n", null);
        } else {
            send(exchange, 404, "text/plain", "no such unpaid payment\n", null);
        }
    }

    /** /test/members?countryCode=60&mobileNo=...&fullName=...: a member signed up at a shop, with no e-wallet. */
    private void testMember(HttpExchange exchange, String query) throws IOException {
        Map<String, String> params = params(query);
        String walletId = wallet.services().addMember(params.get("countryCode"), params.get("mobileNo"), params.get("fullName"));
        send(exchange, walletId == null ? 409 : 200, "text/plain", walletId == null ? "not added\n" : walletId + "\n", null);
    }

    /** /test/verified?countryCode=60&mobileNo=...&profileTypeId=4: the back office's eKYC review passes the wallet. */
    private void testVerified(HttpExchange exchange, String query) throws IOException {
        Map<String, String> params = params(query);
        boolean done = wallet.services().verify(params.get("countryCode"), params.get("mobileNo"), params.get("profileTypeId"));
        send(exchange, done ? 200 : 404, "text/plain", done ? "verified\n" : "no such wallet\n", null);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new java.util.HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** The eKYC stand-in: multipart uploads and the result query, answered as JSON. */
    private void ekyc(HttpExchange exchange, String path, String method) throws IOException {
        Map<String, String> headers = new java.util.HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(java.util.Locale.ROOT), values.get(0)));
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Object[] answer = ekyc.handle(method, path, headers, body);
        log("eKYC " + method + " " + path + " -> " + answer[0]);
        send(exchange, (Integer) answer[0], "application/json", (String) answer[1], null);
    }

    private String infoPage(String path) {
        String title = "/".equals(path) ? "Posh server replacement" : PAGES.getOrDefault(path, path.substring(1));
        String text = PAGES.containsKey(path)
                ? "The Posh e-wallet's real service publishes this page; this is the development replacement's stand-in."
                : "This is the development replacement of the Posh server. It holds no real accounts and "
                + "moves no real money; its state lives in memory while it runs.";
        return "<html><head><title>" + Json.html(title) + "</title></head><body><h3>" + Json.html(title)
                + "</h3><p>" + Json.html(text) + "</p></body></html>";
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split("[;,]")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase(name)) {
                    return pair[1].trim();
                }
            }
        }
        return null;
    }

    private static void html(HttpExchange exchange, int status, String page) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", page, null);
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body, String sessionId)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (sessionId != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/; HttpOnly");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
