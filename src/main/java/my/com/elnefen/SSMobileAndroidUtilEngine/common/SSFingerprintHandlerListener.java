package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

//================================================================================
// Interface Implementation
//================================================================================
public interface SSFingerprintHandlerListener {

    /**
     * Triggered when the fingerprint authentication was successfully attempted + authenticated
     */
    void onAuthenticated();

    /**
     * Triggered when the fingerprint authentication was successfully attempted but the provided
     * fingerprint do not match the enrolled list.
     * @param ssError
     *          Returning SSError when the authentication has failed
     */
    void onAuthenticationFailed(SSError ssError);

    /**
     * Triggered during each fingerprint authentication,
     * This callback event will yield an SSError in the event of user error/exception during the
     * authentication succors, for example, user skips/restart device in the middle of authentication.
     * @param ssError
     *          SSError
     */
    void onAuthenticationError(SSError ssError);

    /**
     * Triggered the fingerprint authentication attempt encountered some errors but
     * the authentication is still ongoing, for example scanning too fast.
     * @param ssError
     *          SSError
     */
    void onAuthenticationHelpWarning(SSError ssError);
}
