/*
 * Backs a placeholder version of the horizontal contact strip in P2PContactListFragment. Taps and
 * toggles do nothing here, and every row is a HorizontalContactListViewHolder with showDeselectBtn
 * set to true.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.posh.ui.component.adapters.SSViewMoreRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.ContactListViewHolder

class P2PContactListFragmentSetUpContactsHorizontalRecyclerViewCampaignAdapterPlaceholderClosure(
    originalList: MutableList<SSUserProfileVO>,
    private val fragment: P2PContactListFragment
) : SSViewMoreRecyclerViewAdapter<SSUserProfileVO>(originalList, false) {

    override fun onToggleClick(vo: SSUserProfileVO?, status: Boolean) {
        //NA
    }

    override fun onItemClick(vo: SSUserProfileVO?) {
        // Disables the selected events.
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
        // The fourth argument is the inverse of the fragment's isShowOwnDetails, read each time a
        // holder is created.
        return ContactListViewHolder.HorizontalContactListViewHolder(
            this,
            parent,
            true,
            !fragment.isShowOwnDetails,
            showDeselectBtn = true
        )
    }//End of getViewHolder
}
