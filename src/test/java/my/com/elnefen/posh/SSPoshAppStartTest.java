package my.com.elnefen.posh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileWalletCore.internal.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletCore.internal.UserSessionManager;
import my.com.elnefen.posh.common.internal.BackgroundHandlerService;
import my.com.elnefen.posh.ui.login.LoginActivity;
import my.com.elnefen.posh.ui.splashOnboarding.OnboardingActivity;

/**
 * The app's start: Robolectric loads SSPoshApp from the manifest, the launcher intent starts
 * SSPoshMainActivity, and its routing (after the 2-second delay of API 31 and up) opens the first
 * screen. The README's start command runs startsOnOnboardingOnFreshInstall, which prints what that
 * screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SSPoshAppStartTest {

    @Test
    public void startsOnOnboardingOnFreshInstall() throws Exception {
        Activity screen = launch();
        assertEquals(OnboardingActivity.class, screen.getClass());
        report(screen);
    }

    @Test
    public void startsOnLoginOnceAWalletIdIsStored() throws Exception {
        // What the wallet SDK's Init and a login leave behind: the application key and the wallet id.
        CoreKeyHandler.getInstance().setApplicationKey("0a1b2c3d4e5f");
        UserSessionManager.getInstance().setWalletId("60123456789");
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void screenContentSetAgainWithoutAnimationStaysShown() {
        OnboardingActivity screen = (OnboardingActivity) launch();
        ViewGroup content = screen.findViewById(R.id.base_content_view);
        View shown = content.getChildAt(0);
        screen.setContentViewWithAnimation(shown, false);
        assertEquals(1, content.getChildCount());
        assertEquals(shown, content.getChildAt(0));
    }

    /** Launches the launcher activity, lets its routing run and starts the screen it routes to. */
    private static Activity launch() {
        // As a device does, the bound BackgroundHandlerService answers with its name and a binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackgroundHandlerService.class), new Binder());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SSPoshMainActivity.class.getName());
        Robolectric.buildActivity(SSPoshMainActivity.class, launcher).setup();
        shadowOf(SharedHandler.getBackgroundHandler().getLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the launcher routed nowhere", routed);
        try {
            Class<? extends Activity> screenClass =
                    Class.forName(routed.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screenClass, routed).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void report(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertTrue("the first screen shows no text", !texts.isEmpty());
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts:  " + texts);
        System.out.println("Screenshot: " + file.getAbsolutePath());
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
}
