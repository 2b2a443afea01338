/*
 * Binds one merchant into the shared merchant row layout: name, subtitle, a circle-cropped logo,
 * and a right-hand indicator. When the constructor's showStatus is set, the indicator is an open
 * or closed label. Otherwise it is a chevron. A tap hands the stored merchant to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder.SSViewHolderDelegate
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderMerchantRowBinding

class MerchantListRowViewHolder(
    delegate: SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private var showStatus: Boolean,
    private val vb: ViewholderMerchantRowBinding = ViewholderMerchantRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SSMerchantDetailVO>(delegate, vb.root, isClickable) {

    private var item: SSMerchantDetailVO? = null

    /**
     * Item may be null; the labels then clear and Glide shows the fallback drawable for the null
     * logo URL.
     */
    override fun bindRowWithObject(item: SSMerchantDetailVO?, rowIndex: Int, rowCount: Int) {
        val context = itemView.context
        this.item = item
        vb.apply {
            /** set label */
            lblContentTitle.text = item?.merchantName
            lblContentSubtitle.text = item?.merchantSubtitle

            /** set image */
            Glide.with(context)
                .load(item?.merchantLogoUrl)
                .placeholder(R.drawable.icn_sendmsg_empty)
                .error(R.drawable.icn_sendmsg_empty)
                .fallback(R.drawable.icn_sendmsg_empty)
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(vb.imageView)

            // chevron is shown only when the open/closed status is hidden
            imageRightChevron.visibility = View.GONE
            // default
            lblIsOpen.visibility = View.GONE
            // All three indicators are hidden first, so each bind shows exactly one and a recycled
            // row keeps no earlier status.
            lblIsClosed.visibility = View.GONE
            if (showStatus) {
                // The comparison with true makes a null item or a null flag count as closed, so
                // the closed label shows.
                if (item?.isOpenForOrder == true) {
                    lblIsOpen.visibility = View.VISIBLE
                } else {
                    lblIsClosed.visibility = View.VISIBLE
                }
            } else {
                imageRightChevron.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Passes the last bound item, which may be null, to the delegate.
     */
    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(item)
    }
}
