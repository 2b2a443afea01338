package my.com.elnefen.posh.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import my.com.elnefen.posh.R;
import my.com.elnefen.posh.Screens;
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity;
import my.com.elnefen.posh.ui.profile.ProfileResetPasswordActivity;
import my.com.elnefen.posh.ui.register.RegistrationActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sign-in jobs through the screens from the launcher against the server replacement:
 * register, log in, welcome back with the PIN, forgot password, a forced password change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class SignInJourneyTest {

    private static final String NUMBER = "123456789";
    private static final String NEW_PASSWORD = "Posh@5678";

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    /**
     * One device, one wallet, the jobs in the order a user meets them (the app keeps its wallet
     * between them, as a device does): register, unlock with the PIN on relaunch, log in with the
     * password, forgot password, an expired password changed at login.
     */
    @Test
    public void theSignInJobsEndOnHome() throws Exception {
        // register a new wallet, after a number too short to be one (its error shows below the field)
        Screens.launch();
        Screens.click(R.id.btnRegister);
        Screens.waitFor(RegistrationActivity.class);
        Screens.type(R.id.til_mobile_number, "1234");
        Screens.click(R.id.btnNextPhoneNum);
        assertTrue(Screens.texts().toString(), Screens.texts().contains(Screens.current().getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO)));
        Screens.register(NUMBER, Screens.PASSWORD);
        assertTrue(Screens.log(), Screens.log().contains("registered wallet"));

        // relaunch: welcome back, a wrong PIN, then the PIN
        Screens.launch();
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, "999999");
        assertEquals(Screens.current().getString(R.string.CDCVM_INPUT_ERROR_INVALID),
                ((TextView) Screens.view(R.id.lbl_pin_entry_error)).getText().toString());
        assertTrue(Screens.shown(R.id.lbl_pin_entry_error));
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
        Screens.waitFor(LandingActivity.class);

        // log in with the password, after a wrong one
        Screens.toLoginScreen();
        Screens.submitLogin(NUMBER, "Wrong@1234");
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().toString().contains("Invalid login ID or password"));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.submitLogin(NUMBER, Screens.PASSWORD);
        Screens.completeSignIn(Screens.logMark());
        // the PIN set on this device still unlocks the wallet after the login
        Screens.launch();
        Screens.waitFor(WelcomeBackActivity.class);
        Screens.type(R.id.cdcvm_pin_entry, Screens.PIN);
        Screens.waitFor(LandingActivity.class);

        // forgot password: the OTP (once a wrong one), a new password, then log in with it
        Screens.toLoginScreen();
        Screens.click(R.id.btnForgotPassword);
        Screens.waitFor(ForgotPasswordActivity.class);
        Screens.type(R.id.til_mobile_number, NUMBER);
        int mark = Screens.logMark();
        Screens.click(R.id.btnSendForgotPassword);
        Screens.waitFor(OTPActivity.class);
        String otp = Screens.otpSince(mark);
        Screens.type(R.id.otp_pin_entry, otp.substring(0, 5) + (otp.charAt(5) == '0' ? '1' : '0'));
        assertTrue(Screens.alertTexts().toString(), Screens.alertTexts().toString().contains("The OTP is not correct"));
        Screens.clickAlert(DialogInterface.BUTTON_POSITIVE);
        Screens.type(R.id.otp_pin_entry, otp);
        Screens.waitUntil("the new password form", () -> Screens.shown(R.id.til_password));
        Screens.type(R.id.til_password, NEW_PASSWORD);
        Screens.type(R.id.til_confirm_password, NEW_PASSWORD);
        Screens.click(R.id.btnPassword);
        Screens.waitFor(SuccessfulScreenActivity.class);
        Screens.click(R.id.btn_done);
        Screens.submitLogin(NUMBER, NEW_PASSWORD);
        Screens.completeSignIn(Screens.logMark());

        // a password older than the server allows is changed at login
        System.setProperty("stub.passwordMaxAgeDays", "0");
        try {
            Screens.toLoginScreen();
            Screens.submitLogin(NUMBER, NEW_PASSWORD);
            Screens.waitFor(ProfileResetPasswordActivity.class);
            Screens.click(R.id.btnResetPassword);
            Screens.type(R.id.til_password, Screens.PASSWORD);
            Screens.type(R.id.til_confirm_password, Screens.PASSWORD);
            Screens.click(R.id.btnPassword);
            Screens.waitFor(SuccessfulScreenActivity.class);
            Screens.click(R.id.btn_done);
            Screens.completeSignIn(Screens.logMark());
            assertTrue(Screens.log(), Screens.log().contains("ChangePassword ok"));
        } finally {
            System.clearProperty("stub.passwordMaxAgeDays");
        }
    }
}
