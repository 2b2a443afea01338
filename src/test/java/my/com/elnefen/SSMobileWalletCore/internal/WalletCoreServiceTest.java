package my.com.elnefen.SSMobileWalletCore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum.CdcvmTransactionType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletCoreServiceTest {

    private final List<String> paths = new ArrayList<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private String topUpReply;
    private int nonce = 0;

    // The server side of the payload protocol: reads the request's message, answers with the
    // given message, signed with a fresh nonce
    private String serve(String path, String payload) {
        try {
            paths.add(path);
            JsonObject request = JsonParser.parseString(payload).getAsJsonObject();
            JsonObject message = JsonParser.parseString(request.get("cipherText").getAsString()).getAsJsonObject();
            requests.add(message);

            String model = message.getAsJsonObject("requestModel").get("modelType").getAsString();
            String cipherText = model.equals("InitModel")
                    ? "{\"token\":\"T1\",\"responseModel\":{\"modelType\":\"InitModel\",\"userSessionCreatedData\":{\"lastSyncDateTime\":\"1\",\"appFeatureConfig\":{}}}}"
                    : topUpReply;
            String responseNonce = "SN" + (++nonce);
            String timestamp = "1700000000000";
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((timestamp + responseNonce + cipherText).getBytes(StandardCharsets.UTF_8));

            JsonObject response = new JsonObject();
            response.addProperty("timestamp", timestamp);
            response.addProperty("nonce", responseNonce);
            response.addProperty("session", "S1");
            response.addProperty("cipherText", cipherText);
            response.addProperty("salt", Base64.getEncoder().encodeToString(digest));
            return response.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // Robolectric has no AndroidKeyStore: this in-memory one holds the key pair the UDK is wrapped with
    public static class MemoryKeyStore extends KeyStoreSpi {
        private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new HashMap<>();

        @Override public Key engineGetKey(String alias, char[] password) { return ENTRIES.containsKey(alias) ? ENTRIES.get(alias).getPrivateKey() : null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return ENTRIES.containsKey(alias) ? ENTRIES.get(alias).getCertificateChain() : null; }
        @Override public Certificate engineGetCertificate(String alias) { return ENTRIES.containsKey(alias) ? ENTRIES.get(alias).getCertificate() : null; }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain)); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) { return ENTRIES.get(alias); }
    }

    private static void installKeyStore() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") { };
            provider.put("KeyStore.AndroidKeyStore", MemoryKeyStore.class.getName());
            Security.addProvider(provider);
        }
    }

    @Before
    public void setUp() throws Exception {
        installKeyStore();
        context = RuntimeEnvironment.getApplication();
        SSConfigVO config = new SSConfigVO();
        config.setApplicationContext(context);
        SdkRuntime.initialize(config);
        SSMobileWalletSdkUserDataHandler.getInstance();
        CoreKeyHandler.getInstance().setApplicationKey("A1B2C3");
        UserSessionManager.getInstance().forwardAppSetting("W1");
    }

    private Context context;

    // Runs a top-up of 1000 from card C1; returns the result model or the error
    private Object topUp() throws Exception {
        SSTopUpModelVO topUp = new SSTopUpModelVO();
        SSTopUpDetailVO detail = new SSTopUpDetailVO();
        detail.setAmount("1000");
        detail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCreditDebitCard);
        topUp.setTopUpDetail(detail);
        SSWalletCardVO card = new SSWalletCardVO();
        card.setCardId("C1");
        topUp.setSelectedWalletCard(card);

        final CountDownLatch done = new CountDownLatch(1);
        final Object[] outcome = new Object[1];
        TopUpManager.getInstance().topUp(context, topUp, new BaseServiceHelper.ServiceCallback() {
            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return serve(path, payload);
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
        // The service runs on its own thread; what it posts to the main looper runs here
        for (int i = 0; i < 400 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        return outcome[0];
    }

    @Test
    public void topUpIsSentThroughThePayloadSenderAndAnswered() throws Exception {
        topUpReply = "{\"responseModel\":{\"modelType\":\"TopUpModel\",\"transactionId\":\"TX1\","
                + "\"status\":{\"code\":100},\"selectedWalletCard\":{\"cardId\":\"C1\",\"cardBalance\":\"2500\"}}}";

        SSTopUpModelVO result = (SSTopUpModelVO) topUp();

        assertEquals("TX1", result.getTransactionId());
        assertEquals("2500", result.getSelectedWalletCard().getCardBalance());
        // The top-up goes to its own path with the wallet id, after the session refresh of the
        // first request
        assertEquals(ServiceEndpoints.ServiceEndpoint.CoreServiceTypeTopUp.getPath(), paths.get(paths.size() - 1));
        JsonObject sent = requests.get(requests.size() - 1);
        assertEquals("W1", sent.get("walletId").getAsString());
        assertEquals("1000", sent.getAsJsonObject("requestModel").getAsJsonObject("topUpDetail").get("amount").getAsString());
    }

    @Test
    public void aBackgroundRequestWhoseListenerThrowsDoesNotHoldUpTheNextRequest() throws Exception {
        topUpReply = "{\"responseModel\":{\"modelType\":\"TopUpModel\",\"transactionId\":\"TX1\"}}";
        ServiceLauncher.startServiceWithFlag(context, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTopUp, new Object(), true,
                new ServiceResultListener() {
                    @Override public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType type, Object result) { throw new IllegalStateException(); }
                    @Override public void onServiceError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) { throw new IllegalStateException(); }
                });

        assertEquals("TX1", ((SSTopUpModelVO) topUp()).getTransactionId());
    }

    @Test
    public void anErrorInTheServersMessageReachesTheCallerAsABusinessError() throws Exception {
        topUpReply = "{\"error\":{\"code\":\"30010\",\"message\":\"Card declined\"}}";

        SSError error = (SSError) topUp();

        assertEquals(SSErrorType.SSErrorTypeBusiness, error.getType());
        assertEquals("30010", error.getCode());
        assertEquals("Card declined", error.getMessage());
    }

    @Test
    public void otpAndPasswordAreSentHashed() throws Exception {
        OtpDAO otp = new OtpDAO();
        otp.setOtpTypeId(3);
        otp.setOtpPacNo("PAC7");
        otp.setOtpValue("123456");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("3|PAC7|123456".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02X", b));
        assertEquals(hex.toString(), CoreKeyHandler.getInstance().hashOtpValue(otp).toUpperCase());

        // The password is trimmed and salted: never sent as its plain SHA-256
        String hashed = CoreKeyHandler.getInstance().hashInput(" secret1 ");
        assertEquals(hashed, CoreKeyHandler.getInstance().hashInput("secret1"));
        byte[] plain = MessageDigest.getInstance("SHA-256").digest("secret1".getBytes(StandardCharsets.UTF_8));
        StringBuilder plainHex = new StringBuilder();
        for (byte b : plain) plainHex.append(String.format("%02X", b));
        assertNotEquals(plainHex.toString(), hashed.toUpperCase());
    }

    @Test
    public void cardDetailsAreNotAskedForWithoutTheUserCertificate() throws Exception {
        SessionManager.getInstance().setContext(Robolectric.setupActivity(Activity.class));
        SSWalletCardModelVO model = new SSWalletCardModelVO();
        model.setSelectedWalletCard(new SSWalletCardVO());
        String path = ServiceEndpoints.ServiceEndpoint.CoreServiceTypeViewCardDetails.getPath();
        WalletCardService.getInstance20().viewCardDetails(context, model, new BaseServiceHelper.ServiceCallback() {
            @Override public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String p, String payload) { return serve(p, payload); }
            @Override public void onResult(SSMobileWalletCoreEnumType.ServiceType type, Object result) { }
            @Override public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) { }
        });
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null && !paths.contains(path); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // No wallet is logged in, so there is no certificate to wrap the card data's key for
        assertFalse(paths.contains(path));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(9001)"));
    }

    @Test
    public void aProfileBarcodeTakesTheCdcvmTypeItWasValidatedFor() throws Exception {
        SessionManager.getInstance().setApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation);
        CdcvmModuleHelper.setTransactionType(CdcvmModuleHelper.getInstance(), CdcvmTransactionType.CdcvmTransactionTypeQRRequest);
        CdcvmModuleHelper.setValidationTimeMillis(CdcvmModuleHelper.getInstance(), Calendar.getInstance().getTimeInMillis());
        WalletSdkImpl.getProfileBarcode(Robolectric.setupActivity(Activity.class), new SSUpdateProfileModelVO(),
                CdcvmTransactionType.CdcvmTransactionTypeQRRequest, new SSWalletSdkListener() {
                    @Override public String onSubmitRequest(String apiType, String request) { return null; }
                    @Override public void onResponseCompleted(SSResponseVO response) { }
                    @Override public void onError(SSError error) { }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // Past the CDCVM check (80104) the wallet's own checks answer: no init here
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("80104"));
    }
}
