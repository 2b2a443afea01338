package my.com.elnefen.posh.ui.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkBindCardActivity;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity;
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity;
import my.com.elnefen.posh.ui.wallet.topup.TopUpConfirmationActivity;

/**
 * The wallet's payment methods and cards through the screens against the server replacement,
 * from the home screen: a credit card linked from the top-up's methods (bound at the gateway,
 * verified there by the test's own call), then the wallet topped up by that card and by online
 * banking (its bank picked first), each paid at the gateway by the test's call. Each test runs in
 * a sandbox of its own, as on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class WalletCardsJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    private static void openTopUpMethods() {
        Screens.click(R.id.btnTopUp);
        Screens.waitFor(TopUpActivity.class);
        Screens.type(R.id.et_amount, "5000");
        Screens.click(R.id.layout_top_up_payment_method);
        Screens.waitFor(PaymentMethodActivity.class);
    }

    private static void enterCard() {
        Screens.waitFor(WalletSdkBindCardActivity.class);
        Screens.type(R.id.til_bindcard_card_number, "4111111111111111");
        Screens.type(R.id.til_bindcard_expiry_date, "12/30");
        Screens.type(R.id.til_bindcard_card_cvv, "123");
    }

    @Test
    public void aCardIsLinkedAtTheGateway() throws Exception {
        Screens.register("123470002", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // link a card: picked as the top-up's method, its details typed on the card screen
        openTopUpMethods();
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Credit / Debit Card"));
        Screens.tapRow("Credit / Debit Card");
        Screens.clickText("Done");
        enterCard();
        Screens.click(R.id.btn_bindcard_submit);

        // the gateway's page verifies the card; paid there, leaving it checks the binding
        Screens.payAtGateway();
        Screens.back();
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);

        // the card is linked: the replacement bound it and the person is back on the top-up
        Screens.waitFor(TopUpActivity.class);
        assertTrue(Screens.log().contains("BindCardCheckStatus ok"));

        // the linked card is the top-up's method; RM 50.00 by it, paid at the gateway
        Screens.waitUntil("the linked card as the method", () -> Screens.texts().toString().contains("1111"));
        Screens.type(R.id.et_amount, "5000");
        Screens.click(R.id.btnNext);
        Screens.waitFor(TopUpConfirmationActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().toString().contains("1111"));
        Screens.click(R.id.btnConfirm);
        Screens.payAtGateway();
        Screens.back();
        if (!(Screens.current() instanceof LandingActivity)) {
            Screens.waitFor(AcknowledgementActivity.class);
            Screens.click(R.id.btn_primary);
        }
        Screens.waitFor(LandingActivity.class);

        // and RM 10.00 by online banking: its bank is picked, the top-up confirmed again
        Screens.topUp("1000");
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.waitUntil("the balance with both top-ups",
                () -> ((TextView) Screens.view(R.id.lbl_card_balance)).getText().toString().equals("60.00"));
    }
}
