/*
 * Shows a section header from a SingleRowModelVO. The whole content area is hidden when both the
 * title and the description are empty. Otherwise the title and subtitle each show only when they
 * have text. The separator shows and hides with the subtitle. A click passes the stored model to
 * the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderSectionHeaderBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class SectionHeaderViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?,
                              parent: ViewGroup?,
                              isClickable: Boolean,
                              private val binding: ViewholderSectionHeaderBinding =
                                  ViewholderSectionHeaderBinding.inflate(
                                      LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                      parent,
                                      false
                                  )
): SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable) {
    /**
     * Kept for onClick. It is set on every bind, and the bind method's parameter hides it by using
     * the same name.
     */
    private var singleRowModelVO: SingleRowModelVO? = null
    override fun bindRowWithObject(singleRowModelVO: SingleRowModelVO, rowIndex: Int, extra: Int) {
        this.singleRowModelVO = singleRowModelVO
        if ((singleRowModelVO.rowTitle.isNullOrEmpty()) &&
            (singleRowModelVO.rowDescription.isNullOrEmpty())) {
            // Visibility is set on every bind, so recycled headers do not keep hidden views
            // from an earlier bind.
            binding.sectionContentView.visibility = View.GONE
        } else {
            binding.sectionContentView.visibility = View.VISIBLE
            // Set label title
            if (singleRowModelVO.rowTitle.isNullOrEmpty()) {
                // A hidden title keeps its old text. It is replaced only when a later bind shows
                // it.
                binding.lblTitle.visibility = View.GONE
            } else {
                binding.lblTitle.visibility = View.VISIBLE
                binding.lblTitle.text = singleRowModelVO.rowTitle
            }

            // Set label description
            if (singleRowModelVO.rowDescription.isNullOrEmpty()) {
                binding.lblSubtitle.visibility = View.GONE
                // The separator is tied to the description, so a header with only a title shows no
                // separator.
                binding.separator.visibility = View.GONE
            } else {
                // Clear main layout padding
                if (singleRowModelVO.separatorMarginLR == 1) {
                    // Only the value 1 in separatorMarginLR sets all four paddings of the main
                    // view to zero. Nothing in this bind sets them back for later rows.
                    binding.sectionMainView.setPadding(0, 0, 0, 0)
                }
                binding.lblSubtitle.visibility = View.VISIBLE
                binding.separator.visibility = View.VISIBLE
                binding.lblSubtitle.text = singleRowModelVO.rowDescription
            }
        }
    }

    override fun onClick(v: View) {
        // Passes the model stored by the latest bind.
        delegate.onItemClickFromViewHolder(singleRowModelVO)
    }
}
