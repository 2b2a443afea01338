/*
 * Shows the wallet profile types a user can choose from during registration or an upgrade, and
 * reports the choice to the host activity. newInstance stores integer ids in the arguments, and
 * onCreate turns them back into enum values. onCreateView sets the title and then builds the list
 * from the wallet config's upgrade content. Each tapped row goes through onItemClick, which calls
 * the listener set in onAttach; the premium row must first pass an eligibility check. onDetach
 * clears the listener, so any callback that arrives after detaching is dropped.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.JvmStatic
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentAccountSelectionBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.AccountSelectionViewHolder

class AccountSelectionFragment : Fragment() {
    private var mListener: AccountSelectionFragmentListener? = null
    private lateinit var viewBinding: FragmentAccountSelectionBinding
    /**
     * Overwritten on every row tap; the Personal defaults stay only if the fragment is created
     * without arguments.
     */
    private var selectedProfileType = SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal
    /**
     * The user's existing profile type; it decides which rows are filtered out and which row gets
     * the Continue label.
     */
    private var currentProfileType = SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal

    // entry mode that opened this screen
    private var selectedScreenType = Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade

    /**
     * Returns true only when walletConfig is non-null and both flags hold. When walletConfig is
     * null it returns false without an alert, so a premium tap does nothing. Otherwise it shows a
     * one-button alert that, once tapped, reports currentProfileType with dismiss=true after a 300
     * ms delay on the UI thread.
     */
    private fun checkPremiumUpgradeEligible(): Boolean {
        SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.let { walletConfig ->
            if (walletConfig.partnerWalletAccFeatureConfig.isPremiumAccountEnabled() && walletConfig.userPermissionFeatureConfig.isEkycStatusAllowUpgradePremium()) {
                return true
            } else {
                AlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), { _, _ ->
                    // delay to notify
                    SharedHandler.runOnUiThread({
                        // mListener is read when the delayed block runs, so if the fragment has
                        // been detached by then nothing is reported.
                        mListener?.profileTypeDidSelected(currentProfileType, true)
                    }, 300)
                }, AlertDialogType.AlertDialogTypeSingleAction, 1024, SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_EKYC_BLOCKED_TITLE), SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_EKYC_BLOCKED_REG_DESCRIPTION), SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK), null)
            }
        }
        // Reached both when walletConfig is null and after the blocking alert has been shown.
        return false
    }

    private fun setupAccountList() {
        // The list is built once for each view creation and is not refreshed afterwards.
        val dataSet: ArrayList<SingleRowModelVO> = getAccountSelectionList()

        val adapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(dataSet) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return AccountSelectionViewHolder(this, parent, true)
            }

            // Both toggle callbacks are left empty, so rows respond only to a tap.
            override fun onToggleClick(vo: SingleRowModelVO?, isChecked: Boolean) {
            }

            override fun onToggleClickFromViewHolder(vo: SingleRowModelVO?, isChecked: Boolean) {
            }

            override fun onItemClick(item: SingleRowModelVO) {
                // rowId was set from paramId in getAccountSelectionList, and fromId maps that
                // value back to a profile type.
                selectedProfileType = SSMobileWalletCoreEnumType.ProfileType.fromId(item.rowId)

                // Picking the current type again reports it with dismiss=false and skips the
                // premium check.
                if (selectedProfileType == currentProfileType) {
                    mListener?.profileTypeDidSelected(selectedProfileType, false)
                } else {
                    when (selectedProfileType) {
                        SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium -> {
                            // check eligible for PREMIUM
                            if (checkPremiumUpgradeEligible()) {
                                mListener?.profileTypeDidSelected(selectedProfileType, false)
                            }
                        }

                        else -> {
                            mListener?.profileTypeDidSelected(selectedProfileType, false)
                        }
                    }
                }
            }
        }

        viewBinding.apply {
            this.accountSelectionRecyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                itemAnimator = DefaultItemAnimator()
                // this.adapter is the RecyclerView property, while the bare adapter is the local
                // object built above.
                this.adapter = adapter
            }
        }
    }

    /**
     * Modes other than the three listed keep the title from the layout. This method is the only
     * caller of setupAccountList, so it must run after viewBinding is set.
     */
    private fun updateTitle() {
        when (selectedScreenType) {
            Enums.UpgradeWalletProfileEntryMode.Register -> {
                viewBinding.accountSelectionTitle.text = getString(R.string.ACCOUNT_SELECTION_REGISTER_TITLE)
            }

            Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade -> {
                viewBinding.accountSelectionTitle.text = getString(R.string.ACCOUNT_SELECTION_IN_APP_TITLE)
            }

            Enums.UpgradeWalletProfileEntryMode.WalletCard -> {
                viewBinding.accountSelectionTitle.text = getString(R.string.ACCOUNT_SELECTION_IN_APP_TITLE)
            }

            else -> {

            }
        }

        setupAccountList()
    }

    /**
     * Returns an empty list when walletConfig or accUpgradeContentList is null. Filtering applies
     * only in SubsequenceUpgrade mode. For example, if the current id is 2, entries with paramId 2
     * and below are dropped and 3 and up remain. If the current type is Unverified, only its own
     * entry is dropped.
     */
    fun getAccountSelectionList(): ArrayList<SingleRowModelVO> {
        val dataSet: ArrayList<SingleRowModelVO> = arrayListOf()
        // according to selected screen type
        SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.let { config ->
            config.accUpgradeContentList?.forEach { paramVO ->

                // For a subsequent upgrade, filter out the data entries corresponding to the current profile type.
                if (selectedScreenType == Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade && currentProfileType.id == paramVO.paramId) {
                    // return@forEach skips to the next entry, acting like continue.
                    return@forEach
                }

                // handling to hide the profile type not allowed for upgrade
                if (selectedScreenType == Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade && currentProfileType != SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified && currentProfileType.id > paramVO.paramId) {
                    return@forEach
                }

                val vo = SingleRowModelVO()
                // A paramId that matches none of the five types leaves rowTitle at the default
                // value of SingleRowModelVO.
                if (paramVO.paramId == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified.id) {
                    vo.rowTitle = getString(R.string.REGISTER_OPTION_UNVERIFY_TITLE)
                } else if (paramVO.paramId == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified.id) {
                    vo.rowTitle = getString(R.string.REGISTER_OPTION_VERIFY_TITLE)
                } else if (paramVO.paramId == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal.id) {
                    vo.rowTitle = getString(R.string.REGISTER_OPTION_BASIC_TITLE)
                } else if (paramVO.paramId == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.id) {
                    vo.rowTitle = getString(R.string.REGISTER_OPTION_ADVANCE_TITLE)
                } else if (paramVO.paramId == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.id) {
                    vo.rowTitle = getString(R.string.REGISTER_OPTION_PREMIUM_TITLE)
                }

                vo.rowId = paramVO.paramId
                vo.rowDescription = paramVO.paramName

                // In SubsequenceUpgrade mode the current type has already been filtered out, so
                // every row there reads Explore; Continue can appear only in the other modes.
                if (paramVO.paramId == currentProfileType.id) {
                    vo.rightLabel = getString(R.string.BTN_CONTINUE)
                } else {
                    vo.rightLabel = getString(R.string.REGISTER_OPTION_EXPLORE_BUTTON_TEXT)
                }

                dataSet.add(vo)

            }
        }

        return dataSet


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement the listener, otherwise attaching throws and the
        // fragment cannot be shown.
        if (context is AccountSelectionFragmentListener) {
            // Retrieve the activity listener
            mListener = context
        } else {
            throw RuntimeException("$context must implement AccountSelectionFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SSPoshAppAPI.getLogger().debug("AccountSelectionFragment -- onCreate()")

        arguments?.let {
            // getInt returns 0 for a missing key. Indexing values() treats the stored int as an
            // ordinal, so an out-of-range id throws ArrayIndexOutOfBoundsException.
            val currentProfileTypeId = it.getInt("Account_Selection_Current_Profile_Intent")
            currentProfileType = SSMobileWalletCoreEnumType.ProfileType.values()[currentProfileTypeId]

            // If newInstance got a null selected id the key is absent, so this resolves to
            // values()[0].
            val selectedProfileTypeId = it.getInt("Account_Selection_Selected_Profile_Intent")
            selectedProfileType = SSMobileWalletCoreEnumType.ProfileType.values()[selectedProfileTypeId]

            val selectScreenTypeId = it.getInt("Account_Selection_Screen_Type_Intent")
            selectedScreenType = Enums.UpgradeWalletProfileEntryMode.values()[selectScreenTypeId]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // viewBinding is lateinit and assigned only here, so updateTitle and setupAccountList must
        // run after this line.
        viewBinding = FragmentAccountSelectionBinding.inflate(layoutInflater, container, false)

        updateTitle()

        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener keeps delayed alert callbacks from reaching a detached host.
        mListener = null
    }

    interface AccountSelectionFragmentListener {
        /**
         * dismiss is true only on the path where the premium-ineligible alert is closed; every
         * row-tap path passes false.
         */
        fun profileTypeDidSelected(selectedProfileType: SSMobileWalletCoreEnumType.ProfileType, dismiss: Boolean)
    }

    companion object {
        // This method is used to pass data into the fragment.
        @JvmStatic
        fun newInstance(currentProfileTypeId: Int, selectScreenTypeId: Int, selectedProfileTypeId: Int?): AccountSelectionFragment {
            val fragment = AccountSelectionFragment()
            val args = Bundle()
            args.putInt("Account_Selection_Current_Profile_Intent", currentProfileTypeId)
            args.putInt("Account_Selection_Screen_Type_Intent", selectScreenTypeId)
            // When the id is null the key is left out, and onCreate falls back to 0.
            selectedProfileTypeId?.let {
                args.putInt("Account_Selection_Selected_Profile_Intent", selectedProfileTypeId)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
