package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums

/**
 * Holds the profile entry screen's view model and the factory that builds it from the launching
 * Intent.
 */
class ProfileEditModule {

    /**
     * Edits one field of the user's profile. The Intent picks the field
     * ("Profile_Entry_Mode_Intent", nickname when absent), whether it opens for editing
     * ("Profile_Is_Edit_Mode_Intent", editing when absent) and, for the fields of a wallet
     * profile, which one ("Profile_Wallet_Profile_Intent", the first of the user's when absent).
     */
    class ProfileEditViewModel(private val intent: Intent) : ViewModel() {
        private val loadingLiveData = MutableLiveData<Boolean>()
        private val errorLiveData = MutableLiveData<SSError?>()
        private val resultLiveData = MutableLiveData<Boolean>()

        val loadingState: LiveData<Boolean> get() = loadingLiveData
        val errorState: LiveData<SSError?> get() = errorLiveData
        val resultState: LiveData<Boolean> get() = resultLiveData

        var entryMode: Enums.ProfileEntryMode = Enums.ProfileEntryMode.Nickname
            private set
        var isEditMode: Boolean = true
            private set
        /** The address entered on the address screen, sent with the next update. */
        var residentialAddress: SSAddressVO? = null
            private set

        private var walletProfile: SSWalletProfileVO? = null

        init {
            intent.extras?.let { extras ->
                val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("Profile_Entry_Mode_Intent", Enums.ProfileEntryMode::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("Profile_Entry_Mode_Intent") as? Enums.ProfileEntryMode
                }
                mode?.let { entryMode = it }
                isEditMode = extras.getBoolean("Profile_Is_Edit_Mode_Intent", true)
                walletProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("Profile_Wallet_Profile_Intent", SSWalletProfileVO::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("Profile_Wallet_Profile_Intent") as? SSWalletProfileVO
                }
            }
            if (walletProfile == null) {
                walletProfile = getUserProfileVO()?.walletProfileList?.firstOrNull()
            }
        }

        fun getUserProfileVO(): SSUserProfileVO? = WalletSessionState.getInstance().userProfile

        fun getWalletProfileVO(): SSWalletProfileVO? = walletProfile

        /** The arguments come in the address screen's order: two lines, postcode, town, state. */
        fun updateAddress(addressLine1: String, addressLine2: String, postalCode: String, city: String, state: String) {
            residentialAddress = SSAddressVO().apply {
                this.addressLine1 = addressLine1
                this.addressLine2 = addressLine2
                this.postalCode = postalCode
                this.city = city
                this.state = state
            }
        }

        fun updateProfile(updateProfileModelVO: SSUpdateProfileModelVO) {
            loadingLiveData.value = true
            ProfileServiceLocator.getInstance().updateProfile(
                SSPoshApp.getCurrentActiveContext(),
                updateProfileModelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        resultLiveData.value = true
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }
    }

    /** Always builds a ProfileEditViewModel from the stored intent, whatever class is asked. */
    class ProfileEditViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileEditViewModel(intent) as T
        }
    }
}
