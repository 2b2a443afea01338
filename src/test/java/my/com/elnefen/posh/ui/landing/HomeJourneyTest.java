package my.com.elnefen.posh.ui.landing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.component.CustomWebView;
import my.com.elnefen.posh.ui.login.WelcomeBackActivity;
import my.com.elnefen.posh.ui.more.settings.MenuSettingsActivity;
import my.com.elnefen.posh.ui.notification.NotificationActivity;
import my.com.elnefen.posh.ui.pos.PosLandingActivity;
import my.com.elnefen.posh.ui.rewards.membership.MembershipHomeActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RewardsActivity;
import my.com.elnefen.posh.ui.rewards.rewards.VouchersActivity;
import my.com.elnefen.posh.ui.rewards.stamp.StampActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.p2p.P2PContactListActivity;
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity;

/**
 * The home screen through the screens against the server replacement: the balance after a sign-in,
 * the tiles and sections that open the jobs, a dynamic link handed to the launcher, a terms link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class HomeJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "home.tiles"})
    public void homeShowsTheBalanceItsTilesOpenTheirScreensAndALinkOpensAfterSignIn() throws Exception {
        Screens.register("123450001", Screens.PASSWORD, "Minah", null);
        Screens.waitUntil("the balance", () -> text(R.id.lblWalletCardBalance).length() > 0);
        assertTrue(text(R.id.lblWalletCardBalance), text(R.id.lblWalletCardBalance).endsWith("0.00"));
        closePopups();
        // The greeting names the nickname given at registration, still once the sync (its news) has come
        Screens.waitUntil("the synced news", () -> Screens.texts().contains(string(R.string.LANDING_TRENDING_EMPTY_LIST_TITLE)));
        assertTrue(text(R.id.lblGreetingUsername), text(R.id.lblGreetingUsername).endsWith(" Minah"));

        // Pay, with the location allowed at sign-in, offers an empty wallet a top-up; its limits'
        // tip opened there and the screen left at once
        Screens.click(R.id.btnPay);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().contains(string(R.string.ALERT_SPENDING_INSUFFICIENT_AMOUNT_ERROR)));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(TopUpActivity.class);
        Screens.view(R.id.lbl_max_topup_amount).performClick();
        Screens.back();
        Screens.waitFor(LandingActivity.class);

        opens(R.id.btnTopUp, TopUpActivity.class);
        // Receive opens the contacts, which tell a new wallet with no contacts to invite friends;
        // its OK goes back home
        Screens.click(R.id.btnReceive);
        contactsSayNoContacts();
        // Send, as Pay, offers an empty wallet a top-up instead
        Screens.click(R.id.btnSend);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().contains(string(R.string.ALERT_SPENDING_INSUFFICIENT_AMOUNT_ERROR)));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(TopUpActivity.class);
        Screens.back();
        Screens.waitFor(LandingActivity.class);
        opens(R.id.walletInfoLayout, WalletLandingActivity.class);
        opens(R.id.membershipPointLayout, MembershipHomeActivity.class);
        opens(R.id.layout_profile, MenuSettingsActivity.class);
        opens(R.id.nav_btn_notification, NotificationActivity.class);
        opensTile(string(R.string.LANDING_REWARD_LIST_TITLE), RewardsActivity.class);
        opensTile(string(R.string.REWARDS_TITLE_MY_VOUCHERS), VouchersActivity.class);
        opensTile(string(R.string.STAMP_MAIN_TITLE), StampActivity.class);
        opensTile(string(R.string.LANDING_FEATURE_GROUPING_FOOD), PosLandingActivity.class);

        // A dynamic link handed to the launcher as Firebase does opens its screen once signed in again
        String link = "https://posh.page.link/open?screenType=CrmRewards";
        Intent extras = new Intent();
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(link, link, 0, 0L, null, null), extras,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        Screens.launch(extras);
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
        Screens.waitFor(RewardsActivity.class);
    }

    @Test
    public void aTermsLinkOpensTheWebPage() throws Exception {
        Screens.registerUntilDetails("123450004");
        Screens.clickLink(R.id.lbl_register_terms, string(R.string.REGISTER_TERMS_CLICKABLE));
        Screens.waitFor(CustomWebView.CustomWebViewActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains(string(R.string.REGISTER_TERMS_CLICKABLE)));
        // The web view loads the terms URL the config names, whose page is the replacement's; Robolectric's web view
        // fetches and draws nothing, so the page at that URL is read as the web view reads it
        String terms = SSPoshAppAPI.getConfiguration().URL_TNC_EN();
        WebView web = Screens.view(R.id.webView);
        Screens.waitUntil("the terms URL in the web view", () -> terms.equals(shadowOf(web).getLastLoadedUrl()));
        HttpURLConnection page = (HttpURLConnection) new URL(terms).openConnection();
        assertTrue(terms + " answers " + page.getResponseCode(), page.getResponseCode() == HttpURLConnection.HTTP_OK);
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h3>Terms and Conditions</h3>"));
    }

    /** On the contacts screen: its alert for a wallet with no contacts, whose OK goes back home. */
    private static void contactsSayNoContacts() {
        Screens.waitFor(P2PContactListActivity.class);
        String noContacts = RuntimeEnvironment.getApplication().getString(R.string.P2P_CONTACT_EMPTY_WITH_REFERRAL,
                string(R.string.app_name), string(R.string.app_name));
        Screens.waitUntil("the no-contacts alert", () -> Screens.alert() != null);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().contains(noContacts));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(LandingActivity.class);
        closePopups();
    }

    /** Clicks the view on home and expects the screen; then back to home. */
    private static void opens(int id, Class<? extends Activity> screen) {
        Screens.click(id);
        Screens.waitFor(screen);
        Screens.back();
        Screens.waitFor(LandingActivity.class);
        closePopups();
    }

    /**
     * Swipes the home feature row until the tile with this title shows, clicks it and expects the
     * screen; then back to home.
     */
    private static void opensTile(String title, Class<? extends Activity> screen) throws InterruptedException {
        Screens.tile(title);
        Screens.waitFor(screen);
        Screens.back();
        Screens.waitFor(LandingActivity.class);
        closePopups();
    }

    /**
     * Closes what shows over home after a sign-in: the paid membership offer (its close button)
     * and any other alert (its OK).
     */
    private static void closePopups() {
        while (Screens.alert() != null) {
            View close = Screens.alert().findViewById(R.id.btnClose);
            if (close != null) {
                close.performClick();
                Screens.settle();
            } else {
                Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    private static String text(int id) {
        return Screens.shown(id) ? ((TextView) Screens.view(id)).getText().toString() : "";
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
