package my.com.elnefen.SSMobileWalletCore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType;
import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.SSMobilePoshMiniCore.internal.NoOpServiceHandlerListener;
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandler;
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.HandshakeDAO;
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.ServiceDAO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.configuration.ConfigurationTarget;
import posh.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerReplacementTest {

    private final List<String> answers = new ArrayList<>();

    // The app's payload sender: the wallet core's payload goes out in a ServiceDAO through the
    // mini core's service block, to the path of its service
    private String send(String path, String payload) {
        try {
            ServiceDAO request = new ServiceDAO();
            request.setUdid(SSMobileWalletSdkUserDataHandler.getInstance().getUdid());
            request.setServiceURL(path);
            request.setPayload(payload);
            answers.add(((ServiceDAO) SSMobilePoshMiniCoreServiceHandler.INSTANCE.performPOSTService(RuntimeEnvironment.getApplication(),
                    ClientServiceType.fromServiceURL(path), request, false, new NoOpServiceHandlerListener())).getPayload());
            return answers.get(answers.size() - 1);
        } catch (SSError e) {
            throw new AssertionError(e);
        }
    }

    // Runs one wallet job of the core with the payload sender above; returns its result or error
    private Object run(Consumer<BaseServiceHelper.ServiceCallback> job) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] outcome = new Object[1];
        job.accept(new BaseServiceHelper.ServiceCallback() {
            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return send(path, payload);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                outcome[0] = result;
                done.countDown();
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                outcome[0] = error;
                done.countDown();
            }
        });
        for (int i = 0; i < 400 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        return outcome[0];
    }

    private SSMerchantModelVO fetchMerchants(Context context, String searchText) throws Exception {
        SSMerchantModelVO request = new SSMerchantModelVO();
        request.setPagingNo(1);
        request.setSearchText(searchText);
        return (SSMerchantModelVO) run(callback -> MerchantService.getInstance().fetchMerchantList(context, request, callback));
    }

    @Test
    public void aWalletJobGoesThroughTheClientStackToTheReplacementAndBack() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") { };
            provider.put("KeyStore.AndroidKeyStore", WalletCoreServiceTest.MemoryKeyStore.class.getName());
            Security.addProvider(provider);
        }
        Context context = RuntimeEnvironment.getApplication();
        MiniCoreContextProvider.initialize(context, ConfigurationTarget.production);
        SSConfigVO config = new SSConfigVO();
        config.setApplicationContext(context);
        SdkRuntime.initialize(config);
        // The replacement runs where the shipped config points the app
        String server = MiniCoreContextProvider.getConfiguration().SERVER_IP() + ":" + MiniCoreContextProvider.getConfiguration().SERVER_PORT();
        HttpServer stub = StubServer.start(Integer.parseInt(MiniCoreContextProvider.getConfiguration().SERVER_PORT()));
        try {
            // Handshake: the client's key in; the server's key, the application key and a nonce out
            HandshakeDAO handshake = new HandshakeDAO();
            handshake.setUdid(SSMobileWalletSdkUserDataHandler.getInstance().getUdid());
            HandshakeDAO answer = (HandshakeDAO) SSMobilePoshMiniCoreServiceHandler.INSTANCE.performPOSTService(context,
                    ClientServiceType.ClientServiceTypeClientHandshake, handshake, false, new NoOpServiceHandlerListener());

            // The wallet's init with the application key of the handshake, as the app starts it,
            // then the merchant list, searched on the server
            CoreKeyHandler.getInstance().setApplicationKey(answer.getPmk());
            assertTrue(run(callback -> WalletAuthService.getInstance().initialize(context, new SSInitModelVO(), callback)) instanceof SSInitModelVO);
            SSMerchantModelVO merchants = fetchMerchants(context, "kopi");
            assertEquals(1, merchants.getMerchantDetailList().size());
            assertEquals("M1001", merchants.getMerchantDetailList().get(0).getMerchantId());
            assertEquals("Kopi Corner", merchants.getMerchantDetailList().get(0).getMerchantName());

            // A wallet request sent with a nonce already used is refused (20037); the core sends
            // it again with the nonce of that refusal and gets its answer
            String usedNonce = UserSessionManager.getInstance().getNonce();
            fetchMerchants(context, "books");
            UserSessionManager.getInstance().setNonce(usedNonce);
            answers.clear();
            SSMerchantModelVO books = fetchMerchants(context, "books");
            assertEquals("M1003", books.getMerchantDetailList().get(0).getMerchantId());
            assertEquals(2, answers.size());
            JsonObject refusal = JsonParser.parseString(JsonParser.parseString(answers.get(0)).getAsJsonObject()
                    .get("cipherText").getAsString()).getAsJsonObject();
            assertEquals("20037", refusal.getAsJsonObject("error").get("code").getAsString());

            // So is a wire request with the handshake's nonce, spent by the first request (sent by
            // hand, as the service block resends a refused request with the fresh nonce)
            ServiceDAO replay = new ServiceDAO();
            replay.initHeader();
            replay.setNonce(answer.getNonce());
            replay.setPayload("{}");
            assertEquals("20037", ((ServiceDAO) MiniCoreContextProvider.getServiceHandler()
                    .processServiceRequest(server + "/wallet/getMerchantList", replay, true)).getError().getCode());
        } finally {
            stub.stop(0);
        }
    }
}
