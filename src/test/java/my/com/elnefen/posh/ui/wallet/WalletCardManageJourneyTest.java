package my.com.elnefen.posh.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkBindCardActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkTopUpWebViewActivity;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.login.OTPActivity;
import my.com.elnefen.posh.ui.login.WelcomeBackActivity;
import my.com.elnefen.posh.ui.wallet.card.ApplyCardActivity;
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletCardActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity;
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodDetailActivity;

/**
 * The card jobs of a premium wallet through the screens against the server replacement, from the
 * home screen: a card bound at the gateway unlinked from the wallet's payment methods. The wallet
 * is made premium by the test's own call standing in for the back office's eKYC review (the eKYC
 * SDK's models can't run on the host), then the person opens the app again so it reads the
 * premium profile. Each test runs in a sandbox of its own, as on a fresh install. The issued
 * card's jobs run on a phone-sized screen: the card screen gives each of its lists a share of the
 * height, and on Robolectric's default screen only a list's header fits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "posh.stub")
public class WalletCardManageJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    /** A new wallet, verified as premium by the back office's review, and the app opened again: home. */
    private static Activity premiumWallet(String number) throws Exception {
        Screens.register(number, Screens.PASSWORD);
        HttpURLConnection verified = (HttpURLConnection) new URL("http://127.0.0.1:"
                + MiniCoreContextProvider.getConfiguration().SERVER_PORT()
                + "/test/verified?countryCode=60&mobileNo=" + number + "&profileTypeId=4").openConnection();
        verified.setRequestMethod("POST");
        assertEquals(200, verified.getResponseCode());
        // the app opened again (welcome back, the PIN): home reads the premium profile
        Screens.launch();
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
        Activity home = Screens.waitFor(LandingActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return home;
    }

    /**
     * Host only, as in Screens.registerUntilDetails: the first request after the app's fresh
     * handshake (the replacement's wire session idles out on Robolectric's fast clock) can fail
     * with -1004; a person dismisses the alert and tries again, and so does the test (true).
     */
    private static boolean failedOnTheHost(Class<? extends Activity> next) {
        Screens.waitUntil(next.getSimpleName() + " or an alert", () -> next.isInstance(Screens.current()) || Screens.alert() != null);
        if (Screens.alert() != null && Screens.alertTexts().toString().contains("[-1004]")) {
            Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
            return true;
        }
        return false;
    }

    /** The shown text that contains part, or fails. */
    private static String textWith(String part) {
        for (String text : Screens.texts()) {
            if (text.contains(part)) {
                return text;
            }
        }
        throw new AssertionError("no \"" + part + "\" on " + Screens.current().getClass().getSimpleName() + " " + Screens.texts());
    }

    /** The card PIN typed on the card's PIN screen, then again to confirm it. */
    private static void cardPinTwice(String pin) {
        Screens.waitUntil("the card PIN entry", () -> Screens.shown(R.id.card_pin_entry));
        Screens.type(R.id.card_pin_entry, pin);
        Screens.waitUntil("the card PIN entry", () -> Screens.shown(R.id.card_pin_entry));
        Screens.type(R.id.card_pin_entry, pin);
    }

    /** On the card screen: the card's tab at this index, as a person taps it. */
    private static void cardTab(int index) {
        TabLayout tabs = Screens.view(R.id.tabLayout);
        Screens.waitUntil("the card's tab", () -> tabs.isShown() && tabs.getTabCount() > index);
        tabs.getTabAt(index).view.performClick();
        Screens.settle();
    }

    /**
     * A premium wallet's Visa card, applied for on the card screen (its name and delivery address),
     * issued by the replacement and activated with what is printed on it and a card PIN; ends on
     * the card screen showing that card.
     */
    private static Activity activeCard(String number) throws Exception {
        Activity home = premiumWallet(number);
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.click(R.id.img_card_ver);
        Screens.waitFor(WalletCardActivity.class);
        Screens.screenshot("/tmp/hU/card-screen.png");

        // apply: the add-card button, the PIN, the card on offer, the name on it and the address
        Screens.click(R.id.nav_btn_right_other);
        Screens.pin();
        Screens.waitFor(ApplyCardActivity.class);
        Screens.tapRow("Posh Visa");
        Screens.type(R.id.til_cardholder_name, Screens.FULL_NAME);
        // the keyboard's Done checks the name (the form checks it there and on leaving the field)
        Screens.find(Screens.view(R.id.til_cardholder_name), EditText.class).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle();
        Screens.click(R.id.btn_next);
        Screens.waitUntil("the address form", () -> Screens.shown(R.id.til_address_one));
        Screens.type(R.id.til_address_one, "12 Jalan Ampang");
        Screens.type(R.id.til_address_two, "Taman Melati");
        Screens.type(R.id.til_address_postal, "50450");
        Screens.type(R.id.til_address_town, "Kuala Lumpur");
        Screens.click(R.id.drop_down_btn);
        Thread.sleep(700);
        Screens.clickAlertText("Kuala Lumpur");
        int mark = Screens.logMark();
        Screens.click(R.id.btn_next);
        Screens.waitFor(UpgradeAccountAcknowledgementActivity.class);
        Screens.screenshot("/tmp/hU/applied.png");
        Screens.click(R.id.btn_done);
        Matcher printed = Pattern.compile("PAN (\\d{16}), CVV (\\d{3}), expiry (\\d\\d/\\d\\d)").matcher(Screens.log().substring(mark));
        assertTrue("the card's print in the log", printed.find());

        // back on the card screen: the new card's tab, Activate card
        Screens.waitFor(WalletCardActivity.class);
        cardTab(1);
        Screens.tapRow(home.getString(R.string.WALLET_CARD_ACTIVATE_CARD_TITLE));
        Screens.pin();
        Screens.waitFor(WalletSdkBindCardActivity.class);
        Screens.type(R.id.til_bindcard_card_number, printed.group(1));
        Screens.type(R.id.til_bindcard_expiry_date, printed.group(3));
        Screens.type(R.id.til_bindcard_card_cvv, printed.group(2));
        Screens.click(R.id.btn_bindcard_submit);
        cardPinTwice("246810");
        Screens.waitFor(UpgradeAccountAcknowledgementActivity.class);
        Screens.click(R.id.btn_done);
        Screens.waitFor(WalletCardActivity.class);
        return home;
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "hu.primary"}, qualifiers = "w411dp-h891dp")
    public void anIssuedCardIsSetAsPrimary() throws Exception {
        Activity home = activeCard("123480002");
        cardTab(1);
        Screens.screenshot("/tmp/hU/visa-card.png");
        String setPrimary = home.getString(R.string.WALLET_CARD_SET_AS_PRIMARY_CARD);
        Screens.tapRow(setPrimary);
        Screens.screenshot("/tmp/hU/primary-alert.png");
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(WalletCardActivity.class);
        Screens.screenshot("/tmp/hU/primary.png");
        assertTrue(Screens.log().contains("UpdatePrimaryCard ok"));
        assertTrue(Screens.texts().toString(), !Screens.texts().contains(setPrimary));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "hu.pin"}, qualifiers = "w411dp-h891dp")
    public void anIssuedCardsPinIsResetWithTheOtp() throws Exception {
        Activity home = activeCard("123480003");
        cardTab(1);
        int mark = Screens.logMark();
        Screens.tapRow(home.getString(R.string.CARD_FEATURE_VISA_RESET_PIN));
        Screens.pin();
        Screens.waitFor(OTPActivity.class);
        Screens.type(R.id.otp_pin_entry, Screens.otpSince(mark));
        cardPinTwice("135246");
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.screenshot("/tmp/hU/pin-reset.png");
        assertTrue(Screens.log().contains("ResetCardPin ok"));
        Screens.click(R.id.btn_done);
        Screens.waitFor(WalletCardActivity.class);
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "hu.unlink"})
    public void aBoundCardIsUnlinkedFromThePaymentMethods() throws Exception {
        Activity home = premiumWallet("123480001");

        // the wallet screen's More: Manage payment methods, a premium wallet's
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.tapRow(home.getString(R.string.CARD_FEATURE_MORE));
        Screens.screenshot("/tmp/hU/more.png");
        Screens.clickAlertText(home.getString(R.string.CARD_FEATURE_MANAGE_PAYMENT));
        Screens.waitFor(PaymentMethodActivity.class);
        Screens.screenshot("/tmp/hU/manage.png");

        // a card linked from there: its details typed, the gateway's page paid by the test
        for (int attempt = 0; attempt < 3; attempt++) {
            Screens.tapRow("Credit / Debit Card");
            if (failedOnTheHost(WalletSdkBindCardActivity.class)) {
                continue;
            }
            Screens.type(R.id.til_bindcard_card_number, "4111111111111111");
            Screens.type(R.id.til_bindcard_expiry_date, "12/30");
            Screens.type(R.id.til_bindcard_card_cvv, "123");
            Screens.click(R.id.btn_bindcard_submit);
            if (!failedOnTheHost(WalletSdkTopUpWebViewActivity.class)) {
                break;
            }
            Screens.waitFor(PaymentMethodActivity.class);
        }
        Screens.payAtGateway();
        Screens.back();
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.screenshot("/tmp/hU/linked.png");
        Screens.click(R.id.btn_done);
        Screens.waitFor(PaymentMethodActivity.class);
        Screens.screenshot("/tmp/hU/manage-linked.png");

        // the card's details: Remove, confirmed in the alert
        Screens.tapRow(textWith("1111"));
        Screens.waitFor(PaymentMethodDetailActivity.class);
        Screens.screenshot("/tmp/hU/card-detail.png");
        Screens.click(R.id.btn_unbind_remove);
        Screens.screenshot("/tmp/hU/remove-alert.png");
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.screenshot("/tmp/hU/unlinked.png");
        Screens.click(R.id.btn_done);

        // back on the payment methods: the card is gone, at the replacement too
        Screens.waitFor(PaymentMethodActivity.class);
        Screens.screenshot("/tmp/hU/manage-unlinked.png");
        assertTrue(Screens.texts().toString(), Screens.texts().stream().noneMatch(t -> t.contains("1111")));
        assertTrue(Screens.log().contains("UnBindCard ok"));
    }
}
