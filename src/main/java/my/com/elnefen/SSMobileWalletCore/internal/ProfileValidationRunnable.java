/*
 * Runs the checks that gate a profile upgrade and, when all of them pass, opens the ID text
 * scanner. run() first builds a comma-separated list of missing request fields, and a non-empty
 * list is reported as an input validation error. It then stores the design in the session,
 * compares the requested profile type with the first wallet profile's current type and with the
 * feature flags, and stops once the eKYC retry limit is reached. Each failure goes to
 * WalletSdkImpl.handleError with the listener and ends run(). Otherwise the scanner receives the
 * name, ID number, nationality and ID type, plus a ValidateProfileCallback that holds this
 * runnable and the earlier date of birth.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Holds the inputs for one validation pass; within run(), owner is used only for SSError dispatch
 * in the catch, and activity only for onEkycFailure.
 */
class ProfileValidationRunnable implements Runnable {
    final SSUpdateProfileModelVO profileModel;
    final SSWalletSdkProfileValidationListener listener;
    final SSDesignVO design;
    final Activity activity;
    final UpdateProfileHelper owner;

    ProfileValidationRunnable(UpdateProfileHelper ownerRef,
                              SSUpdateProfileModelVO profileModel,
                              SSWalletSdkProfileValidationListener listener,
                              SSDesignVO design,
                              Activity activity) {
        this.owner = ownerRef;
        this.profileModel = profileModel;
        this.listener = listener;
        this.design = design;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info("UpdateProfileModuleHelper :: ===== performValidateProfile =====");

        try {
            // When the request's date of birth is empty, the stored profile's value is used
            // instead, so the callback always receives one of the two.
            String previousDateOfBirth = StringFormatUtil.isEmptyString(profileModel.getUserProfile().getDateOfBirth()) ?
                    SdkConfigHolder.getInstance().getUserProfile().getDateOfBirth() :
                    profileModel.getUserProfile().getDateOfBirth();

            String msg = "";
            // Each missing field appends its label followed by ", ". For example, a null profile
            // type gives "Profile Type, ", which is later reported as "SSUpdateProfileModelVO ::
            // Profile Type".
            String missingFields = msg + (profileModel.getUserProfile().getProfileType() == null ? "Profile Type, " : "");

            // Only Premium adds a required field (Occupation); the Advance branch adds nothing.
            if (profileModel.getUserProfile().getProfileType() != null
                    && profileModel.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium) {
                missingFields += profileModel.getUserProfile().getOccupation() == null ? "Occupation, " : "";
            } else if (profileModel.getUserProfile().getProfileType() != null
                    && profileModel.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance) {
                // no additional required fields
            }

            // Treated as a passport flow when the stored ID type is passport, or when it is unset
            // (-1) and the stored nationality is not "MY". This is the same rule the ID type
            // fallback uses further down.
            boolean isPassportFlow =
                    (SdkConfigHolder.getInstance().getUserProfile().getIdentificationTypeId() == SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport.getId())
                            || ((SdkConfigHolder.getInstance().getUserProfile().getIdentificationTypeId() == -1)
                            && (!SdkConfigHolder.getInstance().getUserProfile().getNationalityCountryCode().equals("MY")));

            // Address fields are checked only when an address object is present; a null address
            // adds no labels.
            if (isPassportFlow && profileModel.getUserProfile().getResidentialAddressObj() != null) {
                missingFields += StringFormatUtil.isEmptyString(profileModel.getUserProfile().getResidentialAddressObj().getAddressLine1()) ? "Addressline1, " : "";
                missingFields += StringFormatUtil.isEmptyString(profileModel.getUserProfile().getResidentialAddressObj().getCity()) ? "City, " : "";
                missingFields += StringFormatUtil.isEmptyString(profileModel.getUserProfile().getResidentialAddressObj().getPostalCode()) ? "PostalCode, " : "";
                missingFields += StringFormatUtil.isEmptyString(profileModel.getUserProfile().getResidentialAddressObj().getState()) ? "State, " : "";
            }

            if (!StringFormatUtil.isEmptyString(missingFields)) {
                // Drops the trailing ", ", so "Addressline1, City, " becomes "Addressline1, City".
                String errorMessage = "SSUpdateProfileModelVO :: " +
                        missingFields.substring(0, missingFields.length() - 2);

                SSError validationError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80001", null, null, null, errorMessage
                );

                WalletSdkImpl.getInstance().handleError(validationError, listener);
                // Returning here means no session state has been changed yet for a request with
                // missing fields.
                return;
            }

            // The design is stored only after the input checks pass, so the scanner screens can
            // use it.
            SessionManager.getInstance().setDesign(design);

            // Only the first wallet profile is consulted, so get(0) requires that the list holds
            // at least one entry.
            WalletProfileDAO walletProfileDAO =
                    SdkConfigHolder.getInstance().getUserProfile().getWalletProfileList().get(0);

            int currentProfileType = walletProfileDAO.getProfileTypeId();
            SSMobileWalletCoreEnumType.ProfileType targetProfileType =
                    profileModel.getUserProfile().getProfileType();

            // The target type cannot be null here, because a null type already added "Profile
            // Type, " and returned above.
            switch (targetProfileType) {
                case ProfileTypePersonalPremium:
                    // Premium is refused with 80702 if either the partner's premium flag or the
                    // eKYC upgrade permission is off.
                    if (!SdkConfigHolder.getInstance().getWalletConfig()
                            .getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled()
                            || !SdkConfigHolder.getInstance().getWalletConfig()
                            .getUserPermissionFeatureConfig().isEkycStatusAllowUpgradePremium()) {

                        SSError premiumDisabledError = new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeBusiness, "80702", null, "", null, null
                        );
                        WalletSdkImpl.getInstance().handleError(premiumDisabledError, listener);
                        return;
                    }

                    // Code 80700 means the requested level is not above the current one; here the
                    // current type is already Premium.
                    if (currentProfileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId()) {
                        SSError alreadyPremiumError = new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeBusiness, "80700", null, "", null, null
                        );
                        WalletSdkImpl.getInstance().handleError(alreadyPremiumError, listener);
                        return;
                    }
                    break;

