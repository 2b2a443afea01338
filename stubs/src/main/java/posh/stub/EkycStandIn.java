// A plain stand-in for the eKYC server (reading an ID card and matching a face can't be done here); part of the stubs/ replacement, not the real service.
package posh.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain stand-in for the eKYC server that the SDK's KycApi talks to (vn.zalrimex.sdk.network):
 * reading an ID card and matching a face to it is work that no package served here can do, so
 * this stand-in reads nothing. It takes the uploads of a session (POST /api/v1/upload/front,
 * /back and /face, multipart: type, session_id, file, wallet_id, client_platform), keeps each file
 * in a temporary folder, and answers the result query (GET .../api/v1/query/result/{session_id})
 * with what the session received, so that the client's flow runs on. Every request must carry the
 * Authorization (bearer) and Apikey headers that EkycConfig gives; with -Dstub.ekycApiKey the key
 * must be that one.
 */
final class EkycStandIn {

    /** What one session has received. */
    private static final class Session {
        String walletId;
        final Map<String, JsonObject> uploads = new HashMap<>();
    }

    private static final String API_KEY = System.getProperty("stub.ekycApiKey");

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private Path folder;

    /** True when the path is one of the eKYC API's. */
    static boolean serves(String path) {
        return path.startsWith("/api/v1/upload/") || path.contains("/api/v1/query/result/");
    }

    /** Answers one request: the HTTP status and the JSON body. */
    synchronized Object[] handle(String method, String path, Map<String, String> headers, byte[] body) throws IOException {
        String auth = headers.get("authorization");
        String key = headers.get("apikey");
        if (auth == null || !auth.toLowerCase().startsWith("bearer ") || key == null || key.isEmpty()
                || (API_KEY != null && !API_KEY.equals(key))) {
            return answer(401, error("Missing or wrong Authorization / Apikey"));
        }
        if ("GET".equals(method) && path.contains("/api/v1/query/result/")) {
            return result(path.substring(path.lastIndexOf('/') + 1));
        }
        if ("POST".equals(method) && path.startsWith("/api/v1/upload/")) {
            return upload(path.substring("/api/v1/upload/".length()), headers.get("content-type"), body);
        }
        return answer(404, error("No such eKYC service"));
    }

    private Object[] upload(String side, String contentType, byte[] body) throws IOException {
        if (!side.equals("front") && !side.equals("back") && !side.equals("face")) {
            return answer(404, error("No such upload"));
        }
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return answer(400, error("A multipart body is needed"));
        }
        parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim(), parts, fileNames);
        String sessionId = text(parts.get("session_id"));
        byte[] file = null;
        for (Map.Entry<String, String> entry : fileNames.entrySet()) {
            file = parts.get(entry.getKey());
        }
        if (sessionId == null || sessionId.isEmpty() || !sessionId.matches("[A-Za-z0-9._-]+")) {
            return answer(400, error("A session_id is needed"));
        }
        if (file == null || file.length == 0) {
            return answer(400, error("An image file is needed"));
        }
        if (folder == null) {
            folder = Files.createTempDirectory("posh-ekyc");
        }
        Path saved = folder.resolve(sessionId + "-" + side + ".jpg");
        Files.write(saved, file);

        Session session = sessions.computeIfAbsent(sessionId, id -> new Session());
        String walletId = text(parts.get("wallet_id"));
        if (walletId != null && !walletId.isEmpty()) {
            session.walletId = walletId;
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("type", text(parts.get("type")));
        upload.addProperty("size", file.length);
        upload.addProperty("sha256", WireCrypto.bytesToHex(sha256(file)));
        upload.addProperty("receivedAt", String.valueOf(System.currentTimeMillis()));
        session.uploads.put(side, upload);
        StubServer.log("eKYC stand-in: " + side + " of session " + sessionId + " stored (" + file.length + " bytes) at " + saved);

        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", sessionId);
        answer.addProperty("side", side);
        answer.add("upload", upload);
        answer.addProperty("status", "RECEIVED");
        return answer(200, answer);
    }

    /** What the session received; it is complete when the card's front and back and the face are in. */
    private Object[] result(String sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return answer(404, error("No such eKYC session"));
        }
        boolean complete = session.uploads.keySet().containsAll(java.util.List.of("front", "back", "face"));
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", sessionId);
        if (session.walletId != null) {
            answer.addProperty("wallet_id", session.walletId);
        }
        answer.addProperty("status", complete ? "COMPLETED" : "INCOMPLETE");
        for (Map.Entry<String, JsonObject> upload : session.uploads.entrySet()) {
            answer.add(upload.getKey(), upload.getValue());
        }
        answer.addProperty("verification", "NOT_PERFORMED");
        answer.addProperty("message", "Stand-in: the images are stored; no card was read and no face was matched.");
        return answer(200, answer);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("SHA-256").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart/form-data body into its parts by name; file parts are also named in fileNames. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            int contentEnd = next - 2;
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            if (name != null) {
                parts.put(name, content);
                if (fileName != null) {
                    fileNames.put(name, fileName);
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String attribute) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?i)[; ]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8).trim();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static Object[] answer(int status, JsonObject body) {
        return new Object[] {status, StubServer.GSON.toJson(body)};
    }
}
