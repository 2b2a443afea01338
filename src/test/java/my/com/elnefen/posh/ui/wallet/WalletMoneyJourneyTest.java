package my.com.elnefen.posh.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;


import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpViewModels;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.component.bankList.BankListActivity;
import my.com.elnefen.posh.ui.login.OTPActivity;
import my.com.elnefen.posh.ui.wallet.home.WalletLandingActivity;
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity;
import my.com.elnefen.posh.ui.wallet.withdraw.WithdrawActivity;
import my.com.elnefen.posh.ui.wallet.withdraw.WithdrawBankDetailsActivity;
import my.com.elnefen.posh.ui.wallet.withdraw.WithdrawConfirmationActivity;

/**
 * The wallet's money jobs through the screens against the server replacement, from the home
 * screen: a top-up by online banking (once below the minimum), paid at the gateway by the test's
 * own call, the balance going up; a withdrawal to a bank confirmed with the OTP (once over the
 * balance), the balance going down.
 */
@RunWith(RobolectricTestRunner.class)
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
        Screens.topUp("5000");

        // the wallet screen shows the credit
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.waitUntil("the balance with the top-up",
                () -> ((TextView) Screens.view(R.id.lbl_card_balance)).getText().toString().equals("50.00"));

        // Top up opened again over the one shown (clear top, single top, as a payment's status screen does), with
        // other extras: the screen reads the new ones, not those it was first opened with
        Screens.back();
        Screens.click(R.id.btnTopUp);
        TopUpActivity topUp = Screens.waitFor(TopUpActivity.class);
        topUp.startActivity(new Intent(topUp.getIntent()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("Top_Up_Should_Route_Back_Origin_Intent", true));
        Screens.settle();
        assertTrue(new ViewModelProvider(topUp).get(TopUpViewModels.TopUpViewModel.class).getShouldRouteBackOrigin());
    }

    @Test
    @Config(instrumentedPackages = {"posh.stub", "money.withdraw"})
    public void withdrawToABankWithTheOtp() throws Exception {
        Activity home = Screens.register("123460002", Screens.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Screens.topUp("5000");

        // from the wallet screen's More: the screen shows the balance; an amount over it is refused
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.tapRow(home.getString(R.string.CARD_FEATURE_MORE));
        Screens.clickAlertText(home.getString(R.string.CARD_FEATURE_WITHDRAW));
        Screens.waitFor(WithdrawActivity.class);
        Screens.type(R.id.edit_text_withdraw_amount, "60000");
        assertEquals(home.getString(R.string.WITHDRAW_MAXIMUM_AMOUNT_ERROR) + " MYR 50.00",
                ((TextView) Screens.view(R.id.txt_error_msg)).getText().toString());
        assertFalse(Screens.view(R.id.btn_withdraw_next).isEnabled());
        assertEquals(home.getString(R.string.WITHDRAW_AMOUNT_INSTRUCTION, "MYR 50.00"),
                ((TextView) Screens.view(R.id.lbl_current_balance)).getText().toString());

        // RM 20.00 to a bank account, confirmed with the PIN and the OTP
        Screens.type(R.id.edit_text_withdraw_amount, "2000");
        Screens.click(R.id.btn_withdraw_next);
        Screens.waitFor(WithdrawBankDetailsActivity.class);
        Screens.type(R.id.til_withdraw_bank_number, "1234567890");
        Screens.click(R.id.btnBankList);
        Screens.waitFor(BankListActivity.class);
        Screens.tapRow("Test Bank");
        Screens.waitFor(WithdrawBankDetailsActivity.class);
        Screens.click(R.id.btnNext);
        Screens.waitFor(WithdrawConfirmationActivity.class);
        int mark = Screens.logMark();
        Screens.click(R.id.btn_confirm);
        Screens.pin();
        Screens.waitFor(OTPActivity.class);
        Screens.type(R.id.otp_pin_entry, Screens.otpSince(mark));
        Screens.waitFor(AcknowledgementActivity.class);
        // the acknowledgement names the bank picked and the withdrawal's transaction (the replacement's "T<n>")
        List<String> done = Screens.texts();
        assertEquals("Test Bank", done.get(done.indexOf(home.getString(R.string.ACKNOWLEDGEMENT_INFO_BANK_NAME)) + 1));
        String transactionId = done.get(done.indexOf(home.getString(R.string.ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)) + 1);
        assertTrue(transactionId, transactionId.matches("T\\d+"));
        Screens.click(R.id.btn_primary);
        Screens.click(R.id.walletInfoLayout);
        Screens.waitFor(WalletLandingActivity.class);
        Screens.waitUntil("the balance less the withdrawal",
                () -> ((TextView) Screens.view(R.id.lbl_card_balance)).getText().toString().equals("30.00"));
    }
}