                case ProfileTypePersonalAdvance:
                    // Advance is refused with 80009 when the partner's advance flag is off.
                    if (!SdkConfigHolder.getInstance().getWalletConfig()
                            .getPartnerWalletAccFeatureConfig().isAdvanceAccountEnabled()) {

                        SSError advanceDisabledError = new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeBusiness, "80009", null, "", null, null
                        );
                        WalletSdkImpl.getInstance().handleError(advanceDisabledError, listener);
                        return;
                    }

                    // Example: if the current type is Premium and the target is Advance, this
                    // gives 80700, because Advance does not raise the level.
                    if (currentProfileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.getId()
                            || currentProfileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId()) {

                        SSError alreadyAdvanceOrPremiumError = new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeBusiness, "80700", null, "", null, null
                        );
                        WalletSdkImpl.getInstance().handleError(alreadyAdvanceOrPremiumError, listener);
                        return;
                    }
                    break;

                case ProfileTypePersonalVerified:
                    // Verified is refused when the current type is Verified or any higher level
                    // (Advance, Premium).
                    if (currentProfileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified.getId()
                            || currentProfileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.getId()
                            || currentProfileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId()) {

                        SSError alreadyVerifiedError = new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeBusiness, "80700", null, "", null, null
                        );
                        WalletSdkImpl.getInstance().handleError(alreadyVerifiedError, listener);
                        return;
                    }
                    break;

                // Other target types skip the level checks and go straight on to the retry check.
                default:
                    break;
            }

            // When retries are used up, the error carries localized title and message strings. The
            // listener then receives both the error and onEkycFailure for this model.
            if (SdkConfigHolder.getInstance().hasExceededEkycRetries()) {
                String title = SessionManager.getInstance().getContext()
                        .getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_TITLE);
                String message = SessionManager.getInstance().getContext()
                        .getResources().getString(R.string.SSMOBILEWALLETSDK_TEXT_SCANNER_BLOCKED_MSG);

                SSError exceededRetriesError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeBusiness,
                        "80703", title, message, null, null
                );

                WalletSdkImpl.getInstance().handleError(exceededRetriesError, listener);
                listener.onEkycFailure(profileModel, activity);
                return;
            }

            // A non-null value in the request wins; otherwise the stored profile's name is used.
            // The ID number below follows the same rule.
            String accountName = (profileModel.getUserProfile().getFullName() != null)
                    ? profileModel.getUserProfile().getFullName()
                    : SdkConfigHolder.getInstance().getUserProfile().getFullName();

            String identificationNo = (profileModel.getUserProfile().getIdentificationNo() != null)
                    ? profileModel.getUserProfile().getIdentificationNo()
                    : SdkConfigHolder.getInstance().getUserProfile().getIdentificationNo();

            int identificationType;

            // With the Rikkei validator, the ID type comes from the request. Otherwise it is the
            // stored type, or, when that is -1, passport for a nationality other than "MY" and
            // NRIC for "MY".
            if (SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getEkycValidatorType()
                    == SSMobileWalletCoreEnumType.EKYCValidatorType.EKYCValidatorTypeRikkei) {
                identificationType = profileModel.getUserProfile().getIdentificationType().getId();
            } else {
                if (SdkConfigHolder.getInstance().getUserProfile().getIdentificationTypeId() != -1) {
                    identificationType = SdkConfigHolder.getInstance().getUserProfile().getIdentificationTypeId();
                } else {
                    if (!SdkConfigHolder.getInstance().getUserProfile().getNationalityCountryCode().equals("MY")) {
                        identificationType = SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypePassport.getId();
                    } else {
                        identificationType = SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC.getId();
                    }
                }
            }

            // The scanner's outcome arrives in ValidateProfileCallback, which receives this
            // runnable and the date of birth chosen at the start.
            CardStore.getInstance().openTextScanner(
                    true,
                    identificationNo,
                    accountName,
                    profileModel.getUserProfile().getNationalityCountryCode(),
                    identificationType,
                    new ValidateProfileCallback(this, previousDateOfBirth)
            );

        } catch (SSError e) {
            // An SSError thrown by any step above is routed through the owning helper instead of
            // handleError.
            UpdateProfileHelper.dispatchError(this.owner, e, this.listener);
        }
    }
}
