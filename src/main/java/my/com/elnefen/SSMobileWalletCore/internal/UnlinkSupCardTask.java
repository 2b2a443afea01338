/*
 * Checks an unlink request on the executor thread and then asks SupplementCardManager to unlink
 * the card. walletId must be non-empty, and if a supplementary card is attached, its serial number
 * must be too. Missing fields are reported together as input validation error 80001 through
 * WalletSdkImpl. Otherwise an UnlinkSupCardCallback carries the result back to this task's
 * listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class UnlinkSupCardTask implements Runnable {

    //Members
    final CardMaintenanceModuleHelper helper;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    UnlinkSupCardTask(CardMaintenanceModuleHelper helper, SSUpdateProfileModelVO vo, SSWalletSdkListener listener, Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            SdkRuntime.getLogger().info("CardMaintenanceModuleHelper :: ===== performUnlinkSupCard =====");
        }

        String errorMessage = "";

        // userProfile and profileSettings are dereferenced without checks, so the request must
        // carry both.
        errorMessage = errorMessage + (StringFormatUtil.isEmptyString(this.vo.getUserProfile().getProfileSettings().getWalletId()) ? "ProfileSetting.walletId, " : "");

        // A request with no supplementary card at all passes this check. Only an attached card
        // with an empty serial adds "SupCardSerialNo".
        if (this.vo.getUserProfile().getProfileSettings().getSupplementCard() != null) {
            errorMessage = errorMessage + (StringFormatUtil.isEmptyString(this.vo.getUserProfile().getProfileSettings().getSupplementCard().getCardSerialNo()) ? "SupCardSerialNo, " : "");
        }

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            // With both fields missing, the message reads "SSUpdateProfileModelVO ::
            // ProfileSetting.walletId, SupCardSerialNo" once the trailing ", " is removed.
            errorMessage = "SSUpdateProfileModelVO :: " + errorMessage.substring(0, errorMessage.length() - 2);
            SSError error = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    "80001",
                    null,
                    null,
                    null,
                    errorMessage);

            WalletSdkImpl.getInstance().handleError(error, this.listener);
        } else {
            // The manager is called only when no field is missing. The callback keeps this task so
            // it can use its helper and listener.
            SupplementCardManager.getInstance().unlinkSupplementCard(context, this.vo, new UnlinkSupCardCallback(this));
        }
    }
}
