package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.annotation.TargetApi;
import android.content.Context;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.FingerprintSupport;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * This is the implementation of the FingerprintSupport that provides public API for the
 * application to check if the device is hard enabled with fingerprint scanner as well as
 * the hardware is configured with appropriate fingerprint hardware.
 *
 * This class will then provide a handler to handle the user authentication based on the
 * fingerprint detection.
 */
@TargetApi(23)
public final class SSFingerprintHandler extends FingerprintSupport {

    //================================================================================
    // Constructor
    //================================================================================

    /**
     * Constructor of the SSFingerprintHandler
     * @param context
     *          Context of the activity or application
     * @throws SSError
     *          SSError; Throws SSError if the device does not have any available fingerprint enrolled.
     */
    public SSFingerprintHandler(Context context) throws SSError {
        // Throws SSError when no fingerprint is enrolled, so construction itself is the enrolment
        // check.
        super(context);
    }

    /**
     * Constructor of the SSFingerprintHandler
     * @param context
     *          Context of the activity or application
     * @param listener
     *          SSFingerprintHandlerListener, exposing SPI for handling callback event
     * @throws SSError
     *          SSError; Throws SSError if the device does not have any available fingerprint enrolled.
     */
    public SSFingerprintHandler(Context context, SSFingerprintHandlerListener listener) throws SSError {
        // The listener receives the authentication callbacks.
        super(context, listener);
    }

    //================================================================================
    // Public Static Methods
    //================================================================================
    /**
     * To check if the device is enabled with any fingerprint (Also checking for lockscreen configuration).
     * @param context
     *         Context of the Activity or Application
     * @return Boolean value to indicate if device is installed with any of the finger
     * @throws SSError
     *          Throws SSError if any exceptional case was encountered.
     */
    public static boolean isDeviceEnabledFingerPrint(Context context) throws SSError {
        // Also takes the lockscreen setup into account, not only enrolled fingerprints.
        return FingerprintSupport.isDeviceEnabledFingerPrint(context);
    }

    /**
     * To check if the device hardware supports fingerprint.
     * @param context
     *         Context of the Activity or Application
     * @return Boolean value to indicate if device hardware supports fingerprint
     */
    public static boolean isDeviceHardwareSupportFingerPrint(Context context) {
        // Checks hardware only; enrolment may still be missing.
        return FingerprintSupport.isDeviceHardwareSupportFingerPrint(context);
    }

    /**
     * This method is to invoke the Android Setting->Security screen if the device is not enrolled
     * with biometric authentication or the lockscreen security has not yet been enabled, this is
     * a dependency as per the Android SDK rules when enabling fingerprint. This method invoking
     * the Intent is from the SDK module itself and would not require any user action before it can
     * take effect.
     *
     * @param context
     *        Context of the activity or application
     * @return Boolean
     *         Return true if the Intent to redirect to device settings page was successfully triggered,
     *         false otherwise
     * @throws SSError
     *         Throws SSError if there were any exceptional cases, refer to the values returned by the
     *         SSErrorType enum
     */
    @TargetApi(23)
    public static boolean performFingerprintEnrollment(Context context) throws SSError {
        // Opens the security settings so the user can enrol a fingerprint or set a lockscreen.
        return FingerprintSupport.performFingerprintEnrollment(context);
    }

    /**
     * To Start and initialized the finger print authentication process.
     */
    @Override
    public void startListening() {
        // Starts authentication; pair it with stopListening to release the sensor.
        super.startListening();
    }

    /**
     * To Stop and terminate the finger print authentication process.
     */
    @Override
    public void stopListening() {
        super.stopListening();
    }
}
