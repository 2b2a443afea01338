/*
 * Streams device locations from the Android LocationManager into the inherited
 * LocationServiceHandler flow. Starting fetches the manager from appContext on first use, drops
 * any listener left from an earlier start, and registers one new listener with the network
 * provider, the GPS provider and the best fine-accuracy provider, each only if available. Each fix
 * is handed to locationServiceDidLocationChanged on a background thread with its mock flag, and
 * stopping unregisters that listener.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;

/**
 * <h2>AndroidLocationHandler</h2>
 *
 * <p>Location service handler based on the Android LocationManager</p>
 *
 */
@Deprecated
@SuppressLint("MissingPermission")
public final class AndroidLocationHandler extends LocationServiceHandler {

    private LocationManager locationManager;
    private LocationListener locationListener;

    @Override
    protected void performStartLocationUpdates() {
        // Resets the inherited mock flag at each start, before any new fix can arrive.
        mockErrorPrompted = false;

        // The manager is fetched once; on later starts the old listener is removed first, or it
        // could keep receiving fixes alongside the new one.
        if( locationManager == null ) {
            locationManager = (LocationManager)appContext.getSystemService(Context.LOCATION_SERVICE);
        } else if (locationListener != null) {
            // Remove previous location listener
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                // Callbacks arrive on the main looper; the handler work is moved off it to a
                // background thread.
                SharedHandler.runBgThread(new Runnable() {
                    @Override
                    public void run() {
                        locationServiceDidLocationChanged(location, location.isFromMockProvider());
                    }
                });
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // 5 * 1000 is a 5000 ms minimum interval; a 0.0f minimum distance means updates are
            // not held back by lack of movement.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5 * 1000, 0.0f,
                    locationListener, Looper.getMainLooper());
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5 * 1000, 0.0f,
                    locationListener, Looper.getMainLooper());
        }

        /* Try to pick the defined best provider */
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Passing true limits the choice to enabled providers; a null or empty name means none
        // fits, and that registration is skipped.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        if (bestProvider != null && bestProvider.length() > 0) {
            locationManager.requestLocationUpdates(bestProvider, 5 * 1000, 0.0f,
                    locationListener, Looper.getMainLooper());
        }

        // Runs only after every provider request has been made.
        waitForLocationUpdate();
    }

    @Override
    protected void performStopLocationUpdate() {
        // The listener is assigned only after locationManager is set, so a non-null listener means
        // a non-null manager here; the field is not cleared, so the next start removes it again.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
