/*
 * Handles the ID scan that RegisterContinueRunnable opens. When the scan updates the profile, the
 * ID images are copied into the pending registration model. Then, depending on account feature
 * config, either a face capture opens with BiometricCaptureCallback or the register request goes
 * out directly. Cancellation, eKYC failure and errors are handed to the registration listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class RegisterContinueCallback implements EkycCallback
{

    final RegisterContinueRunnable registerContinueRunnable;

    @Override
    public void onEkycMessage(String str) {
    }

    @Override
    public void onProfileUpdated(SSUpdateProfileModelVO sSUpdateProfileModelVO) {
        // Only the two ID image fields are copied; other profile fields of the scanned model are
        // not.
        this.registerContinueRunnable.model.getUserProfile().setIdentificationImage(sSUpdateProfileModelVO.getUserProfile().getIdentificationImage());
        this.registerContinueRunnable.model.getUserProfile().setIdentificationImageAlt(sSUpdateProfileModelVO.getUserProfile().getIdentificationImageAlt());
        try {
            // Face capture is needed when advance accounts are enabled, or when premium accounts
            // are enabled and the eKYC status allows a premium upgrade.
            if (SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isAdvanceAccountEnabled() || (SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() && SdkConfigHolder.getInstance().getWalletConfig().getUserPermissionFeatureConfig().isEkycStatusAllowUpgradePremium())) {
                CardStore.getInstance().openFaceValidation(new BiometricCaptureCallback(this));
                // Returning keeps the direct register call below from running; in the face flow,
                // BiometricCaptureCallback sends register once the image arrives.
                return;
            }
            LoginModuleHelper.performRegisterRequest(this.registerContinueRunnable.loginModuleHelper, this.registerContinueRunnable.activity, this.registerContinueRunnable.model, this.registerContinueRunnable.listener, this.registerContinueRunnable.checkLoginPassword);
        } catch (SSError e) {
            LoginModuleHelper.postError(this.registerContinueRunnable.loginModuleHelper, e, this.registerContinueRunnable.listener);
        }
    }

    @Override
    public void onEkycCancelled() {
        // true marks cancellation at the ID-scan step; the face-capture cancel passes false.
        this.registerContinueRunnable.listener.onCancelledProfileValidation(true);
    }

    @Override
    public void onEkycFailure(SSUpdateProfileModelVO sSUpdateProfileModelVO, Activity activity) {
        this.registerContinueRunnable.listener.onEkycFailure(sSUpdateProfileModelVO, activity);
    }

    @Override
    public void onError(SSError sSError) {
        // Cancels the pending validation with true, the same flag as the scan-step cancel, before
        // reporting.
        UpdateProfileHelper.getInstance().cancelValidateProfile(true);
        LoginModuleHelper.postError(this.registerContinueRunnable.loginModuleHelper, sSError, this.registerContinueRunnable.listener);
    }

    RegisterContinueCallback(RegisterContinueRunnable registerContinueRunnable2) {
        this.registerContinueRunnable = registerContinueRunnable2;
    }
}
