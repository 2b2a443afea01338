/*
 * Fills a card row from a SingleRowModelVO, showing an optional icon loaded with Glide and the row
 * description. Binding keeps the item with its row index, and onClick passes that item to the
 * delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderApplyCardBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class ApplyCardViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderApplyCardBinding = ViewholderApplyCardBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable) {
    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(
        singleRowModelVO: SingleRowModelVO?,
        rowIndex: Int,
        extra: Int
    ) {
        item = singleRowModelVO
        // The parameter is nullable, but these non-null assertions throw if a null row is bound.
        item!!.rowIndex = rowIndex

        // The container is hidden or shown on every bind so that a reused holder does not keep an
        // earlier row's icon.
        if (item!!.isShowIconImage) {
            binding.layoutCardImgContainer.visibility = View.VISIBLE
            // The fallback icon shows while loading, when loading fails, and when iconURL is null.
            Glide.with(itemView.context)
                .load(item!!.iconURL)
                .placeholder(item!!.getFallbackIconID())
                .error(item!!.getFallbackIconID())
                .fallback(item!!.getFallbackIconID())
                .into(binding.rowCardImgView)
        } else {
            binding.layoutCardImgContainer.visibility = View.GONE
        }


        val lblRowName = binding.lblRowName
        // The label shows rowDescription, not the row title.
        lblRowName.text = item!!.rowDescription
    }

    override fun onClick(v: View) {
        delegate.onItemClickFromViewHolder(item)
    }
}
