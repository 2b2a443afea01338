package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;

/**
 * FusedLocationHandler (also known as Google Play Services Location)
 */
public final class FusedLocationHandler extends LocationServiceHandler
{
    private GoogleApiClient             googleApiClient;

    private boolean                     startPending;
    private boolean                     playServicesChecked;
    private boolean                     locationReady;
    private LocationRequest             locationRequest;
    private LocationCallback            locationCallback;
    private FusedLocationProviderClient fusedClient;

/*-[ Initializer ]-------------------------------------------------*/

    public FusedLocationHandler()
    {
        this.initClient();
    }

/*-------------------------------------------------------------------------*/
/*--[ Instance Methods: Initializers ]-----------------------------------*/
/*-------------------------------------------------------------------------*/

    private void initClient()
    {
        this.googleApiClient =
        (
        new GoogleApiClient.Builder(LocationServiceHandler.appContext)
        .addConnectionCallbacks(
        new GoogleApiClient.ConnectionCallbacks()
        {
            @Override public void onConnected(@Nullable Bundle bundleConnectionHint)
            {
                FusedLocationHandler.this.fusedClient = LocationServices.getFusedLocationProviderClient(LocationServiceHandler.appContext);
                SharedHandler.runBgThread(() ->
                {
                    if (FusedLocationHandler.this.startPending)
                    {
                        FusedLocationHandler.this.startPending = false;
                        FusedLocationHandler.this.fusedClient = LocationServices.getFusedLocationProviderClient(LocationServiceHandler.appContext);
                        FusedLocationHandler.this.performStartLocationUpdates();
                    }
                });
            }

            @Override public void onConnectionSuspended(int nCause)
            {
                SharedHandler.runBgThread(()->
                {
                    FusedLocationHandler.this.startPending = false;
                    FusedLocationHandler.this.locationOnError("9954", null);
                });
            }
        })
        .addOnConnectionFailedListener(
        new GoogleApiClient.OnConnectionFailedListener()
        {
            @Override public void onConnectionFailed(@NonNull ConnectionResult gacResult)
            {
                SharedHandler.runBgThread(()->
                {
                    FusedLocationHandler.this.startPending = false;
                    FusedLocationHandler.this.locationOnError("9954", null);
                });
            }
        })
        .addApi(LocationServices.API)
        .build()
        );
        this.googleApiClient.connect();
        this.startPending = false;
        this.locationReady = false;
        this.playServicesChecked = true;
    }

    public void handleLocation(final Location location)
    {
        SharedHandler.runBgThread(() ->
        {
            boolean mock = false;
            Bundle data = location.getExtras();
            if ((data != null) && data.getBoolean("mockLocation", false)) mock = true;
            else if (location.isFromMockProvider()) mock = true;
            locationServiceDidLocationChanged(location, mock);
        });
    }

/*-------------------------------------------------------------------------*/
/*--[ Instance Methods: Helper ]-----------------------------------------*/
/*-------------------------------------------------------------------------*/

    @SuppressLint("MissingPermission")
    @Override protected void performStartLocationUpdates()
    {
        mockErrorPrompted = false;

        if (this.playServicesChecked)
        {
            // Keeps checking only while an update of Google Play Services is still needed
            this.playServicesChecked = AndroidDeviceUtil.checkGooglePlayServicesNeedUpdate(LocationServiceHandler.appContext, false, null);
            if (this.playServicesChecked)
            {
                this.locationOnError("9952", null);
                return;
            }
        }

        if ((this.googleApiClient != null) && this.googleApiClient.isConnected())
        {
            if (!this.locationReady)
            {
                if (this.locationRequest != null)
                {
                    this.performStopLocationUpdate();
                    this.locationRequest = null;
                }
                this.locationRequest =
                (
                new LocationRequest.Builder(5000L)
                .setMinUpdateIntervalMillis(4000L)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build()
                );

                SharedHandler.runBgThread(() ->
                {
                    this.locationCallback =
                    (
                    new LocationCallback()
                    {
                        @Override public void onLocationAvailability(@NonNull LocationAvailability cLocationAvailability)
                        {
                            FusedLocationHandler.this.locationReady = true;
                            if (!cLocationAvailability.isLocationAvailable())
                            {
                                FusedLocationHandler.this.locationOnError("9954", null);
                            }
                        }

                        @Override public void onLocationResult(@NonNull LocationResult cLocationResult)
                        {
                            FusedLocationHandler.this.handleLocation(cLocationResult.getLastLocation());
                        }
                    });
                    FusedLocationHandler.this.fusedClient.requestLocationUpdates(FusedLocationHandler.this.locationRequest, FusedLocationHandler.this.locationCallback, Looper.getMainLooper());
                    this.waitForLocationUpdate();
                });
            }
            else
            {
                this.waitForLocationUpdate();
            }
        }
        else
        {
            this.startPending = true;
            this.googleApiClient.connect();
        }
    }

    @Override protected void performStopLocationUpdate()
    {
        if ((this.googleApiClient != null) && this.googleApiClient.isConnected() && (this.locationRequest != null))
        {
            SharedHandler.runBgThread(() ->
            {
                FusedLocationHandler.this.fusedClient.removeLocationUpdates(FusedLocationHandler.this.locationCallback);
                FusedLocationHandler.this.locationReady = false;
            });
        }
    }
}
