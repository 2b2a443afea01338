/*
 * Binds a date string as the header text of a reward-points history section. It adds no click
 * handling.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderTransactionHistoryHeaderBinding

class RewardPointsHistoryHeaderViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderTransactionHistoryHeaderBinding = ViewholderTransactionHistoryHeaderBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    ),
) : SSViewHolder<String?>(
    delegate,
    binding.root,
    isClickable
) {

    override fun bindRowWithObject(
        date: String?,
        position: Int,
        viewType: Int,
    ) {
        // A null date leaves the label empty.
        binding.lblTransHistHeaderDate.text = date
    }
}
