/*
 * Handles taps on the wallet account rows of the wallet card screen, each drawn with the same
 * profile-detail holder. A tap first checks whether eKYC is blocked for the user. If it is, a
 * custom alert shows the attempt limit and a helpdesk button. Otherwise the row title is compared
 * with localized upgrade titles to pick a target screen, and the chosen profile type may be
 * attached to the routing intent. Every screen change goes through the activity's routeToScreen.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewCustomMaterialAlertDialogMaxAttempsBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.ProfileDetailWalletAccountViewHolder

class WalletCardActivityInitRecyclerViewRecyclerViewAdapterClosure internal constructor(list: List<SingleRowModelVO>, private val activity: WalletCardActivity) :
    SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(list){

    override fun onItemClick(row: SingleRowModelVO) {

        // The blocked check wins over the row: while it is true, no row navigates directly,
        // whatever its title.
        if (SSMobileWalletSdkUserDataHandler.getInstance().isEkycBlocked) {
            SharedHandler.runOnUiThread {
                // Read inside the UI-thread block, so the counter is the configured value at the
                // moment the dialog is built.
                val ekycAttemptsMax: Int = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.ekycCounter
                val binding = ViewCustomMaterialAlertDialogMaxAttempsBinding.inflate(activity.getLayoutInflater())
                binding.lblCustomAlertDialogTitle.text = activity.getString(R.string.FINGER_PRINT_POPUP_TITLE_WHOOPS)
                binding.lblCustomAlertDialogBody.text = activity.getString(R.string.EKYC_BLOCKED)
                // With a counter of 3 this builds "3 " followed by the localized counter message;
                // the number is concatenated before format is applied.
                binding.lblCustomAlertDialogError.text = String.format(ekycAttemptsMax.toString() + " " + activity.getString(R.string.EKYC_MISMATCHED_COUNTER_EXCEED))
                MaterialAlertDialogHandler.showCustomViewAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    1,
                    { i, _ ->
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            activity.routeToScreen(2033, null)
                        }
                    },
                    AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                    0,
                    binding.root,
                    activity.getString(R.string.EKYC_CONTACT_HELPDESK),
                    activity.getString(R.string.ALERT_BTN_CANCEL)
                )
            }
        } else {
            // If the row is a KYC upgrade option, the selected profile type is passed along
            val intentParam = Intent()

            // Comparisons are exact and case-sensitive against the current locale's strings. A
            // title that differs in case or language matches none of these branches and leaves the
            // intent without extras.
            if (row.rowTitle.equals(activity.getString(R.string.HOME_UPGRADE_ADVANCE_TITLE), false)) {
                intentParam.putExtra(
                    "Account_Selection_Selected_Profile_Intent",
                    SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.id
                )
            } else if (row.rowTitle.equals(activity.getString(R.string.HOME_UPGRADE_PREMIUM_TITLE), false)) {
                intentParam.putExtra(
                    "Account_Selection_Selected_Profile_Intent",
                    SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.id
                )
            } else if (row.rowTitle.equals(
                    activity.getString(R.string.HOME_UPGRADE_VERIFY_TITLE),
                    false
                ) || row.rowTitle.equals(
                    activity.getString(R.string.HOME_UPGRADE_LINK_BANK_TITLE),
                    false
                )
            ) {
                // Verify and link-bank rows both map to the verified profile and also carry the
                // user's current eKYC status id.
                intentParam.putExtra(
                    "Account_Selection_Selected_Profile_Intent",
                    SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified.id
                )
                intentParam.putExtra(
                    "Upgrade_Wallet_Profile_Ekyc_Status_Intent",
                    SSMobileWalletSdkUserDataHandler.getInstance().userProfile.eKYCStatus.id
                )
            }
            // A pending-review row is inert: it passes through with no navigation at all.
            if (
                !row.rowTitle.equals(
                    activity.getString(R.string.HOME_UPGRADE_EKYC_PENDING_TITLE),
                    false
                )
            ) {
                if (row.rowTitle.equals(
                        activity.getString(R.string.HOME_UPGRADE_EKYC_REJECTED_TITLE),
                        false
                    )
                ) {
                    // A rejected row routes to the same screen as the helpdesk button, with no
                    // intent.
                    activity.routeToScreen(2033, null)
                } else {
                    // Reached for every other title, including ones that matched no upgrade
                    // branch, in which case the intent carries no extras.
                    activity.routeToScreen(
                        2093,
                        intentParam
                    )
                }
            }
        }
    }

    override fun onToggleClick(item: SingleRowModelVO, isChecked: Boolean) {

    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<SingleRowModelVO> {

        // viewType is ignored; all rows use one holder type.
        return ProfileDetailWalletAccountViewHolder(this, parent, true)
    }


}
