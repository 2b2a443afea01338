/*
 * Binds one news item into a horizontal card, or shows a default card when there is no item or it
 * has no id. The context passed to the constructor inflates the layout and drives the Glide image
 * load. A click reports the item stored at the last bind to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.SSNewsDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewholderNewsHorizontalBinding

class NewsHorizontalViewHolder(
    val context: Context,
    delegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?, isClickable: Boolean, private val binding: ViewholderNewsHorizontalBinding = ViewholderNewsHorizontalBinding.inflate(
        LayoutInflater.from(context), parent, false
    )) :
    SSViewHolder<SSNewsDetailVO>(delegate, binding.root, isClickable) {

    private var item: SSNewsDetailVO? = null

    override fun bindRowWithObject(newsDetailVO: SSNewsDetailVO?, rowIndex: Int, cardIndex: Int) {
        item = newsDetailVO

        // A missing newsId is treated the same as a missing item. Both branches set both layouts
        // because a reused holder may carry the other state.
        if(newsDetailVO == null || newsDetailVO.newsId == null) {
            binding.layoutNewsHoriMain.visibility = View.GONE
            binding.layoutNewsHoriDefault.visibility = View.VISIBLE
        } else {

            binding.layoutNewsHoriMain.visibility = View.VISIBLE
            binding.layoutNewsHoriDefault.visibility = View.GONE

            binding.lblNewsHori.text = newsDetailVO.newsTitle
            val imgUrl = newsDetailVO.newsImageUrl
            // No placeholder is set; a null URL gets the fallback drawable and a failed load gets
            // the error drawable, both the voucher illustration, cropped to fill the view.
            Glide.with(context)
                .load(imgUrl)
                .error(R.drawable.img_illustration_voucher_default)
                .fallback(R.drawable.img_illustration_voucher_default)
                .centerCrop()
                .into(binding.imageNewsHori)
        }
    }

    /**
     * Reports the last bound item, which may be null or lack an id.
     */
    override fun onClick(v: View?) {
        delegate.onItemClickFromViewHolder(item)
    }


}
