package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 *
 * Success Error Call back interface
 *
 */
public interface SuccessErrorCallback {

    /**
     * Interface Method which notify onSuccess
     */
    void onSuccess();

    /**
     * Interface Method which notify onError
     */
    void onError(SSError serviceError);
}
