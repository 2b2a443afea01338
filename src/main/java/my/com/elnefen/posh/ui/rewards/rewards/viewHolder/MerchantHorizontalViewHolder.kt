/*
 * Shows one merchant in a horizontal list: its name and a circle-cropped logo, or nothing at all
 * when there is no merchant. The bound object is kept in item so that onClick can pass it,
 * possibly null, to the delegate.
 */
package my.com.elnefen.posh.ui.rewards.rewards.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderMerchantHorizontalBinding

class MerchantHorizontalViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderMerchantHorizontalBinding = ViewholderMerchantHorizontalBinding.inflate(LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)
) :

    SSViewHolder<SSSuperksMerchantDetailVO?>(delegate as SSViewHolder.SSViewHolderDelegate<Any>?, binding.root, isClickable) {

    private var item: SSSuperksMerchantDetailVO? = null

    override fun bindRowWithObject(item: SSSuperksMerchantDetailVO?, position: Int, payload: Int) {
        val context = itemView.context
        this.item = item

        binding.run {

            // Hide the row when there is no merchant
            if (item != null && item.merchantId != null) {
                layoutMerchantHoriMain.isVisible = true
                lblMerchantHori.text = item.merchantName

                // Loading, failed and null logo URLs all show the empty-shop icon.
                Glide.with(context)
                    .load(item.merchantLogoUrl)
                    .placeholder(R.drawable.icn_shop_empty)
                    .error(R.drawable.icn_shop_empty)
                    .fallback(R.drawable.icn_shop_empty)
                    .centerCrop()
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgMerchantLogo)
            } else {
                // A null item or one with a null merchantId hides the whole main layout; since
                // each bind sets visibility both ways, a recycled row that was hidden shows again
                // for a valid merchant.
                layoutMerchantHoriMain.isVisible = false
            }
        }

    }

    override fun onClick(v: View?) {
        delegate.onItemClickFromViewHolder(item)
    }
}
