/*
 * Binds a SingleRowModelVO into a landing row showing an icon, a title and a subtitle. Null text
 * falls back to a dash string. Row taps forward the stored item to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderPosLandingBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class PosLandingViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val vb: ViewholderPosLandingBinding = ViewholderPosLandingBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    )
) : SSViewHolder<SingleRowModelVO?>(delegate, vb.root, isClickable) {
    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(
        item: SingleRowModelVO?,
        position: Int,
        viewType: Int
    ) {
        val context = itemView.context
        this.item = item

        // With a null item the image view is left untouched.
        item?.let { vb.imageView.setImageResource(it.iconID) }
        with(vb) {
            // Only null falls back to the dash; an empty title is shown as empty.
            lblContentTitle.text =
                item?.rowTitle ?: context.getString(R.string.TXT_DEFAULT_DASH)
            lblContentSubtitle.text =
                item?.rowDescription ?: context.getString(R.string.TXT_DEFAULT_DASH)
        }
    }

    override fun onClick(view: View?) {
        // The stored item may be null if the row was bound with null.
        delegate.onItemClickFromViewHolder(item)
    }
}
