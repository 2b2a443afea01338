package my.com.elnefen.posh.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.wallet.billPayment.BillPaymentHomeActivity;
import my.com.elnefen.posh.ui.wallet.billPayment.BillPaymentReloadDetailsActivity;
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity;

/**
 * A bill paid and a prepaid number reloaded through the screens from the home screen, against the
 * server replacement, each taking its amount off the wallet's balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class WalletBillsJourneyTest {

    @Before
    public void startTheReplacement() throws Exception {
        // the bill forms read the activity's display, which a Robolectric activity has (as on a device) only with activity contexts of its own
        System.setProperty("robolectric.createActivityContexts", "true");
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    public void payABillAndReloadPrepaid() throws Exception {
        Activity home = Screens.register("123460003", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Screens.topUp("5000");

        // pay the electricity bill: the account number, RM 12.30, the PIN
        feature(home.getString(R.string.BILLPAYMENT_BILLPAY_TITLE));
        Screens.waitFor(BillPaymentHomeActivity.class);
        Screens.tapRow("Tenaga Nasional");
        // the biller's field, built by the screen after the hidden mobile number's place
        ViewGroup fields = Screens.view(R.id.layout_required_field_container);
        Screens.type(Screens.find(fields.getChildAt(fields.getChildCount() - 1), EditText.class), "123456789012");
        Screens.type(R.id.til_payment_amount, "1230");
        // the digits typed are sen, as in the app's other amount fields: the form shows what is paid
        assertEquals("12.30", Screens.find(Screens.view(R.id.til_payment_amount), EditText.class).getText().toString());
        Screens.click(R.id.btn_next);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.click(R.id.btnPayNow);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        Screens.click(R.id.btn_primary);
        Screens.waitFor(LandingActivity.class);
        Screens.waitUntil("the balance less the bill", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("37.70"));

        // reload a prepaid number with RM 10, the PIN
        feature(home.getString(R.string.CARD_FEATURE_PREPAID));
        Screens.waitFor(BillPaymentHomeActivity.class);
        Screens.tapRow("Celcom Prepaid");
        Screens.waitFor(BillPaymentReloadDetailsActivity.class);
        Screens.type(R.id.til_mobile_number, "123460003");
        Screens.clickText("10");
        Screens.click(R.id.btn_next);
        Screens.waitFor(SpendingConfirmationActivity.class);
        Screens.click(R.id.btnPayNow);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        Screens.click(R.id.btn_primary);
        Screens.waitFor(LandingActivity.class);
        Screens.waitUntil("the balance less the reload", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("27.70"));
    }

    /** Scrolls the home's feature row to its end, as a person swipes it, and taps the feature. */
    private static void feature(String title) throws InterruptedException {
        RecyclerView list = Screens.find(Screens.view(R.id.homeFeatureHorizontalRecyclerViewLayout), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        Screens.tapRow(title);
    }

}
