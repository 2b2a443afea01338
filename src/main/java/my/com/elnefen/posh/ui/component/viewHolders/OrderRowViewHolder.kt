/*
 * Binds rows of an order menu list: a content holder fills one menu item's image, name,
 * description and formatted price, and a header holder shows a section title string. The content
 * holder keeps the bound item so a later click can hand it to the delegate, and the delegate gets
 * null if no bind has run yet. The pickup flag, fixed at construction, decides which price is
 * shown. The currency format is read from the wallet session on each bind.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderOrderMenuListHeaderBinding
import my.com.elnefen.posh.databinding.ViewholderOrderMenuRowBinding

class OrderRowViewHolder {
    // Menu
    class OrderMenuListContentViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?,
                                         parent: ViewGroup?, isClickable: Boolean, private val isPickup: Boolean,
                                         private val binding: ViewholderOrderMenuRowBinding = ViewholderOrderMenuRowBinding.inflate(
                                             LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                             parent, false)):
        SSViewHolder<SSPosItemDetailVO>(delegate, binding.root, isClickable) {
        /**
         * Item from the most recent bind; it is replaced on every bind, so a recycled holder
         * reports the row it now shows.
         */
        private var item : SSPosItemDetailVO? = null
        override fun bindRowWithObject(rowItem: SSPosItemDetailVO?, position: Int, type: Int) {
            val context : Context = itemView.context
            this.item = rowItem
            binding.imageOutletFoodRow.visibility = View.VISIBLE
            // A null thumbnail URL makes Glide show the fallback image, and a failed load shows
            // the error image; all three cases use the same default illustration.
            Glide.with(context).load(
                rowItem?.itemThumbImageUrl
            )
                .placeholder(R.drawable.img_illustration_voucher_default)
                .error(R.drawable.img_illustration_voucher_default)
                .fallback(R.drawable.img_illustration_voucher_default).into(binding.imageOutletFoodRow)
            // Clips the loaded image to the view's outline.
            binding.imageOutletFoodRow.clipToOutline = true

            // disable items that are not in available state
            if (rowItem?.getItemStatusTypeId() == SSMobilePosEnumType.ItemStatusType.ItemStatusTypeAvailable) {
                binding.layoutOrderItemMain.isEnabled = true
                binding.layoutOrderItemMain.alpha = 1f
            } else {
                binding.layoutOrderItemMain.isEnabled = false
                binding.layoutOrderItemMain.alpha = 0.3f
            }

            binding.lblOutletFoodName.text = rowItem?.itemName
            binding.lblOutletFoodDescription.text = rowItem?.itemDescription
            // check if pickup mode
            if (isPickup) {
                // Pickup rows take their price from itemTakeAwayPrice and other rows from
                // itemPrice. In each branch the raw amount is first normalized and then formatted
                // with the same session currency format.
                var gPrice = AmountFormatter.normalizeAmount(rowItem?.itemTakeAwayPrice, WalletSessionState.getOrCreateInstance().currencyFormat)
                gPrice = AmountFormatter.formatAmount(gPrice, WalletSessionState.getOrCreateInstance().currencyFormat, false)
                binding.lblOutletFoodCurrentPrice.text = gPrice
            } else {
                var gPrice = AmountFormatter.normalizeAmount(rowItem?.itemPrice, WalletSessionState.getOrCreateInstance().currencyFormat)
                gPrice = AmountFormatter.formatAmount(gPrice, WalletSessionState.getOrCreateInstance().currencyFormat, false)
                binding.lblOutletFoodCurrentPrice.text = gPrice
            }
        }
        override fun onClick(v: View) {
            delegate.onItemClickFromViewHolder(item)
        }
    }


    class OrderMenuListHeaderViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?,
                                        parent: ViewGroup?, isClickable: Boolean,
                                        private val binding: ViewholderOrderMenuListHeaderBinding = ViewholderOrderMenuListHeaderBinding.inflate(
                                            LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                            parent, false)
    ): SSViewHolder<String>(delegate, binding.root, isClickable) {

        /**
         * The header row only shows the given string; a null title clears the label.
         */
        override fun bindRowWithObject(rowItem: String?, position: Int, type: Int) {

            binding.lblOrderFoodMenuHeader.text = rowItem
        }
    }

}
