/*
 * Keeps one location handler per provider type and drives it through a shared request flow.
 * startLocationUpdates and waitLocationData pass work to a background thread. There,
 * requestLocation clears stale coordinates and checks the fine-location permission, the GPS and
 * network providers and the mock-location app op before calling the subclass's
 * performStartLocationUpdates. Subclasses report fixes through locationServiceDidLocationChanged,
 * which stores them as strings and posts the listener callback on the UI thread, as every error,
 * reset and wait notice is posted. Context, update interval and simulate value live in static
 * fields shared by all handlers, set by initModule and getInstance(type, context).
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.AndroidLocationHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.FusedLocationHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.PermissionHelper;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.PeriodicLocationHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * Provide geographic location information to app
 *<p>
 * The LocationServiceHandler allows you to obtain periodic geographic location
 * updates of the device. As changes are detected in the device's location,
 * the location handler will call the LocationServiceHandlerListener
 * delegate with the updates.
 */
public abstract class LocationServiceHandler {

    /**
     * Value held by all three coordinate strings until a fix arrives; it parses to 999, outside
     * both coordinate ranges, so hasValidCoordinates reports false for it.
     */
    private static final String UNSET = "999";
    /**
     * One handler per provider type, keyed by enum ordinal; every read and write holds the
     * class lock.
     */
    private static final HashMap<Integer, LocationServiceHandler> handlerCache = new HashMap<Integer, LocationServiceHandler>();
    private String latitude = LocationServiceHandler.UNSET;
    private String longitude = LocationServiceHandler.UNSET;
    private String altitude = LocationServiceHandler.UNSET;
    /**
     * Time of the last accepted fix; null means none, which makes the next requestLocation reset
     * the coordinates.
     */
    private Date lastLocationTime = null;
    /**
     * Gate for updates flagged as Google: while false, locationServiceDidLocationChanged turns
     * each one into error 9953. startLocationUpdates clears it, and setMockErrorPrompted or a
     * subclass sets it.
     */
    protected boolean mockErrorPrompted;
    /**
     * Set by each accepted fix and cleared by requestLocation; waitForLocationFix polls it from a
     * background thread.
     */
    private boolean locationReceived;
    /**
     * Passed to the listener with each error; startLocationUpdates sets it from its argument and
     * waitLocationData clears it.
     */
    private boolean waitMode;
    protected LocationServiceHandlerListener delegate = null;
    /**
     * Static, so one context serves every handler, and each getInstance(type, context) call
     * replaces it even when the cached handler already exists.
     */
    protected static Context appContext;
    /**
     * Seconds a fix stays fresh; zero, the default before initModule, makes every requestLocation
     * reset the coordinates.
     */
    private static long updateIntervalSeconds;
    /**
     * Ordinal of the provider type, so resetInstance can remove this handler's cache entry.
     */
    private int handlerType;
    /**
     * Only read when a simulate handler is first built, so changing it later does not reach an
     * already cached handler.
     */
    private static int simulateValue;

    /**
     * Reuses the context last set by initModule or the two-argument getInstance.
     */
    public static final LocationServiceHandler getInstance(LocationProviderType type) {
        return getInstance(type, appContext);
    }

