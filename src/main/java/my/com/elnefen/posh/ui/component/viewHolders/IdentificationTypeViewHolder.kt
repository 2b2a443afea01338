/*
 * Binds an identification-type row to a card showing an icon, a title and a subtitle, and passes
 * the stored item to the delegate when the row is clicked.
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

class IdentificationTypeViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val vb: ViewholderPosLandingBinding = ViewholderPosLandingBinding.inflate(LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)) :
    SSViewHolder<SingleRowModelVO>(delegate, vb.root, isClickable) {
    private var item: SingleRowModelVO? = null
    override fun bindRowWithObject(
        item: SingleRowModelVO?,
        position: Int,
        count: Int,
    ) {
        // The card's margins are reset on every bind from a copy of its current params; setMargins
        // takes pixels, so 16 and 12 are not scaled by density.
        val params = ViewGroup.MarginLayoutParams(vb.materialCardView.layoutParams)
        params.setMargins(0, 16, 0, 12) // left, top, right, bottom

        vb.materialCardView.layoutParams = params

        val context = itemView.context
        this.item = item
        // A null item leaves the image view as it was.
        item?.let {
            vb.imageView.setImageResource(it.iconID)
        }
        // A null title or description falls back to the dash string.
        vb.lblContentTitle.text = item?.rowTitle ?: context.getString(R.string.TXT_DEFAULT_DASH)
        vb.lblContentSubtitle.text = item?.rowDescription ?: context.getString(R.string.TXT_DEFAULT_DASH)
    }

    override fun onClick(view: View?) {
        // The stored item is forwarded even when it is null.
        delegate.onItemClickFromViewHolder(this.item)
    }
}
