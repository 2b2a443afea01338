/*
 * Drives the steps that follow eKYC during profile validation, using the ProfileValidationRunnable
 * for the original request, its activity, owning helper and listener. When eKYC updates the
 * profile it merges the eKYC data with the original request and either opens face validation or
 * calls the profile service directly; an eKYC biometric message triggers a face-biometric
 * validation; an eKYC failure is forwarded and may be retried for Premium profiles. Each path
 * hides the loading view and reports errors through UpdateProfileHelper on the UI thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBiometricIdentificationVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidateProfileCallback implements EkycCallback
{
    final ProfileValidationRunnable runnable;
    /**
     * Supplied at construction; used only when building the merged profile in onProfileUpdated.
     */
    final String dateOfBirth;

    ValidateProfileCallback(ProfileValidationRunnable runnable, String dateOfBirth)
    {
        this.runnable = runnable;
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public void onEkycCancelled()
    {
        LoadingViewDialog2.hideLoading();
        runnable.listener.onCancelledProfileValidation(true);
    }

    @Override
    public void onEkycFailure(SSUpdateProfileModelVO vo, Activity activity)
    {
        LoadingViewDialog2.hideLoading();

        // The listener runs on this thread before the retry task is handed to the UI thread, and
        // receives the same vo object that EkycFailureTask later edits.
        runnable.listener.onEkycFailure(vo, activity);

        SharedHandler.runOnUiThread(new EkycFailureTask(this, vo));
    }

    @Override
    public void onEkycMessage(String biometric)
    {
        // The loading view stays up until ValidateFallbackCallback hides it when the service
        // replies.
        LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
        // The identification details come from the session's stored update model, not from
        // runnable.profileModel; only profile type and wallet card come from the original request.
        SSUpdateProfileModelVO sSUpdateProfileModelVO = SessionManager.getInstance().getUpdateProfileModel();

        SSUserProfileVO userProfile = new SSUserProfileVO();
        userProfile.setIdentificationType(sSUpdateProfileModelVO.getUserProfile().getIdentificationType());
        // Images are set only when non-null; otherwise the new profile keeps whatever its
        // constructor leaves.
        if (sSUpdateProfileModelVO.getUserProfile().getIdentificationImage() != null)
            userProfile.setIdentificationImage(sSUpdateProfileModelVO.getUserProfile().getIdentificationImage());
        if (sSUpdateProfileModelVO.getUserProfile().getIdentificationImageAlt() != null)
            userProfile.setIdentificationImageAlt(sSUpdateProfileModelVO.getUserProfile().getIdentificationImageAlt());
        userProfile.setProfileType(runnable.profileModel.getUserProfile().getProfileType());

        SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
        updateProfileModelVO.setUserProfile(userProfile);
        updateProfileModelVO.setSelectedWalletCard(runnable.profileModel.getSelectedWalletCard());

        SSBiometricIdentificationVO biometricIdentificationVO = new SSBiometricIdentificationVO ();
        biometricIdentificationVO.setBiometricType(SSMobileWalletCoreEnumType.BiometricType.BioMetricTypeFace);
        biometricIdentificationVO.setBiometricValue(biometric);

        updateProfileModelVO.getUserProfile().setBiometricIdentification(biometricIdentificationVO);

        ProfileServiceClient.getInstance().validateProfile(runnable.activity, updateProfileModelVO, new ValidateFallbackCallback(this));
    }

    @Override
    public void onProfileUpdated(SSUpdateProfileModelVO sSUpdateProfileModelVO)
    {
        // Closes the text scanner activity before the next step starts.
        runnable.owner.cancelValidateProfile(true);

        SSUserProfileVO userProfile = new SSUserProfileVO();
        userProfile.setFullName(runnable.profileModel.getUserProfile().getFullName());
        userProfile.setDeliveryAddress(runnable.profileModel.getUserProfile().getDeliveryAddress());
        userProfile.setOccupation(runnable.profileModel.getUserProfile().getOccupation());
        // Residential address and its object prefer the eKYC result: a non-null result value is
        // used, otherwise the original request's value, so a null result address with an original
        // address keeps the original.
        userProfile.setResidentialAddress((sSUpdateProfileModelVO.getUserProfile().getResidentialAddress() != null ? sSUpdateProfileModelVO.getUserProfile() : runnable.profileModel.getUserProfile()).getResidentialAddress());
        userProfile.setResidentialAddressObj((sSUpdateProfileModelVO.getUserProfile().getResidentialAddressObj() != null ? sSUpdateProfileModelVO.getUserProfile() : runnable.profileModel.getUserProfile()).getResidentialAddressObj());
        // Identification fields are always taken from the eKYC result, even when null.
        userProfile.setIdentificationType(sSUpdateProfileModelVO.getUserProfile().getIdentificationType());
        userProfile.setIdentificationNo(sSUpdateProfileModelVO.getUserProfile().getIdentificationNo());
        userProfile.setIdentificationImage(sSUpdateProfileModelVO.getUserProfile().getIdentificationImage());
        userProfile.setIdentificationImageAlt(sSUpdateProfileModelVO.getUserProfile().getIdentificationImageAlt());
        userProfile.setDateOfBirth(dateOfBirth);
        userProfile.setProfileType(runnable.profileModel.getUserProfile().getProfileType());

        SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
        updateProfileModelVO.setUserProfile(userProfile);
        updateProfileModelVO.setSelectedWalletCard(runnable.profileModel.getSelectedWalletCard());

        try
        {
            // If either the advance or premium account feature is enabled, face validation runs
            // first with the merged model; only when both are off is the profile validated
            // directly.
            if (SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isAdvanceAccountEnabled() ||
                    SdkConfigHolder.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled())
            {
                CardStore.getInstance().openFaceValidation(new BiometricCaptureCallback(this, updateProfileModelVO));
            }
            else
            {
                LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
                ProfileServiceClient.getInstance().validateProfile(runnable.activity, updateProfileModelVO, new ValidateProfileServiceCallback(this));
            }
        }catch(SSError ssError)
        {
            // An SSError from reading the wallet config reports the error without showing the
            // loading view.
            UpdateProfileHelper.dispatchError(runnable.owner, ssError, runnable.listener);
        }
    }

    @Override
    public void onError(SSError error)
    {
        // Closes the text scanner, not the face validation activity, before reporting.
        LoadingViewDialog2.hideLoading();
        runnable.owner.cancelValidateProfile(true);
        UpdateProfileHelper.dispatchError(runnable.owner, error, runnable.listener);
    }
}
