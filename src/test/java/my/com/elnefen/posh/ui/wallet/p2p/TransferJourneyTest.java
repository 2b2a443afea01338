package my.com.elnefen.posh.ui.wallet.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity;
import my.com.elnefen.posh.ui.login.OTPActivity;
import my.com.elnefen.posh.ui.register.RegistrationActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.transactionHistory.HistoryActivity;

/**
 * Money between wallets through the screens against the server replacement: money sent to a
 * contact (and once more than the balance), the friend's balance going up; money requested from a
 * contact, who pays one request and rejects another; a bill split with a contact, who pays the
 * share. Each job in a sandbox of its own (the app keeps its wallet in static state).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "posh.stub")
public class TransferJourneyTest {

    private static final String FRIEND = "123480002";
    /** The name the friend registered with (Screens.register), which the wallet's contact list shows. */
    private static final String FRIEND_NAME = Screens.FULL_NAME;
    /** The name my wallet registers with. */
    private static final String MY_NAME = "Farid Hakim";

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "transfer.send"})
    public void sendMoneyToAContact() throws Exception {
        // the friend's wallet, in the device's contacts book; my wallet on the same device, topped up
        friendInContacts(FRIEND, "+60 12-348 0002");
        Screens.signUp("123480003", MY_NAME);
        Screens.topUp("5000");

        // send RM10 to the friend picked from the contacts: the amount, the PIN, the acknowledgement
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.tapRow(Screens.current().getString(R.string.CARD_FEATURE_SEND_MONEY));
        Screens.waitFor(P2PContactListActivity.class);
        Screens.waitUntil("the friend in the list", () -> Screens.texts().contains(FRIEND_NAME));
        // sending picks one person: split bill's own entry (include myself, with its checkbox) is not offered
        assertFalse(Screens.shown(R.id.own_contact_layout));
        Screens.tapRow(FRIEND_NAME);
        Screens.waitFor(P2PSendMoneyActivity.class);
        // back to the list and the friend picked again: the transfer screen gets the friend once
        Screens.back();
        Screens.waitFor(P2PContactListActivity.class);
        Screens.tapRow(FRIEND_NAME);
        Screens.waitFor(P2PSendMoneyActivity.class);
        assertEquals(1, entriesFor(FRIEND_NAME));
        Screens.type(R.id.edit_text, "1000");
        Screens.click(R.id.btn_send_now);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        Screens.click(R.id.btn_secondary);
        Screens.waitFor(LandingActivity.class);
        Screens.waitUntil("my balance down", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("40.00"));

        // more than the balance: refused by the wallet's own check, with its message
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.tapRow(Screens.current().getString(R.string.CARD_FEATURE_SEND_MONEY));
        Screens.waitFor(P2PContactListActivity.class);
        Screens.waitUntil("the friend in the list", () -> Screens.texts().contains(FRIEND_NAME));
        Screens.tapRow(FRIEND_NAME);
        Screens.waitFor(P2PSendMoneyActivity.class);
        Screens.type(R.id.edit_text, "5000");
        Screens.click(R.id.btn_send_now);
        Screens.pin();
        Screens.waitFor(TransactionStatusActivity.class);
        assertTrue(Screens.texts().toString(), Screens.texts().toString().contains(
                Screens.current().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE_FOR_TRANSFER)));

        // the friend logs in on this device: the money arrived
        Screens.login(FRIEND, Screens.PASSWORD);
        Screens.waitUntil("the friend's balance up", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("10.00"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "transfer.request"})
    public void requestMoneyPaidOnceAndRejectedOnce() throws Exception {
        // the friend, with money, in my contacts; I ask for RM12 (lunch) and RM3 (parking)
        friendInContacts("123480012", "+60 12-348 0012");
        Screens.topUp("5000");
        Screens.signUp("123480013", MY_NAME);
        requestFromFriend("1200", "Lunch");
        Screens.click(R.id.btn_secondary);
        Screens.waitFor(LandingActivity.class);
        requestFromFriend("300", "Parking");
        Screens.click(R.id.btn_secondary);
        Screens.waitFor(LandingActivity.class);

        // the friend logs in on this device: pays the lunch with the PIN
        Screens.login("123480012", Screens.PASSWORD);
        openRequest("Lunch");
        assertTrue(Screens.texts().toString(), Screens.texts().contains(MY_NAME));
        // a pending request to me: pay (with its label) and reject; resend and remove are the asker's
        assertEquals(Screens.current().getString(R.string.P2P_REQUEST_HISTORY_PAY_NOW_BTN), ((TextView) Screens.view(R.id.btn_send_now)).getText().toString());
        assertTrue(Screens.shown(R.id.btn_request_history_reject_payment_btn));
        assertFalse(Screens.shown(R.id.btnResendRequest) || Screens.shown(R.id.btn_request_history_remove_payment_btn));
        for (int id : new int[] {R.id.btn_send_now, R.id.btn_request_history_reject_payment_btn}) {
            View button = Screens.view(id);
            Rect onScreen = new Rect();
            assertTrue(button.getResources().getResourceEntryName(id) + " is off the screen",
                    button.getGlobalVisibleRect(onScreen) && onScreen.height() == button.getHeight());
        }
        Screens.click(R.id.btn_send_now);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        Screens.click(R.id.btn_secondary);
        Screens.waitFor(LandingActivity.class);

        // ... and rejects the parking with a reason: it leaves the friend's pending requests
        openRequest("Parking");
        Screens.click(R.id.btn_request_history_reject_payment_btn);
        EditText reason = Screens.find(Screens.alert().getWindow().getDecorView(), EditText.class);
        reason.requestFocus();
        reason.setText("Paid it myself");
        Screens.settle();
        Screens.clickAlertText(Screens.current().getString(R.string.P2P_REQUEST_HISTORY_REJECT_PAYMENT_BTN));
        Screens.waitFor(WalletLandingActivity.class);
        Screens.waitUntil("no pending request left", () -> !Screens.texts().contains("Parking"));

        // I log in again: the lunch arrived, the parking did not
        Screens.login("123480013", Screens.PASSWORD);
        Screens.waitUntil("my balance up by the lunch", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("12.00"));

        // my requests in the wallet's history: the rejected parking is answered, nothing left to resend or remove
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        TabLayout tabs = Screens.view(R.id.wallet_landing_tablayout);
        tabs.getTabAt(1).view.performClick();
        Screens.settle();
        Screens.click(R.id.txt_show_all);
        Screens.waitFor(HistoryActivity.class);
        Screens.waitUntil("my rejected request", () -> Screens.texts().contains("Parking"));
        Screens.tapRow("Parking");
        Screens.waitFor(P2PRequestHistoryDetailActivity.class);
        Screens.waitUntil("its status", () -> Screens.texts().contains(Screens.current().getString(R.string.TRANSACTION_HISTORY_STATUS_DECLINED)));
        assertFalse(Screens.texts().toString(), Screens.shown(R.id.btnResendRequest) || Screens.shown(R.id.btn_request_history_remove_payment_btn));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "transfer.split"})
    public void splitABillWithAContact() throws Exception {
        friendInContacts("123480022", "+60 12-348 0022");
        Screens.topUp("5000");
        Screens.signUp("123480023", MY_NAME);

        // RM30 for dinner, split between me and the friend
        splitDinner("3000", List.of(FRIEND_NAME));
        Screens.tapRow(FRIEND_NAME);
        // my own entry leads the list, with my initials in its circle
        assertEquals("FH", ((android.widget.TextView) Screens.view(R.id.text_view_own_round_name)).getText().toString());
        Screens.click(R.id.btn_next);
        Screens.waitFor(P2PSplitBillDetailActivity.class);
        Screens.click(R.id.btn_send_request);
        Screens.waitFor(AcknowledgementActivity.class);
        Screens.click(R.id.btn_secondary);
        Screens.waitFor(LandingActivity.class);

        // the friend logs in: the share of RM15 waits to be paid, and is paid with the PIN
        Screens.login("123480022", Screens.PASSWORD);
        openRequest(Screens.current().getString(R.string.P2P_REQUEST_HISTORY_REQUESTED_FROM_LABEL) + " " + MY_NAME);
        assertTrue(Screens.texts().toString(), Screens.texts().toString().contains("15.00"));
        Screens.click(R.id.btn_send_now);
        Screens.pin();
        Screens.waitFor(AcknowledgementActivity.class);
        Screens.click(R.id.btn_secondary);

        Screens.login("123480023", Screens.PASSWORD);
        Screens.waitUntil("my balance up by the share", () -> ((TextView) Screens.view(R.id.lblWalletCardBalance)).getText().toString().endsWith("15.00"));
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "transfer.splitlocked"})
    public void splitABillWithTwoSharesLocked() throws Exception {
        // three friends in my contacts: the first as friendInContacts registers it, two more with names of their own
        friendInContacts("123480031", "+60 12-348 0031");
        Screens.signUp("123480032", "Bala Kumar");
        ContactsBook.contacts.put("Bala Kumar", "+60 12-348 0032");
        Screens.signUp("123480033", "Chen Wei");
        ContactsBook.contacts.put("Chen Wei", "+60 12-348 0033");
        Screens.signUp("123480034", MY_NAME);

        // RM10.01 split between me and the three friends
        splitDinner("1001", List.of(FRIEND_NAME, "Bala Kumar", "Chen Wei"));
        Screens.tapRow(FRIEND_NAME);
        Screens.tapRow("Bala Kumar");
        Screens.tapRow("Chen Wei");
        Screens.click(R.id.btn_next);
        Screens.waitFor(P2PSplitBillDetailActivity.class);
        assertEquals("the shares before any change", 1001, sharesTotal());

        // two friends' shares locked; the third's share typed above the bill, so the rest is split again
        shareRow(FRIEND_NAME).findViewById(R.id.contact_delete_btn).performClick();
        Screens.settle();
        shareRow("Bala Kumar").findViewById(R.id.contact_delete_btn).performClick();
        Screens.settle();
        EditText share = shareRow("Chen Wei").findViewById(R.id.edit_text);
        Screens.type(share, "2000");
        share.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        Screens.settle();
        assertEquals("the shares after the change", 1001, sharesTotal());
    }

    /** On the split bill's detail: the row of the person with this name, scrolled into view. */
    private static View shareRow(String name) {
        androidx.recyclerview.widget.RecyclerView list = Screens.view(R.id.contact_split_bill_recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView label = row == null ? null : row.itemView.findViewById(R.id.name_text);
            if (label != null && label.getText().toString().contains(name)) {
                return row.itemView;
            }
        }
        throw new AssertionError("no share of " + name + " on " + Screens.texts());
    }

    /** On the split bill's detail: the shares its rows show, added up in sen. */
    private static long sharesTotal() {
        androidx.recyclerview.widget.RecyclerView list = Screens.view(R.id.contact_split_bill_recyclerView);
        long total = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView amount = row == null ? null : row.itemView.findViewById(R.id.lbl_amount);
            if (amount != null && amount.isShown()) {
                total += Long.parseLong(amount.getText().toString().replaceAll("\\D", ""));
            }
        }
        return total;
    }

    /** Registers the friend's wallet (Screens.FULL_NAME) and puts its number in the device's contacts book. */
    private static void friendInContacts(String number, String contactNumber) {
        Screens.register(number, Screens.PASSWORD);
        ContactsBook.contacts.put(FRIEND_NAME, contactNumber);
        Robolectric.buildContentProvider(ContactsBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    /** How many entries of the list the screen on top was opened with are the contact with this name. */
    private static long entriesFor(String name) {
        List<?> list = (List<?>) Screens.current().getIntent().getSerializableExtra("P2P_Wallet_Transfer_Detail_List_Intent");
        return list.stream().filter(vo -> name.equals(((SSWalletTransferDetailVO) vo).getUserProfile().getFullName())).count();
    }

    /** From home: the wallet, then its feature row with this title. */
    private static void openWalletFeature(int title) throws Exception {
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.tapRow(Screens.current().getString(title));
    }

    /** From home: Split bill, "Dinner" for this amount in sen, Next; ends on the contact list once it shows these friends. */
    private static void splitDinner(String sen, List<String> friends) throws Exception {
        openWalletFeature(R.string.CARD_FEATURE_SPLIT_BILL);
        Screens.waitFor(P2PSplitBillActivity.class);
        Screens.type(R.id.txt_event_name, "Dinner");
        Screens.type(R.id.edit_text, sen);
        Screens.click(R.id.btn_next);
        Screens.waitFor(P2PContactListActivity.class);
        Screens.waitUntil("the friends in the list", () -> Screens.texts().containsAll(friends));
    }

    /** From home: Receive, the friend ticked, Next, the amount and the note typed, Send request; ends on the acknowledgement. */
    private static void requestFromFriend(String sen, String note) throws Exception {
        openWalletFeature(R.string.CARD_FEATURE_RECEIVE);
        Screens.waitFor(P2PContactListActivity.class);
        Screens.waitUntil("the friend in the list", () -> Screens.texts().contains(FRIEND_NAME));
        Screens.tapRow(FRIEND_NAME);
        Screens.click(R.id.btn_next);
        Screens.waitFor(P2PRequestMoneyDetailActivity.class);
        Screens.type(R.id.edit_text, sen);
        Screens.type(R.id.edit_text_add_note, note);
        Screens.click(R.id.btn_send_request);
        Screens.waitFor(AcknowledgementActivity.class);
    }

    /** From home: the wallet's Requests tab, the pending request showing this text; ends on its detail. */
    private static void openRequest(String text) throws Exception {
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        TabLayout tabs = Screens.view(R.id.wallet_landing_tablayout);
        tabs.getTabAt(1).view.performClick();
        Screens.settle();
        Screens.waitUntil("the request " + text, () -> Screens.texts().contains(text));
        Screens.tapRow(text);
        Screens.waitFor(P2PRequestHistoryDetailActivity.class);
        Screens.waitUntil("the request's detail", () -> Screens.shown(R.id.request_history_button_layout));
        Screens.settle();
    }

    /** The device's contacts book (name to number), as the contacts app's provider answers a phone query. */
    public static final class ContactsBook extends ContentProvider {
        static final Map<String, String> contacts = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<String, String> contact : contacts.entrySet()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? contact.getValue() : contact.getKey();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
