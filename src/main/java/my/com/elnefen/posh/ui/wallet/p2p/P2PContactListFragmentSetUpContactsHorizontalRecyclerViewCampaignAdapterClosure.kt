/*
 * Backs the horizontal contact strip of P2PContactListFragment. A tap flips the contact's
 * isChecked flag and reports a computed position to the fragment's listener. Rows are built as
 * HorizontalContactListViewHolder, and the holder's last argument depends on isShowRecentContact.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.posh.ui.component.adapters.SSViewMoreRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.ContactListViewHolder
import java.util.Locale

class P2PContactListFragmentSetUpContactsHorizontalRecyclerViewCampaignAdapterClosure(
    originalList: List<SSUserProfileVO>,
    private val fragment: P2PContactListFragment
) : SSViewMoreRecyclerViewAdapter<SSUserProfileVO>(originalList, false) {

    override fun onToggleClick(vo: SSUserProfileVO?, status: Boolean) {
        //NA
    }

    override fun onItemClick(vo: SSUserProfileVO?) {

        var key: String? = null
        if (null != vo && !vo.fullName.isNullOrBlank()) {
            // Contacts are grouped by the upper-cased first letter of the trimmed name, in
            // Locale.ROOT so grouping does not depend on the device locale. A blank name leaves
            // the key null.
            val indexOfContact = vo.fullName.trim { it <= ' ' }.uppercase(Locale.ROOT)[0]
            key = indexOfContact.toString()
        }
        // This is the index of the contact's letter among the keys of originalUserProfileList. A
        // null key, or a letter with no entry, gives -1.
        val indexOfCategory =
            ArrayList<String?>(fragment.originalUserProfileList.keys).indexOf(key)
        if (vo != null) vo.isChecked = !vo.isChecked
        // The reported position is the contact's index in userProfileList plus its group index
        // plus one. For example, index 3 with the second key (index 1) gives 3 + 1 + 1 = 5. A null
        // mListener skips the call, but isChecked has already flipped.
        fragment.mListener?.returnObjectFromContactFragment(
            fragment.userProfileList.indexOf(
                vo
            ) + indexOfCategory + 1,
            vo
        )
    }//End of onItemClick

    override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
        // Only the final argument differs: false while recent contacts are shown, true otherwise.
        if (fragment.isShowRecentContact) {
            return ContactListViewHolder.HorizontalContactListViewHolder(
                this,
                parent,
                true, // isEditable
                false,
                false
            )
        }
        return ContactListViewHolder.HorizontalContactListViewHolder(
            this,
            parent,
            true, // isEditable
            false,
            true
        )
    }//End of getViewHolder
}
