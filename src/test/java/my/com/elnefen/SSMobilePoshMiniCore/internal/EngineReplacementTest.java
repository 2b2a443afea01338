package my.com.elnefen.SSMobilePoshMiniCore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosMerchantModelVO;
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType;
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.TargetProductServerType;
import my.com.elnefen.SSMobilePoshMiniCore.service.SSMobilePoshMiniCoreServiceHandler;
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.ServiceDAO;
import my.com.elnefen.SSMobilePosEngine.SSMobilePos;
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper;
import my.com.elnefen.SSMobileWalletCore.internal.WalletAuthService;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreManager;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreServiceTest;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.internal.BackgroundHandlerService;
import my.com.elnefen.posh.ui.rewards.membership.TierListActivity;
import posh.stub.StubServer;
import retrofit2.Response;
import vn.zalrimex.sdk.EkycConfig;
import vn.zalrimex.sdk.network.ApiClient;

/**
 * The engines against the server replacement, in the app itself (SSPoshApp starts the wallet SDK,
 * Superks and POS engines as on a device).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the replacement's classes instrumented), away from the tests that start
// Superks in simulate mode, which the engine reads once per class loader, or leave a session behind
@Config(instrumentedPackages = "posh.stub")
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
        // The replacement runs where the shipped config points the app; each test stops it again
        stub = StubServer.start(Integer.parseInt(MiniCoreContextProvider.getConfiguration().SERVER_PORT()));
    }

    @After
    public void stopTheReplacement() {
        stub.stop(0);
    }

    // Waits for a job's listener on the main looper; returns its result or error
    private static Object await(Consumer<SharedModelService.SharedModelServiceListener> job) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] outcome = new Object[1];
        job.accept(new SharedModelService.SharedModelServiceListener() {
            @Override
            public void sharedModelServiceOnResult(Object result) {
                outcome[0] = result;
                done.countDown();
            }

            @Override
            public void sharedModelServiceOnError(SSError error) {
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

    // A wallet core job whose payloads go out as the app's SharedModelService posts them
    private Object run(Consumer<BaseServiceHelper.ServiceCallback> job) throws Exception {
        return await(listener -> job.accept(new BaseServiceHelper.ServiceCallback() {
            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                try {
                    ServiceDAO request = new ServiceDAO();
                    request.setPayload(payload);
                    request.setServiceURL(path);
                    request.setUdid(SSMobileWalletSdkUserDataHandler.getInstance().getUdid());
                    request.setTargetProductServerTypeId(TargetProductServerType.TargetProductServerTypeUnknown.getId());
                    return ((ServiceDAO) SSMobilePoshMiniCoreServiceHandler.INSTANCE.performPOSTService(context,
                            ClientServiceType.fromServiceURL(path), request, false, new NoOpServiceHandlerListener())).getPayload();
                } catch (SSError e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                listener.sharedModelServiceOnResult(result);
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                listener.sharedModelServiceOnError(error);
            }
        }));
    }

    /**
     * The app's start of a session (handshake and Init), a new wallet registered with the OTP the
     * server prints, and the Superks and POS engines' sessions begun with the application key, as after a
     * registration; returns the activity the engine is called from.
     */
    private Activity registeredWallet() throws Exception {
        assertTrue(await(listener -> WalletSessionManager.getInstance().refreshInit(context, new SSInitModelVO(), false, listener))
                instanceof SSInitModelVO);
        SSRegisterModelVO register = new SSRegisterModelVO();
        // As the registration screen sends it: the number with its dialling code, the country as "MY"
        register.setLoginId("60123456789");
        register.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
        register.setUserProfile(new SSUserProfileVO());
        register.getUserProfile().setMobileNo("60123456789");
        register.getUserProfile().setMobileNoCountryCode("MY");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        SSRegisterModelVO otpSent;
        try {
            otpSent = (SSRegisterModelVO) run(callback -> WalletAuthService.getInstance().register(context, register, callback));
        } finally {
            System.setOut(out);
        }
        Matcher otp = Pattern.compile("OTP (\\d{6}) sent").matcher(printed.toString());
        assertTrue(otp.find());
        SSOtpVO otpValue = otpSent.getOtp();
        otpValue.setOtpValue(otp.group(1));
        register.setOtp(otpValue);
        register.setLoginPassword("Secret123");
        register.getUserProfile().setFullName("Aminah Yusof");
        register.getUserProfile().setProfileType(SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal);
        register.getUserProfile().setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
        SSRegisterModelVO registered = (SSRegisterModelVO) run(callback -> WalletAuthService.getInstance().registerContinue(context, register, callback, false));
        assertEquals(registered.getWalletId(), SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
        SSMobileSuperks.INSTANCE.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().getClientDataApplicationKey());
        SSMobilePos.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().getClientDataApplicationKey());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPosMerchantIsLookedUpByItsQrOnTheOrderingServer() throws Exception {
        Activity activity = registeredWallet();
        SSPosMerchantModelVO scanned = new SSPosMerchantModelVO();
        scanned.setBarcodeData("POSHTABLE:M1001:T7");
        Object merchant = await(listener -> PosOrderSessionManager.getInstance().fetchMerchantDetail(activity, scanned, listener));
        assertTrue(String.valueOf(merchant), merchant instanceof SSPosMerchantModelVO);
        assertEquals("M1001", ((SSPosMerchantModelVO) merchant).getMerchantDetail().getMerchantId());
        assertEquals("T7", ((SSPosMerchantModelVO) merchant).getTableId());
    }

    @Test
    public void theRewardsHomeAndTheTierListScreenComeFromTheCrmServerWithTheWalletSession() throws Exception {
        Activity activity = registeredWallet();
        Object home = await(listener -> SuperksSdkService.shared.getInstance().syncCrmData(activity, new SSSuperksHomeModelVO(), listener));
        assertTrue(String.valueOf(home), home instanceof SSSuperksHomeModelVO);
        // A new member gets the welcome points
        assertEquals(100, ((SSSuperksHomeModelVO) home).getRewardPointsDetail().getUserRewardPoints());

        // As after the app's main screen (a screen started in a fresh process restarts the app),
        // with the bound BackgroundHandlerService answering with its name and a binder
        SSPoshApp.isAppReset = true;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, BackgroundHandlerService.class), new Binder());
        ViewPager tiers = Robolectric.buildActivity(TierListActivity.class).setup().get().findViewById(R.id.tier_list_view_pager);
        for (int i = 0; i < 400 && tiers.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(4, tiers.getAdapter().getCount());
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
