/*
 * Backs a sectioned settings list on the wallet card screen. The base adapter builds rows from the
 * given section list, and section headers and menu rows get their own view holders. Tapping any
 * row opens a two-button confirmation alert about setting the primary card. Long presses and
 * toggles are accepted but do nothing.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.view.ViewGroup

import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.adapters.SSSectionRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.MenuProfileViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.SectionHeaderViewHolder

class WalletCardActivityInitRecyclerViewMoreSettingRecyclerViewAdapterClosure :
    SSSectionRecyclerViewAdapter<SingleRowModelVO> {

    /**
     * Set once in the constructor; used for string lookups and passed into the alert call.
     */
    private val activity: WalletCardActivity

    internal constructor(sectionModelVOList: List<SectionModelVO>, activity: WalletCardActivity):
            super(sectionModelVOList) {
        this.activity = activity
    }

    override fun onItemClick(item: SingleRowModelVO) {

        // The tapped item is not read, so every row opens the same alert.
        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
            0,
            activity,
            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
            0,
            R.drawable.icn_primarycard,
            activity.getString(R.string.WALLET_CARD_ALERT_SET_PRIMARY_CARD_TITLE),
            activity.getString(R.string.WALLET_CARD_ALERT_SET_PRIMARY_CARD_MESSAGE),
            activity.resources.getString(R.string.TOPUP_CONFIRMATION_BTN_CONFIRM),
            activity.resources.getString(R.string.ALERT_BTN_CANCEL))

    }

    override fun onItemLongClick(item: SingleRowModelVO) {

    }

    override fun onToggleClickFromViewHolder(vo: SingleRowModelVO?, isChecked: Boolean) {

    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<out Any?> {

        // viewType 1 yields a section header holder; every other value, including unknown ones,
        // falls through to a menu row holder.
        var viewHolder: SSViewHolder<out Any?>? = if (viewType == 1) {
            SectionHeaderViewHolder(this, parent, false)
        } else {
            MenuProfileViewHolder(this, parent, true)
        }
        // Both branches construct a holder, so this non-null assertion cannot throw.
        return viewHolder!!
    }


}
