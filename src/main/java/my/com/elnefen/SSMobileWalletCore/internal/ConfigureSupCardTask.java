/*
 * Checks a configure request on the executor thread and then hands it to SupplementCardManager.
 * The request needs a non-empty walletId, and the first supported merchant category, if any, needs
 * a non-empty id. Missing fields are collected into one comma-separated message and reported as
 * input validation error 80001 through WalletSdkImpl. If nothing is missing, the manager is called
 * with a ConfigureSupCardCallback, which carries the result back through this task's helper and
 * listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantCategoryVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ConfigureSupCardTask implements Runnable {

    //Members
    final CardMaintenanceModuleHelper helper;
    final SSUpdateProfileModelVO vo;
    final SSWalletSdkListener listener;
    final Context context;

    ConfigureSupCardTask(CardMaintenanceModuleHelper helper, SSUpdateProfileModelVO vo, SSWalletSdkListener listener, Context context) {
        this.helper = helper;
        this.vo = vo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("CardMaintenanceModuleHelper :: ===== performConfigureSupCard =====");
        }

        // Each missing field appends "name, " here, so an empty string at the end means every
        // check passed.
        String errorMessage = "";

        // userProfile and profileSettings are dereferenced without checks, so the request must
        // carry both.
        errorMessage = errorMessage + (StringFormatUtil.isEmptyString(this.vo.getUserProfile().getProfileSettings().getWalletId()) ? "ProfileSetting.walletId, " : "");

        // A null or empty category list skips the category check entirely and does not count as an
        // error.
        if (this.vo.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList() != null) {
            // Only the first category is validated
            for (SSMerchantCategoryVO supportMerchantCategoryVO : this.vo.getUserProfile().getProfileSettings().getSupportedMerchantCategoryList()) {
                errorMessage = errorMessage + (StringFormatUtil.isEmptyString(supportMerchantCategoryVO.getMerchantCategoryId()) ? "SupportedMerchantCategoryMid, " : "");
                break;
            }
        }

        if (!StringFormatUtil.isEmptyString(errorMessage)) {
            // Dropping the last two characters removes the trailing ", ". For example, with
            // walletId empty and the first category id empty, the message becomes
            // "SSUpdateProfileModelVO :: ProfileSetting.walletId, SupportedMerchantCategoryMid".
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
            // This branch is reached only when no field is missing. The callback keeps a reference
            // to this task so it can use its helper and listener.
            SupplementCardManager.getInstance().configureSupplementCard(context, this.vo, new ConfigureSupCardCallback(this));
        }
    }
}
