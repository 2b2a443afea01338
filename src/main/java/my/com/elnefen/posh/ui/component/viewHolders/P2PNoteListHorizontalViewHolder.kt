/*
 * Binds one horizontal note-list row: a round icon loaded from the row model's URL, and an outline
 * whose background marks whether the row is inactive. Binding writes the adapter position into the
 * model with setRowIndex and keeps the model for clicks. A click is forwarded to the delegate only
 * when the kept model exists and has a row title.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderP2pNoteListHorizontalBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class P2PNoteListHorizontalViewHolder (delegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?,
                                       isClickable: Boolean,
                                       private val binding: ViewholderP2pNoteListHorizontalBinding =
                                           ViewholderP2pNoteListHorizontalBinding.inflate(
                                               LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                               parent, false
                                           )
    ):
    SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable) {
        /**
         * Model from the latest bind; a null bind clears it, which also turns clicks off.
         */
        private var localItem : SingleRowModelVO? = null

        override fun bindRowWithObject(rowItem: SingleRowModelVO?, position: Int, type: Int) {
            val context = itemView.context
            this.localItem = rowItem
            // Writes the position into the shared model, so the model itself carries its current
            // place in the list.
            rowItem?.setRowIndex(position)
            binding.apply {
                // With a null row item none of the views change, so they keep whatever the
                // previous bind set.
                if (rowItem != null) {
                    // An empty URL skips the Glide call and shows the placeholder, so a recycled
                    // view does not keep the icon of the row it showed before.
                    if(!rowItem.getIconURL().isNullOrEmpty()) {
                        Glide.with(context)
                            .load(rowItem.getIconURL())
                            .placeholder(R.drawable.icn_sendmsg_empty)
                            .error(R.drawable.icn_sendmsg_empty)
                            .fallback(R.drawable.icn_sendmsg_empty)
                            .centerCrop()
                            .apply(RequestOptions.circleCropTransform())
                            .into(imgRowIcon)
                    } else {
                        Glide.with(context).clear(imgRowIcon)
                        imgRowIcon.setImageResource(R.drawable.icn_sendmsg_empty)
                    }
                    // Inactive rows get a transparent circle background and active rows get the
                    // solid circle shape.
                    if(rowItem.isInactive()) {
                        imgCircleOutline.setBackgroundResource(R.drawable.shape_circle_transparent)
                    } else {
                        imgCircleOutline.setBackgroundResource(R.drawable.shape_circle)
                    }
                }
            }
        }
        override fun onClick(view: View?) {
            // Rows without a title are not reported; for example, a model whose getRowTitle()
            // returns null is ignored on click.
            if(localItem != null && localItem?.getRowTitle() != null) {
                delegate.onItemClickFromViewHolder(localItem)
            }
        }
    }
