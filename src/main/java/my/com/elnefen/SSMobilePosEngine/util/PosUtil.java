/*
 * Checks whether location can be used for the POS SDK and reports the outcome to a validation
 * listener, turning error codes into localized messages. checkLocationEnabled first tests the
 * fine-location permission. If it is denied, a permission error goes through dispatchError. If it
 * is granted, the code clears the shared locationHandled flag and listenForLocation starts updates
 * on the handler chosen by getLocationServiceHandler. The static flag makes the first error or
 * wait-for-update callback the only one forwarded per check.
 */
package my.com.elnefen.SSMobilePosEngine.util;

import android.Manifest;

import java.util.Objects;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationProviderType;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandlerListener;
import my.com.elnefen.SSMobilePosEngine.R;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosConstants;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.PosSdkValidationListener;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

public final class PosUtil {

    /**
     * Shared by every check and set true by the first forwarded location callback; it is reset
     * only when a check with granted permission starts.
     */
    private static boolean locationHandled = false;

    /**
     * Falls back to a fixed English text when the engine has no context, so the method still
     * returns a message in that case.
     */
    public static String getSdkErrorMessage() {
        if (PosEngine.getContext() == null) {
            return "Error occurred during processing.";
        }
        return PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSSDK_ALERT_ERROR_MSG_SDK_ERROR);
    }

    /**
     * Adds the status after a space, so status "E5" gives "<sdk message> [E5]".
     */
    public static String getSdkErrorMessage(String sdkStatus) {
        return getSdkErrorMessage() + " [" + sdkStatus + "]";
    }

    static boolean isLocationHandled() {
        return locationHandled;
    }

    static void setLocationHandled(boolean locationHandled) {
        PosUtil.locationHandled = locationHandled;
    }

    static void reportError(SSError error, PosSdkValidationListener listener) {
        dispatchError(error, listener);
    }

    /**
     * With a null listener nothing happens. The permission-denied path leaves locationHandled
     * unchanged and sends its error straight to the listener.
     */
    public static void checkLocationEnabled(final PosSdkValidationListener listener) {
        if (listener != null) {
            if (PermissionUtil.check(PosEngine.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PermissionUtil.PermissionState.GRANT) {
                SSError error = new SSError(
                        "SSMobilePosEngineErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_LOCATION_PERMISSION_DISABLED,
                        null,
                        null,
                        null,
                        null);
                dispatchError(error, listener);
            } else {
                // Cleared before listening so that the first callback of this check is forwarded
                // even if an earlier check left the flag set.
                locationHandled = false;

                listenForLocation(listener);
            }
        }
    }

    public static void checkObjectNullable(Object object) {
        Objects.requireNonNull(object);
    }

    /**
     * Registers a delegate that forwards at most one outcome per check: either a location error
     * through reportError, or onResult when the handler reports it is waiting for an update.
     * Received locations and resets are only logged.
     */
    private static void listenForLocation(final PosSdkValidationListener listener) {
        getLocationServiceHandler().setDelegate(new LocationServiceHandlerListener() {
            @Override
            public void locationServiceHandlerDidReceiveError(SSError error, boolean isLocationServiceManagebleByUser) {
                if (PosEngine.getCoreLogger().isErrorEnabled()) {
                    PosEngine.getCoreLogger().error("Location error received : " + error.getCode());
                }

                if (!isLocationHandled()) {
                    setLocationHandled(true);
                    reportError(error, listener);
                }
            }

            @Override
            public void locationServiceHandlerDidReceiveLocation(String latitude, String longitude, String altitude) {
                if (PosEngine.getCoreLogger().isDebugEnabled()) {
                    PosEngine.getCoreLogger().debug("Location received : latitude = " + latitude + " longitude = " + longitude);
                }
            }


            @Override
            public void locationServiceHandlerDidResetLocation() {
                if (PosEngine.getCoreLogger()!= null) {
                    if (PosEngine.getCoreLogger().isDebugEnabled()) {
                        PosEngine.getCoreLogger().debug("Location reset");
                    }
                }
            }

            @Override
            public void locationServiceHandlerWaitLocationUpdate() {
                if (PosEngine.getCoreLogger()!= null) {
                    if (PosEngine.getCoreLogger().isDebugEnabled()) {
                        PosEngine.getCoreLogger().debug("Location wait for update");
                    }
                }

                if (!isLocationHandled()) {
                    setLocationHandled(true);
                    listener.onResult();
                }
            }
        });

        // The delegate is attached first, so callbacks raised once updates start have a delegate
        // to reach.
        getLocationServiceHandler().startLocationUpdates(false);
    }

    /**
     * Replaces the error's message with a localized text chosen by a case-insensitive match on the
     * code, falling back to the generic SDK message. It then appends the code in brackets with no
     * space, so code "X" gives "<text>[X]". A null error or null code skips the rewrite, and the
     * error, even if null, is passed to onError unchanged.
     */
    private static void dispatchError(SSError error, PosSdkValidationListener listener) {
        if (error != null && error.getCode() != null) {
            String errorMsg;
            if (error.getCode().equalsIgnoreCase(SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_LOCATION_SERVICE_DISABLED)) {
                errorMsg = PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSENGINE_ALERT_LOCATION_SERVICE_ANDROID_MSG);
            } else if (error.getCode().equalsIgnoreCase(SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_LOCATION_PERMISSION_DISABLED)) {
                errorMsg = PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSENGINE_ALERT_PERMISSION_LOCATION_DENIED_MSG);
            } else if (error.getCode().equalsIgnoreCase(SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_GOOGLE_PLAY_SERVICES_NEED_UPDATE)) {
                errorMsg = PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSENGINE_ALERT_LOCATION_SERVICE_LOCATION_GOOGLE_PLAY_SERVICES_UPDATE_MSG);
            } else if (error.getCode().equalsIgnoreCase(SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_MOCK_LOCATION_DETECTED)) {
                errorMsg = PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSENGINE_ALERT_LOCATION_SERVICE_MOCK_LOCATIONS_ALLOWED_MSG);
            } else {
                errorMsg = getSdkErrorMessage();
            }
            error.setMessage(errorMsg);
            error.setMessage(error.getMessage() + "[" + error.getCode() + "]");
        }
        listener.onError(error);
    }

    /**
     * Returns errorMessage unless a code is given. With only a code the result is "Error Code:
     * [E1]". With both, it appends " [E1]" unless the message already contains the code, so "Fail"
     * becomes "Fail [E1]" and "Fail [E1]" stays as it is. When both are null it returns null.
     */
    public static String formatErrorMessage(String errorcode, String errorMessage) {
        String errorMsg = errorMessage;

        if (errorMessage == null || (errorcode == null)) {
            if (errorcode != null) {
                errorMsg = "Error Code: [" + errorcode + "]";
            }
        } else {
            if (!errorMessage.contains(errorcode)) {
                errorMsg = errorMessage + " [" + errorcode + "]";
            }
        }

        return errorMsg;
    }

    /**
     * The ordering config's default-location flag selects the simulated provider, otherwise the
     * Google provider. The config is read again on each call.
     */
    public static LocationServiceHandler getLocationServiceHandler() {
        return LocationServiceHandler.getInstance(PosEngine.getOrderingConfig().isEnableDefaultLocationService() ?
                LocationProviderType.LocationProviderTypeSimulate :
                LocationProviderType.LocationProviderTypeGoogle);
    }
}
