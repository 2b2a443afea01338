/*
 * Receives the outcomes of an eKYC flow: text messages, an updated profile, a cancellation, a
 * failure with the profile and current Activity, or an SSError.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import java.io.Serializable;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

public interface EkycCallback extends Serializable {
    void onEkycMessage(String message);

    void onProfileUpdated(SSUpdateProfileModelVO modelVO);

    void onEkycCancelled();

    void onEkycFailure(SSUpdateProfileModelVO modelVO, Activity activity);

    void onError(SSError error);
}
