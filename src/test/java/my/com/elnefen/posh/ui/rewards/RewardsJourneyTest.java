package my.com.elnefen.posh.ui.rewards;

import static org.junit.Assert.assertTrue;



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
import my.com.elnefen.posh.ui.paidMembership.SubscriptionIntroActivity;
import my.com.elnefen.posh.ui.rewards.membership.MembershipHomeActivity;
import my.com.elnefen.posh.ui.rewards.membership.MonthlyPassDetailActivity;
import my.com.elnefen.posh.ui.rewards.membership.MonthlyPassHistoryListActivity;
import my.com.elnefen.posh.ui.rewards.membership.MonthlyPassPurchaseListActivity;
import my.com.elnefen.posh.ui.rewards.membership.PointHistoryActivity;
import my.com.elnefen.posh.ui.rewards.membership.TierListActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RewardsActivity;
import my.com.elnefen.posh.ui.rewards.rewards.RewardsDetailsActivity;
import my.com.elnefen.posh.ui.rewards.rewards.VoucherSummaryActivity;
import my.com.elnefen.posh.ui.rewards.rewards.VouchersActivity;
import my.com.elnefen.posh.ui.rewards.stamp.StampActivity;
import my.com.elnefen.posh.ui.rewards.stamp.StampDetailActivity;
import my.com.elnefen.posh.ui.rewards.stamp.StampHistoryActivity;
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity;
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity;

