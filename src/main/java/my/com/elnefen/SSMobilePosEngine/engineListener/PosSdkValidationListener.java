/*
 * Two callbacks: onResult carries no data and onError carries an SSError.
 */
package my.com.elnefen.SSMobilePosEngine.engineListener;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface PosSdkValidationListener {

    void onResult();

    void onError(SSError error);
}
