package my.com.elnefen.posh.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.common.internal.MyFirebaseMessagingService;
import my.com.elnefen.posh.ui.component.DateFilterActivity;
import my.com.elnefen.posh.ui.merchant.MerchantDetailActivity;
import my.com.elnefen.posh.ui.merchant.MerchantGroupListActivity;
import my.com.elnefen.posh.ui.merchant.MerchantListActivity;
import my.com.elnefen.posh.ui.notification.NotificationActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.transactionHistory.HistoryActivity;
import my.com.elnefen.posh.ui.wallet.transactionHistory.TransactionHistoryDetailsActivity;

/**
 * What home leads to, through the screens against the server replacement: the history of a
 * top-up made in the test, the notifications (and a push message), the merchants, the wallet
 * home, and home's balance after a top-up. Each journey has a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class HomeHistoryJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "history.list"})
    public void historyListsATopUpFiltersItByDateAndOpensItsDetail() throws Exception {
        Screens.register("123450201", Screens.PASSWORD);
        closePopups();
        Screens.topUp("5000");
        closePopups();
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.click(R.id.txt_show_all);
        Screens.waitFor(HistoryActivity.class);
        Screens.waitUntil("the top-up in the history", () -> joined().contains("50.00"));

        // the day after the top-up's (the day the list shows it under): no transactions
        Calendar day = topUpDay();
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        Screens.click(R.id.lbl_date_filter);
        Screens.waitFor(DateFilterActivity.class);
        pickDay(R.id.til_date_filter_from, next);
        pickDay(R.id.til_date_filter_to, next);
        Screens.click(R.id.btn_date_filter_apply);
        Screens.waitFor(HistoryActivity.class);
        Screens.waitUntil("the history of the day after, empty", () -> !joined().contains("50.00"));
        // the top-up's day: the top-up
        Screens.click(R.id.lbl_date_filter);
        Screens.waitFor(DateFilterActivity.class);
        // (from first: the to picker may not go before the from date)
        pickDay(R.id.til_date_filter_from, day);
        pickDay(R.id.til_date_filter_to, day);
        Screens.click(R.id.btn_date_filter_apply);
        Screens.waitFor(HistoryActivity.class);
        Screens.waitUntil("the top-up in the filtered history", () -> joined().contains("50.00"));
        assertFalse("the empty view shows with the rows", Screens.shown(R.id.superks_empty_description));

        Screens.tapRow(amountText());
        Screens.waitFor(TransactionHistoryDetailsActivity.class);
        Screens.waitUntil("the top-up's detail", () -> joined().contains("50.00"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "history.notifications"})
    public void notificationsListOpenAndDeleteAndAPushOpensTheList() throws Exception {
        Screens.register("123450202", Screens.PASSWORD);
        closePopups();
        Screens.click(R.id.nav_btn_notification);
        Screens.waitFor(NotificationActivity.class);
        Screens.waitUntil("the welcome notification", () -> Screens.texts().contains("Welcome"));
        View row = Screens.view(R.id.layout_viewholder_main);
        row.findViewById(R.id.img_btn_delete).performClick();
        Screens.settle();
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.waitUntil("the notification gone", () -> !Screens.texts().contains("Welcome"));
        Screens.back();
        Screens.waitFor(LandingActivity.class);
        closePopups();

        // A push message, delivered to the app's messaging service as Firebase hands it over
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:1")
                .putExtra("from", "1234567890")
                .putExtra("MSG_TYPE", "P2P_FUND_TRANSFER_REQUEST_CREATED")
                .putExtra("NOTIFICATION_CUSTOM_TITLE", "Money requested")
                .putExtra("NOTIFICATION_CUSTOM_BODY", "A friend asks you for MYR 5.00");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(push);
        Screens.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Money requested", shadowOf(shown.get(0)).getContentTitle().toString());
        // the person taps it
        shown.get(0).contentIntent.send();
        Screens.settle();
        Screens.waitFor(NotificationActivity.class);
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "history.merchants"})
    public void merchantsBrowseFromGroupsToAMerchantsDetail() throws Exception {
        Screens.register("123450203", Screens.PASSWORD);
        closePopups();
        View shops = Screens.view(R.id.shopListLayout);
        View viewAll = shops.findViewById(R.id.btnViewAll);
        assertTrue("the shops' View all is not shown", viewAll.isShown());
        viewAll.performClick();
        Screens.settle();
        Screens.waitFor(MerchantGroupListActivity.class);
        Screens.waitUntil("the merchant groups", () -> Screens.texts().contains("Food & Beverage"));
        Screens.tapRow("Food & Beverage");
        Screens.waitFor(MerchantListActivity.class);
        Screens.waitUntil("the group's merchants", () -> Screens.texts().contains("Kopi Corner"));
        assertFalse(Screens.texts().toString(), Screens.texts().contains("Daily Mart"));
        Screens.tapRow("Kopi Corner");
        Screens.waitFor(MerchantDetailActivity.class);
        Screens.waitUntil("the merchant's name", () -> Screens.texts().contains("Kopi Corner"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "history.wallet"})
    public void theWalletHomeShowsTheCardTransactionsAndRequests() throws Exception {
        Screens.register("123450204", Screens.PASSWORD);
        closePopups();
        Screens.topUp("5000");
        closePopups();
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        // the card with its balance, the top-up among the recent transactions
        Screens.waitUntil("the card's balance", () -> text(R.id.lbl_current_balance).endsWith("50.00"));
        Screens.waitUntil("the recent transactions", () -> Screens.shown(R.id.bottom_recycler_view));
        assertTrue(Screens.texts().toString(), Screens.texts().contains("MYR 50.00"));
        // the requests tab: none yet
        TabLayout tabs = Screens.view(R.id.wallet_landing_tablayout);
        tabs.getTabAt(1).view.performClick();
        Screens.settle();
        assertTrue(Screens.texts().toString(), Screens.texts().contains(
                RuntimeEnvironment.getApplication().getString(R.string.P2P_REQUEST_HISTORY_EMPTY_VIEW_DESCRIPTION)));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "history.balance"})
    public void homeShowsTheBalanceAfterATopUp() throws Exception {
        Screens.register("123450205", Screens.PASSWORD);
        closePopups();
        Screens.topUp("5000");
        Screens.waitUntil("home's balance after the top-up", () -> text(R.id.lblWalletCardBalance).endsWith("50.00"));
    }

    /** The day the history lists the top-up under (its date header, e.g. "Monday, 05 June 2023"). */
    private static Calendar topUpDay() throws Exception {
        SimpleDateFormat header = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.ENGLISH);
        for (String text : Screens.texts()) {
            try {
                Calendar day = Calendar.getInstance();
                day.setTime(header.parse(text));
                return day;
            } catch (java.text.ParseException notADate) {
                // not the header
            }
        }
        throw new AssertionError("no date header on " + Screens.texts());
    }

    /** On the date filter: taps the field, the picker opens, turned to the day, its OK. */
    private static void pickDay(int field, Calendar day) {
        EditText edit = Screens.find(Screens.view(field), EditText.class);
        edit.performClick();
        Screens.settle();
        ((DatePickerDialog) Screens.alert()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
    }

    /** The text on screen that shows the top-up's amount. */
    private static String amountText() {
        for (String text : Screens.texts()) {
            if (text.contains("50.00")) {
                return text;
            }
        }
        throw new AssertionError("no amount on " + Screens.texts());
    }

    private static String joined() {
        return String.join(" | ", Screens.texts());
    }

    /** Closes what shows over home after a sign-in (the paid membership offer, an alert of home's loads). */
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
}