/** The rewards and membership jobs through the screens from the home screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "posh.stub")
public class RewardsJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    /**
     * Membership home with the tier, the tier list and the points history; its Rewards button opens
     * the catalogue, where a new member's 100 welcome points are too few for a 300-point reward (the
     * code's message) and buy a 100-point one, which then shows among My vouchers.
     */
    @Test
    @Config(instrumentedPackages = {"posh.stub", "rewards.catalogue"})
    public void membershipAndTheRewardsCatalogue() throws Exception {
        Screens.register("123457001", Screens.PASSWORD);
        dismissAlerts();
        Screens.click(R.id.membershipPointLayout);
        Screens.waitFor(MembershipHomeActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Silver"));
        Screens.click(R.id.tier_layout);
        Screens.waitFor(TierListActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().containsAll(java.util.Arrays.asList("Gold", "Platinum", "Diamond",
                string(R.string.MEMBERSHIP_HOME_CARD))));
        Screens.back();
        Screens.click(R.id.point_history_layout);
        Screens.waitFor(PointHistoryActivity.class);
        Screens.waitUntil("the welcome points", () -> Screens.texts().contains("Welcome to Superks"));
        Screens.back();

        Screens.click(R.id.btn_reward);
        Screens.waitFor(RewardsActivity.class);
        row("10% off at Daily Mart");
        Screens.waitFor(RewardsDetailsActivity.class);
        Screens.click(R.id.btn_bottom_view);
        Screens.waitUntil("the too-few-points alert", () -> Screens.alert() != null);
        assertTrue(Screens.alertTexts().toString(), String.join(" ", Screens.alertTexts())
                .contains(string(R.string.REWARDS_DETAIL_PURCHASE_ERROR_INSUFFICIENT_PTS_MSG)));
        Screens.clickAlertText(string(R.string.REWARDS_DETAIL_PURCHASE_ERROR_INSUFFICIENT_PTS_BTN_GOTIT));
        Screens.back();
        Screens.waitFor(RewardsActivity.class);
        row("RM5 off at Kopi Corner");
        Screens.waitFor(RewardsDetailsActivity.class);
        Screens.click(R.id.btn_bottom_view);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.click(R.id.btnPayNow);
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        Screens.click(R.id.btn_primary);
        Screens.waitFor(VoucherSummaryActivity.class);
        Screens.waitUntil("the bought voucher", () -> Screens.texts().contains("RM5 off at Kopi Corner"));
    }

    /**
     * My vouchers from home: a free voucher collected by scanning its QR and shown; for a member
     * without the paid membership its code is masked and using it offers the subscription.
     */
    @Test
    @Config(instrumentedPackages = {"posh.stub", "rewards.vouchers"})
    public void vouchersCollectedAndShown() throws Exception {
        Screens.register("123457002", Screens.PASSWORD);
        dismissAlerts();
        Screens.tile(string(R.string.REWARDS_TITLE_MY_VOUCHERS));
        Screens.waitFor(VouchersActivity.class);
        Screens.click(R.id.nav_btn_right_other);
        Screens.waitFor(ScanQRActivity.class);
        Screens.scan("SPKV:C102");
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains("Free coffee at Kopi Corner"));
        Screens.click(R.id.btn_primary);
        Screens.waitFor(VoucherSummaryActivity.class);
        Screens.waitUntil("the voucher", () -> Screens.texts().contains("Free coffee at Kopi Corner") && Screens.shown(R.id.lbl_coupon_code));
        // Paid membership is on and this member has not subscribed: the code is masked, and sliding
        // to use the voucher offers the subscription instead of redeeming it
        String code = ((android.widget.TextView) Screens.view(R.id.lbl_coupon_code)).getText().toString();
        assertTrue(code, !code.isEmpty() && !code.startsWith("V"));
        slide(R.id.view_custom_slider);
        Screens.waitUntil("the subscription offer", () -> Screens.alert() != null && Screens.alert().findViewById(R.id.btnClose) != null);
        assertTrue(Screens.current() instanceof VoucherSummaryActivity);
    }

    /**
     * Stamps from home: the coffee card collects a stamp per scan of the counter's QR; at five it
     * is complete and its reward is claimed; the history then lists the card.
     */
    @Test
    @Config(instrumentedPackages = {"posh.stub", "rewards.stamps"})
    public void stampsCollectClaimAndHistory() throws Exception {
        Screens.register("123457003", Screens.PASSWORD);
        dismissAlerts();
        Screens.tile(string(R.string.STAMP_MAIN_TITLE));
        Screens.waitFor(StampActivity.class);
        row("Kopi Corner coffee card");
        Screens.waitFor(StampDetailActivity.class);
        for (int i = 1; i <= 5; i++) {
            Screens.click(R.id.nav_btn_right_other);
            Screens.waitFor(ScanQRActivity.class);
            Screens.scan("SPKS:S200:M1001");
            Screens.waitFor(RewardsAcknowledgementActivity.class);
            Screens.click(R.id.btn_primary);
            Screens.waitFor(StampDetailActivity.class);
        }
        Screens.click(R.id.btn_stamp_card_get);
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        Screens.clickText(string(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME));
        Screens.waitFor(my.com.elnefen.posh.ui.landing.LandingActivity.class);
        dismissAlerts();
        Screens.tile(string(R.string.STAMP_MAIN_TITLE));
        Screens.waitFor(StampActivity.class);
        Screens.click(R.id.lbl_nav_right);
        Screens.waitFor(StampHistoryActivity.class);
        Screens.waitUntil("the claimed card in the history", () -> Screens.texts().contains("Kopi Corner coffee card"));
    }

    /**
     * Corporate tag from the membership home: a wrong code is refused in the link popup with the
     * code's message; POSHCORP1 shows the tag's page, whose Link now links it.
     */
    @Test
    @Config(instrumentedPackages = {"posh.stub", "rewards.corporate"})
    public void corporateTagLinkedByItsCode() throws Exception {
        Screens.register("123457004", Screens.PASSWORD);
        dismissAlerts();
        Screens.click(R.id.membershipPointLayout);
        Screens.waitFor(MembershipHomeActivity.class);
        row(string(R.string.CORPORATE_TAGGING_LBL_TITLE));
        Screens.waitUntil("the link popup", () -> Screens.alert() != null);
        Screens.typeInPopup(R.id.textInput_enter_code, "NOSUCHTAG");
        Screens.clickInPopup(R.id.btn_dialog_continue);
        Screens.waitUntil("the wrong code's message", () -> Screens.alertTexts().contains(string(R.string.CORPORATE_TAGGING_LINK_DIALOG_ERROR_INVALID)));
        Screens.typeInPopup(R.id.textInput_enter_code, "POSHCORP1");
        Screens.clickInPopup(R.id.btn_dialog_continue);
        Screens.waitFor(SubscriptionIntroActivity.class);
        Screens.waitUntil("the tag's page", () -> Screens.texts().contains("Posh Corporate Club"));
        Screens.click(R.id.btn_subscribe_now);
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        Screens.clickText(string(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME));
        Screens.waitFor(my.com.elnefen.posh.ui.landing.LandingActivity.class);
        dismissAlerts();
        Screens.click(R.id.membershipPointLayout);
        Screens.waitFor(MembershipHomeActivity.class);
        Screens.waitUntil("the linked tag on the membership home", () -> Screens.texts().contains(string(R.string.CORPORATE_TAGGING_LBL_LINKED)));

        // the system ends the process while the tier list shows, and later brings the list back from its saved
        // state: the fragment manager makes its tier pages again rather than crashing (in a fresh process the app
        // then restarts to sign-in, AppBaseActivity.onCreate; that ends the process, so it is left out here)
        Screens.click(R.id.tier_layout);
        TierListActivity tiers = Screens.waitFor(TierListActivity.class);
        Screens.waitUntil("the tier pages", () -> Screens.texts().contains(string(R.string.MEMBERSHIP_HOME_CARD)));
        android.os.Bundle saved = new android.os.Bundle();
        new android.app.Instrumentation().callActivityOnSaveInstanceState(tiers, saved);
        org.robolectric.android.controller.ActivityController<TierListActivity> restored =
                org.robolectric.Robolectric.buildActivity(TierListActivity.class, tiers.getIntent()).create(saved);
        java.util.List<androidx.fragment.app.Fragment> pages = restored.get().getSupportFragmentManager().getFragments();
        assertTrue(pages.toString(), !pages.isEmpty() && pages.stream().anyMatch(page -> page instanceof my.com.elnefen.posh.ui.rewards.membership.TierListFragment));
        restored.get().finish();
        restored.destroy();
    }

    /**
     * Monthly pass from the membership home: the passes on offer are listed and one opens its
     * detail; bought by online banking (paid at the gateway by the test's call), its acknowledgement shows;
     * once it has ended, the purchase history lists it.
     */
    @Test
    @Config(instrumentedPackages = {"posh.stub", "rewards.pass"})
    public void monthlyPassesOnOfferAndTheirDetail() throws Exception {
        Screens.register("123457022", Screens.PASSWORD);
        dismissAlerts();
        Screens.click(R.id.membershipPointLayout);
        Screens.waitFor(MembershipHomeActivity.class);
        Screens.click(R.id.txt_add_membership);
        Screens.waitFor(MonthlyPassPurchaseListActivity.class);
        Screens.waitUntil("the pass on offer", () -> Screens.texts().contains("Kopi Corner monthly pass"));
        row("Kopi Corner monthly pass");
        Screens.waitFor(MonthlyPassDetailActivity.class);
        Screens.waitUntil("the pass's detail", () -> Screens.texts().contains("One coffee a day at Kopi Corner for 30 days."));
        Screens.click(R.id.btn_bottom);
        Screens.waitFor(SpendingConfirmationActivity.class);
        payByOnlineBanking();
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().containsAll(java.util.Arrays.asList("Kopi Corner monthly pass", "MYR 50.00")));

        // a month on (the device's clock at today, the pass bought in 1970's) it has ended: History lists it
        Screens.clickText(string(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME));
        Screens.waitFor(my.com.elnefen.posh.ui.landing.LandingActivity.class);
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        dismissAlerts();
        Screens.click(R.id.membershipPointLayout);
        Screens.waitFor(MembershipHomeActivity.class);
        Screens.click(R.id.txt_add_membership);
        Screens.waitFor(MonthlyPassPurchaseListActivity.class);
        Screens.click(R.id.lbl_nav_right);
        Screens.waitFor(MonthlyPassHistoryListActivity.class);
        Screens.waitUntil("the ended pass", () -> Screens.texts().contains("Kopi Corner monthly pass"));
    }

    /**
     * The paid membership from a collected voucher's offer: subscribed by online banking and paid
     * at the gateway (the test's call), it shows as subscribed on the membership home.
     */
    @Test
    @Config(instrumentedPackages = {"posh.stub", "rewards.membership"})
    public void paidMembershipSubscribedThroughTheGateway() throws Exception {
        // the device's clock shows today, as a phone's does: the app reads the host's clock (Calendar), the
        // replacement in the sandbox Robolectric's (1970), and a subscription's end date is compared across them
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Screens.register("123457031", Screens.PASSWORD);
        dismissAlerts();
        Screens.tile(string(R.string.REWARDS_TITLE_MY_VOUCHERS));
        Screens.waitFor(VouchersActivity.class);
        Screens.click(R.id.nav_btn_right_other);
        Screens.waitFor(ScanQRActivity.class);
        Screens.scan("SPKV:C102");
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        Screens.click(R.id.btn_primary);
        Screens.waitFor(VoucherSummaryActivity.class);
        Screens.waitUntil("the voucher", () -> Screens.shown(R.id.lbl_coupon_code));
        slide(R.id.view_custom_slider);
        Screens.waitUntil("the subscription offer", () -> Screens.alert() != null && Screens.alert().findViewById(R.id.btnSubscribe) != null);
        Screens.clickInPopup(R.id.btnSubscribe);
        Screens.waitFor(SubscriptionIntroActivity.class);
        Screens.waitUntil("the paid membership", () -> Screens.texts().contains("Superks Plus"));
        Screens.click(R.id.btn_subscribe_now);
        Screens.waitFor(SpendingConfirmationActivity.class);
        payByOnlineBanking();
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().containsAll(java.util.Arrays.asList("Superks Plus", "MYR 9.90")));
        Screens.clickText(string(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME));
        Screens.waitFor(my.com.elnefen.posh.ui.landing.LandingActivity.class);
        dismissAlerts();
        Screens.click(R.id.membershipPointLayout);
        Screens.waitFor(MembershipHomeActivity.class);
        Screens.waitUntil("the active subscription", () -> Screens.texts().contains(string(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBED)));

        // subscribed, the collected voucher is used at its merchant: slid, and the merchant's QR scanned
        Screens.back();
        Screens.tile(string(R.string.REWARDS_TITLE_MY_VOUCHERS));
        Screens.waitFor(VouchersActivity.class);
        row("Free coffee at Kopi Corner");
        Screens.waitFor(VoucherSummaryActivity.class);
        Screens.waitUntil("the voucher", () -> Screens.shown(R.id.view_custom_slider));
        slide(R.id.view_custom_slider);
        Screens.waitFor(ScanQRActivity.class);
        Screens.scan(Screens.MERCHANT_QR);
        Screens.waitFor(RewardsAcknowledgementActivity.class);
        java.util.List<String> shown = Screens.texts();
        int code = shown.indexOf(string(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_APPROVAL_CODE));
        assertTrue(shown.toString(), shown.contains("Free coffee at Kopi Corner") && code >= 0 && shown.get(code + 1).matches("[0-9A-F]{6}"));
    }

    /** On the confirmation: Online Banking picked as the method, paid, and paid at the gateway (the test's call); back to the app. */
    private static void payByOnlineBanking() throws Exception {
        Screens.tapRow("Posh Wallet");
        Screens.waitFor(my.com.elnefen.posh.ui.wallet.spending.PaymentMethodActivity.class);
        Screens.tapRow("Online Banking");
        if (Screens.texts().contains("Done")) {
            Screens.clickText("Done");
        }
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.click(R.id.btnPayNow);
        if (Screens.current() instanceof my.com.elnefen.posh.ui.component.bankList.BankListActivity) {
            Screens.tapRow("Test Bank");
        }
        Screens.payAtGateway();
        Screens.back();
    }

    /** A list row: the list ignores a tap within 600 ms of its adapter's creation, as a person's would be later. */
    private static void row(String text) throws InterruptedException {
        Screens.waitUntil("\"" + text + "\" in the list", () -> Screens.texts().contains(text));
        Screens.tapRow(text);
    }

    /**
     * Closes what shows over home after a sign-in, as a person does: the paid membership offer (its
     * close button) and alerts of home's loads (their OK).
     */
    private static void dismissAlerts() {
        for (int i = 0; i < 3 && Screens.alert() != null; i++) {
            android.view.View close = Screens.alert().findViewById(R.id.btnClose);
            if (close != null) {
                close.performClick();
                Screens.settle();
            } else if (Screens.alertTexts().contains(string(R.string.ALERT_BTN_OK))) {
                Screens.clickAlertText(string(R.string.ALERT_BTN_OK));
            }
        }
    }

    /** Drags the slider with this id from its start to its end, as a finger does. */
    private static void slide(int id) {
        android.widget.SeekBar bar = Screens.view(id);
        android.graphics.Rect thumb = bar.getThumb().getBounds();
        float y = thumb.exactCenterY();
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, thumb.exactCenterX(), y, 0));
        for (int step = 1; step <= 10; step++) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20, android.view.MotionEvent.ACTION_MOVE,
                    bar.getWidth() * step / 10f, y, 0));
        }
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 240, android.view.MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        Screens.settle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
