package my.com.elnefen.posh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePoshMiniCore.internal.MiniCoreContextProvider;
import my.com.elnefen.SSMobileUIComponent.barcodescanner.SSBarcodeScannerView;
import my.com.elnefen.SSMobileWalletCore.internal.WalletCoreServiceTest;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCdcvmActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkTopUpWebViewActivity;
import my.com.elnefen.posh.common.internal.BackgroundHandlerService;
import my.com.elnefen.posh.ui.acknowledgement.AcknowledgementActivity;
import my.com.elnefen.posh.ui.component.bankList.BankListActivity;
import my.com.elnefen.posh.ui.landing.LandingActivity;
import my.com.elnefen.posh.ui.login.LoginActivity;
import my.com.elnefen.posh.ui.login.OTPActivity;
import my.com.elnefen.posh.ui.login.WelcomeBackActivity;
import my.com.elnefen.posh.ui.register.FingerPrintPermissionActivity;
import my.com.elnefen.posh.ui.register.PermissionAccessActivity;
import my.com.elnefen.posh.ui.register.RegisterReferralActivity;
import my.com.elnefen.posh.ui.register.RegistrationActivity;
import my.com.elnefen.posh.ui.splashOnboarding.OnboardingActivity;
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity;
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeWalletProfileActivity;
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity;
import my.com.elnefen.posh.ui.wallet.topup.TopUpConfirmationActivity;
import posh.stub.StubServer;

/**
 * Shared steps of the tests that go through the app's screens against the server replacement:
 * the replacement started in-process (its log, with the OTPs, captured from stdout), the app
 * started from its launcher, the activities it starts followed as a device would (each started
 * activity built and shown, a finished one's result handed back to the one that waits for it),
 * clicks on the real views, text typed into the real fields, and the composite steps register and
 * login, which end on the home screen (LandingActivity).
 *
 * Use from a Robolectric test: {@code @Before Screens.startServer(); @After Screens.stopServer();}, with
 * {@code @Config(instrumentedPackages = "posh.stub")} so that the replacement runs in the test's sandbox. Robolectric
 * keeps one sandbox per set of instrumented packages, and the app's singletons keep the wallet of the test before as
 * a device does: so a test that shares its class (its JVM) with others gets a package name of its own among them,
 * named after its journey and step ({@code {"posh.stub", "profile.pin"}}): a sandbox of its own, as on a fresh install.
 */
public final class Screens {

    /** What register() sets up unless told otherwise. */
    public static final String PASSWORD = "Posh@1234";
    public static final String PIN = "135790";
    public static final String FULL_NAME = "Aminah Yusof";

    private static final Duration STEP = Duration.ofMillis(100);
    private static final long WAIT_MS = 60_000;

    private static HttpServer server;
    private static PrintStream originalOut;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static final List<Screen> stack = new ArrayList<>();
    private static final List<Intent> external = new ArrayList<>();
    /** The screens started and finished (with their result codes), for the failure messages. */
    private static final List<String> trail = new ArrayList<>();

