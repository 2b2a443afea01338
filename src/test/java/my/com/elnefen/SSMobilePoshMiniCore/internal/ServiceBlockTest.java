package my.com.elnefen.SSMobilePoshMiniCore.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType;
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.TargetProductServerType;
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandler;
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.ServiceDAO;
import my.com.elnefen.configuration.ConfigurationTarget;
import posh.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceBlockTest {

    // An engine's payload (a rewards home model) whose signature no key gives
    private static final String ENGINE_PAYLOAD = "{\"udid\":\"u1\",\"timestamp\":\"1\",\"salt\":\"x\","
            + "\"cipherText\":\"{\\\"userId\\\":\\\"W1\\\",\\\"requestModel\\\":{\\\"modelType\\\":\\\"HomeModel\\\"}}\"}";

    // Posts the payload as SharedModelService does, with the engine's service URL; returns the
    // error code of the answer's payload
    private String post(Context context, String serviceURL) throws Exception {
        ServiceDAO request = new ServiceDAO();
        request.setPayload(ENGINE_PAYLOAD);
        request.setUdid("u1");
        request.setServiceURL(serviceURL);
        request.setTargetProductServerTypeId(TargetProductServerType.TargetProductServerTypeUnknown.getId());
        ServiceDAO answer = (ServiceDAO) SSMobilePoshMiniCoreServiceHandler.INSTANCE.performPOSTService(
                context, ClientServiceType.fromServiceURL(serviceURL), request, false, new NoOpServiceHandlerListener());
        return JsonParser.parseString(answer.getPayload()).getAsJsonObject().getAsJsonObject("error").get("code").getAsString();
    }

    @Test
    public void aServiceCallIsPostedToTheEnginesPathOfTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MiniCoreContextProvider.initialize(context, ConfigurationTarget.production);
        HttpServer stub = StubServer.start(Integer.parseInt(MiniCoreContextProvider.getConfiguration().SERVER_PORT()));
        try {
            // On the Superks path the rewards server checks the engine's signature (9999); without
            // a service URL it goes to the payload path, where the wallet finds no session (2002)
            assertEquals("9999", post(context, "/v3/posh/superks/crm/syncData"));
            assertEquals("2002", post(context, null));
        } finally {
            stub.stop(0);
        }
    }
}
