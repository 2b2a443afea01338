package my.com.elnefen.posh.ui.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.List;
import java.util.regex.Pattern;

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
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.merchant.MerchantListActivity;
import my.com.elnefen.posh.ui.pos.order.OrderConfirmationActivity;
import my.com.elnefen.posh.ui.pos.order.OrderHistoryActivity;
import my.com.elnefen.posh.ui.pos.order.OrderHistoryDetailActivity;
import my.com.elnefen.posh.ui.pos.order.OrderInstructionActivity;
import my.com.elnefen.posh.ui.pos.order.OrderItemDetailsActivity;
import my.com.elnefen.posh.ui.pos.order.OrderMenuActivity;
import my.com.elnefen.posh.ui.pos.order.OrderPickUpTimeActivity;
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity;

/**
 * Food ordering through the screens against the server replacement, from the home screen's food
 * tile: dine-in by a table's QR (the menu, an item's note and quantity, the cart, the confirmation
 * with the server's totals, paying from the topped-up wallet with the PIN, the order's status, the
 * order in the history and its detail), and pick-up from the merchant list, which asks for a
 * pick-up time before the order goes on. Each journey in a sandbox of its own (the app keeps its
 * wallet in static state).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "posh.stub")
public class OrderJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "order.dinein"})
    public void dineInByTableQrToTheServersTotals() throws Exception {
        Screens.register("123470001", Screens.PASSWORD, "Aminah", "aminah.dinein@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Screens.topUp("5000");

        openFood();
        Screens.tapRow(string(R.string.POS_LANDING_LIST_DINE_IN_TITLE));
        Screens.waitFor(ScanQRActivity.class);
        Screens.scan("POSHTABLE:M1001:T05");
        Screens.waitFor(OrderInstructionActivity.class);
        Screens.waitUntil("the merchant's name", () -> "Kopi Corner".equals(text(R.id.lbl_merchant_name)));
        assertEquals("T05", text(R.id.lbl_table_no));
        Screens.click(R.id.btn_primary);
        Screens.waitFor(OrderMenuActivity.class);
        Screens.waitUntil("the menu", () -> Screens.texts().contains("Kopi"));

        // an item, its note and quantity, into the cart
        Screens.tapRow("Kopi");
        Screens.waitFor(OrderItemDetailsActivity.class);
        Screens.click(R.id.btn_increase);
        Screens.type(R.id.til_order_item_details_note, "Less sugar");
        Screens.click(R.id.btn_bottom_view);
        Screens.waitFor(OrderMenuActivity.class);
        assertEquals("2", text(R.id.lbl_item_current_amount));

        // the confirmation shows the server's totals: 2 x 3.50, 10% service charge, 6% tax, rounded to 5 sen
        Screens.click(R.id.btn_single_bottom);
        Screens.waitFor(OrderConfirmationActivity.class);
        Screens.waitUntil("the server's total", () -> text(R.id.lbl_bottom_view_lower).endsWith("8.15"));
        assertEquals("T05", text(R.id.lbl_dine_in_inner_table_no));
        View subtotals = Screens.view(R.id.recycler_view_subtotals);
        ((View) subtotals.getParent().getParent()).scrollTo(0, subtotals.getTop());
        Screens.settle();
        String servCharge = String.format("%s %.0f%%", string(R.string.ORDER_HISTORY_DETAIL_LBL_SERVCHARGE), 10.0);
        assertTrue(Screens.texts().toString(), row(string(R.string.ORDER_HISTORY_DETAIL_LBL_SUBTOTAL)).endsWith("7.00"));
        assertTrue(Screens.texts().toString(), row(servCharge).endsWith("0.70"));
        assertTrue(Screens.texts().toString(), row(string(R.string.ORDER_HISTORY_DETAIL_LBL_TAX)).endsWith("0.46"));
        assertTrue(Screens.texts().toString(), row(string(R.string.ORDER_HISTORY_DETAIL_LBL_DISCOUNT)).endsWith("0.00"));
        assertTrue(Screens.texts().toString(), row(string(R.string.ORDER_HISTORY_DETAIL_LBL_ROUNDING)).endsWith("0.01"));

        // paid from the wallet (topped up with MYR 50.00) with the PIN: the order's status
        assertTrue(Screens.texts().toString(), Screens.texts().contains("MYR 50.00"));
        Screens.click(R.id.btn_bottom_view);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains(string(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_ORDER_SUCCESSFUL)));
        assertTrue(Screens.texts().toString(), Screens.texts().contains("T05"));

        // the order in the order history, then its detail
        Screens.clickText(string(R.string.ACKNOWLEDGEMENT_BTN_BACK_TO_HOME));
        openFood();
        Screens.clickText(string(R.string.ORDER_HISTORY_TITLE));
        Screens.waitFor(OrderHistoryActivity.class);
        Screens.waitUntil("the order in the history", () -> Screens.texts().contains(string(R.string.ORDER_RECEIVAL_TYPE_DINE_IN)));
        assertTrue(Screens.texts().toString(), Screens.texts().contains(string(R.string.ORDER_STATUS_TYPE_PAID)));
        assertTrue(Screens.texts().toString(), Screens.texts().stream().anyMatch(t -> t.endsWith("8.15")));
        Screens.tapRow(string(R.string.ORDER_RECEIVAL_TYPE_DINE_IN));
        Screens.waitFor(OrderHistoryDetailActivity.class);
        Screens.waitUntil("the order's detail", () -> Screens.texts().contains("Kopi"));
        View detailSubtotals = Screens.view(R.id.recycler_view_subtotals);
        ((View) detailSubtotals.getParent().getParent()).scrollTo(0, detailSubtotals.getTop());
        Screens.settle();
        assertTrue(Screens.texts().toString(), row(servCharge).endsWith("0.70"));
        assertTrue(Screens.texts().toString(), row(string(R.string.ORDER_HISTORY_DETAIL_LBL_ROUNDING)).endsWith("0.01"));
        assertTrue(Screens.texts().toString(), text(R.id.lbl_bottom_total).endsWith("8.15"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "order.pickup"})
    public void pickUpAsksForATimeThenShowsTheServersTotals() throws Exception {
        Screens.register("123470002", Screens.PASSWORD, "Aminah", "aminah.pickup@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Screens.topUp("5000");

        openFood();
        Screens.tapRow(string(R.string.POS_LANDING_LIST_PICK_UP_TITLE));
        Screens.waitFor(MerchantListActivity.class);
        Screens.waitUntil("the merchants", () -> Screens.texts().contains("Kopi Corner"));
        Screens.tapRow("Kopi Corner");
        Screens.waitFor(OrderMenuActivity.class);
        Screens.waitUntil("the menu", () -> Screens.texts().contains("Kaya toast"));
        // an empty cart: the code hides the order button (no message), so the cart can't be opened
        assertFalse(Screens.shown(R.id.btn_single_bottom));
        Screens.tapRow("Kaya toast");
        Screens.waitFor(OrderItemDetailsActivity.class);
        Screens.click(R.id.btn_bottom_view);
        Screens.waitFor(OrderMenuActivity.class);
        assertEquals("1", text(R.id.lbl_item_current_amount));

        // no pick-up time yet: the code's message
        Screens.click(R.id.btn_single_bottom);
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().contains(string(R.string.ORDER_DETAIL_ALERT_NO_TIME_SELECTED)));
        Screens.clickAlertText(string(R.string.ALERT_BTN_OK));

        // a time chosen: the confirmation with the take-away price, 6% tax: 4.80 + 0.29 = 5.09, rounded to 5.10
        Screens.click(R.id.btn_pick_up_time);
        Screens.waitFor(OrderPickUpTimeActivity.class);
        Pattern time = Pattern.compile("\\d{1,2}:\\d\\d [AaPp][Mm]");
        Screens.waitUntil("the pick-up times", () -> Screens.texts().stream().anyMatch(t -> time.matcher(t).matches()));
        String slot = Screens.texts().stream().filter(t -> time.matcher(t).matches()).findFirst().get();
        Screens.tapRow(slot);
        Screens.waitFor(OrderMenuActivity.class);
        Screens.click(R.id.btn_single_bottom);
        Screens.waitFor(OrderConfirmationActivity.class);
        Screens.waitUntil("the server's total", () -> text(R.id.lbl_bottom_view_lower).endsWith("5.10"));
        assertEquals(slot, text(R.id.lbl_pick_up_time));

        // paid from the wallet with the PIN: the order's status holds the pick-up time
        Screens.click(R.id.btn_bottom_view);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().contains(slot));
        assertTrue(Screens.texts().toString(), Screens.texts().contains(string(R.string.ORDER_RECEIVAL_TYPE_PICKUP)));
    }

    /** Swipes home's feature row to the food tile and opens it. */
    private static void openFood() {
        Screens.waitFor(LandingActivity.class);
        String title = string(R.string.LANDING_FEATURE_GROUPING_FOOD);
        RecyclerView row = Screens.find(Screens.view(R.id.homeFeatureHorizontalRecyclerViewLayout), RecyclerView.class);
        while (!Screens.texts().contains(title) && row.canScrollHorizontally(1)) {
            row.scrollBy(row.getWidth() / 2, 0);
            Screens.settle();
        }
        Screens.clickText(title);
        Screens.waitFor(PosLandingActivity.class);
    }


    /** The text beside this title in a two-text row of a list on the screen on top, or "". */
    private static String row(String title) {
        List<String> texts = Screens.texts();
        int at = texts.indexOf(title);
        return at < 0 || at + 1 >= texts.size() ? "" : texts.get(at + 1);
    }

    private static String text(int id) {
        return Screens.shown(id) ? ((TextView) Screens.view(id)).getText().toString() : "";
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

}
