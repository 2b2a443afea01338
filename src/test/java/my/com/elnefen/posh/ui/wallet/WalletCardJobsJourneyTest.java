package my.com.elnefen.posh.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkBindCardActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCardPinActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewCardActivity;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.login.OTPActivity;
import my.com.elnefen.posh.ui.login.WelcomeBackActivity;
import my.com.elnefen.posh.ui.wallet.card.ApplyCardActivity;
import my.com.elnefen.posh.ui.wallet.highlimit.CreditLimitActivity;
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletCardActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;

/**
 * The card jobs of a premium wallet through the screens against the server replacement: a new
 * card applied for, activated with the details printed on it, its credit limit, its details, set
 * as the primary card and its card PIN reset with the OTP.
 * The wallet is made premium by the test's own call, standing in for the back office's review of
 * an eKYC (the eKYC's models can't run on the host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class WalletCardJobsJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    /**
     * A registered wallet, made premium by the back office (the test's call), the app opened again
     * (welcome back, the PIN): home reads the premium profile.
     */
    private static void premiumWallet(String number) throws Exception {
        Screens.register(number, Screens.PASSWORD);
        HttpURLConnection verified = (HttpURLConnection) new URL("http://127.0.0.1:"
                + MiniCoreContextProvider.getConfiguration().SERVER_PORT()
                + "/test/verified?countryCode=60&mobileNo=" + number + "&profileTypeId=4").openConnection();
        verified.setRequestMethod("POST");
        assertEquals(200, verified.getResponseCode());
        Screens.launch();
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
    }

    private static void openCards() {
        Screens.waitFor(LandingActivity.class);
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.click(R.id.img_card_ver);
        Screens.waitFor(WalletCardActivity.class);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** On the card screen: the add-card button, the PIN, the card on offer, the holder's name and the delivery address. */
    private static void applyForACard() throws Exception {
        Screens.click(R.id.nav_btn_right_other);
        Screens.pin();
        Screens.waitFor(ApplyCardActivity.class);
        Screens.tapRow("Posh Visa");
        Screens.waitUntil("the card holder's name", () -> Screens.shown(R.id.til_cardholder_name));
        Screens.type(R.id.til_cardholder_name, "Aminah Yusof");
        // the keyboard's Done checks the name, which enables Next
        Screens.find(Screens.view(R.id.til_cardholder_name), EditText.class).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle();
        Screens.click(R.id.btn_next);
        Screens.waitUntil("the delivery address", () -> Screens.shown(R.id.til_address_one));
        Screens.type(R.id.til_address_one, "12 Jalan Ampang");
        Screens.type(R.id.til_address_postal, "50450");
        Screens.type(R.id.til_address_town, "Kuantan");
        Screens.click(R.id.drop_down_btn);
        Thread.sleep(700);
        Screens.clickAlertText("Pahang");
        Screens.click(R.id.btn_next);
        Screens.waitFor(UpgradeAccountAcknowledgementActivity.class);
    }

    /** What the replacement printed for the card it issued (it would come by post): PAN, CVV and expiry. */
    private static Matcher printedCard() {
        Matcher printed = Pattern.compile("card issued to wallet \\S+: card id (\\S+), PAN (\\d{16}), CVV (\\d{3}), expiry (\\d\\d/\\d\\d)")
                .matcher(Screens.log());
        assertTrue("the issued card in the replacement's log", printed.find());
        return printed;
    }

    /** On the card screen showing the new card: its activation row, the PIN, the printed details and a new card PIN twice. */
    private static void activateTheCard() throws Exception {
        Matcher printed = printedCard();
        Screens.tapRow(string(R.string.WALLET_CARD_ACTIVATE_CARD_TITLE));
        Screens.pin();
        Screens.waitFor(WalletSdkBindCardActivity.class);
        Screens.type(R.id.til_bindcard_card_number, printed.group(2));
        Screens.type(R.id.til_bindcard_expiry_date, printed.group(4));
        Screens.type(R.id.til_bindcard_card_cvv, printed.group(3));
        Screens.click(R.id.btn_bindcard_submit);
        Screens.waitFor(WalletSdkCardPinActivity.class);
        Screens.type(R.id.card_pin_entry, "246813");
        Screens.type(R.id.card_pin_entry, "246813");
        Screens.waitFor(UpgradeAccountAcknowledgementActivity.class);
    }

    /**
     * One issued card on a premium wallet: applied for with its delivery address, activated with
     * what is printed on it, its credit limit changed, its details after the PIN, set as the
     * primary card, then its card PIN reset with the OTP.
     */
    @Test
    public void anIssuedCardIsAppliedForActivatedAndItsLimitChanged() throws Exception {
        premiumWallet("123480001");
        openCards();
        applyForACard();
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Posh Visa"));
        Screens.click(R.id.btn_done);

        // back on the cards, the new card waits for its activation
        Screens.waitFor(WalletCardActivity.class);
        Matcher printed = printedCard();
        assertTrue(Screens.texts().toString(), Screens.texts().contains(string(R.string.WALLET_CARD_ACTIVATE_CARD_TITLE)));
        assertTrue(Screens.texts().toString(), Screens.texts().toString().contains(printed.group(2).substring(12)));

        activateTheCard();
        Screens.click(R.id.btn_done);
        // the active card offers its limit instead of the activation
        Screens.waitFor(WalletCardActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains(string(R.string.HOME_TRANSACTION_LIMIT)));
        assertTrue(Screens.texts().toString(), !Screens.texts().contains(string(R.string.WALLET_CARD_ACTIVATE_CARD_TITLE)));
        assertTrue(Screens.texts().toString(), Screens.texts().contains("MYR 1,000.00"));

        // its credit limit, changed
        Screens.tapRow(string(R.string.HOME_TRANSACTION_LIMIT));
        Screens.pin();
        Screens.waitFor(CreditLimitActivity.class);
        Screens.type(R.id.edit_text_credit_amount, "50000");
        Screens.click(R.id.btn_update);
        Screens.waitFor(SuccessfulScreenActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("MYR 500.00"));
        Screens.click(R.id.btn_done);
        Screens.waitFor(WalletCardActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().toString().contains(" 500.00"));

        // its details, after the PIN
        Screens.clickText(string(R.string.BTN_VIEW));
        Screens.pin();
        Screens.waitFor(WalletSdkViewCardActivity.class);
        String shown = Screens.texts().toString().replace(" ", "");
        assertTrue(shown, shown.contains(printed.group(2)));
        assertTrue(shown, shown.contains(printed.group(3)));
        assertTrue(shown, shown.contains(printed.group(4)));
        // the system back does nothing there: the toolbar's close button
        Screens.click(R.id.nav_btn_cancel);
        Screens.waitFor(WalletCardActivity.class);

        // set as its primary card, confirmed in the alert
        String setPrimary = string(R.string.WALLET_CARD_SET_AS_PRIMARY_CARD);
        Screens.tapRow(setPrimary);
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(WalletCardActivity.class);
        assertTrue(Screens.log().contains("UpdatePrimaryCard ok"));
        assertTrue(Screens.texts().toString(), !Screens.texts().contains(setPrimary));

        // its card PIN reset, after the PIN and the OTP, with a new card PIN twice
        int mark = Screens.logMark();
        Screens.tapRow(string(R.string.CARD_FEATURE_VISA_RESET_PIN));
        Screens.pin();
        Screens.waitFor(OTPActivity.class);
        Screens.type(R.id.otp_pin_entry, Screens.otpSince(mark));
        Screens.waitUntil("the card PIN entry", () -> Screens.shown(R.id.card_pin_entry));
        Screens.type(R.id.card_pin_entry, "135246");
        Screens.waitUntil("the card PIN entry", () -> Screens.shown(R.id.card_pin_entry));
        Screens.type(R.id.card_pin_entry, "135246");
        Screens.waitFor(SuccessfulScreenActivity.class);
        assertTrue(Screens.log().contains("ResetCardPin ok"));
        Screens.click(R.id.btn_done);
        Screens.waitFor(WalletCardActivity.class);
    }
}
