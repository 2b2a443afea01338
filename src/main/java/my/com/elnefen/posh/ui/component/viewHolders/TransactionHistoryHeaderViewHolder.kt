/*
 * Shows the date text of one header row in the transaction history list. A null item clears the
 * label. No click handling is defined here.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.ViewGroup

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderTransactionHistoryHeaderBinding

class TransactionHistoryHeaderViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderTransactionHistoryHeaderBinding = ViewholderTransactionHistoryHeaderBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    )
) : SSViewHolder<String>(delegate, binding.root, isClickable) {

    override fun bindRowWithObject(item: String?, position: Int, modelState: Int) {
        binding.lblTransHistHeaderDate.text = item
    }
}
