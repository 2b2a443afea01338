/*
 * Renders an outlet in a horizontal list as a round logo and a name, from a merchant group or a
 * single merchant depending on a wallet SDK setting read on every bind. The row item is cast to
 * the type that setting selects, so a mismatched or null item throws. A null id hides the row;
 * otherwise the row is made visible, labelled and its logo loaded. The bound object is stored and
 * given to the delegate when the row is clicked.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewholderOutletHorizontalBinding

class OutletHorizontalViewHolder(val context: Context, delegate: SSViewHolder.SSViewHolderDelegate<*>?, parent: ViewGroup?,
                                 isClickable: Boolean,
                                 private val binding: ViewholderOutletHorizontalBinding =
                                     ViewholderOutletHorizontalBinding.inflate(
                                         LayoutInflater.from(context),
                                         parent, false
                                     )
    ):
    SSViewHolder<Any>(delegate, binding.root, isClickable) {
        /**
         * Last bound merchant group or merchant detail; null until the first bind.
         */
        private var item : Any? = null

        override fun bindRowWithObject(rowItem: Any?, position: Int, type: Int) {
            if(SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled) {
                val vo = rowItem as SSMerchantGroupVO
                this.item = vo
                binding.apply {
                    // target holds the Glide target returned by into when the id is present and is
                    // null when the id is absent, which drives the hide step below.
                    val target = vo.merchantGroupId?.let {
                        // Visible the container and merchant name
                        layoutMerchantHoriMain.visibility = View.VISIBLE
                        lblMerchantHori.text = vo.merchantGroupName
                        // The logo is cropped to a circle, and the empty shop icon shows while
                        // loading, on error and for a null URL.
                        Glide.with(context)
                            .load(vo.merchantGroupLogoUrl)
                            .placeholder(R.drawable.icn_shop_empty)
                            .error(R.drawable.icn_shop_empty)
                            .fallback(R.drawable.icn_shop_empty)
                            .centerCrop()
                            .apply(RequestOptions.circleCropTransform())
                            .into(imgMerchantLogo)
                    }
                    // Only the container is hidden; the old text and logo stay until the next bind
                    // with an id shows the row again.
                    if(target == null) {
                        layoutMerchantHoriMain.visibility = View.GONE
                    }
                }
            } else {
                // In non-group mode the item must be a merchant detail, keyed by merchantId.
                val vo = rowItem as SSMerchantDetailVO
                this.item = vo
                binding.apply {
                    val target = vo.merchantId?.let {
                        // Visible the container and merchant name
                        layoutMerchantHoriMain.visibility = View.VISIBLE
                        lblMerchantHori.text = vo.merchantName
                        Glide.with(context)
                            .load(vo.merchantLogoUrl)
                            .placeholder(R.drawable.icn_shop_empty)
                            .error(R.drawable.icn_shop_empty)
                            .fallback(R.drawable.icn_shop_empty)
                            .centerCrop()
                            .apply(RequestOptions.circleCropTransform())
                            .into(imgMerchantLogo)
                    }
                    if(target == null) {
                        layoutMerchantHoriMain.visibility = View.GONE
                    }
                }
            }
        }
        override fun onClick(view: View?) {
            delegate.onItemClickFromViewHolder(item)
        }
    }
