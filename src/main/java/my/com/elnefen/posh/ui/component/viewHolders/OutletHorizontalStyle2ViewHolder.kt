/*
 * Shows one outlet in a horizontal list as a logo and a name, taken either from a merchant group
 * or from a single merchant. A wallet SDK setting, read on every bind, decides which type the row
 * item is cast to, so the adapter's items must match that setting or the cast throws. When the
 * chosen id is null the row is hidden; otherwise it is shown and filled in. The bound object is
 * kept and passed to the delegate on click.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewholderOutletHorizontalStyle2Binding

class OutletHorizontalStyle2ViewHolder(val context: Context, delegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?,
                                       isClickable: Boolean,
                                       private val binding: ViewholderOutletHorizontalStyle2Binding =
                                           ViewholderOutletHorizontalStyle2Binding.inflate(
                                               LayoutInflater.from(context),
                                               parent, false
                                           )
    ):
    SSViewHolder<Any>(delegate, binding.root, isClickable) {
        /**
         * Holds either a merchant group or a merchant detail, depending on the setting at bind
         * time.
         */
        private var item : Any? = null

        override fun bindRowWithObject(rowItem: Any?, position: Int, type: Int) {
            if(SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled) {
                val vo = rowItem as SSMerchantGroupVO
                this.item = vo
                binding.apply {
                    // let runs only for a non-null id, and its result is the target returned by
                    // Glide's into. So target is null exactly when the id is null: for example,
                    // merchantGroupId = null gives target = null, and the row is set to GONE.
                    val target = vo.merchantGroupId?.let {
                        // Visible the container and merchant name
                        layoutShopListHoriMain.visibility = View.VISIBLE
                        lblMerchantHori.text = vo.merchantGroupName
                        lblMerchantHori.setBackgroundColor(ContextCompat.getColor(context, R.color.std_neutral_2))
                        Glide.with(context)
                            .load(vo.merchantGroupLogoUrl)
                            .placeholder(R.drawable.icn_shop_empty)
                            .error(R.drawable.icn_shop_empty)
                            .fallback(R.drawable.icn_shop_empty)
                            .centerCrop()
                            .into(imgMerchantLogo)
                    }
                    // Only visibility changes here. The label and logo keep their last bound
                    // values while hidden, and the next bind with an id makes the row visible
                    // again.
                    if(target == null) {
                        layoutShopListHoriMain.visibility = View.GONE
                    }
                }
            } else {
                // Same flow as the group branch, using merchantId, merchantName and
                // merchantLogoUrl, with the same neutral label background and empty-shop
                // placeholder.
                val vo = rowItem as SSMerchantDetailVO
                this.item = vo
                binding.apply {
                    val target = vo.merchantId?.let {
                        // Visible the container and merchant name
                        layoutShopListHoriMain.visibility = View.VISIBLE
                        lblMerchantHori.text = vo.merchantName
                        lblMerchantHori.setBackgroundColor(ContextCompat.getColor(context, R.color.std_neutral_2))
                        Glide.with(context)
                            .load(vo.merchantLogoUrl)
                            .placeholder(R.drawable.icn_shop_empty)
                            .error(R.drawable.icn_shop_empty)
                            .fallback(R.drawable.icn_shop_empty)
                            .centerCrop()
                            .into(imgMerchantLogo)
                    }
                    if(target == null) {
                        layoutShopListHoriMain.visibility = View.GONE
                    }
                }
            }
        }
        override fun onClick(view: View?) {
            delegate.onItemClickFromViewHolder(item)
        }
    }
