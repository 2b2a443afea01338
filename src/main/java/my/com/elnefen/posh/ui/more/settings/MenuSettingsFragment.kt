package my.com.elnefen.posh.ui.more.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.ProfileHomeViewModel
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.FragmentMenuSettingsBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.BaseFragment
import my.com.elnefen.posh.ui.component.adapters.SSSectionRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.MenuProfileViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SectionHeaderViewHolder
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.more.deletion.AccountDeletionIntroActivity
import my.com.elnefen.posh.ui.profile.ProfileEditChangeNumberActivity
import my.com.elnefen.posh.ui.profile.ProfileEditEntryActivity
import my.com.elnefen.posh.ui.profile.ProfileEditPasswordActivity
import my.com.elnefen.posh.ui.rewards.referral.ReferralGiftsActivity

/**
 * Settings hub: the user's name and wallet id, the profile and account settings rows built by
 * ProfileHomeViewModel (change number, password, user PIN, fingerprint, referral gifts, delete
 * account), and logout.
 */
class MenuSettingsFragment : BaseFragment() {

    private lateinit var binding: FragmentMenuSettingsBinding

    private val viewModel: ProfileHomeViewModel by lazy {
        ViewModelProvider(this)[ProfileHomeViewModel::class.java]
    }

    companion object {
        @JvmStatic fun newInstance() = MenuSettingsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMenuSettingsBinding.inflate(inflater, container, false)

        binding.menuSettingsFunctionRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.layoutTop.setOnClickListener {
            callForActivityResultLauncher(Intent(requireContext(), ProfileEditEntryActivity::class.java), 2027)
        }
        binding.btnLogout.setOnClickListener { showLogoutAlert() }

        observeViewModel()
        showUserProfile()
        refreshSections()
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(requireContext(), R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        viewModel.routingLiveData.observe(viewLifecycleOwner) { routingVO -> routeFromVo(routingVO) }
        viewModel.profileUpdatedLiveData.observe(viewLifecycleOwner) { isUpdated ->
            if (isUpdated == true) {
                viewModel.refreshUserProfile()
                showUserProfile()
                refreshSections()
            }
        }
        // A failed fingerprint change puts the toggle back to the stored state.
        viewModel.fingerprintFailedLiveData.observe(viewLifecycleOwner) { refreshSections() }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            error?.message?.let {
                MaterialAlertDialogHandler.showAlert(requireContext(), null, AlertDialogType.AlertDialogTypeNoAction, 0,
                    getString(R.string.app_name), it, getString(R.string.ALERT_BTN_OK), null)
            }
        }
    }

    private fun showUserProfile() {
        val userProfile = SSMobileWalletSdkUserDataHandler.getInstance().userProfile
        binding.lblProfileName.text = userProfile?.fullName
        binding.lblWalletID.text = SSMobileWalletSdkUserDataHandler.getInstance().walletID
    }

    private fun refreshSections() {
        binding.menuSettingsFunctionRecyclerView.adapter = object : SSSectionRecyclerViewAdapter<SingleRowModelVO>(viewModel.buildProfileSections() + viewModel.buildSettingsSections()) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                // View type 1 is a section header, any other a settings row.
                return if (viewType == 1) {
                    SectionHeaderViewHolder(this, parent, false)
                } else {
                    MenuProfileViewHolder(this, parent, true)
                }
            }

            override fun onItemClick(item: SingleRowModelVO) {
                onSettingsRowClicked(item)
            }

            override fun onItemLongClick(item: SingleRowModelVO) {}

            override fun onToggleClickFromViewHolder(item: SingleRowModelVO, enable: Boolean) {
                // The only toggle row is fingerprint access.
                viewModel.setupFingerprintFlow(enable, requireActivity())
            }

            override fun onButtonClickFromViewHolder(item: SingleRowModelVO, buttonTag: Int, position: Int) {}
        }
    }

    /**
     * The rows are told apart by their titles, which ProfileHomeViewModel takes from the same
     * strings.
     */
    private fun onSettingsRowClicked(item: SingleRowModelVO) {
        // Profile rows carry their form field id and open the entry screen in that field's mode.
        val entryMode = when (item.rowId) {
            SSMobileWalletCoreEnumType.FieldType.FieldTypeNickName.id -> Enums.ProfileEntryMode.Nickname
            SSMobileWalletCoreEnumType.FieldType.FieldTypeFullName.id -> Enums.ProfileEntryMode.FullName
            SSMobileWalletCoreEnumType.FieldType.FieldTypeEmail.id -> Enums.ProfileEntryMode.Email
            SSMobileWalletCoreEnumType.FieldType.FieldTypeResidentialAddress.id -> Enums.ProfileEntryMode.Address
            else -> null
        }
        if (entryMode != null) {
            val intent = Intent(requireContext(), ProfileEditEntryActivity::class.java)
            intent.putExtra("Profile_Entry_Mode_Intent", entryMode)
            intent.putExtra("Profile_Is_Edit_Mode_Intent", item.isEditable)
            callForActivityResultLauncher(intent, 2027)
            return
        }
        when (item.rowTitle) {
            getString(R.string.PROFILE_HOME_CHANGE_NUMBER_TITLE) ->
                startActivity(Intent(requireContext(), ProfileEditChangeNumberActivity::class.java))
            getString(R.string.PROFILE_HOME_CHANGE_PASSWORD_TITLE) ->
                startActivity(Intent(requireContext(), ProfileEditPasswordActivity::class.java))
            getString(R.string.PROFILE_HOME_CHANGE_USERPIN) ->
                viewModel.changeCdcvmPinFlow(requireActivity())
            getString(R.string.PROFILE_HOME_DELETE_ACCOUNT_TITLE) ->
                startActivity(Intent(requireContext(), AccountDeletionIntroActivity::class.java))
            getString(R.string.REFERRAL_GIFTS_TITLE) ->
                startActivity(Intent(requireContext(), ReferralGiftsActivity::class.java))
        }
    }

    private fun routeFromVo(routingVO: RoutingVO?) {
        val activityCode = routingVO?.activityCode ?: return
        when (activityCode) {
            2015 -> {
                val intent = Intent(requireContext(), OTPActivity::class.java)
                routingVO.intent?.let { intent.putExtras(it) }
                callForActivityResultLauncher(intent, 2015)
            }
            2031 -> {
                val intent = Intent(requireContext(), ProfileEditPasswordActivity::class.java)
                routingVO.intent?.let { intent.putExtras(it) }
                callForActivityResultLauncher(intent, 2031)
            }
            2037 -> {
                val intent = Intent(requireContext(), SuccessfulScreenActivity::class.java)
                intent.putExtra("Successful_Screen_Type_Intent", SuccessfulScreenActivity.SuccessfulScreenType.ChangeCdcvmPin.ordinal)
                startActivity(intent)
            }
        }
    }

    private fun showLogoutAlert() {
        MaterialAlertDialogHandler.showAlert(requireContext(), { buttonTag, _ ->
            if (buttonTag == DialogInterface.BUTTON_POSITIVE) {
                SSPoshApp.performLogout(requireActivity())
            }
        }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, getString(R.string.ALERT_LOGOUT_TITLE),
            getString(R.string.ALERT_LOGOUT_MSG), getString(R.string.ALERT_BTN_OK), getString(R.string.ALERT_BTN_CANCEL))
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data, requireActivity())
        if (requestCode == 2031) {
            refreshSections()
        }
    }
}
