package my.com.elnefen.posh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Home's loads after a registration (cards, UAM sync, CRM home, campaigns, merchants, home
 * summary) go out together on the app's one wire session: each is answered, so home shows no
 * error alert and the new member's 100 welcome points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "posh.stub")
public class HomeLoadsTest {

    @Before
    public void startTheReplacement() throws Exception {
        Screens.startServer();
    }

    @After
    public void stopTheReplacement() {
        Screens.stopServer();
    }

    @Test
    public void homeAfterRegisterLoadsWithoutAnAlert() throws Exception {
        Screens.register("123456782", Screens.PASSWORD);
        Screens.waitUntil("home's loads answered", () -> Screens.log().contains("WalletHomeSummary ok")
                && Screens.log().contains("Superks CrmSyncData ok") && Screens.log().contains("UamSyncData ok"));
        Screens.settle();
        // the paid-membership offer may show; no load's error does
        String unavailable = Screens.current().getString(R.string.SERVICE_CURRENTLY_NOT_AVAILABLE);
        assertTrue("an error alert on home: " + (Screens.alert() != null ? Screens.alertTexts() : ""),
                Screens.alert() == null || !String.join(" ", Screens.alertTexts()).contains(unavailable));
        assertEquals("100 " + Screens.current().getString(R.string.LANDING_CRM_POINTS),
                ((TextView) Screens.view(R.id.lblPoints)).getText().toString());
    }
}
