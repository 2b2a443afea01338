/*
 * Binds a merchant group into the shared merchant row layout: the group name as title, the logo as
 * a circle-cropped Glide image, and the subtitle hidden. A tap passes the stored group to the
 * delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder.SSViewHolderDelegate
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderMerchantRowBinding

class MerchantGroupRowViewHolder(
    delegate: SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val vb: ViewholderMerchantRowBinding = ViewholderMerchantRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SSMerchantGroupVO>(delegate, vb.root, isClickable) {

    private var item: SSMerchantGroupVO? = null

    /**
     * Item may be null: the title is then cleared, and Glide gets a null model, so the fallback
     * drawable is shown.
     */
    override fun bindRowWithObject(item: SSMerchantGroupVO?, rowIndex: Int, rowCount: Int) {
        val context = itemView.context
        this.item = item
        vb.apply {
            /** set label */
            lblContentTitle.text = item?.merchantGroupName

            /** set image */
            Glide.with(context)
                .load(item?.merchantGroupLogoUrl)
                .placeholder(R.drawable.icn_sendmsg_empty)
                .error(R.drawable.icn_sendmsg_empty)
                .fallback(R.drawable.icn_sendmsg_empty)
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(vb.imageView)

            // This layout's subtitle is filled by merchant list rows, so group rows hide it.
            vb.lblContentSubtitle.visibility = View.GONE
        }
    }

    /**
     * Sends whatever item the last bind stored, which may be null.
     */
    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(item)
    }
}
