/*
 * Callbacks an OTP view reports to: completion, an SSError failure, cancellation, or a request to
 * show a given CDCVM view.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import java.io.Serializable;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;

public interface OtpViewCallback extends Serializable {

    void onComplete();

    void onError(SSError ssError);

    void onCancel();

    void showCdcvmView(WalletSdkEnum.CDCVMViewType cdcvmViewType);

}
