/*
 * Shows a SingleRowModelVO as a row with a title label and a subtitle label, inflated by view
 * binding from the app's current active context. bindRowWithObject stores the item, stamps it with
 * the row index, hides each label whose text is null or empty, and applies optional text styles. A
 * click hands the stored item to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderSimpleTwoTextBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class SimpleTwoTextViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderSimpleTwoTextBinding = ViewholderSimpleTwoTextBinding
        .inflate(
            LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
            parent,
            false
        )
) : SSViewHolder<SingleRowModelVO>(
    delegate, binding.root, isClickable
) {

    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(singleRowModelVO: SingleRowModelVO, selectedIndex: Int, extraInt: Int) {
        item = singleRowModelVO
        // The index is written into the model itself, so the item handed to the delegate on click
        // carries the position it was last bound at.
        singleRowModelVO?.rowIndex = selectedIndex

        item?.let {
            // An empty title hides the label, and a filled one sets it back to VISIBLE, so a
            // recycled holder shows it again.
            if (it.rowTitle.isNullOrEmpty()) {
                binding.lblTitle.visibility = View.GONE
            } else {
                binding.lblTitle.text = it.rowTitle
                binding.lblTitle.visibility = View.VISIBLE
            }

            // Same as the title: a non-empty description restores visibility.
            if (it.rowDescription.isNullOrEmpty()) {
                binding.lblSubtitle.visibility = View.GONE
            } else {
                binding.lblSubtitle.text = it.rowDescription
                binding.lblSubtitle.visibility = View.VISIBLE
            }

            // Only positive style ids are applied; 0 or below leaves the label's current
            // appearance unchanged.
            if (it.rowTitleStyleId > 0) {
                binding.lblTitle.setTextAppearance(it.rowTitleStyleId)
            }

            if (it.rowDescriptionStyleId > 0) {
                binding.lblSubtitle.setTextAppearance(it.rowDescriptionStyleId)
            }
        }
    }

    override fun onClick(v: View) {
        // item is null until the first bind, and after that it is whatever was bound last.
        delegate.onItemClickFromViewHolder(item)
    }

}
