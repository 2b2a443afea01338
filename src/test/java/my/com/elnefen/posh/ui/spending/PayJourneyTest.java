package my.com.elnefen.posh.ui.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.login.WelcomeBackActivity;
import my.com.elnefen.posh.ui.rewards.membership.MembershipHomeActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RedeemRewardsActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RewardsActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RewardsDetailsActivity;
import my.com.elnefen.posh.ui.rewards.rewards.VouchersActivity;
import my.com.elnefen.posh.ui.paidMembership.SubscriptionIntroActivity;
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity;
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity;
import my.com.elnefen.posh.ui.wallet.spending.SpendingAmountActivity;
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity;
import my.com.elnefen.posh.ui.wallet.thirdParty.ThirdPartySpendingConfirmationActivity;

/**
 * Paying through the screens against the server replacement: a merchant's QR scanned and paid, the
 * wallet's own QR shown, and another app's payment request link (paid, its status asked, one refused). Each job in a sandbox of its
 * own (the app keeps its wallet in static state).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "posh.stub")
public class PayJourneyTest {

    private static final String SHOP = "poshwallet://pay?url=shop.example/return";

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    /** Daily Mart's static QR in Kulai, whose CRC is 0085. */
    private static final String ZERO_CRC_QR =
            "00020101021126250012D156000000000105M10025204581453034585802MY5910Daily Mart6005Kulai63040085";

    @Test
    @Config(instrumentedPackages = {"posh.stub", "pay.scan"})
    public void payAMerchantByQrAndShowMyQr() throws Exception {
        Screens.register("123480001", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Screens.topUp("5000");

        // scan a merchant's QR, enter the amount, pay with the PIN: the receipt, the balance down
        payByQr(Screens.MERCHANT_QR, "1250", "Kopi Corner");
        Screens.waitUntil("the balance down", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("37.50"));
        // a QR whose CRC begins with 0 (0085) pays too
        payByQr(ZERO_CRC_QR, "250", "Daily Mart");
        Screens.waitUntil("the balance down", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("35.00"));

        // my own QR, for a merchant to scan
        Screens.click(R.id.btnPay);
        Screens.waitFor(ScanQRActivity.class);
        int mark = Screens.logMark();
        Screens.click(R.id.btnShowQR);
        Screens.waitFor(ShowQRActivity.class);
        Screens.waitUntil("my QR", () -> Screens.shown(R.id.layout_show_qr) && Screens.log().substring(mark).contains("SpendingQRRequest ok"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "pay.link"})
    public void payForAnotherAppByItsLink() throws Exception {
        Screens.register("123480004", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Screens.topUp("5000");

        // another app's payment request: the PIN, the confirmation, the receipt; the answer goes back
        int before = Screens.externalCount();
        Screens.openLink(SHOP + "&amount=1250&currency=MYR&mid=M1001&merchant_name=Shop&trace_no=ORD0001");
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.pin();
        Screens.waitFor(ThirdPartySpendingConfirmationActivity.class);
        Screens.click(R.id.btn_confirm);
        Screens.waitFor(AcknowledgementActivity.class);
        Screens.click(R.id.btn_secondary);
        Screens.waitUntil("the answer to the other app", () -> Screens.externalCount() > before);
        Uri paid = Screens.lastExternalIntent().getData();
        assertEquals(paid.toString(), "100", paid.getQueryParameter("status"));

        // its status asked by the other app; one without a merchant refused with its code
        Uri answer = thirdParty(SHOP + "&trace_no=ORD0001&action_type=ActionTypeCheckStatus");
        assertEquals(answer.toString(), "100", answer.getQueryParameter("status"));
        assertEquals(paid.getQueryParameter("trans_id"), answer.getQueryParameter("trans_id"));
        answer = thirdParty(SHOP + "&amount=1250&trace_no=ORD0002");
        assertEquals(answer.toString(), "9801", answer.getQueryParameter("status"));
    }

    /**
     * A voucher applied at a payment: bought with the welcome points, picked on the payment's
     * confirmation (its select-rewards row); the discount shows, the PIN pays the net amount.
     */
    @Test
    @Config(instrumentedPackages = {"posh.stub", "pay.voucher"})
    public void payAMerchantWithAVoucher() throws Exception {
        // the device's clock shows today, as a phone's does: the app reads the host's clock (Calendar), the
        // replacement in the sandbox Robolectric's (1970), and a subscription's end date is compared across them
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Screens.register("123480007", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Screens.topUp("5000");

        // a voucher of the merchant, bought with the welcome points
        Screens.click(R.id.membershipPointLayout);
        Screens.waitFor(MembershipHomeActivity.class);
        Screens.click(R.id.btn_reward);
        Screens.waitFor(RewardsActivity.class);
        Screens.waitUntil("the voucher on offer", () -> Screens.texts().contains(VOUCHER));
        Screens.tapRow(VOUCHER);
        Screens.waitFor(RewardsDetailsActivity.class);
        Screens.click(R.id.btn_bottom_view);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.click(R.id.btnPayNow);
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        Screens.clickText(string(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME));
        Screens.waitFor(LandingActivity.class);

        // the merchant's QR, the amount, the voucher picked on the confirmation
        Screens.click(R.id.btnPay);
        Screens.waitFor(ScanQRActivity.class);
        Screens.scan(Screens.MERCHANT_QR);
        Screens.waitFor(SpendingAmountActivity.class);
        Screens.type(R.id.edit_text, "2500");
        Screens.click(R.id.btn_next);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.clickText(string(R.string.SPENDING_CONFIRM_SELECT));
        Screens.waitFor(RedeemRewardsActivity.class);
        Screens.waitUntil("the voucher to use", () -> Screens.texts().contains(VOUCHER));
        Thread.sleep(700);
        Screens.click(R.id.btnUseNow);

        // using a voucher needs the paid membership: subscribed from its offer, paid from the wallet
        Screens.waitUntil("the subscription offer", () -> Screens.alert() != null && Screens.alert().findViewById(R.id.btnSubscribe) != null);
        Screens.alert().findViewById(R.id.btnSubscribe).performClick();
        Screens.settle();
        Screens.waitFor(SubscriptionIntroActivity.class);
        Screens.click(R.id.btn_subscribe_now);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.click(R.id.btnPayNow);
        Screens.pin();
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        Screens.clickText(string(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME));
        Screens.waitFor(LandingActivity.class);

        // the payment again; the voucher picked: its discount shows, the PIN pays the rest
        Screens.click(R.id.btnPay);
        Screens.waitFor(ScanQRActivity.class);
        Screens.scan(Screens.MERCHANT_QR);
        Screens.waitFor(SpendingAmountActivity.class);
        Screens.type(R.id.edit_text, "2500");
        Screens.click(R.id.btn_next);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.clickText(string(R.string.SPENDING_CONFIRM_SELECT));
        Screens.waitFor(RedeemRewardsActivity.class);
        Screens.waitUntil("the voucher to use", () -> Screens.texts().contains(VOUCHER));
        Thread.sleep(700);
        Screens.click(R.id.btnUseNow);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.waitUntil("the discount", () -> Screens.shown(R.id.layout_rewards_details)
                && ((TextView) Screens.view(R.id.lbl_rewards_discount)).getText().toString().endsWith("5.00")
                && ((TextView) Screens.view(R.id.lbl_final_amount)).getText().toString().endsWith("20.00"));
        Screens.click(R.id.btnPayNow);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("20.00") && Screens.texts().contains(VOUCHER));
        Screens.click(R.id.btn_secondary);
        Screens.waitFor(LandingActivity.class);
        // 50.00 - 9.90 (the membership) - 20.00
        Screens.waitUntil("the balance down", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("20.10"));

        // the voucher was used once: it shows among the redeemed
        Screens.tile(string(R.string.REWARDS_TITLE_MY_VOUCHERS));
        Screens.waitFor(VouchersActivity.class);
        Screens.clickText(string(R.string.VOUCHERS_TAB_REDEEMED));
        Screens.waitUntil("the used voucher", () -> Screens.texts().contains(VOUCHER));
    }

    private static final String VOUCHER = "RM5 off at Kopi Corner";

    /** From home: Pay, the merchant's QR scanned, the amount, the PIN; the receipt names the merchant, then home. */
    private static void payByQr(String qr, String amount, String merchant) throws Exception {
        Screens.click(R.id.btnPay);
        Screens.waitFor(ScanQRActivity.class);
        Screens.scan(qr);
        Screens.waitFor(SpendingAmountActivity.class);
        Screens.type(R.id.edit_text, amount);
        Screens.click(R.id.btn_next);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.click(R.id.btnPayNow);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains(merchant));
        Screens.click(R.id.btn_secondary);
        Screens.waitFor(LandingActivity.class);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Another app opens the link; the PIN on the welcome back screen; returns what the wallet answered it. */
    private static Uri thirdParty(String link) throws Exception {
        int before = Screens.externalCount();
        Screens.openLink(link);
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.pin();
        Screens.waitUntil("the answer to the other app", () -> Screens.externalCount() > before);
        Uri answer = Screens.lastExternalIntent().getData();
        assertTrue(String.valueOf(answer), String.valueOf(answer).startsWith("http://shop.example/return?"));
        return answer;
    }
}
