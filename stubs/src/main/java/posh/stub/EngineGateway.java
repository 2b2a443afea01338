// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import posh.stub.WalletGateway.ServiceError;

/**
 * Part of the replacement of the app's server: the payload layer of the product servers behind
 * the wallet, the rewards (CRM, target product 1) and the ordering (POS, target product 2). Their
 * engines seal a message in the same payload as the wallet (PayloadServiceHandler), without a
 * session or nonce of their own: the message names the wallet (userId) and the device (udid), and
 * salt is Base64(SHA-256(timestamp + token + cipherText)). The POS engine signs with the
 * device's application key (pmk, its session key); the rewards engine with the wallet's session
 * token. A payload signed with neither is refused (9999); a wallet that has no logged-in session
 * on that device answers 2002 (session expired). The answer carries a fresh nonce and is signed
 * with the key the request was signed with.
 * <p>
 * The service is named by the engine's path the request came to; on the payload path (/payload)
 * it is told from the request model.
 */
final class EngineGateway {

    /** One engine request as its services see it. */
    static final class EngineCall {
        String service;
        WalletStore.Account account;
        JsonObject model;
        String udid;
    }

    /** The services of one engine. */
    interface Services {
        /** The service a request model asks for, when no path names it. */
        String serviceOfModel(JsonObject model);

        JsonObject handle(EngineCall call);
    }

    private final String name;
    private final Map<String, String> paths;
    private final Services services;
    private final WalletStore store;
    private final WalletGateway wallet;
    private final boolean signedByWalletToken;

    EngineGateway(String name, Map<String, String> paths, Services services, WalletStore store, WalletGateway wallet,
            boolean signedByWalletToken) {
        this.name = name;
        this.paths = paths;
        this.services = services;
        this.store = store;
        this.wallet = wallet;
        this.signedByWalletToken = signedByWalletToken;
    }

    /** The service a path names, or null. */
    String serviceOfPath(String path) {
        return path == null ? null : paths.get(path);
    }

    /** True when a payload is one this engine sends: it names a wallet but carries no wallet session. */
    static boolean isEnginePayload(String payloadText) {
        try {
            JsonObject payload = JsonParser.parseString(payloadText).getAsJsonObject();
            JsonObject message = JsonParser.parseString(Json.str(payload, "cipherText")).getAsJsonObject();
            return Json.str(payload, "session") == null && Json.str(message, "userId") != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Answers one payload; it runs under the wallet's lock, as the services move wallet money too. */
    String handle(String path, String payloadText) {
        synchronized (wallet) {
            return answer(path, payloadText);
        }
    }

    private String answer(String path, String payloadText) {
        JsonObject payload;
        JsonObject message;
        try {
            payload = JsonParser.parseString(payloadText).getAsJsonObject();
            message = JsonParser.parseString(Json.str(payload, "cipherText")).getAsJsonObject();
        } catch (RuntimeException e) {
            StubServer.log(name + " payload: unreadable");
            return error("9994", "Unreadable payload", 200);
        }
        EngineCall call = new EngineCall();
        call.model = Json.obj(message, "requestModel");
        call.udid = Json.str(payload, "udid");
        call.service = serviceOfPath(path);
        if (call.service == null) {
            call.service = services.serviceOfModel(call.model);
        }

        String seed = null;
        for (String candidate : seeds(call.udid, Json.str(message, "userId"))) {
            if (Json.str(payload, "salt") != null && Json.str(payload, "salt").equals(
                    WireCrypto.signature(Json.str(payload, "timestamp"), candidate, Json.str(payload, "cipherText")))) {
                seed = candidate;
                break;
            }
        }
        if (seed == null) {
            StubServer.log(name + " " + call.service + ": bad signature -> 9999");
            return error("9999", "Invalid request signature", 200);
        }
        String walletId = Json.str(message, "userId");
        call.account = walletId == null ? null : store.accounts.get(walletId);
        if (call.account == null || !wallet.loggedIn(walletId, call.udid)) {
            StubServer.log(name + " " + call.service + ": no logged-in wallet session -> 2002");
            return error("2002", "Session expired", 302);
        }

        JsonObject responseModel;
        JsonObject refusal = null;
        try {
            responseModel = services.handle(call);
        } catch (ServiceError e) {
            responseModel = Json.model(Json.str(call.model, "modelType"));
            refusal = Json.error(e.code, e.getMessage());
        }
        StubServer.log(name + " " + call.service + (refusal == null ? " ok" : " refused " + Json.str(refusal, "code") + " "
                + Json.str(refusal, "message")) + " wallet=" + walletId);

        JsonObject answer = new JsonObject();
        answer.add("responseModel", responseModel);
        answer.addProperty("userId", walletId);
        if (refusal != null) {
            answer.add("error", refusal);
        }
        String cipherText = StubServer.GSON.toJson(answer);
        String timestamp = String.valueOf(System.currentTimeMillis());
        JsonObject reply = new JsonObject();
        reply.addProperty("udid", call.udid);
        reply.addProperty("timeZone", Json.str(payload, "timeZone"));
        reply.addProperty("language", Json.str(payload, "language"));
        reply.addProperty("timestamp", timestamp);
        reply.addProperty("nonce", WireCrypto.randomHex(16));
        reply.addProperty("salt", WireCrypto.signature(timestamp, seed, cipherText));
        reply.addProperty("cipherText", cipherText);
        return StubServer.GSON.toJson(reply);
    }

    /** The keys a request of this engine may be signed with. */
    private List<String> seeds(String udid, String walletId) {
        List<String> seeds = new ArrayList<>();
        if (udid != null) {
            seeds.add(WireCrypto.applicationKey(udid));
        }
        if (signedByWalletToken && walletId != null) {
            seeds.addAll(wallet.liveTokens(walletId));
        }
        return seeds;
    }

    private static String error(String code, String message, int httpStatus) {
        JsonObject error = Json.error(code, message);
        error.addProperty("httpStatusCode", httpStatus);
        JsonObject payload = new JsonObject();
        payload.add("error", error);
        return StubServer.GSON.toJson(payload);
    }
}
