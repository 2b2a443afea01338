/*
 * Fills a third-party service row with a title and an icon. Only rows whose rowId equals the
 * "Other" social URL type load their icon from iconURL through Glide. All other rows, and null
 * items, show the fixed send-message icon. The bound model is kept so a tap passes it to the
 * delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderThirdPartyServiceRowBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class ThirdPartyServiceListViewHolder (
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val vb: ViewholderThirdPartyServiceRowBinding = ViewholderThirdPartyServiceRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)
) : SSViewHolder<SingleRowModelVO>(delegate, vb.root, isClickable) {

    /**
     * Last bound model, read by onClick; null when bound with null.
     */
    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(item: SingleRowModelVO?, position: Int, count: Int) {
        val context = itemView.context
        this.item = item

        vb.lblContentTitle.text = item?.rowTitle

        // Both conditions must hold. A row with any other rowId, or a null item, takes the
        // fixed-icon branch.
        if (this.item != null && item?.rowId == SSMobileWalletCoreEnumType.SocialUrlType.SocialUrlTypeOther.id) {
            Glide.with(context)
                .load(this.item?.iconURL)
                .placeholder(R.drawable.icn_sendmsg_empty)
                .error(R.drawable.icn_sendmsg_empty)
                .fallback(R.drawable.icn_sendmsg_empty)
                .into(vb.imageView)
        } else {
            // The explicit set also replaces whatever image an earlier bind of this reused holder
            // left in the view.
            vb.imageView.setImageResource(R.drawable.icn_sendmsg_empty)
        }
    }

    override fun onClick(view: View?) = delegate.onItemClickFromViewHolder(item)
}
