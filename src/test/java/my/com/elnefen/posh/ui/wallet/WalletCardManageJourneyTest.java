package my.com.elnefen.posh.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkBindCardActivity;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.login.WelcomeBackActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity;
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodDetailActivity;

/**
 * The card jobs of a premium wallet through the screens against the server replacement, from the
 * home screen: a card bound at the gateway unlinked from the wallet's payment methods. The wallet
 * is made premium by the test's own call standing in for the back office's eKYC review (the eKYC
 * SDK's models can't run on the host), then the person opens the app again so it reads the
 * premium profile, in a sandbox of its own, as on a fresh install. An issued card's jobs are in
 * WalletCardJobsJourneyTest.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** The shown text that contains part, or fails. */
    private static String textWith(String part) {
        for (String text : Screens.texts()) {
            if (text.contains(part)) {
                return text;
            }
        }
        throw new AssertionError("no \"" + part + "\" on " + Screens.current().getClass().getSimpleName() + " " + Screens.texts());
    }

    @Test
    public void aBoundCardIsUnlinkedFromThePaymentMethods() throws Exception {
        Activity home = premiumWallet("123480001");

        // the wallet screen's More: Manage payment methods, a premium wallet's
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.tapRow(home.getString(R.string.CARD_FEATURE_MORE));
        Screens.clickAlertText(home.getString(R.string.CARD_FEATURE_MANAGE_PAYMENT));
        Screens.waitFor(PaymentMethodActivity.class);

        // a card linked from there: its details typed, the gateway's page paid by the test
        Screens.tapRow("Credit / Debit Card");
        Screens.waitFor(WalletSdkBindCardActivity.class);
        Screens.type(R.id.til_bindcard_card_number, "4111111111111111");
        Screens.type(R.id.til_bindcard_expiry_date, "12/30");
        Screens.type(R.id.til_bindcard_card_cvv, "123");
        Screens.click(R.id.btn_bindcard_submit);
        Screens.payAtGateway();
        Screens.back();
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);
        Screens.waitFor(PaymentMethodActivity.class);

        // the card's details: Remove, confirmed in the alert
        Screens.tapRow(textWith("1111"));
        Screens.waitFor(PaymentMethodDetailActivity.class);
        Screens.click(R.id.btn_unbind_remove);
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);

        // back on the payment methods: the card is gone, at the replacement too
        Screens.waitFor(PaymentMethodActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().stream().noneMatch(t -> t.contains("1111")));
        assertTrue(Screens.log().contains("UnBindCard ok"));
    }
}
