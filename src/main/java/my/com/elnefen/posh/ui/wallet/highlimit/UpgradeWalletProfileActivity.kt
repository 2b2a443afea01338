package my.com.elnefen.posh.ui.wallet.highlimit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import my.com.elnefen.SSMobilePoshMiniCore.internal.UpgradeProfileViewModel
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.IdentificationType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityUpgradeWalletProfileBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.acknowledgement.TransactionStatusActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Upgrades the wallet account, step by step: choose the account type, its introduction, the
 * instructions, the identification type, the identity details, then the occupation and address
 * for a premium account. UpgradeProfileViewModel validates and submits the profile; the outcome
 * opens the acknowledgement, the success screen or the failure status. A finished upgrade closes
 * this screen with result 2004.
 */
class UpgradeWalletProfileActivity : CustomUIAppBaseActivity(),
    AccountSelectionFragment.AccountSelectionFragmentListener,
    OnboardIntroFragment.OnboardIntroFragmentListener,
    UpgradeAccountInstructionFragment.UpgradeAccountInstructionFragmentListener,
    UpgradeAccountIdentificationTypeFragment.UpgradeAccountIdentificationTypeListener,
    InputEkycDetailsManuallyFragment.InputEkycDetailsManuallyDelegate,
    UpgradeOccupationDetailFragment.UpgradeOccupationDetailFragmentListener,
    EditProfileFragment.EditProfileDelegate,
    EkycMismatchedDialogFragment.EkycMismatchedDialogDelegate {

    private val binding by lazy { ActivityUpgradeWalletProfileBinding.inflate(layoutInflater) }
    private val viewModel: UpgradeProfileViewModel by lazy {
        ViewModelProvider(this)[UpgradeProfileViewModel::class.java]
    }
    private var identificationType: IdentificationType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithAnimation(binding.root, false)
        setNavBackButtonHidden(false, false)
        setActionBarTransparentWithButtons(true)

        val currentProfileTypeId = intent.getIntExtra("Upgrade_Wallet_Profile_Current_Profile_Intent", ProfileType.ProfileTypePersonal.id)
        val entryModeIndex = intent.getIntExtra("Upgrade_Wallet_Profile_Screen_Type_Intent", Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade.ordinal)
        viewModel.entryMode = Enums.UpgradeWalletProfileEntryMode.values()[entryModeIndex]
        viewModel.originalProfileType = ProfileType.fromId(currentProfileTypeId)
        viewModel.ekycStatusId = intent.getIntExtra("Upgrade_Wallet_Profile_Ekyc_Status_Intent", 0)
        val selectedProfileTypeId = if (intent.hasExtra("Account_Selection_Selected_Profile_Intent")) {
            intent.getIntExtra("Account_Selection_Selected_Profile_Intent", 0)
        } else {
            null
        }

        observeViewModel()
        showFragment(AccountSelectionFragment.newInstance(currentProfileTypeId, entryModeIndex, selectedProfileTypeId), false)
        MainScope().launch(block = NormalBackgroundDelayTask(this))
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        viewModel.routingData.observe(this) { routingVO -> routeFromVo(routingVO) }
        viewModel.ekycFailed.observe(this) { isFailed ->
            if (isFailed == true) {
                showEkycMismatchedDialog()
            }
        }
        viewModel.profileError.observe(this) { error -> error?.let { showErrorAlert(it.message) } }
        viewModel.updateError.observe(this) { error -> error?.let { showErrorAlert(it.message) } }
        viewModel.businessError.observe(this) { error -> error?.let { showErrorAlert(it.message) } }
    }

    private fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        replaceFragment(fragment, binding.layoutUpgradeWalletProfileFragmentContainer.id, addToBackStack, null, true)
    }

    private fun showErrorAlert(message: String?) {
        MaterialAlertDialogHandler.showAlert(this, null, AlertDialogType.AlertDialogTypeNoAction, 0,
            getString(R.string.app_name), message, getString(R.string.ALERT_BTN_OK), null)
    }

    private fun showEkycMismatchedDialog() {
        val dialogType = if (viewModel.originalProfileType == ProfileType.ProfileTypePersonalAdvance) {
            Enums.CustomEkycDialogType.upgradeFromAdvance
        } else {
            Enums.CustomEkycDialogType.upgradeFromBasic
        }
        val dialog = EkycMismatchedDialogFragment(viewModel.ekycRetryCounter ?: 0, this,
            identificationType == IdentificationType.IdentificationTypeNRIC, dialogType)
        dialog.setEkycMismatchedDialogDelegate(this)
        dialog.show(supportFragmentManager, "EkycMismatchedDialogFragment")
    }

    private fun routeFromVo(routingVO: RoutingVO?) {
        val activityCode = routingVO?.activityCode ?: return
        when (activityCode) {
            2072 -> {
                val intent = Intent(this, UpgradeAccountAcknowledgementActivity::class.java)
                routingVO.intent?.let { intent.putExtras(it) }
                callForActivityResultLauncher(intent, 2072)
            }
            2037 -> {
                val intent = Intent(this, SuccessfulScreenActivity::class.java)
                intent.putExtra("Successful_Screen_Type_Intent", SuccessfulScreenActivity.SuccessfulScreenType.UpgradeVerifiedAccount.ordinal)
                callForActivityResultLauncher(intent, 2037)
            }
            2032 -> {
                val intent = Intent(this, TransactionStatusActivity::class.java)
                routingVO.intent?.let { intent.putExtras(it) }
                callForActivityResultLauncher(intent, 2032)
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // Steps
    // ------------------------------------------------------------------------------------------
    override fun profileTypeDidSelected(selectedProfileType: ProfileType, dismiss: Boolean) {
        if (dismiss) {
            finish()
            return
        }
        viewModel.profileType = selectedProfileType
        viewModel.fillUpdateRequest(selectedProfileType, null, null, null)
        showFragment(OnboardIntroFragment.newInstance(selectedProfileType.id), true)
        MainScope().launch(block = ColoredBackgroundDelayTask(this))
    }

    override fun signUpOnClicked(profileType: ProfileType) {
        viewModel.profileType = profileType
        showFragment(UpgradeAccountInstructionFragment.newInstance(profileType.ordinal), true)
        MainScope().launch(block = NeutralBackgroundDelayTask(this))
    }

    override fun routeToTermsAndConditions() {
        openWebView(SSPoshAppAPI.getConfiguration().URL_TNC_EN())
    }

    override fun routeToPrivacyPolicy() {
        openWebView(SSPoshAppAPI.getConfiguration().URL_PRIVACYPOLICY_EN())
    }

    private fun openWebView(url: String?) {
        val intent = Intent(this, CustomWebView.CustomWebViewActivity::class.java)
        intent.putExtra("Webview_Url_Intent", url)
        startActivity(intent)
    }

    override fun getStartedOnClicked() {
        showFragment(UpgradeAccountIdentificationTypeFragment.newInstance(), true)
        MainScope().launch(block = NormalBackgroundDelayTask(this))
    }

    override fun upgradeAccountIdentificationTypeDidProceed(identificationType: IdentificationType?) {
        this.identificationType = identificationType
        // The user's profile (a copy), whose wallet profiles the details are entered for
        val userProfileVO = SSMobileWalletSdkUserDataHandler.getInstance().userProfile ?: SSUserProfileVO()
        userProfileVO.identificationType = identificationType
        showFragment(InputEkycDetailsManuallyFragment.newInstance(userProfileVO), true)
    }

    override fun ekycDetailsDidProceed(view: View?, userProfileVO: SSUserProfileVO?) {
        viewModel.fillUpdateRequest(null, userProfileVO, null, null)
        // A premium account also needs the occupation and the address.
        if (viewModel.profileType == ProfileType.ProfileTypePersonalPremium) {
            showFragment(UpgradeOccupationDetailFragment.newInstance(viewModel.occupation, viewModel.walletCard), true)
        } else {
            viewModel.validateAndSubmitProfile(this)
        }
    }

    override fun ekycDetailsDoLater(view: View?, isValidatedUser: Boolean?) {
        setResult(2004)
        finish()
    }

    override fun returnOccupationDetails(userProfileVO: SSUserProfileVO?, cardVO: SSWalletCardVO?) {
        viewModel.occupation = userProfileVO?.occupation
        viewModel.address = userProfileVO?.residentialAddressObj
        viewModel.walletCard = cardVO
        viewModel.fillUpdateRequest(null, null, viewModel.occupation, viewModel.address)
        viewModel.validateAndSubmitProfile(this)
    }

    // eKYC mismatch: edit the details and submit them again, or keep the current account.
    override fun EkycDialogOnEditProfileInfo() {
        showFragment(EditProfileFragment.newInstance(viewModel.draftUserProfile), true)
    }

    override fun EkycDialogOnContinueBasic() {
        setResult(2004)
        finish()
    }

    override fun editProfileOnCancel() {
        supportFragmentManager.popBackStack()
    }

    override fun profileDetailsDidProceed(view: View?, vo: SSUserProfileVO?) {
        viewModel.updateUserProfile(vo)
    }

    // ------------------------------------------------------------------------------------------
    // Navigation
    // ------------------------------------------------------------------------------------------
    override fun btnBackOnClicked(view: View?) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The upgrade is over once its acknowledgement or success screen closes.
            2072, 2037 -> {
                setResult(2004)
                finish()
            }
        }
    }
}