    public static final LocationServiceHandler getInstance(LocationProviderType type, Context context) {
        LocationServiceHandler cached = null;
        appContext = context;

        synchronized (LocationServiceHandler.class) {
            // Looked up under the lock so two threads cannot each create and store a handler for
            // the same type.
            cached = LocationServiceHandler.handlerCache.get(Integer.valueOf(type.ordinal()));
            if (cached == null) {
                switch (type) {
                    case LocationProviderTypeAndroid:
                        cached = new AndroidLocationHandler();
                        break;
                    case LocationProviderTypeGoogle:
                        cached = new FusedLocationHandler();
                        break;
                    case LocationProviderTypeSimulate:
                        cached = new PeriodicLocationHandler(simulateValue);
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                cached.handlerType = type.ordinal();
                LocationServiceHandler.handlerCache.put(cached.handlerType, cached);
            }
        }

        return cached;
    }

    /**
     * Initialize location module
     *
     * @param context Android context
     * @param updateInterval update interval in seconds
     */
    public static void initModule(Context context, long updateInterval, int simulate) {
        // The context and interval are read at each request, so they reach existing handlers; the
        // simulate value does not.
        LocationServiceHandler.appContext = context;
        LocationServiceHandler.updateIntervalSeconds = updateInterval;
        LocationServiceHandler.simulateValue = simulate;
    }

    /**
     * Start listening on the location service
     *
     * @param isWait if other thread is reading the location data
     */
    public final void startLocationUpdates(boolean isWait) {
        this.waitMode = isWait;
        // Clearing the flag means Google-flagged fixes become error 9953 again until
        // setMockErrorPrompted(true) is called.
        this.mockErrorPrompted = false;

        SharedHandler.runBgThread(new Runnable() {
            public void run() {
                LocationServiceHandler.runStartLocationRequest(LocationServiceHandler.this);
            }
        });
    }

    /**
     * Stop listening on the location service
     */
    public final void stopLocationUpdates() {
        // Runs the subclass stop off the caller's thread; the stored coordinates and
        // lastLocationTime are kept.
        SharedHandler.runBgThread(new Runnable() {
            public void run() {
                LocationServiceHandler.this.performStopLocationUpdate();
            }
        });
    }

    /**
     * Scans every installed package and returns true when any package other than this app requests
     * ACCESS_MOCK_LOCATION; a package that cannot be looked up, for instance one removed during
     * the scan, is skipped.
     */
    private boolean hasMockLocationApp() {
        PackageManager pm = appContext.getPackageManager();
        boolean foundMock = false;
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo ai : apps) {
            try {
                PackageInfo pi = pm.getPackageInfo(ai.packageName, PackageManager.GET_PERMISSIONS);
                String[] rps = pi.requestedPermissions;
                if (rps == null) {
                    continue;
                }
                for (int j = 0; j < rps.length; j++) {
                    String permi = rps[j];
                    if (permi.equals("android.permission.ACCESS_MOCK_LOCATION")
                            && !ai.packageName.equals(appContext.getPackageName())) {
                        foundMock = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return foundMock;
    }

    /**
     * True only when the mock-location app op answers MODE_ALLOWED for this app's own uid and
     * package; a SecurityException from the check counts as not enabled.
     */
    @SuppressLint("InlinedApi")
    private boolean isMockLocationEnabled(Context context) {
        boolean isMockLocation = false;
        try {
            AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED);
        } catch (SecurityException e) {
        }
        return isMockLocation;
    }

    protected abstract void performStartLocationUpdates();

    protected abstract void performStopLocationUpdate();

    /**
     * Lets a subclass tell the listener, on the UI thread, that a fix will take time; nothing
     * happens when no delegate is set at that moment.
     */
    protected void waitForLocationUpdate() {
        SharedHandler.runOnUiThread(new Runnable() {
            public void run() {
                if (LocationServiceHandler.this.delegate != null) {
                    LocationServiceHandler.this.delegate.locationServiceHandlerWaitLocationUpdate();
                }
            }
        });

    }

    private static void runWaitLocationData(LocationServiceHandler handler, Activity context, long timeoutMs) {
        handler.waitForLocationFix(context, timeoutMs);
    }

    /**
     * Blocks the calling background thread until a fix arrives or timeoutMs passes, then stops
     * updates in either case. If a fix was already received, the flag is cleared and a fresh
     * request is made, so only a newer fix ends the wait. If none was, no request is made and it
     * waits on updates already running. With timeoutMs 5000 and no fix, the loop ends once 5000 ms
     * have elapsed.
     */
    private void waitForLocationFix(Activity context, long timeoutMs) {
        if (this.locationReceived) {
            this.locationReceived = false;
            requestLocation();
        }
        Date date = new Date();
        // busy-wait until a location arrives or the timeout elapses
        while ((!this.locationReceived)
                && (new Date().getTime() - date.getTime() < timeoutMs)) {
            this.locationReceived = this.locationReceived;
        }

        performStopLocationUpdate();
    }

    /**
     * Entry used by the background runnable of startLocationUpdates.
     */
    private static void runStartLocationRequest(LocationServiceHandler handler) {
        handler.requestLocation();
    }

    /**
     * Calculate the distance in meters between two locations.
     */
    public static final float getDistanceBetweenLocations(Location dstLocation, Location srcLocation) {
        float distance = dstLocation.distanceTo(srcLocation);

        return distance;
    }

    /**
     * Open the default Map app with the given address
     *
     * @param activity the instance of caller class
     * @param address address string
     */
    public static final boolean openMapWithAddress(Activity activity, String address) {
        // Spaces become '+', and '+' is exempt from Uri.encode, so the pluses survive while other
        // reserved characters are percent-encoded; "1 Main St" gives geo:0,0?q=1+Main+St.
        String uri = String.format("geo:0,0?q=%s", Uri.encode(address.replaceAll(" ", "+"), "+"));
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uri));
        // Returns false when no installed app handles the geo intent.
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Open the default Map app with the given coordinate
     *
     * @param activity the instance of caller class
     * @param latitude latitude
     * @param longitude longitude
     * @return true if success, false otherwise
     */
    public static final boolean openMapWithCoordinates(Activity activity, double latitude, double longitude) {
        // Locale.US keeps a dot as the decimal separator; %f prints six decimals, so 3.139,
        // 101.6869 gives geo:0,0?q=3.139000,101.686900.
        String uri = String.format(Locale.US, "geo:0,0?q=%f,%f", latitude, longitude);
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uri));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     *  Route to the Android Developer options
     *
     * @param context the instance of caller class
     */
    public static final void routeToDeveloperOption(Context context) {
        // Unlike the map methods, an ActivityNotFoundException from this start is not caught and
        // reaches the caller.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    /**
     *  Route to the Android Location settings
     *
     * @param context the instance of caller class
     */
    public static final void routeToGpsSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Runs on a background thread; each failed check ends in locationOnError, and updates start
     * only when the permission, provider and mock checks all pass.
     */
    private void requestLocation() {
        String errorCode;
        this.locationReceived = false;
        // A missing fix, or one older than updateIntervalSeconds, wipes the stored values: with a
        // 30 s interval, a fix 45 s old (45000 >= 30000 ms) is cleared, while one 10 s old is kept
        // and stays readable until the next fix.
        if (this.lastLocationTime == null
                || (new Date()).getTime() - this.lastLocationTime.getTime() >= updateIntervalSeconds * 1000) {
            // The listener hears of the reset on the UI thread, possibly after the fields below
            // are already cleared.
            SharedHandler.runOnUiThread(new Runnable() {
                public void run() {
                    if (LocationServiceHandler.this.delegate != null)
                        LocationServiceHandler.this.delegate.locationServiceHandlerDidResetLocation();
                }
            });
            this.latitude = LocationServiceHandler.UNSET;
            this.longitude = LocationServiceHandler.UNSET;
            this.altitude = LocationServiceHandler.UNSET;
            this.lastLocationTime = null;
        }

        PermissionUtil.PermissionState permissionState = PermissionUtil.check(appContext, Manifest.permission.ACCESS_FINE_LOCATION);

        // Without fine-location permission, the state is broadcast and the method returns without
        // starting updates; any exception from the broadcast becomes error 9950.
        if (PermissionUtil.checkPermissionRequired() && permissionState != PermissionUtil.PermissionState.GRANT) {
            try {
                PermissionHelper.broadcastPermissionState(appContext, 10000, permissionState);
            } catch (Exception e) {
                locationOnError("9950", null);
            }
            return;
        }

        LocationManager locationManager = (LocationManager) appContext.getSystemService(Activity.LOCATION_SERVICE);
        PackageManager packageManager = appContext.getPackageManager();
        // Error 9951 when the device has a GPS or network location feature whose provider is
        // switched off; a feature the device lacks is not checked.
        if ((packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) || (packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            errorCode = "9951";
        } else if (!isMockLocationEnabled(appContext)) {
            performStartLocationUpdates();
            return;
        } else {
            errorCode = "9953";
        }

        locationOnError(errorCode, null);
    }

    /**
     * The delegate is read when each posted callback runs, so a delegate changed or cleared in
     * between gets or misses that callback.
     */
    public final void setDelegate(LocationServiceHandlerListener delegate) {
        this.delegate = delegate;
    }

    /**
     * A (0, 0) fix is treated as no fix: the old strings stay, lastLocationTime is cleared so the
     * next request resets them, and locationReceived stays false, so waitForLocationFix keeps
     * waiting.
     */
    protected void locationServiceDidLocationChanged(Location location, boolean isGoogle) {
        if (isGoogle && !this.mockErrorPrompted) {
            locationOnError("9953", null);
            return;
        }

        double dLatitude = location.getLatitude();
        double dLongitude = location.getLongitude();
        double dAltitude = location.getAltitude();

        if (dLatitude == 0 && dLongitude == 0) {
            this.lastLocationTime = null;
        } else {
            this.latitude = Double.toString(dLatitude);
            this.longitude = Double.toString(dLongitude);
            this.altitude = Double.toString(dAltitude);

            // The callback reads the fields when it runs on the UI thread, so a later fix stored
            // before then is what the listener receives.
            SharedHandler.runOnUiThread(new Runnable() {
                public void run() {
                    if (LocationServiceHandler.this.delegate != null) {
                        LocationServiceHandler.this.delegate.locationServiceHandlerDidReceiveLocation(
                                LocationServiceHandler.latitudeOf(LocationServiceHandler.this),
                                LocationServiceHandler.longitudeOf(LocationServiceHandler.this),
                                LocationServiceHandler.altitudeOf(LocationServiceHandler.this));
                    }
                }
            });

            // Set only after the callback is posted; marks the fix for waitForLocationFix and
            // starts the freshness window that requestLocation checks.
            this.locationReceived = true;
            this.lastLocationTime = new Date();
        }
    }

    public final boolean isCoordinateExist() {
        return hasValidCoordinates();
    }

    /**
     * Parses both strings as floats and accepts only longitude in [-180, 180] and latitude in
     * [-90, 90]. "3.139", "101.6869" passes; the "999" value fails, and a stored "NaN" fails
     * because every comparison with NaN is false.
     */
    private boolean hasValidCoordinates() {
        boolean result = false;
        if (longitude != null && latitude != null && !longitude.isEmpty() && !latitude.isEmpty()) {
            float lon = Float.parseFloat(longitude);
            float lat = Float.parseFloat(latitude);

            if ((lon >= -180.0f && lon <= 180.0f) && (lat >= -90.0f && lat <= 90.0f)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the stored string: Double.toString of the last fix, or "999" when unset.
     */
    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getAltitude() {
        return this.altitude;
    }

    /**
     * The SSError is built on the UI thread only when a delegate is set at that moment, and it
     * carries waitMode as it is then; callers here pass a null message.
     */
    protected void locationOnError(final String errorCode, final String msg) {
        SharedHandler.runOnUiThread(new Runnable() {
            public void run() {
                if (LocationServiceHandler.this.delegate != null) {
                    SSError error = new SSError("SSMobileAndroidUtilEngine",
                            SSErrorType.SSErrorTypeApplication, errorCode, msg, null, null, null);
                    LocationServiceHandler.this.delegate.locationServiceHandlerDidReceiveError(error, LocationServiceHandler.isWaitMode(LocationServiceHandler.this));
                }
            }
        });
    }

    /**
     * Only drops the cache entry: this handler keeps running and keeps its delegate, while the
     * next getInstance for the type builds a new handler.
     */
    public final void resetInstance() {
        synchronized (LocationServiceHandler.class) {
            LocationServiceHandler.handlerCache.remove(this.handlerType);
        }
    }

    /**
     * Setting true lets Google-flagged fixes through locationServiceDidLocationChanged until
     * startLocationUpdates clears it.
     */
    public void setMockErrorPrompted(boolean mockErrorPrompted) {
        this.mockErrorPrompted = mockErrorPrompted;
    }

    /**
     * Static accessors the anonymous runnables use to read the fields at run time.
     */
    private static boolean isWaitMode(LocationServiceHandler h) {
        return h.waitMode;
    }

    private static String latitudeOf(LocationServiceHandler h) {
        return h.latitude;
    }

    private static String longitudeOf(LocationServiceHandler h) {
        return h.longitude;
    }

    private static String altitudeOf(LocationServiceHandler h) {
        return h.altitude;
    }

    /**
     * Errors raised from here on report isWaitMode false until startLocationUpdates sets the mode
     * again; the wait itself runs on a background thread.
     */
    public final void waitLocationData(Activity context, long timeoutMs) {
        this.waitMode = false;

        SharedHandler.runBgThread(new Runnable() {
            public void run() {
                LocationServiceHandler.runWaitLocationData(LocationServiceHandler.this, context, timeoutMs);
            }
        });
    }
}