    /** An activity the app started, the intent it was started with and the one it answers. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Screen parent;
        boolean paused;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Screen parent) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.parent = parent;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private Screens() {
    }

    // ============================================================== the replacement

    /**
     * Starts the replacement on the port the shipped config names, with the AndroidKeyStore
     * provider the wallet core needs, and captures stdout (still printed) for its log.
     */
    public static void startServer() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") { };
            provider.put("KeyStore.AndroidKeyStore", WalletCoreServiceTest.MemoryKeyStore.class.getName());
            Security.addProvider(provider);
        }
        synchronized (printed) {
            printed.reset();
        }
        originalOut = System.out;
        final PrintStream out = originalOut;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                synchronized (printed) {
                    printed.write(b, off, len);
                }
            }
        }, true));
        stack.clear();
        external.clear();
        trail.clear();
        server = StubServer.start(Integer.parseInt(MiniCoreContextProvider.getConfiguration().SERVER_PORT()));
        // the app ends its process on some paths (restartApp): here that fails the test with its stack instead
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission perm) {
                }

                @Override
                public void checkPermission(java.security.Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    if (server != null) {
                        throw new SecurityException("the app tried to end the process (exit " + status + ")");
                    }
                }
            });
        }
    }

    /** Closes the screens still open and stops the replacement. */
    public static void stopServer() {
        closeAll();
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (originalOut != null) {
            System.setOut(originalOut);
            originalOut = null;
        }
    }

    /** All the replacement (and anything else) printed since startServer. */
    public static String log() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    /** A mark in the log: pass it to otpSince to read an OTP sent after it. */
    public static int logMark() {
        synchronized (printed) {
            return printed.size();
        }
    }

    /** The last OTP the replacement printed after mark; waits for one. */
    public static String otpSince(int mark) {
        final String[] otp = new String[1];
        waitUntil("an OTP in the replacement's log", () -> {
            Matcher m = Pattern.compile("OTP (\\d{6}) sent to").matcher(log().substring(mark));
            while (m.find()) {
                otp[0] = m.group(1);
            }
            return otp[0] != null;
        });
        return otp[0];
    }

    // ============================================================== the app's screens

    /**
     * Starts the app from its launcher intent (any screens still open are closed first, as when
     * the user left the app), lets the launch routing run and returns the screen it lands on.
     */
    public static Activity launch() {
        return launch(new Intent());
    }

    /**
     * As launch(), with the extras a link hands the launcher (a Firebase dynamic link puts its
     * data there).
     */
    public static Activity launch(Intent extras) {
        closeAll();
        // As a device does, the bound BackgroundHandlerService answers with its name and a binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackgroundHandlerService.class), new Binder());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SSPoshMainActivity.class.getName())
                .putExtras(extras);
        stack.add(new Screen(Robolectric.buildActivity(SSPoshMainActivity.class, launcher).setup(), launcher, -1, null));
        // the routing runs after its 2-second delay (API 31 and up)
        shadowOf(SharedHandler.getBackgroundHandler().getLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the launcher to route to a screen", () -> stack.size() > 1 || current().isFinishing());
        settle();
        return current();
    }

    /**
     * Opens a link as another app does (ACTION_VIEW): the activity whose manifest filter takes it
     * starts with it (any screens still open are closed first, as when the user was in the other
     * app); lets its routing run and returns the screen it lands on.
     */
    public static Activity openLink(String link) throws Exception {
        closeAll();
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        List<android.content.pm.ResolveInfo> takers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        assertEquals("activities that take " + link, 1, takers.size());
        view.setClassName(RuntimeEnvironment.getApplication(), takers.get(0).activityInfo.name);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackgroundHandlerService.class), new Binder());
        stack.add(new Screen(Robolectric.buildActivity(Class.forName(takers.get(0).activityInfo.name).asSubclass(Activity.class), view).setup(),
                view, -1, null));
        shadowOf(SharedHandler.getBackgroundHandler().getLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the link to route to a screen", () -> stack.size() > 1 || current().isFinishing());
        settle();
        return current();
    }

    /** The screen on top. */
    public static Activity current() {
        assertTrue("no screen is open", !stack.isEmpty());
        return stack.get(stack.size() - 1).activity();
    }

    /** Waits until the screen on top is of the given class, and returns it. */
    public static <T extends Activity> T waitFor(Class<T> screen) {
        waitUntil(screen.getSimpleName() + " on top", () -> !stack.isEmpty() && screen.isInstance(current())
                && !current().isFinishing());
        return screen.cast(current());
    }

    /**
     * Runs the app (main and background loopers, the server's answers, started and finished
     * activities) until cond holds; fails with what the screen shows after a minute.
     */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = realNow() + WAIT_MS;
        while (!cond.getAsBoolean()) {
            if (realNow() > end) {
                String on = stack.isEmpty() ? "no screen" : current().getClass().getSimpleName() + " " + texts();
                Dialog dialog = alert();
                throw new AssertionError("waited in vain for " + what + "; on " + on
                        + (dialog != null ? " with an alert " + alertTexts() : "") + "; screens: " + trail);
            }
            round();
        }
    }

    /** Runs the app until no loading view shows and nothing has changed for a while. */
    public static void settle() {
        int quiet = 0;
        long end = realNow() + WAIT_MS;
        while (quiet < 4 && realNow() < end) {
            int before = stack.size();
            Activity top = stack.isEmpty() ? null : current();
            round();
            boolean loading = loadingShown();
            boolean same = stack.size() == before && (stack.isEmpty() ? top == null : current() == top);
            quiet = (!loading && same) ? quiet + 1 : 0;
        }
        if (quiet == 4 && !stack.isEmpty()) {
            assertReadable();
        }
    }

    /**
     * A person reads every text the screen on top shows: no two shown, non-empty texts share a quarter of the smaller
     * one's box, and none outside a title bar that shows meets the bar's box.
     */
    private static void assertReadable() {
        List<TextView> labels = new ArrayList<>();
        List<Rect> boxes = new ArrayList<>();
        View root = current().getWindow().getDecorView();
        collectLabels(root, labels, boxes);
        for (int i = 0; i < labels.size(); i++) {
            for (int j = i + 1; j < labels.size(); j++) {
                Rect shared = new Rect();
                if (shared.setIntersect(boxes.get(i), boxes.get(j))
                        && 4L * area(shared) >= Math.min(area(boxes.get(i)), area(boxes.get(j)))) {
                    throw new AssertionError("texts lie on one another on " + current().getClass().getSimpleName() + ": "
                            + label(labels.get(i)) + " and " + label(labels.get(j)));
                }
            }
        }
        androidx.appcompat.widget.Toolbar bar = find(root, androidx.appcompat.widget.Toolbar.class);
        Rect barBox = bar == null || !bar.isShown() ? new Rect() : box(bar);
        for (int i = 0; i < labels.size(); i++) {
            if (!barBox.isEmpty() && Rect.intersects(barBox, boxes.get(i)) && !within(labels.get(i), bar)) {
                throw new AssertionError("a text lies under the title bar on " + current().getClass().getSimpleName() + ": "
                        + label(labels.get(i)));
            }
        }
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Where the view stands on the screen with its size, within what its parents show (inside their padding where they
     * clip to it); empty where it shows nothing.
     */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect box = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        for (android.view.ViewParent p = view.getParent(); p instanceof ViewGroup; p = p.getParent()) {
            ViewGroup parent = (ViewGroup) p;
            parent.getLocationOnScreen(at);
            Rect shows = new Rect(at[0], at[1], at[0] + parent.getWidth(), at[1] + parent.getHeight());
            if (parent.getClipToPadding()) {
                shows.set(shows.left + parent.getPaddingLeft(), shows.top + parent.getPaddingTop(),
                        shows.right - parent.getPaddingRight(), shows.bottom - parent.getPaddingBottom());
            }
            if (!box.intersect(shows)) {
                return new Rect();
            }
        }
        return box;
    }

    private static long area(Rect box) {
        return (long) box.width() * box.height();
    }

    /** A text view by its id (its class where it has none) and the text it shows. */
    private static String label(TextView view) {
        return (view.getId() == View.NO_ID ? view.getClass().getSimpleName() : name(view.getId())) + " \"" + view.getText() + "\"";
    }

    /** The shown text views under view that show a text in a box of some size on the screen, and those boxes. */
    private static void collectLabels(View view, List<TextView> labels, List<Rect> boxes) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            Rect box = box(view);
            if (area(box) > 0) {
                labels.add((TextView) view);
                boxes.add(box);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectLabels(((ViewGroup) view).getChildAt(i), labels, boxes);
        }
    }

    /** Performs a click on the view with this id on the screen on top (or its dialog), then settles. */
    public static void click(int id) {
        View view = view(id);
        assertTrue(name(id) + " is not shown on " + current().getClass().getSimpleName(), view.isShown());
        assertTrue(name(id) + " is not enabled on " + current().getClass().getSimpleName(), view.isEnabled());
        assertWord(view, name(id));
        view.performClick();
        settle();
    }

    /**
     * A view a person presses (scrolled to first) has a size on the screen and shows a word, hint or picture inside its box (a check box or
     * switch its own mark, a text its compound drawable); a button shows a word saying what it does.
     */
    private static void assertWord(View view, String name) {
        String on = current().getClass().getSimpleName();
        // as a person scrolls to it first
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect box = box(view);
        assertTrue(name + " has no size on " + on, area(box) > 0);
        assertTrue(name + " shows no word, hint or picture on " + on, showsSomething(view, box));
        assertTrue(name + " shows no word on " + on, !(view instanceof Button)
                || view instanceof CompoundButton || !((Button) view).getText().toString().trim().isEmpty());
    }

    /** Whether view, or a view inside it, shows a word, hint or picture within box. */
    private static boolean showsSomething(View view, Rect box) {
        if (!view.isShown() || !Rect.intersects(box(view), box)) {
            return false;
        }
        if (view instanceof CompoundButton) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean hinted = text.getText().length() == 0 && text.getHint() != null && text.getHint().toString().trim().length() > 0;
            if (text.getText().toString().trim().length() > 0 || hinted) {
                return true;
            }
            for (android.graphics.drawable.Drawable picture : text.getCompoundDrawables()) {
                if (picture != null) {
                    return true;
                }
            }
        }
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i), box)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the shown view (or the row holding it) that shows this text on the screen on top, then settles. */
    public static void clickText(String text) {
        View view = withText(current().getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" is not shown on " + current().getClass().getSimpleName() + " " + texts(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertWord(view, "\"" + text + "\"");
        view.performClick();
        settle();
    }

    /** Taps a list row by its text as a person does, not within the 600 ms after the list shows (the list ignores those taps). */
    public static void tapRow(String text) throws InterruptedException {
        Thread.sleep(700);
        clickText(text);
    }

    /** Touches the link that shows linkText inside the text view with this id (down and up on it), then settles. */
    public static void clickLink(int id, String linkText) {
        TextView label = view(id);
        int offset = label.getText().toString().indexOf(linkText);
        assertTrue("\"" + linkText + "\" is not in " + name(id) + ": " + label.getText(), offset >= 0);
        android.text.Layout layout = label.getLayout();
        int line = layout.getLineForOffset(offset + linkText.length() / 2);
        float x = label.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset + linkText.length() / 2) - label.getScrollX();
        float y = label.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f - label.getScrollY();
        long now = android.os.SystemClock.uptimeMillis();
        label.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        label.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The person leaves the app from the screen on top (home button), the app runs for a while, they come back. */
    public static void leaveAndComeBack(Duration away) {
        Screen top = stack.get(stack.size() - 1);
        top.controller.pause().stop().saveInstanceState(new android.os.Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(away);
        top.controller.restart().resume();
        settle();
    }

    /** Presses the device's back button on the screen on top, then settles. */
    public static void back() {
        current().onBackPressed();
        settle();
    }

    /**
     * Types text into the field with this id (an EditText, or the layout that holds one): it takes
     * the focus, as when tapped, and its text is set; then settles.
     */
    public static void type(int id, String text) {
        EditText field = editText(view(id));
        assertNotNull(name(id) + " holds no text field", field);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** The view with this id on the screen on top. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(int id) {
        View view = current().findViewById(id);
        assertNotNull(name(id) + " is not on " + current().getClass().getSimpleName(), view);
        return (V) view;
    }

    /** Whether the view with this id is on the screen on top and shown. */
    public static boolean shown(int id) {
        View view = stack.isEmpty() ? null : current().findViewById(id);
        return view != null && view.isShown();
    }

    /** The texts the screen on top shows, in the order of its views. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(current().getWindow().getDecorView(), texts);
        return texts;
    }

    /** The alert dialog showing now (not the loading view), or null. */
    public static Dialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && !dialog.getClass().getName().contains("LoadingView")) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the alert showing now (title, message, buttons); fails if none shows. */
    public static List<String> alertTexts() {
        Dialog dialog = alert();
        assertNotNull("no alert shows on " + current().getClass().getSimpleName() + " " + texts(), dialog);
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Clicks the button of the alert showing now (DialogInterface.BUTTON_POSITIVE ...), then settles. */
    public static void clickAlert(int which) {
        Dialog dialog = alert();
        assertNotNull("no alert shows", dialog);
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        assertNotNull("the alert has no button " + which, button);
        button.performClick();
        settle();
    }

    /** Clicks the shown view (or the row holding it) with this text in the alert or dialog showing now, then settles. */
    public static void clickAlertText(String text) {
        Dialog dialog = alert();
        assertNotNull("no alert shows", dialog);
        View view = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" is not in the alert " + alertTexts(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Types into the field with this id of the popup showing now: it takes the focus and its text is set. */
    public static void typeInPopup(int id, String text) {
        EditText field = alert().findViewById(id);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** Clicks the view with this id of the popup showing now. */
    public static void clickInPopup(int id) {
        View view = alert().findViewById(id);
        assertTrue("the popup's " + id + " is not enabled", view.isShown() && view.isEnabled());
        assertWord(view, name(id));
        view.performClick();
        settle();
    }

    /** The last intent the app handed to another app (one naming no activity of its own); fails if none. */
    public static Intent lastExternalIntent() {
        assertTrue("no intent went to another app", !external.isEmpty());
        return external.get(external.size() - 1);
    }

    /** How many intents the app handed to other apps so far. */
    public static int externalCount() {
        return external.size();
    }

    // ============================================================== composite steps

    /**
     * Registers a new wallet through the screens from the launcher: onboarding's Register, the
     * number, the OTP from the replacement's log, the details (full name), the password, then the
     * steps the flow asks for (PIN set-up twice, fingerprint offer skipped, permissions allowed,
     * referral skipped, the acknowledgement's Done), and returns the home screen.
     */
    public static LandingActivity register(String number, String password) {
        return register(number, password, null, null);
    }

    /** As register(number, password), with the details form's optional nickname and email filled in (null: left empty). */
    public static LandingActivity register(String number, String password, String nickname, String email) {
        return details(registerUntilDetails(number), FULL_NAME, password, nickname, email);
    }

    /** On the details form: the names and email, then the password; ends on home (the OTP read after mark). */
    private static LandingActivity details(int mark, String fullName, String password, String nickname, String email) {
        type(R.id.til_register_firstname, fullName);
        if (nickname != null) {
            type(R.id.til_register_nickname, nickname);
        }
        if (email != null) {
            type(R.id.til_register_email, email);
        }
        click(R.id.btnNextPersonalDetail);
        waitUntil("the password form", () -> shown(R.id.til_password));
        type(R.id.til_password, password);
        type(R.id.til_confirm_password, password);
        click(R.id.btnPassword);
        return completeSignIn(mark);
    }

    /**
     * The first steps of register(): from the launcher to the details form, the number confirmed
     * with the OTP from the replacement's log. Returns the log mark the OTP was read after.
     */
    public static int registerUntilDetails(String number) {
        Activity first = launch();
        assertEquals(OnboardingActivity.class, first.getClass());
        click(R.id.btnRegister);
        return untilDetails(number);
    }

    /** From the registration's number form to its details form, as registerUntilDetails(). */
    private static int untilDetails(String number) {
        waitFor(RegistrationActivity.class);
        type(R.id.til_mobile_number, number);
        int mark = logMark();
        click(R.id.btnNextPhoneNum);
        waitFor(OTPActivity.class);
        type(R.id.otp_pin_entry, otpSince(mark));
        waitUntil("the details form", () -> current() instanceof RegistrationActivity && shown(R.id.til_register_firstname));
        return mark;
    }

    /**
     * Logs in through the screens from the launcher with the number and password (onboarding's Log
     * in first on a device with no wallet), an OTP if the device is new to the wallet, then the
     * steps the flow asks for, and returns the home screen.
     */
    public static LandingActivity login(String number, String password) {
        toLoginScreen();
        int mark = logMark();
        submitLogin(number, password);
        return completeSignIn(mark);
    }

    /** Registers another wallet on this device: the login screen's Sign up, this full name; ends on home. */
    public static LandingActivity signUp(String number, String fullName) {
        toLoginScreen();
        click(R.id.btnSignUp);
        return details(untilDetails(number), fullName, PASSWORD, null, null);
    }

    /**
     * Starts the app from its launcher and goes to the login screen: onboarding's Log in on a device
     * with no wallet, welcome back's "log in instead" on one with a wallet logged in.
     */
    public static LoginActivity toLoginScreen() {
        Activity first = launch();
        if (first instanceof OnboardingActivity) {
            click(R.id.btnLogin);
        } else if (first instanceof WelcomeBackActivity) {
            click(R.id.btn_footer_info);
        }
        return waitFor(LoginActivity.class);
    }

    /** On the login screen: types the number (unless it shows already) and the password, clicks Log in. */
    public static void submitLogin(String number, String password) {
        waitFor(LoginActivity.class);
        EditText mobile = editText(view(R.id.til_mobile_number));
        if (!mobile.getText().toString().replaceAll("\\D", "").endsWith(number.replaceAll("\\D", "").replaceFirst("^0", ""))) {
            type(R.id.til_mobile_number, number);
        }
        type(R.id.til_user_pwd, password);
        click(R.id.btnLogin);
    }

    /**
     * After a registration or a login was sent: goes through the screens the flow asks for until
     * the home screen (an OTP printed after mark, the PIN set-up, fingerprint offer, permissions,
     * referral, acknowledgement).
     */
    public static LandingActivity completeSignIn(int mark) {
        long end = realNow() + WAIT_MS;
        while (realNow() < end) {
            settle();
            Activity top = current();
            if (top instanceof LandingActivity) {
                return (LandingActivity) top;
            } else if (top instanceof PermissionAccessActivity && alert() != null) {
                // Robolectric's device has no Google Play services: the user backs out of the
                // dialog that asks for them
                alert().onBackPressed();
            } else if (alert() != null) {
                throw new AssertionError("an alert on " + top.getClass().getSimpleName() + ": " + alertTexts());
            } else if (top instanceof OTPActivity) {
                type(R.id.otp_pin_entry, otpSince(mark));
                mark = logMark();
            } else if (top instanceof WalletSdkCdcvmActivity) {
                type(R.id.cdcvm_pin_entry, PIN);
            } else if (top instanceof FingerPrintPermissionActivity) {
                top.onBackPressed();
            } else if (top instanceof PermissionAccessActivity) {
                click(R.id.btnAllowAccess);
                allowPermissions();
            } else if (top instanceof RegisterReferralActivity) {
                click(R.id.btnSkipAccess);
            } else if (top instanceof UpgradeWalletProfileActivity) {
                // the flow offers an account upgrade (eKYC): the user picks one, then does it later
                if (shown(R.id.btn_ekyc_detail_do_later)) {
                    click(R.id.btn_ekyc_detail_do_later);
                } else if (shown(R.id.btn_get_started)) {
                    click(R.id.btn_get_started);
                } else if (shown(R.id.btn_sign_up)) {
                    click(R.id.btn_sign_up);
                } else if (shown(R.id.account_selection_recycler_view)) {
                    clickText(top.getString(R.string.REGISTER_OPTION_VERIFY_TITLE));
                } else if (shown(R.id.recycler_view)) {
                    clickText(top.getString(R.string.UPGRADE_ACCOUNT_IDENTIFICATION_TYPE_IDENTIFICATION_CARD));
                } else {
                    round();
                }
            } else if (top instanceof UpgradeAccountAcknowledgementActivity) {
                click(R.id.btn_done);
            } else {
                round();
            }
        }
        throw new AssertionError("no home screen; on " + current().getClass().getSimpleName() + " " + texts() + "; screens: " + trail);
    }

    /**
     * Answers the system's permission dialog the screen on top asked for, if any, as the user's
     * Allow does: the permissions are granted and the screen gets the result; then settles.
     */
    public static void allowPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle();
    }

    // ============================================================== running the app

    /** One round: the main looper (its clock a step on), the background looper, the started and finished activities. */
    private static void round() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(SharedHandler.getBackgroundHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(STEP);
        follow();
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Builds each activity the app started and hands a finished one's result back. */
    private static void follow() {
        for (boolean changed = true; changed; ) {
            changed = false;
            ShadowActivity.IntentForResult started = shadowOf(anyActivity()).getNextStartedActivityForResult();
            if (started != null) {
                // the same start is in the plain list too
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                start(started.intent, started.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().isFinishing()) {
                    finish(i);
                    changed = true;
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Activity anyActivity() {
        return stack.isEmpty()
                ? Robolectric.buildActivity(Activity.class).get()
                : stack.get(0).activity();
    }

    private static void start(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            // an implicit intent goes to another app (email, dialer, browser): kept for the test to read
            external.add(intent);
            return;
        }
        Class<? extends Activity> screenClass;
        try {
            screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            closeAll();
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (screenClass.isInstance(stack.get(i).activity())) {
                    while (stack.size() > i + 1) {
                        destroy(stack.remove(stack.size() - 1));
                    }
                    Screen found = stack.get(i);
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        found.controller.newIntent(intent);
                        resume(found);
                        return;
                    }
                    destroy(stack.remove(i));
                    break;
                }
            }
        }
        Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // the result goes to the screen that started it: the top one that is not finishing
        Screen parent = top;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).activity().isFinishing()) {
                parent = stack.get(i);
                break;
            }
        }
        if (top != null && !top.paused) {
            top.controller.pause();
            top.paused = true;
        }
        trail.add(screenClass.getSimpleName());
        Screen screen = new Screen(Robolectric.buildActivity(screenClass, intent).setup(), intent, requestCode, parent);
        stack.add(screen);
        if (top != null && !top.stopped) {
            top.controller.stop();
            top.stopped = true;
        }
    }

    /** The finished activity at index i leaves; its result goes to the one that started it. */
    private static void finish(int i) {
        Screen done = stack.remove(i);
        trail.add("<" + done.activity().getClass().getSimpleName() + "(" + shadowOf(done.activity()).getResultCode() + ")");
        if (!done.paused) {
            done.controller.pause();
            done.paused = true;
        }
        // a screen started while another was closing (a PIN set-up that routes on) answers the one below it
        Screen parent = done.parent == null || stack.contains(done.parent) || stack.isEmpty() ? done.parent : stack.get(stack.size() - 1);
        boolean waiting = parent != null && stack.contains(parent);
        boolean onTop = waiting && stack.get(stack.size() - 1) == parent;
        if (onTop && parent.stopped) {
            parent.controller.restart();
            parent.stopped = false;
        }
        if (waiting && done.requestCode >= 0) {
            ShadowActivity child = shadowOf(done.activity());
            shadowOf(parent.activity()).receiveResult(done.intent, child.getResultCode(), child.getResultIntent());
        }
        if (onTop) {
            resume(parent);
        }
        destroy(done);
    }

    private static void resume(Screen screen) {
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        }
        if (screen.paused) {
            screen.controller.resume();
            screen.paused = false;
        }
    }

    private static void destroy(Screen screen) {
        try {
            if (!screen.paused) {
                screen.controller.pause();
                screen.paused = true;
            }
            if (!screen.stopped) {
                screen.controller.stop();
                screen.stopped = true;
            }
            // the system closes a screen it takes off the task (clear top, clear task) as finishing
            org.robolectric.util.ReflectionHelpers.setField(Activity.class, screen.activity(), "mFinished", true);
            screen.controller.destroy();
        } catch (RuntimeException e) {
            // a screen that fails to close does not stop the journey
            System.err.println("closing " + screen.activity().getClass().getSimpleName() + ": " + e);
        }
    }

    /** The PIN typed on the PIN entry when it shows. */
    public static void pin() {
        waitUntil("the PIN entry", () -> shown(R.id.cdcvm_pin_entry));
        type(R.id.cdcvm_pin_entry, PIN);
    }

    /** Kopi Corner's static QR at its till (EMV: merchant M1001 in tag 26, its name, no amount). */
    public static final String MERCHANT_QR =
            "00020101021126250012D156000000000105M10015204581453034585802MY5911Kopi Corner6012Kuala Lumpur63044710";

    /** The camera reads a QR: the scanner view on the screen on top detects it. */
    public static void scan(String data) {
        waitUntil("the scanner", () -> shown(R.id.barcode_scanner));
        Object source = Proxy.newProxyInstance(Screens.class.getClassLoader(), new Class<?>[] {BarcodeSource.class},
                (proxy, method, args) -> method.getName().equals("getFormat") ? (Object) Barcode.FORMAT_QR_CODE
                        : method.getName().equals("getValueType") ? (Object) Barcode.TYPE_TEXT
                        : method.getName().endsWith("Value") ? data : null);
        ((SSBarcodeScannerView) view(R.id.barcode_scanner)).barcodeGraphicTrackerNewBarcodeDetected(new Barcode((BarcodeSource) source));
        settle();
    }

    /** Tops the wallet up by online banking from home; the gateway's page marked paid by the test's call, as the bank would. */
    public static void topUp(String sen) throws Exception {
        if (!(current() instanceof TopUpActivity)) {
            click(R.id.btnTopUp);
            waitFor(TopUpActivity.class);
        }
        type(R.id.et_amount, sen);
        click(R.id.layout_top_up_payment_method);
        tapRow("Online Banking");
        clickText("Done");
        waitFor(TopUpActivity.class);
        type(R.id.et_amount, sen);
        click(R.id.btnNext);
        click(R.id.btnConfirm);
        // online banking asks for the bank first, then the top-up is confirmed again
        waitFor(BankListActivity.class);
        tapRow("Test Bank");
        waitFor(TopUpConfirmationActivity.class);
        click(R.id.btnConfirm);
        waitFor(WalletSdkTopUpWebViewActivity.class);
        WebView web = find(current().getWindow().getDecorView(), WebView.class);
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        Matcher ref = Pattern.compile("ref=([A-Za-z0-9]+)").matcher(String.valueOf(url));
        assertTrue("the gateway's page " + url, ref.find());
        HttpURLConnection paid = (HttpURLConnection) new URL("http://127.0.0.1:"
                + MiniCoreContextProvider.getConfiguration().SERVER_PORT() + "/test/payments/" + ref.group(1) + "/paid").openConnection();
        paid.setRequestMethod("POST");
        assertEquals(200, paid.getResponseCode());
        back();
        if (!(current() instanceof LandingActivity)) {
            waitFor(AcknowledgementActivity.class);
            click(R.id.btn_primary);
        }
        waitFor(LandingActivity.class);
    }

    /** The first view of this class in the view tree. */
    public static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Closes every open screen, top first. */
    public static void closeAll() {
        while (!stack.isEmpty()) {
            destroy(stack.remove(stack.size() - 1));
        }
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null);
    }

    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getClass().getName().contains("LoadingView")) {
                return true;
            }
        }
        return false;
    }

    private static long realNow() {
        return System.nanoTime() / 1_000_000;
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "view " + id;
        }
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Types text into this field (one a screen builds at run time, with no id of its own) as type(id, text) does. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** On the gateway's page (the wallet SDK's web view): the payment is marked paid by the test's call, as the bank would. */
    public static void payAtGateway() throws Exception {
        waitFor(WalletSdkTopUpWebViewActivity.class);
        WebView web = find(current().getWindow().getDecorView(), WebView.class);
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        Matcher ref = Pattern.compile("ref=([A-Za-z0-9]+)").matcher(String.valueOf(url));
        assertTrue("the gateway's page " + url, ref.find());
        HttpURLConnection paid = (HttpURLConnection) new URL("http://127.0.0.1:"
                + MiniCoreContextProvider.getConfiguration().SERVER_PORT() + "/test/payments/" + ref.group(1) + "/paid").openConnection();
        paid.setRequestMethod("POST");
        assertEquals(200, paid.getResponseCode());
    }

    /** The first view of this class under view that is a TextView showing this text, or null. */
    public static <T extends View> T find(View view, Class<T> cls, String text) {
        if (cls.isInstance(view) && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the home feature tile with this title: the row of tiles is scrolled to its start, then on to the tile; then settles. */
    public static void tile(String title) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView row = find(view(R.id.homeFeatureHorizontalRecyclerViewLayout),
                androidx.recyclerview.widget.RecyclerView.class);
        while (row.canScrollHorizontally(-1)) {
            row.scrollBy(-row.getWidth(), 0);
            settle();
        }
        View tile;
        while ((tile = tileIn(row, title)) == null && row.canScrollHorizontally(1)) {
            row.scrollBy(row.getWidth() / 2, 0);
            settle();
        }
        assertTrue("no tile " + title + " on home: " + texts(), tile != null);
        // the row drops a tap within 600 ms (real time) of the last one it took; a person's comes later
        Thread.sleep(700);
        tile.performClick();
        settle();
    }

    /** The tile (the row's item) of the home feature row that shows this title, or null. */
    private static View tileIn(androidx.recyclerview.widget.RecyclerView row, String title) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = find(row.getChildAt(i), TextView.class, title);
            if (label != null && label.isShown()) {
                return row.getChildAt(i);
            }
        }
        return null;
    }
}
