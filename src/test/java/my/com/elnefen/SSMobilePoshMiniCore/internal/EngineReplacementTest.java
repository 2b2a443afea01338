package my.com.elnefen.SSMobilePoshMiniCore.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.security.Provider;
import java.security.Security;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobileWalletCore.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreManager;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreServiceTest;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.configuration.ConfigurationTarget;
import posh.stub.StubServer;
import retrofit2.Response;
import vn.zalrimex.sdk.EkycConfig;
import vn.zalrimex.sdk.network.ApiClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineReplacementTest {

    private Context context;
    private HttpServer stub;

    @Before
    public void startTheReplacement() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") { };
            provider.put("KeyStore.AndroidKeyStore", WalletCoreServiceTest.MemoryKeyStore.class.getName());
            Security.addProvider(provider);
        }
        context = RuntimeEnvironment.getApplication();
        MiniCoreContextProvider.initialize(context, ConfigurationTarget.production);
        SSConfigVO config = new SSConfigVO();
        config.setApplicationContext(context);
        SdkRuntime.initialize(config);
        // The replacement runs where the shipped config points the app; each test stops it again
        stub = StubServer.start(Integer.parseInt(MiniCoreContextProvider.getConfiguration().SERVER_PORT()));
    }

    @After
    public void stopTheReplacement() {
        stub.stop(0);
    }

    @Test
    public void theEkycApiUploadsACardSideToTheServerOfTheSdkConfig() throws Exception {
        // As the ID card screen is started: the eKYC server and its keys from raw/sdk_config_prod
        EkycConfig.baseUrl = WalletCoreManager.getSdkConfig().getEkycBaseUrl();
        EkycConfig.apiKey = WalletCoreManager.getSdkConfig().getEkycClientApiKey();
        EkycConfig.accessToken = WalletCoreManager.getSdkConfig().getEkycBearer();
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", "front.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2}));
        Response<JsonObject> answer = ApiClient.getKycApi().uploadFront(0,
                RequestBody.create(MediaType.parse("text/plain"), "S1"), image,
                RequestBody.create(MediaType.parse("text/plain"), "W1"), 2).execute();
        assertEquals(200, answer.code());
        assertEquals("RECEIVED", answer.body().get("status").getAsString());
        assertEquals(4, answer.body().getAsJsonObject("upload").get("size").getAsInt());
    }
}
