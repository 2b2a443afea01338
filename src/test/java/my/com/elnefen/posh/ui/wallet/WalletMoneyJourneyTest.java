package my.com.elnefen.posh.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkTopUpWebViewActivity;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.component.bankList.BankListActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity;

/**
 * The wallet's money jobs through the screens against the server replacement, from the home
 * screen: a top-up by online banking (once below the minimum), paid at the gateway by the test's
 * own call, the balance going up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "posh.stub")
public class WalletMoneyJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    public void topUpPaidAtTheGatewayRaisesTheBalance() throws Exception {
        Activity home = Screens.register("123460001", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // top-up: an amount below the minimum is refused on the screen, then RM 50.00 by online banking
        Screens.click(R.id.btnTopUp);
        Screens.waitFor(TopUpActivity.class);
        Screens.type(R.id.et_amount, "500");
        assertTrue(Screens.shown(R.id.lbl_minimum_topup_amount_error));
        assertEquals(home.getString(R.string.TOPUP_AMOUNT_MIN_ERROR),
                ((TextView) Screens.view(R.id.lbl_minimum_topup_amount_error)).getText().toString());
        assertFalse(Screens.view(R.id.btnNext).isEnabled());
        Screens.screenshot("/tmp/hF/topup-min.png");
        topUp("5000");

        // the wallet screen shows the credit
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.waitUntil("the balance with the top-up", () -> Screens.texts().toString().contains("50.00"));
        Screens.screenshot("/tmp/hF/home-after-topup.png");
    }

    /** Tops the wallet up by online banking; the gateway's page marked paid by the test's call, as the bank would. */
    static void topUp(String sen) throws Exception {
        if (!(Screens.current() instanceof TopUpActivity)) {
            Screens.click(R.id.btnTopUp);
            Screens.waitFor(TopUpActivity.class);
        }
        Screens.type(R.id.et_amount, sen);
        Screens.click(R.id.layout_top_up_payment_method);
        tap("Online Banking");
        Screens.clickText("Done");
        Screens.waitFor(TopUpActivity.class);
        Screens.type(R.id.et_amount, sen);
        dump("top-up amount");
        Screens.screenshot("/tmp/hF/topup.png");
        Screens.click(R.id.btnNext);
        dump("top-up confirmation");
        Screens.click(R.id.btnConfirm);
        if (Screens.current() instanceof BankListActivity) {
            tap("Test Bank");
        }
        dump("gateway");
        Screens.waitFor(WalletSdkTopUpWebViewActivity.class);
        WebView web = find(Screens.current().getWindow().getDecorView(), WebView.class);
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        Matcher ref = Pattern.compile("ref=([A-Za-z0-9]+)").matcher(String.valueOf(url));
        assertTrue("the gateway's page " + url, ref.find());
        HttpURLConnection paid = (HttpURLConnection) new URL("http://127.0.0.1:"
                + MiniCoreContextProvider.getConfiguration().SERVER_PORT() + "/test/payments/" + ref.group(1) + "/paid").openConnection();
        paid.setRequestMethod("POST");
        assertEquals(200, paid.getResponseCode());
        Screens.back();
        dump("after the gateway");
        Screens.screenshot("/tmp/hF/topup-done.png");
        if (!(Screens.current() instanceof LandingActivity)) {
            Screens.waitFor(AcknowledgementActivity.class);
            Screens.click(R.id.btn_primary);
        }
        Screens.waitFor(LandingActivity.class);
    }

    static void dump(String label) {
        System.err.println("### " + label + ": " + Screens.current().getClass().getSimpleName() + " " + Screens.texts()
                + (Screens.alert() != null ? " ALERT " + Screens.alertTexts() : ""));
    }

    /** Taps a list row by its text as a person does, not within the 600 ms after the list shows (the list ignores those). */
    static void tap(String text) throws InterruptedException {
        Thread.sleep(700);
        Screens.clickText(text);
    }

    static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
