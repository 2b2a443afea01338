package my.com.elnefen.SSMobileAndroidUtilEngine.location;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * Protocol of the event listener
 */
public interface LocationServiceHandlerListener {

    /**
     * Triggered when the device's location is detected on location service
     *
     * @param latitude latitude
     * @param longitude longitude
     * @param altitude altitude
     */
    void locationServiceHandlerDidReceiveLocation(String latitude, String longitude, String altitude);

    /**
     * Triggered when the location service is triggered but the data will
     * not be ready until at least next service hit
     */
    void locationServiceHandlerDidResetLocation();

    /**
     * Triggers when the location service will take time, especially
     * when the device first time get a fix
     */
    void locationServiceHandlerWaitLocationUpdate();

    /**
     * Triggers when error occur
     *
     * @param error the current error object
     * @param isWaitMode is waiting location data
     */
    void locationServiceHandlerDidReceiveError(SSError error, boolean isWaitMode);
}
