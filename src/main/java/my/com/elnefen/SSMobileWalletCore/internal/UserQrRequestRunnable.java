/*
 * Checks that the request carries a wallet ID, then asks ProfileServiceClient for the user's QR
 * code. Results and errors come back through a ServiceResponseCallback wrapping this runnable.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class UserQrRequestRunnable implements Runnable {
    final SSUpdateProfileModelVO profileModel;
    final SSWalletSdkListener listener;
    final Context context;
    final UpdateProfileHelper owner;

    UserQrRequestRunnable(UpdateProfileHelper ownerRef, SSUpdateProfileModelVO profileModel, SSWalletSdkListener listener, Context context) {
        this.owner = ownerRef;
        this.profileModel = profileModel;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        // The message is written at info level, but only when debug logging is enabled.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
            SdkRuntime.getLogger().info("UpdateProfileModuleHelper :: ===== performUserQrRequest =====");

        String msg = "";
        // Uses the same missing-field pattern as profile validation. An empty wallet ID gives the
        // message "SSUpdateProfileModelVO :: Wallet Id" with code 80001.
        String errorMsg = msg + (StringFormatUtil.isEmptyString(profileModel.getWalletId()) ? "Wallet Id, " : "");
        if (!StringFormatUtil.isEmptyString(errorMsg)) {
            String message = "SSUpdateProfileModelVO :: " + errorMsg.substring(0, errorMsg.length() - 2);
            SSError err = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001", null, null, null, message);
            WalletSdkImpl.getInstance().handleError(err, listener);
            return;
        }

        // Runs only when the wallet ID is present; nothing is reported to the listener until the
        // service calls back.
        ProfileServiceClient.getInstance().requestUserQrCode(context, profileModel, new ServiceResponseCallback(this));
    }
}
