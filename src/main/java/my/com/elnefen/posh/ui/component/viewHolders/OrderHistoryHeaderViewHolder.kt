/*
 * Writes the bound string into the order history header's date label and keeps no reference to it.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderOrderHistoryHeaderBinding

class OrderHistoryHeaderViewHolder(
    delegate: SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderOrderHistoryHeaderBinding = ViewholderOrderHistoryHeaderBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    ),
) : SSViewHolder<String>(delegate, binding.root, isClickable) {

    /**
     * A null item sets null text, which clears the label, so a recycled header never keeps an old
     * value.
     */
    override fun bindRowWithObject(item: String?, position: Int, viewType: Int) {

        binding.apply {

            // ui components
            lblOrderHistoryHeaderDate.text = item
        }
    }

}
