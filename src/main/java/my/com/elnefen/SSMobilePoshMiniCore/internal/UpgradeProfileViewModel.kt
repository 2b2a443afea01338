/*
 * Runs a wallet profile upgrade: it gathers profile pieces into a pending update request, sends it
 * to a profile service for validation or a direct update, and turns each callback into LiveData
 * events for routing, loading, errors and eKYC failure. Results from the service set ekycStatusId
 * and profileType, which are then packed as Intent extras into RoutingVO events, so those fields
 * must be updated before the routing value is posted. When the service reports an eKYC mismatch,
 * the in-house listener shows a dialog. The dialog's buttons call companion helpers that cancel
 * validation and write back into this view model's private LiveData. fillUpdateRequest should run
 * before validateAndSubmitProfile, because the latter sends updateRequest exactly as it stands.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePosEngine.SSMobilePos
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOccupationVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums.UpgradeWalletProfileEntryMode
import my.com.elnefen.posh.databinding.ViewCustomMaterialAlertDialogMaxAttempsBinding
import my.com.elnefen.posh.databinding.ViewCustomMaterialAlertDialogMissmatchBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * Plain mutable fields hold state shared across the service callbacks, the dialog handlers and
 * whatever screen reads them. The LiveData pairs keep their writable side private, except
 * updateProfileData.
 */
internal class UpgradeProfileViewModel : ViewModel() {

    /**
     * Built up by fillUpdateRequest and sent by validateAndSubmitProfile. Its userProfile is also
     * kept as draftUserProfile when eKYC fails.
     */
    var updateRequest = SSUpdateProfileModelVO()
    /**
     * Overwritten from the first wallet profile in some service results. It is read when building
     * routing extras and when choosing the max-attempts dialog text; while it is null, the profile
     * type extra is null.
     */
    var profileType: SSMobileWalletCoreEnumType.ProfileType? = null
    var originalProfileType: SSMobileWalletCoreEnumType.ProfileType? = null
    /**
     * Only the Register value is checked. In that mode, a business error other than 80703 resets
     * ekycStatusId to 0.
     */
    var entryMode: UpgradeWalletProfileEntryMode? = null
    /**
     * Starts at 0 and is replaced by the eKYC status id of each usable service result. It is sent
     * as the Update_Acc_Ack_Ekyc_Status_Id extra.
     */
    var ekycStatusId: Int = 0
    /**
     * Nullable because it is copied directly from the retry counter of a failed eKYC result.
     */
    var ekycRetryCounter: Int? = 0
    var address: SSAddressVO? = null
    var occupation: SSOccupationVO? = null

    // Ekyc mismatch related data
    var savedUserProfile: SSUserProfileVO? = null
    /**
     * This field, errorReason and draftUserProfile are all set in the eKYC failed branch before
     * ekycFailed emits true, so an observer reacting to that event can read them.
     */
    var lastUserProfile: SSUserProfileVO? = null
    var errorReason: String? = null
    var draftUserProfile: SSUserProfileVO? = null

    // Wallet card
    var walletCard: SSWalletCardVO? = null

    // LiveData for UI components
    private val routingLiveData = MutableLiveData<RoutingVO>()
    /**
     * Each event carries a numeric route code and an optional Intent whose extras the receiving
     * screen reads.
     */
    val routingData: LiveData<RoutingVO> = routingLiveData

    private val updateProfileLiveData = MutableLiveData<SSUpdateProfileModelVO>()
    /**
     * Unlike the other streams, this one is exposed as MutableLiveData, so outside code can write
     * it as well. Inside this class, only the mismatch dialog's positive button sets it.
     */
    val updateProfileData: MutableLiveData<SSUpdateProfileModelVO> = updateProfileLiveData

    // Loading State
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Set true when an update or validation starts, and set false on each callback path that ends
     * one.
     */
    val loading: LiveData<Boolean> = loadingLiveData

    // Error LiveData for different error types
    private val businessErrorLiveData = MutableLiveData<SSError?>()
    val businessError: LiveData<SSError?> = businessErrorLiveData

    private val profileErrorLiveData = MutableLiveData<SSError?>()
    /**
     * Receives only business errors with code 80703 from validation.
     */
    val profileError: LiveData<SSError?> = profileErrorLiveData

