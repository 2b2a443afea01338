package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.profile.ProfileEditChangeNumberFragment

/**
 * Holds the change mobile number screen's view model and the factory that builds it from the
 * launching Intent.
 */
class ProfileEditChangeNumber {

    /**
     * Changes the user's mobile number: the new number is entered, the user proves it is them
     * (fingerprint when enabled, otherwise the password), the change is requested, and the OTP
     * sent to the new number is checked on the OTP screen (2015) before the success screen (2037).
     */
    class ProfileEditChangeNumberViewModel(private val intent: Intent) : ViewModel() {
        private val finishLiveData = MutableLiveData<Boolean>()
        private val goBackLiveData = MutableLiveData<Boolean>()
        private val showPasswordLiveData = MutableLiveData<Boolean>()
        private val showFingerprintLiveData = MutableLiveData<Boolean>()
        private val showLoadingLiveData = MutableLiveData<Boolean>()
        private val showErrorLiveData = MutableLiveData<SSError?>()
        private val routeToScreenLiveData = MutableLiveData<RoutingVO?>()

        private var selectedCountryAlpha2Code: String? = null
        private var updatedMobileNumber: String? = null
        private var updatedMobileNumberCountryCode: String? = null
        private var otpModelVo: SSOtpModelVO? = null
        private var profileEditChangeNumberFragment: ProfileEditChangeNumberFragment? = null

        fun getFinishLiveData(): LiveData<Boolean> = finishLiveData
        fun getGoBackLiveData(): LiveData<Boolean> = goBackLiveData
        fun getShowPasswordLiveData(): LiveData<Boolean> = showPasswordLiveData
        fun getShowFingerprintLiveData(): LiveData<Boolean> = showFingerprintLiveData
        fun getShowLoadingLiveData(): LiveData<Boolean> = showLoadingLiveData
        fun getShowErrorLiveData(): LiveData<SSError?> = showErrorLiveData
        fun getRouteToScreenLiveData(): LiveData<RoutingVO?> = routeToScreenLiveData

        fun getSelectedCountryAlpha2Code(): String? = selectedCountryAlpha2Code
        fun setSelectedCountryAlpha2Code(alpha2Code: String?) {
            selectedCountryAlpha2Code = alpha2Code
        }

        fun getOtpModelVo(): SSOtpModelVO? = otpModelVo
        fun getUpdatedMobileNumber(): String? = updatedMobileNumber
        fun getUpdatedMobileNumberCountryCode(): String? = updatedMobileNumberCountryCode

        /** The fragment receives the country picked on the country list. */
        fun setProfileEditChangeNumberFragment(fragment: ProfileEditChangeNumberFragment?) {
            profileEditChangeNumberFragment = fragment
        }

        /** Keeps the new number and asks the user to authenticate. */
        fun proceedChangeNumber(mobileNumber: String?, countryCode: String?) {
            updatedMobileNumber = mobileNumber
            updatedMobileNumberCountryCode = countryCode
            if (SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled) {
                showFingerprintLiveData.value = true
            } else {
                showPasswordLiveData.value = true
            }
        }

        /**
         * Requests the change, authenticated by the fingerprint or by the password. The server
         * answers with the OTP to check on the OTP screen.
         */
        fun authenticate(isFingerprint: Boolean, password: String?) {
            showLoadingLiveData.value = true
            val request = SSChangeMobileNumberModelVO().apply {
                loginId = SSMobileWalletSdkUserDataHandler.getInstance().loginID
                loginType = SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo
                walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                biometricEnabled = isFingerprint
                if (!isFingerprint) {
                    loginPassword = password
                }
                newMobileNo = updatedMobileNumber
                newMobileNoCountryCode = updatedMobileNumberCountryCode
            }
            val activity = SSPoshApp.getCurrentActiveContext() as Activity
            if (isFingerprint) {
                validateCdcvm(activity, request)
                return
            }
            // The change request does not take the password to the server, so it is verified first.
            val params = SSChangePasswordModelVO().apply {
                loginId = request.loginId
                loginType = request.loginType
                loginPassword = password
            }
            WalletSessionManager.getInstance().verifyPassword(activity, params, object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    validateCdcvm(activity, request)
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    showLoadingLiveData.value = false
                    showErrorLiveData.value = error
                }
            })
        }

        private fun validateCdcvm(activity: Activity, request: SSChangeMobileNumberModelVO) {
            // The wallet SDK takes the change only after the user's PIN (CDCVM) was checked for
            // it, so the request is sent once that validation succeeds.
            CdcvmController.getInstance().validateCdcvm(
                activity,
                SSMobileWalletSdkUserDataHandler.getInstance().walletID,
                SSPoshViewControlManager.getInstance().getCdcvmDesignVO(activity),
                SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeChangeMobileNo,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        requestChangeNumber(request)
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        showLoadingLiveData.value = false
                        showErrorLiveData.value = error
                    }
                },
                object : CdcvmController.CdcvmCancelListener {
                    override fun onCancelledCdcvm() {
                        showLoadingLiveData.value = false
                    }
                })
        }

        private fun requestChangeNumber(request: SSChangeMobileNumberModelVO) {
            ProfileServiceLocator.getInstance().changeMobileNumber(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        showLoadingLiveData.value = false
                        val otpModel = result as? SSOtpModelVO
                        if (otpModel != null) {
                            otpModelVo = otpModel
                            routeToScreenLiveData.value = RoutingVO(2015, null)
                        } else {
                            routeToScreenLiveData.value = RoutingVO(2037, null)
                        }
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        showLoadingLiveData.value = false
                        showErrorLiveData.value = error
                    }
                })
        }

        /**
         * 2018: the picked country goes to the number entry. 2015: a checked OTP completes the
         * change and leads to the success screen. 2037: the success screen closes this one.
         */
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            when (requestCode) {
                2018 -> {
                    val alpha2Code = data?.getStringExtra("Country_List_Selected_Alpha_2_Code_Arg") ?: return
                    selectedCountryAlpha2Code = alpha2Code
                    WalletSessionState.getInstance()
                        .findCountryByCode(alpha2Code, SSPoshApp.getCurrentActiveContext())
                        ?.let { profileEditChangeNumberFragment?.populateSelectedPhoneCode(it) }
                }
                2015 -> routeToScreenLiveData.value = RoutingVO(2037, null)
                2037 -> finishLiveData.value = true
            }
        }
    }

    /** Always builds a ProfileEditChangeNumberViewModel from the stored intent, whatever class is asked. */
    class ViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileEditChangeNumberViewModel(intent) as T
        }
    }
}
