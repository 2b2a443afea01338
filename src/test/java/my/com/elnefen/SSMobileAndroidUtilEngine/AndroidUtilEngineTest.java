package my.com.elnefen.SSMobileAndroidUtilEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.CheckDigitUtilListener;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationProviderType;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandlerListener;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidUtilEngineTest {

    public static class Card {
        String id;
        int limit;
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AndroidUtilAPI.init(app, false, false, false, false, false, false, 0, 60000L, 458);
    }

    @Test
    public void preferencesAreScopedByTheUserKey() {
        StorageUtil.SharedPreferences.setString("USER", "KEY_USER_DMK", "dmk-1", "udk-A");
        assertEquals("dmk-1", StorageUtil.SharedPreferences.getString("USER", "KEY_USER_DMK", "udk-A"));
        assertNull(StorageUtil.SharedPreferences.getString("USER", "KEY_USER_DMK", "udk-B"));
        assertNull(StorageUtil.SharedPreferences.getString("USER", "KEY_USER_DMK"));
        String stored = app.getSharedPreferences("USER", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("dmk-1") || stored.contains("KEY_USER_DMK"));

        Card card = new Card();
        card.id = "C1";
        card.limit = 500;
        StorageUtil.SharedPreferences.setArrayObject("USER", "KEY_USER_CARD_LIST", Collections.singletonList(card), "udk-A");
        List<Object> cards = StorageUtil.SharedPreferences.getArrayObject("USER", "KEY_USER_CARD_LIST", Card.class.getName(), "udk-A");
        assertEquals("C1", ((Card) cards.get(0)).id);
        assertEquals(500, ((Card) cards.get(0)).limit);
        assertEquals(Arrays.asList("KEY_USER_CARD_LIST", "KEY_USER_DMK"), sorted(StorageUtil.SharedPreferences.getAllKeys("USER", "udk-A")));

        StorageUtil.SharedPreferences.remove("USER", "KEY_USER_DMK", "udk-A");
        assertNull(StorageUtil.SharedPreferences.getString("USER", "KEY_USER_DMK", "udk-A"));
    }

    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    @Test
    public void permissionsAreRequestedUnlessARationaleIsDue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

        assertFalse(PermissionUtil.showPermissionRequirement(activity, permissions, 10005));
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        Activity refused = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        assertTrue(PermissionUtil.showPermissionRequirement(refused, permissions, 10005));
        assertNull(shadowOf(refused).getLastRequestedPermission());
    }

    @Test
    public void simulatedProviderReportsThePresetOfTheCountryCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);

        final String[] fix = new String[2];
        LocationServiceHandler handler = LocationServiceHandler.getInstance(LocationProviderType.LocationProviderTypeSimulate, app);
        handler.setDelegate(new LocationServiceHandlerListener() {
            @Override public void locationServiceHandlerDidReceiveLocation(String latitude, String longitude, String altitude) {
                fix[0] = latitude;
                fix[1] = longitude;
            }
            @Override public void locationServiceHandlerDidResetLocation() {}
            @Override public void locationServiceHandlerWaitLocationUpdate() {}
            @Override public void locationServiceHandlerDidReceiveError(SSError error, boolean isWaitMode) {
                fix[0] = "error " + error.getCode();
            }
        });
        handler.startLocationUpdates(false);
        for (int i = 0; i < 500 && fix[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        handler.stopLocationUpdates();

        assertEquals("3.1471435", fix[0]);
        assertEquals("101.69906", fix[1]);
    }

    @Test
    public void aCheckDigitScriptWithAnErrorIsFetchedAgain() throws Exception {
        Field serverVersion = AndroidUtilAPI.class.getDeclaredField("checkDigitScriptVersion");
        serverVersion.setAccessible(true);
        serverVersion.set(null, "7");
        final List<CheckDigitUtil> updates = new ArrayList<>();
        CheckDigitUtilListener listener = new CheckDigitUtilListener() {
            @Override public void checkDigitUtilsRequiredUpdate(CheckDigitUtil util) {
                updates.add(util);
            }
            // The app's bundled script is not in this project; a raw resource stands for it.
            @Override public int getNativeJSResourceId() {
                return my.com.elnefen.posh.R.raw.config_prod;
            }
        };
        CheckDigitUtil util = CheckDigitUtil.getInstance();

        // A downloaded script that does not evaluate leaves the version unsaved, so the next sync
        // asks for the script again.
        util.syncCheckDigitScript(app, listener);
        assertEquals(1, updates.size());
        util.loadJS(app, listener, "var nativeCheckDigitAPI = {");
        util.syncCheckDigitScript(app, listener);
        assertEquals(2, updates.size());

        // A cached script of the current version that does not evaluate resets the version, so the
        // sync after it asks for the script again.
        try (Writer writer = new OutputStreamWriter(app.openFileOutput("JSCORE_TAG_CHECK_DIGIT.js", Context.MODE_PRIVATE))) {
            writer.write("var nativeCheckDigitAPI = {");
        }
        StorageUtil.SharedPreferences.setString("SHARED_PREFERENCES_USER_LOGIN", "KEY_USER_LOGIN_CHECK_DIGIT_VERSION_CODE_LOCAL_CACHE", "7");
        util.syncCheckDigitScript(app, listener);
        util.syncCheckDigitScript(app, listener);
        assertEquals(3, updates.size());

        // A script that evaluates is kept with its version.
        util.loadJS(app, listener, "var nativeCheckDigitAPI = { check: function (type, code) { return code.length > 0; } };");
        util.syncCheckDigitScript(app, listener);
        assertEquals(3, updates.size());
        assertTrue(util.check("12345").isValid());
    }

    @Test
    public void theScheduledExecutorTakesTasksAfterADelayedBackgroundRun() throws Exception {
        final CountDownLatch ran = new CountDownLatch(3);
        SharedHandler.runBgThread(ran::countDown, 10);
        SharedHandler.getScheduledExecutorService().schedule(ran::countDown, 10, TimeUnit.MILLISECONDS);
        SharedHandler.runBgThread(ran::countDown, 10);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }
}
