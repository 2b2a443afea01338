package my.com.elnefen.posh.ui.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import my.com.elnefen.SSMobileUIComponent.barcodescanner.SSBarcodeScannerView;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.merchant.MerchantListActivity;
import my.com.elnefen.posh.ui.pos.order.OrderConfirmationActivity;
import my.com.elnefen.posh.ui.pos.order.OrderInstructionActivity;
import my.com.elnefen.posh.ui.pos.order.OrderItemDetailsActivity;
import my.com.elnefen.posh.ui.pos.order.OrderMenuActivity;
import my.com.elnefen.posh.ui.pos.order.OrderPickUpTimeActivity;
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity;

/**
 * Food ordering through the screens against the server replacement, from the home screen's food
 * tile: dine-in by a table's QR (the menu, an item's note and quantity, the cart, the confirmation
 * with the server's totals), and pick-up from the merchant list, which asks for a pick-up time
 * before the order goes on. A new wallet holds no money, so the wallet's Pay stays off (paying,
 * its status and the history wait for a top-up through the screens). Each journey in a sandbox of
 * its own (the app keeps its wallet in static state).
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
    @Config(instrumentedPackages = {"posh.stub", "he.dinein"})
    public void dineInByTableQrToTheServersTotals() throws Exception {
        Screens.register("123470001", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);

        openFood();
        tap(string(R.string.POS_LANDING_LIST_DINE_IN_TITLE));
        Screens.waitFor(ScanQRActivity.class);
        scan("POSHTABLE:M1001:T05");
        Screens.waitFor(OrderInstructionActivity.class);
        Screens.waitUntil("the merchant's name", () -> "Kopi Corner".equals(text(R.id.lbl_merchant_name)));
        assertEquals("T05", text(R.id.lbl_table_no));
        dump("instruction");
        Screens.click(R.id.btn_primary);
        Screens.waitFor(OrderMenuActivity.class);
        Screens.waitUntil("the menu", () -> Screens.texts().contains("Kopi"));
        dump("menu");

        // an item, its note and quantity, into the cart
        tap("Kopi");
        Screens.waitFor(OrderItemDetailsActivity.class);
        Screens.click(R.id.btn_increase);
        Screens.type(R.id.til_order_item_details_note, "Less sugar");
        dump("item");
        Screens.click(R.id.btn_bottom_view);
        Screens.waitFor(OrderMenuActivity.class);
        assertEquals("2", text(R.id.lbl_item_current_amount));

        // the confirmation shows the server's totals: 2 x 3.50, 10% service charge, 6% tax, rounded to 5 sen
        Screens.click(R.id.btn_single_bottom);
        Screens.waitFor(OrderConfirmationActivity.class);
        Screens.waitUntil("the server's total", () -> text(R.id.lbl_bottom_view_lower).endsWith("8.15"));
        assertEquals("T05", text(R.id.lbl_dine_in_inner_table_no));
        dump("confirmation");

        // paid from the wallet: a new wallet's balance (MYR 0.00) is short of the total, so Pay stays off
        assertTrue(Screens.texts().toString(), Screens.texts().contains("MYR 0.00"));
        assertFalse(Screens.view(R.id.btn_bottom_view).isEnabled());
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "he.pickup"})
    public void pickUpAsksForATimeThenShowsTheServersTotals() throws Exception {
        Screens.register("123470002", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);

        openFood();
        tap(string(R.string.POS_LANDING_LIST_PICK_UP_TITLE));
        Screens.waitFor(MerchantListActivity.class);
        Screens.waitUntil("the merchants", () -> Screens.texts().contains("Kopi Corner"));
        tap("Kopi Corner");
        Screens.waitFor(OrderMenuActivity.class);
        Screens.waitUntil("the menu", () -> Screens.texts().contains("Kaya toast"));
        tap("Kaya toast");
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
        tap(slot);
        Screens.waitFor(OrderMenuActivity.class);
        Screens.click(R.id.btn_single_bottom);
        Screens.waitFor(OrderConfirmationActivity.class);
        Screens.waitUntil("the server's total", () -> text(R.id.lbl_bottom_view_lower).endsWith("5.10"));
        assertEquals(slot, text(R.id.lbl_pick_up_time));
        dump("pickup-confirmation");

        assertFalse(Screens.view(R.id.btn_bottom_view).isEnabled());
    }

    /** Swipes home's feature row to the food tile and opens it. */
    private static void openFood() {
        Screens.waitFor(LandingActivity.class);
        String title = string(R.string.LANDING_FEATURE_GROUPING_FOOD);
        RecyclerView row = recyclerIn(Screens.view(R.id.homeFeatureHorizontalRecyclerViewLayout));
        while (!Screens.texts().contains(title) && row.canScrollHorizontally(1)) {
            row.scrollBy(row.getWidth() / 2, 0);
            Screens.settle();
        }
        Screens.clickText(title);
        Screens.waitFor(PosLandingActivity.class);
    }

    /**
     * Clicks the list row showing this text as a person would: a list ignores a tap within 600 ms
     * of being built (or of its last tap), so a moment passes first.
     */
    private static void tap(String text) throws InterruptedException {
        Thread.sleep(700);
        Screens.clickText(text);
    }

    /** The camera's reading of a QR code, handed to the scanner view as the camera would. */
    private static void scan(String text) {
        SSBarcodeScannerView scanner = Screens.view(R.id.barcode_scanner);
        scanner.barcodeGraphicTrackerNewBarcodeDetected(new Barcode(new ScannedQr(text)));
        Screens.settle();
    }

    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A screenshot of the screen on top, to look at. */
    private static void dump(String name) throws Exception {
        Screens.screenshot("/tmp/hE/" + name + ".png");
    }

    private static String text(int id) {
        return Screens.shown(id) ? ((TextView) Screens.view(id)).getText().toString() : "";
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static final class ScannedQr implements BarcodeSource {
        private final String value;

        ScannedQr(String value) {
            this.value = value;
        }

        public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        public int getValueType() { return Barcode.TYPE_TEXT; }
        public Rect getBoundingBox() { return null; }
        public Barcode.CalendarEvent getCalendarEvent() { return null; }
        public Barcode.ContactInfo getContactInfo() { return null; }
        public Barcode.DriverLicense getDriverLicense() { return null; }
        public Barcode.Email getEmail() { return null; }
        public Barcode.GeoPoint getGeoPoint() { return null; }
        public Barcode.Phone getPhone() { return null; }
        public Barcode.Sms getSms() { return null; }
        public Barcode.UrlBookmark getUrl() { return null; }
        public Barcode.WiFi getWifi() { return null; }
        public String getDisplayValue() { return value; }
        public String getRawValue() { return value; }
        public byte[] getRawBytes() { return null; }
        public Point[] getCornerPoints() { return null; }
    }
}
