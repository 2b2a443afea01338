package my.com.elnefen.posh.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreManager;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreServiceTest;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCdcvmActivity;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.login.LoginActivity;
import my.com.elnefen.posh.ui.login.OTPActivity;
import my.com.elnefen.posh.ui.login.WelcomeBackActivity;
import my.com.elnefen.posh.ui.more.deletion.AccountDeletionIntroActivity;
import my.com.elnefen.posh.ui.more.settings.MenuSettingsActivity;
import my.com.elnefen.posh.ui.more.support.ContactUsActivity;
import my.com.elnefen.posh.ui.rewards.referral.ReferralGiftsActivity;
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeWalletProfileActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletCardActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import vn.zalrimex.sdk.idcard.IDCardDetectorActivity;

/**
 * The profile and settings screens from the home screen's profile entry, against the server
 * replacement: profile fields, the mobile number, the password, the PIN, account deletion and
 * contact us, the eKYC upgrade, the referral code another wallet claims. Each test runs in a
 * sandbox of its own, as on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class ProfileJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.address"})
    public void nicknameAndAddressAreSeenAgainAfterReopening() throws Exception {
        Screens.register("123451601", Screens.PASSWORD);
        openSettings();
        Screens.clickText(string(R.string.PROFILE_HOME_NICKNAME_TITLE));
        Screens.waitFor(ProfileEditEntryActivity.class);
        Screens.type(R.id.til_entry_text_layout, "Mina");
        Screens.click(R.id.btn_update);
        Screens.waitFor(MenuSettingsActivity.class);

        Screens.clickText(string(R.string.PROFILE_HOME_RESIDENTIAL_ADDRESS));
        Screens.waitFor(ProfileEditEntryActivity.class);
        Screens.type(R.id.til_address_one, "12 Jalan Ampang");
        Screens.type(R.id.til_address_postal, "50450");
        Screens.type(R.id.til_address_town, "Kuantan");
        Screens.click(R.id.drop_down_btn);
        pause();
        Screens.clickAlertText("Pahang");
        Screens.click(R.id.btn_next);
        Screens.waitFor(MenuSettingsActivity.class);

        // Reopened from the home screen, the settings show both; the nickname entry holds it
        Screens.back();
        Screens.waitFor(LandingActivity.class);
        openSettings();
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Mina"));
        assertTrue(Screens.texts().toString(), Screens.texts().contains("12 Jalan Ampang, 50450, Kuantan, Pahang"));
        Screens.clickText("Mina");
        Screens.waitFor(ProfileEditEntryActivity.class);
        assertEquals("Mina", Screens.<TextView>view(R.id.til_entry_edit_text).getText().toString());
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.number"})
    public void aNewNumberConfirmedWithItsOtpIsTheOneToLogInWith() throws Exception {
        Screens.register("123451602", Screens.PASSWORD);
        openSettings();
        Screens.clickText(string(R.string.PROFILE_HOME_CHANGE_NUMBER_TITLE));
        Screens.waitFor(ProfileEditChangeNumberActivity.class);
        Screens.type(R.id.til_mobile_number, "123451612");
        Screens.click(R.id.btn_update);
        // The current password goes in the one field the existing-password step shows
        Screens.waitUntil("the password step", () -> Screens.shown(R.id.til_confirm_password));
        // A wrong one is refused before the PIN step, and no OTP is sent
        Screens.type(R.id.til_confirm_password, "Wrong@1234");
        int mark = Screens.logMark();
        Screens.click(R.id.btnPassword);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().toString().contains("The password is not correct"));
        assertTrue(Screens.current() instanceof ProfileEditChangeNumberActivity);
        assertFalse(Screens.log().substring(mark), Screens.log().substring(mark).contains("OTP "));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.type(R.id.til_confirm_password, Screens.PASSWORD);
        Screens.click(R.id.btnPassword);
        // The wallet's PIN confirms the change, then the OTP sent to the new number
        Screens.waitFor(WalletSdkCdcvmActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
        Screens.waitFor(OTPActivity.class);
        assertTrue(Screens.log().substring(mark), Screens.log().substring(mark).contains("+60 123451612"));
        Screens.type(R.id.otp_pin_entry, Screens.otpSince(mark));
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);
        Screens.waitFor(MenuSettingsActivity.class);

        logout();
        Screens.login("123451612", Screens.PASSWORD);
        // The change number screen shows the new number as the current one
        openSettings();
        Screens.clickText(string(R.string.PROFILE_HOME_CHANGE_NUMBER_TITLE));
        Screens.waitFor(ProfileEditChangeNumberActivity.class);
        String shown = Screens.<TextView>view(R.id.lbl_existing_number).getText().toString();
        assertTrue(shown, shown.replaceAll("\\D", "").endsWith("123451612"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.password"})
    public void thePasswordChangesAfterTheCurrentOneIsGivenRight() throws Exception {
        Screens.register("123451603", Screens.PASSWORD);
        openSettings();
        Screens.clickText(string(R.string.PROFILE_HOME_CHANGE_PASSWORD_TITLE));
        Screens.waitFor(ProfileEditPasswordActivity.class);
        Screens.type(R.id.til_confirm_password, "Wrong@1234");
        Screens.click(R.id.btnPassword);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().toString().contains("The password is not correct"));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);

        Screens.type(R.id.til_confirm_password, Screens.PASSWORD);
        Screens.click(R.id.btnPassword);
        Screens.waitUntil("the new password step", () -> Screens.shown(R.id.til_password));
        Screens.type(R.id.til_password, "Newer@5678");
        Screens.type(R.id.til_confirm_password, "Newer@5678");
        Screens.click(R.id.btnPassword);
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);
        Screens.waitFor(MenuSettingsActivity.class);

        logout();
        Screens.login("123451603", "Newer@5678");

        // Another wallet on this device claims this one's referral code on its settings' referral row
        String friendsCode = referralGifts();
        Screens.signUp("123451613", Screens.FULL_NAME);
        String code = referralGifts();
        assertFalse(code, code.equals(friendsCode));
        Screens.click(R.id.btn_claim_gifts);
        Screens.waitUntil("the claim popup", () -> Screens.alert() != null);
        Screens.typeInPopup(R.id.textInput_dialogClaimGift_referralCode, "NOSUCHCODE");
        Screens.clickInPopup(R.id.btn_dialogClaimGift_redeem);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().toString().contains("This referral code is not valid"));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.typeInPopup(R.id.textInput_dialogClaimGift_referralCode, friendsCode);
        Screens.clickInPopup(R.id.btn_dialogClaimGift_redeem);
        assertEquals(string(R.string.REFERRAL_GIFTS_CLAIM_SUCCESS_MSG), ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.shown(R.id.btn_claim_gifts));
        // Reopened from home, the claim is no longer offered
        Screens.back();
        Screens.back();
        referralGifts();
        assertFalse(Screens.shown(R.id.btn_claim_gifts));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.pin"})
    public void thePinChangesAfterTheCurrentOneIsGivenRight() throws Exception {
        Screens.register("123451604", Screens.PASSWORD);
        openSettings();
        Screens.clickText(string(R.string.PROFILE_HOME_CHANGE_USERPIN));
        Screens.waitFor(WalletSdkCdcvmActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, "000000");
        assertTrue(Screens.texts().toString(), Screens.<TextView>view(R.id.lbl_cdcvm_error).isShown());
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
        Screens.type(R.id.cdcvm_pin_entry, "246802");
        Screens.type(R.id.cdcvm_pin_entry, "246802");
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);

        // The next start asks for the new PIN
        Screens.launch();
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.waitUntil("the PIN entry", () -> Screens.shown(R.id.cdcvm_pin_entry));
        Screens.type(R.id.cdcvm_pin_entry, "246802");
        Screens.waitFor(LandingActivity.class);
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.contact"})
    public void aWalletIsSentToContactUsWhoseEmailRowStartsAnEmail() throws Exception {
        Screens.register("123451605", Screens.PASSWORD);
        openSettings();
        Screens.clickText(string(R.string.PROFILE_HOME_DELETE_ACCOUNT_TITLE));
        Screens.waitFor(AccountDeletionIntroActivity.class);
        assertEquals(string(R.string.ACCOUNT_DELETION_BTN_CONTACT_US), Screens.<TextView>view(R.id.btnAccountDeletionPrimary).getText().toString());
        Screens.click(R.id.btnAccountDeletionPrimary);
        Screens.waitFor(ContactUsActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains(string(R.string.SUPPORT_CONTACT_US_DESCRIPTION)));
        Screens.clickText("EMAIL");
        Intent email = Screens.lastExternalIntent();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("support@posh.invalid", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.deletion"})
    public void aMemberWithoutAWalletDeletesTheAccountWithItsOtpAndCannotLogInAgain() throws Exception {
        // A member signed up at a shop (no e-wallet) registers in the app as an existing user
        HttpURLConnection signUp = (HttpURLConnection) new URL("http://127.0.0.1:"
                + MiniCoreContextProvider.getConfiguration().SERVER_PORT()
                + "/test/members?countryCode=60&mobileNo=123451606&fullName=Mina%20Member").openConnection();
        signUp.setRequestMethod("POST");
        assertEquals(200, signUp.getResponseCode());
        Screens.register("123451606", Screens.PASSWORD);
        openSettings();
        Screens.clickText(string(R.string.PROFILE_HOME_DELETE_ACCOUNT_TITLE));
        Screens.waitFor(AccountDeletionIntroActivity.class);
        assertEquals(string(R.string.ACCOUNT_DELETION_BTN_DELETE_ACCOUNT), Screens.<TextView>view(R.id.btnAccountDeletionPrimary).getText().toString());
        int mark = Screens.logMark();
        Screens.click(R.id.btnAccountDeletionPrimary);
        Screens.waitFor(OTPActivity.class);
        Screens.type(R.id.otp_pin_entry, Screens.otpSince(mark));
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);

        Screens.toLoginScreen();
        Screens.submitLogin("123451606", Screens.PASSWORD);
        Screens.waitUntil("the refusal", () -> Screens.alert() != null);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().toString().contains("Invalid login ID or password"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.ekyc"})
    public void anUnverifiedWalletStartsItsEkycWithItsIcDetails() throws Exception {
        Screens.register("123451607", Screens.PASSWORD);
        Screens.waitFor(LandingActivity.class);
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.click(R.id.img_card_ver);
        Screens.waitFor(WalletCardActivity.class);
        pause();
        Screens.clickText(string(R.string.HOME_UPGRADE_VERIFY_TITLE));
        Screens.waitFor(UpgradeWalletProfileActivity.class);
        pause();
        Screens.clickText(string(R.string.REGISTER_OPTION_VERIFY_TITLE));
        Screens.waitUntil("the verified account's benefits", () -> Screens.shown(R.id.btn_sign_up));
        Screens.click(R.id.btn_sign_up);
        Screens.waitUntil("the instructions", () -> Screens.shown(R.id.btn_get_started));
        Screens.click(R.id.btn_get_started);
        pause();
        Screens.clickText(string(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_IDENTIFICATION_CARD));
        Screens.waitUntil("the eKYC details", () -> Screens.shown(R.id.til_ekyc_detail_ic_passport));
        Screens.type(R.id.til_ekyc_detail_ic_passport, "870126109999");
        // a name of digits only, pasted, is dropped as a typed digit is
        Screens.type(R.id.til_ekyc_detail_full_name, "8701");
        assertEquals("", Screens.<CustomClearableTextInputLayout>view(R.id.til_ekyc_detail_full_name).getText());
        Screens.type(R.id.til_ekyc_detail_full_name, "Aminah Yusof");
        Screens.type(R.id.til_ekyc_detail_dob, "26-01-1987");
        Screens.type(R.id.til_ekyc_detail_address, "12 Jalan Ampang, Kuala Lumpur");
        Screens.type(R.id.til_ekyc_detail_issued_date, "01-02-2015");
        Screens.click(R.id.btn_ekyc_detail_next);

        // The eKYC SDK opens its ID card camera, pointed at the eKYC server of the settings
        Screens.waitUntil("the eKYC SDK's ID card screen", () -> Screens.current() instanceof IDCardDetectorActivity);
        assertEquals(WalletCoreManager.getSdkConfig().getEkycBaseUrl(), Screens.current().getIntent().getStringExtra("BASE_URL"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.fingerprint"})
    public void fingerprintAccessIsTurnedOnWithThePinAndAFinger() throws Exception {
        FingerprintManager sensor = fingerprintPromptOverSettings("123451608");
        // The person's enrolled finger on the sensor; they leave the app while the prompt still shows its tick
        ((ShadowFingerprintManager) Shadow.extract(sensor)).authenticationSucceeds();
        Screens.leaveAndComeBack(Duration.ofSeconds(2));
        Screens.waitUntil("the prompt to close", () -> Screens.alert() == null);
        Screens.settle();
        assertTrue(fingerprintToggle().isChecked());

        // Reopened from home, the settings still show it on
        Screens.back();
        Screens.waitFor(LandingActivity.class);
        openSettings();
        assertTrue(fingerprintToggle().isChecked());
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "profile.fingerprintcancel"})
    public void cancelTappedAsTheFingerIsTakenLeavesFingerprintAccessOff() throws Exception {
        FingerprintManager sensor = fingerprintPromptOverSettings("123451618");
        // The finger is taken, and Cancel is tapped while the prompt still shows its tick
        ((ShadowFingerprintManager) Shadow.extract(sensor)).authenticationSucceeds();
        Screens.clickInPopup(R.id.btn_cancel);
        Screens.waitUntil("the prompt to close", () -> Screens.alert() == null);
        Screens.settle();

        Screens.back();
        Screens.waitFor(LandingActivity.class);
        openSettings();
        assertFalse(fingerprintToggle().isChecked());
    }

    /**
     * Registers a wallet on a device with a fingerprint sensor and turns fingerprint access on in the settings, where
     * it starts off: the wallet's PIN first, then the fingerprint prompt over the settings. Returns the sensor.
     */
    private static FingerprintManager fingerprintPromptOverSettings(String number) throws Exception {
        hostKeyStore();
        Screens.register(number, Screens.PASSWORD);
        FingerprintManager sensor = fingerprintDevice();
        openSettings();
        assertFalse(fingerprintToggle().isChecked());
        fingerprintToggle().performClick();
        Screens.settle();
        Screens.waitFor(WalletSdkCdcvmActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
        Screens.waitFor(MenuSettingsActivity.class);
        Screens.waitUntil("the fingerprint prompt", () -> Screens.alert() != null);
        return sensor;
    }

    /**
     * The device's key store as the tests install it (Screens.startServer), with the AES key
     * generator Robolectric lacks: the host makes the key, the in-memory key store keeps it. Set
     * before the wallet makes its keys (the provider's classes are cached once used).
     */
    private static void hostKeyStore() {
        Security.removeProvider("AndroidKeyStore");
        Provider keys = new Provider("AndroidKeyStore", "1.0", "in-memory key store for tests, with the host's AES keys") { };
        keys.put("KeyStore.AndroidKeyStore", HostKeyStore.class.getName());
        keys.put("KeyGenerator.AES", HostAesKeyGenerator.class.getName());
        Security.addProvider(keys);
    }

    /** The device's part: a fingerprint sensor with a finger enrolled and a secure lock screen. */
    private static FingerprintManager fingerprintDevice() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        FingerprintManager sensor = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager device = Shadow.extract(sensor);
        device.setIsHardwareDetected(true);
        device.setDefaultFingerprints(1);
        return sensor;
    }

    /** The switch of the settings' fingerprint row (the only row with a switch shown). */
    private static Switch fingerprintToggle() {
        ViewGroup rows = Screens.view(R.id.menu_settings_function_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            Switch toggle = Screens.find(rows.getChildAt(i), Switch.class);
            if (toggle != null && toggle.isShown()) {
                return toggle;
            }
        }
        throw new AssertionError("no fingerprint toggle on the settings: " + Screens.texts());
    }

    /** The in-memory key store the tests install, also keeping the AES keys HostAesKeyGenerator makes. */
    public static class HostKeyStore extends WalletCoreServiceTest.MemoryKeyStore {
        static final Map<String, Key> SECRETS = new HashMap<>();

        @Override public Key engineGetKey(String alias, char[] password) { return SECRETS.containsKey(alias) ? SECRETS.get(alias) : super.engineGetKey(alias, password); }
        @Override public boolean engineContainsAlias(String alias) { return SECRETS.containsKey(alias) || super.engineContainsAlias(alias); }
        @Override public void engineDeleteEntry(String alias) { SECRETS.remove(alias); super.engineDeleteEntry(alias); }
    }

    /** The key store's AES key generator: the key is made on the host and kept under the spec's alias. */
    public static class HostAesKeyGenerator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keySize, SecureRandom random) { }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // a KeyGenParameterSpec (read by name: the provider may be another sandbox's)
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            HostKeyStore.SECRETS.put(alias, key);
            return key;
        }
    }

    /**
     * A person's pause before picking from a list just shown: the lists take no tap in their first
     * 600 ms (SSSingleRowRecyclerViewAdapter, SSSectionRecyclerViewAdapter).
     */
    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(700);
        Screens.settle();
    }

    private static void openSettings() {
        Screens.waitFor(LandingActivity.class);
        Screens.click(R.id.layout_profile);
        Screens.waitFor(MenuSettingsActivity.class);
    }

    /** From home: the settings (shown with the referral row) and their referral row; returns the code its screen shows. */
    private static String referralGifts() throws Exception {
        openSettings();
        Screens.tapRow(string(R.string.REFERRAL_GIFTS_TITLE));
        Screens.waitFor(ReferralGiftsActivity.class);
        String code = Screens.<TextView>view(R.id.lbl_referral_code).getText().toString();
        assertTrue(code, code.matches("[0-9A-Z]+"));
        return code;
    }

    private static void logout() {
        Screens.click(R.id.btnLogout);
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(LoginActivity.class);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
