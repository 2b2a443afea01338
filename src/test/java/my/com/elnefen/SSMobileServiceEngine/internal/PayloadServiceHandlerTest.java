package my.com.elnefen.SSMobileServiceEngine.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandler;
import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;

public class PayloadServiceHandlerTest {

    public static class EchoModelDAO extends BaseModelDAO {
        String value;

        public EchoModelDAO() {
            super("Echo");
        }
    }

    private ServiceHandler handler;

    @Before
    public void setUp() {
        HashMap<String, Class<? extends BaseModelDAO>> models = new HashMap<>();
        models.put("Echo", EchoModelDAO.class);
        HttpHandler http = HttpHandler.init(new HttpAPI(new DiscardLogger(), new DiscardLogger(),
                HttpHandlerType.HttpHandlerTypeOKHttp, false, false, null));
        ServiceAPI api = new ServiceAPI(new DiscardLogger(), new DiscardLogger(), http, () -> null,
                false, false, models, BaseMessageDAO.class, null);
        handler = ServiceHandler.init(api, ServiceHandlerType.ServiceHandlerTypePayloadTokenBased, new SecureRandom());
    }

    private static String sign(String timestamp, String seed, String cipherText) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((timestamp + seed + cipherText).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }

    private String request() throws SSError {
        EchoModelDAO model = new EchoModelDAO();
        model.value = "ping";
        BaseMessageDAO message = new BaseMessageDAO();
        message.setRequestModel(model);
        message.setUdid("U1");
        message.setTimestamp("1700000000000");
        message.setNonce("N1");
        message.setToken("T1");
        BaseDAO baseDAO = new BaseDAO();
        baseDAO.setSession("S1");
        baseDAO.setMessageObject(message);
        return handler.processServiceRequestPayload(baseDAO, false, null);
    }

    // The server's reply: header in the envelope, message JSON in cipherText, signed with the token
    private static String response(String nonce, String cipherText, String signedText) throws Exception {
        JsonObject payload = new JsonObject();
        payload.addProperty("timestamp", "1700000000500");
        payload.addProperty("nonce", nonce);
        payload.addProperty("session", "S2");
        payload.addProperty("cipherText", cipherText);
        payload.addProperty("salt", sign("1700000000500", "T1", signedText));
        return payload.toString();
    }

    private static final String REPLY = "{\"responseModel\":{\"modelType\":\"Echo\",\"value\":\"pong\"}}";

    @Test
    public void requestIsSignedAndSignedReplyIsRead() throws Exception {
        JsonObject payload = JsonParser.parseString(request()).getAsJsonObject();
        String cipherText = payload.get("cipherText").getAsString();
        JsonObject message = JsonParser.parseString(cipherText).getAsJsonObject();

        assertEquals("U1", payload.get("udid").getAsString());
        assertEquals("N1", payload.get("nonce").getAsString());
        assertEquals("S1", payload.get("session").getAsString());
        assertEquals("ping", message.getAsJsonObject("requestModel").get("value").getAsString());
        assertFalse(message.has("nonce"));
        assertFalse(message.has("token"));
        assertEquals(sign("1700000000000", "T1", cipherText), payload.get("salt").getAsString());

        BaseDAO reply = (BaseDAO) handler.processServiceResponsePayload(response("N2", REPLY, REPLY), false,
                BaseDAO.class, false);
        assertEquals("N2", reply.getMessageObject().getNonce());
        assertEquals("S2", reply.getSession());
        assertTrue(reply.getMessageObject().getResponseModel() instanceof EchoModelDAO);
        assertEquals("pong", ((EchoModelDAO) reply.getMessageObject().getResponseModel()).value);
    }

    @Test
    public void tamperedReplayedAndErrorRepliesAreRefused() throws Exception {
        request();
        String[][] cases = {
                {response("N2", REPLY.replace("pong", "pwnd"), REPLY), "9999"},
                {response("N1", REPLY, REPLY), "9999"},
                {"{\"error\":{\"code\":\"2002\",\"message\":\"timeout\",\"httpStatusCode\":302}}", "2002"},
        };
        for (String[] c : cases) {
            try {
                handler.processServiceResponsePayload(c[0], false, BaseDAO.class, false);
                fail(c[0]);
            } catch (SSError e) {
                assertEquals(c[1], e.getCode());
            }
        }
    }
}