    private val ekycFailedLiveData = MutableLiveData<Boolean>()
    /**
     * Emits true only after the eKYC failure fields have been filled from the validation result.
     */
    val ekycFailed: LiveData<Boolean> = ekycFailedLiveData

    private val updateErrorLiveData = MutableLiveData<SSError?>()
    /**
     * Receives business errors from updateUserProfile; other error types are dropped.
     */
    val updateError: LiveData<SSError?> = updateErrorLiveData

    /**
     * Refreshes the wallet session for the current wallet id. It clears loading on both outcomes
     * but never sets loading to true itself.
     */
    private fun requestInitSession() {
        val initModel = SSInitModelVO().apply {
            setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().walletID)
        }

        WalletSessionManager.getInstance().refreshInit(
            SSPoshApp.getCurrentActiveContext(),
            initModel,
            true,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(err: SSError?) {
                    // Only business errors reach observers; any other error just ends loading
                    // without routing.
                    if (err?.type == SSErrorType.SSErrorTypeBusiness) {
                        businessErrorLiveData.value = err
                    }
                    loadingLiveData.value = false
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    // Both engines are started with the client application key before the route is
                    // posted, so the next screen finds their sessions already started.
                    SSMobileSuperks.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey)
                    SSMobilePos.performInitSession(SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey)
                    // Uses whatever profileType and ekycStatusId hold at this moment, for example
                    // values left by an earlier update.
                    routingLiveData.value = RoutingVO(
                        2072,
                        Intent().apply {
                            putExtra("Update_Acc_Ack_Profile_Type_Intent", profileType?.id)
                            putExtra("Update_Acc_Ack_Ekyc_Status_Id", ekycStatusId)
                        }
                    )
                }
            }
        )
    }

    /**
     * Requests a full refresh of the wallet cards. A success routes with code 2037; a failure
     * either publishes the error, routes with 2003, or only clears loading.
     */
    private fun refreshWalletCard() {
        val model = SSWalletCardModelVO().apply {
            setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().walletID)
            setRefreshAll(true)
        }

        loadingLiveData.value = true

        ActivityPreferences.getShared().updateWalletCardList(
            SSPoshApp.getCurrentActiveContext(),
            model,
            true,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(err: SSError?) {
                    if (err?.type == SSErrorType.SSErrorTypeBusiness) {
                        businessErrorLiveData.value = err
                    } else if (err?.code?.equals("1000", true) == true) {
                        routingLiveData.value = RoutingVO(
                            2003,
                            null
                        )
                    }
                    loadingLiveData.value = false
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    routingLiveData.value = RoutingVO(
                        2037,
                        null
                    )
                }
            }
        )
    }

    fun initWalletSession() {
        requestInitSession()
    }

    /**
     * Copies each non-null argument into updateRequest.userProfile and leaves the fields for null
     * arguments untouched. For example, passing a type and a basic profile yields a profile with
     * that type plus fullName, identificationNo and identificationType.
     */
    fun fillUpdateRequest(type: ProfileType?, upgradeBasicProfileVO: SSUserProfileVO?, occupationVO: SSOccupationVO?, personalAddressVO: SSAddressVO?) {
        // A non-null type replaces userProfile with a fresh object holding only the type, so
        // giving a type in a later call discards fields set by earlier calls.
        type?.apply {
            updateRequest.userProfile = SSUserProfileVO().apply {
                setProfileType(type)
            }
        }
        // These blocks write into the current userProfile, so in a single call the new profile
        // created for the type is the one they fill.
        upgradeBasicProfileVO?.apply {
            updateRequest.userProfile.fullName = upgradeBasicProfileVO.fullName
            updateRequest.userProfile.identificationNo = upgradeBasicProfileVO.identificationNo
            updateRequest.userProfile.identificationType = upgradeBasicProfileVO.identificationType
        }
        occupationVO?.apply {
            updateRequest.userProfile.occupation = SSOccupationVO()
            // The empty SSOccupationVO is replaced at once, so the request keeps a reference to
            // the caller's own object rather than a copy.
            updateRequest.userProfile.occupation = occupationVO
        }
        personalAddressVO?.apply {
            updateRequest.userProfile.residentialAddressObj = SSAddressVO()
            // As with occupation, the caller's address object itself ends up in the request.
            updateRequest.userProfile.residentialAddressObj = personalAddressVO
        }
    }

    /**
     * Sends a direct update with refreshAll false. It copies only the identification type and
     * number, full name, birth date, identification issued date and wallet profile list; a null
     * argument yields a profile with all of these set to null.
     */
    fun updateUserProfile(userProfileVO: SSUserProfileVO?) {
        loadingLiveData.value = true

        val model = SSUpdateProfileModelVO().apply {
            setRefreshAll(false)
        }

        val userProfile = SSUserProfileVO().apply {
            setIdentificationType(userProfileVO?.identificationType)
            setIdentificationNo(userProfileVO?.identificationNo)
            setFullName(userProfileVO?.fullName)
            setDateOfBirth(userProfileVO?.dateOfBirth)
            setIdentificationIssuedDate(userProfileVO?.identificationIssuedDate)
            walletProfileList = userProfileVO?.walletProfileList
        }

        model.userProfile = userProfile
        // The wallet id always comes from the SDK user data, not from the argument.
        model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID

        val profileService = ProfileServiceLocator.getInstance()
        profileService.updateProfile(
            SSPoshApp.getCurrentActiveContext(),
            model,
            object : SharedModelService.SharedModelServiceListener {
                // Only business errors are published; every error clears loading.
                override fun sharedModelServiceOnError(error: SSError?) {
                    when (error?.type) {
                        SSErrorType.SSErrorTypeBusiness -> {
                            updateErrorLiveData.value = error
                            loadingLiveData.value = false
                        }

                        else -> loadingLiveData.value = false
                    }
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    // Unchecked cast: the listener relies on the service passing an
                    // SSUpdateProfileModelVO.
                    val res = result as SSUpdateProfileModelVO

                    // Both state fields change only when the result has a profile and at least one
                    // wallet profile; otherwise the route below reuses the earlier values.
                    if (res.userProfile != null) {
                        if (res.userProfile.walletProfileList.isNotEmpty()) {
                            val walletProfileVO = res.userProfile.walletProfileList.first()
                            // The status comes from the profile level, while the type comes from
                            // the first wallet profile only.
                            ekycStatusId = res.userProfile.geteKYCStatus().id
                            profileType = walletProfileVO.profileType
                        }
                    }

                    // Every successful update routes with code 2072, whether or not the fields
                    // above changed.
                    routingLiveData.value = RoutingVO(
                        2072,
                        Intent().apply {
                            putExtra("Update_Acc_Ack_Profile_Type_Intent", profileType?.id)
                            putExtra("Update_Acc_Ack_Ekyc_Status_Id", ekycStatusId)
                        }
                    )

                    loadingLiveData.value = false
                }
            }
        )
    }

    /**
     * Validates updateRequest for the current wallet. Results are split across the shared listener
     * and the in-house listener: errors, eKYC outcomes, mismatch dialogs and cancellation of a
     * higher limit.
     */
    fun validateAndSubmitProfile(hostActivity: Activity) {
        loadingLiveData.value = true

        // The wallet id is stamped into the request on each call, so a request filled earlier
        // still carries the current wallet.
        updateRequest.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().walletID)

        ProfileServiceLocator.getInstance().validateProfile(
            SSPoshApp.getCurrentActiveContext(),
            updateRequest,
            SSPoshViewControlManager.getInstance().getProfileValidationDesignVO(hostActivity),
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnError(error: SSError?) {
                    // Loading ends on every error, but only business errors go on to route; other
                    // types stop here.
                    loadingLiveData.value = false
                    when (error?.type) {
                        SSErrorType.SSErrorTypeBusiness -> {
                            // A code of 80703 is published as a profile error. Only when the code
                            // differs does Register mode reset the status id. Both cases still
                            // route with 2032 below.
                            if (error.code == "80703") {
                                profileErrorLiveData.value = error

                            } else if (entryMode == UpgradeWalletProfileEntryMode.Register){
                                ekycStatusId = 0
                            }

                            // This check is independent of the one above, so a 20021 error sets
                            // the session access flags and then routes with 2032 like the others.
                            if (error.code == "20021") {
                                WalletSessionState.getInstance().apply {
                                    setSuperksAccess(true)
                                    hasWalletAccess = true
                                }
                            }

                            routingLiveData.value = RoutingVO(
                                2032,
                                Intent().apply {
                                    putExtra("Acknowledgement_Fail_Error_Code", error.code)
                                    putExtra("Acknowledgement_Fail_Error_Message", error.message)
                                }
                            )
                        }

                        else -> {}
                    }
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    // Runs before the result is inspected, on every successful validation.
                    SSMobileWalletSdk.performCancelValidateProfile(false)
                    val res = result as SSUpdateProfileModelVO

                    if (res.userProfile != null) {
                        if (res.userProfile.walletProfileList.isNotEmpty()) {
                            val walletProfileVO = res.userProfile.walletProfileList.first()
                            // Updated before the status branch, so all three branches below see
                            // the new id.
                            ekycStatusId = res.userProfile.geteKYCStatus().id

                            // For an unknown status, the route carries only the profile type, read
                            // straight from the result; the profileType field itself is left
                            // unchanged.
                            if (res.userProfile.eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusUnknown) {
                                routingLiveData.value = RoutingVO(
                                    2072,
                                    Intent().apply {
                                        putExtra("Update_Acc_Ack_Profile_Type_Intent", res.userProfile.walletProfileList.first().profileType.id)
                                    }
                                )
                            } else if (res.userProfile.eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusFailed) {
                                // All failure details are stored before ekycFailed fires, and the
                                // event carries no data of its own.
                                ekycRetryCounter = res.userProfile.eKYCRetryCounter
                                errorReason = res.userProfile.geteKYCReason()
                                draftUserProfile = updateRequest.userProfile
                                lastUserProfile = res.userProfile
                                ekycFailedLiveData.value = true
                            } else if (res.userProfile.eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusVerified) {
                                profileType = walletProfileVO.profileType
                                if (profileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified) {
                                    routingLiveData.value = RoutingVO(2037, null)
                                } else {
                                    routingLiveData.value = RoutingVO(
                                        2072,
                                        Intent().apply {
                                            putExtra("Update_Acc_Ack_Profile_Type_Intent", profileType?.id)
                                        }
                                    )
                                }
                            }
                        }
                    }
                    loadingLiveData.value = false
                }
            },
            object : ProfileServiceLocator.UpdateProfileInHouseListener {
                // Computes remaining attempts as the configured eKYC counter minus the local retry
                // counter. For example, with a counter of 3 and 1 retry, it shows "2" with the
                // plural message; with a counter of 3 and 2 retries, it shows "1" with the
                // singular message.
                override fun onEkycFailure(updateProfileModelVO: SSUpdateProfileModelVO?, newHostActivity: Activity?) {
                    loadingLiveData.value = false
                    val superksAllowedAttempt: Int =
                        SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().ekycCounter
                    val remainingAttempt: Int =
                        superksAllowedAttempt - SSMobileWalletSdkUserDataHandler.getInstance()
                        .getLocalEkycRetryCounter()

                    // The blocked flag alone picks the dialog, whatever remainingAttempt works out
                    // to.
                    val isEkycBlocked = SSMobileWalletSdkUserDataHandler.getInstance().isEkycBlocked()

                    if (isEkycBlocked) {
                        // Only the max-attempts dialog is posted through SharedHandler; the
                        // mismatch dialog below is built on the thread that called this listener.
                        SharedHandler.runOnUiThread {
                            showMaxAttemptsDialog(hostActivity, superksAllowedAttempt, this@UpgradeProfileViewModel, newHostActivity)
                        }
                    } else {
                        // The view is inflated from hostActivity, but the dialog is shown on
                        // newHostActivity.
                        val binding = ViewCustomMaterialAlertDialogMissmatchBinding.inflate(hostActivity.getLayoutInflater())
                        if (remainingAttempt == 1) {
                            binding.lblCustomAlertDialogError.setText(remainingAttempt.toString() + " " + SSPoshApp.getCurrentActiveContext().getString(R.string.EKYC_MISMATCHED_COUNTER_SINGULAR))
                        } else {
                            binding.lblCustomAlertDialogError.text = remainingAttempt.toString() + " " + SSPoshApp.getCurrentActiveContext().getString(R.string.EKYC_MISMATCHED_COUNTER)
                        }
                        // The edit profile and try again labels are passed in that order, and any
                        // button press goes to onMismatchDialogAction together with the failed
                        // result.
                        MaterialAlertDialogHandler.showCustomViewAlert(
                            newHostActivity, 1,
                            { dialog, which ->
                                onMismatchDialogAction(
                                    this@UpgradeProfileViewModel, updateProfileModelVO, dialog, which
                                )
                            },
                            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, binding.getRoot(), SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_EDIT_PROFILE), SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_TRY_AGAIN)
                        )
                    }
                }

                // A cancelled higher limit only ends loading; no route or error is posted.
                override fun onCancelledHigherLimit() {
                    loadingLiveData.value = false
                }
            }
        )
    }

    /**
     * Static helpers receive the view model explicitly; being in the companion lets them write its
     * private routingLiveData and updateProfileLiveData.
     */
    companion object {
        private fun showMaxAttemptsDialog(
            hostActivity: Activity, allowedAttempts: Int,
            viewModel: UpgradeProfileViewModel, newHostActivity: Activity?
        ) {
            val binding = ViewCustomMaterialAlertDialogMaxAttempsBinding.inflate(hostActivity.getLayoutInflater())

            // allowedAttempts is the configured attempt limit, shown before the exceeded message.
            binding.lblCustomAlertDialogError.setText(
                allowedAttempts.toString() + " " + SSPoshApp.getCurrentActiveContext().getString(
                    R.string.EKYC_MISMATCHED_COUNTER_EXCEED
                )
            )

            // The body text and the first button label depend on profileType. Personal and
            // advanced profiles get their own texts; any other type leaves the body unset and gets
            // an empty label.
            val positiveButton = when (viewModel.profileType) {
                ProfileType.ProfileTypePersonal -> {
                    binding.lblCustomAlertDialogBody.setText(
                        SSPoshApp.getCurrentActiveContext().getString(
                            R.string.EKYC_MISMATCHED_FAIL_BASIC_MESSAGE
                        )
                    )
                    SSPoshApp.getCurrentActiveContext().getString(R.string.EKYC_CONTINUE_BASIC_ACCOUNT)
                }

                ProfileType.ProfileTypePersonalAdvance -> {
                    binding.lblCustomAlertDialogBody.setText(
                        SSPoshApp.getCurrentActiveContext().getString(
                            R.string.EKYC_MISMATCHED_FAIL_ADVANCE_MESSAGE
                        )
                    )
                    SSPoshApp.getCurrentActiveContext().getString(R.string.EKYC_CONTINUE_ADVANCE_ACCOUNT)
                }
                else -> ""
            }

            // The helpdesk label is passed second, after the profile-specific label.
            MaterialAlertDialogHandler.showCustomViewAlert(
                newHostActivity,
                1,
                { dialog, which -> onMaxAttemptsDialogAction(viewModel, dialog, which) },
                AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                0,
                binding.getRoot(),
                positiveButton,
                SSPoshApp.getCurrentActiveContext().getString(R.string.EKYC_CONTACT_HELPDESK)
            )
        }

        /**
         * Acts on the first click argument, here named dialog. Both paths cancel validation with
         * true. A negative button routes with 2033; anything else routes with 2072, carrying the
         * profile type and the fallback flag set to true.
         */
        private fun onMaxAttemptsDialogAction(viewModel: UpgradeProfileViewModel, dialog: Int, which: Int) {
            if (dialog == DialogInterface.BUTTON_NEGATIVE) {
                SSMobileWalletSdk.performCancelValidateProfile(true)
                viewModel.routingLiveData.value = RoutingVO(
                    2033,
                    null
                )
            } else {
                SSMobileWalletSdk.performCancelValidateProfile(true)
                viewModel.routingLiveData.value = RoutingVO(
                    2072,
                    Intent().apply {
                        putExtra("Update_Acc_Ack_Profile_Type_Intent", viewModel.profileType?.id)
                        putExtra("Update_Acc_Ack_is_fallback_Intent", true)
                    }
                )
            }
        }

        /**
         * Only the positive button acts: it cancels validation and republishes the failed update
         * model on updateProfileData. Any other button does nothing here.
         */
        private fun onMismatchDialogAction(
            viewModel: UpgradeProfileViewModel,
            updateProfileModelVO: SSUpdateProfileModelVO?,
            dialog: Int,
            which: Int
        ) {
            if (dialog == DialogInterface.BUTTON_POSITIVE) {
                SSMobileWalletSdk.performCancelValidateProfile(true)
                viewModel.updateProfileLiveData.value = updateProfileModelVO
            }
        }
    }
}
