/*
 * Shows one line item of a sale: its name, its remark, its formatted unit price times quantity,
 * and its subtotal. Clicks go to a multi-action delegate. A row click sends the stored item. The
 * edit button, when enabled, sends the item with its position through the button callback.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderItemDetailBinding

class ItemDetailViewHolder(
    var mDelegate: SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<SSPosItemDetailVO>,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val showEdit: Boolean,
    private val vb: ViewholderItemDetailBinding = ViewholderItemDetailBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false,
    ),
) : SSMultiActionViewHolder<SSPosItemDetailVO>(
    mDelegate,
    vb.root,
    isClickable,
) {

    /**
     * Holds the item from the latest bind so that onClick reports the current row.
     */
    private var item: SSPosItemDetailVO? = null
    override fun bindRowWithObject(item: SSPosItemDetailVO?, position: Int, count: Int) {
        this.item = item
        item?.let {
            vb.lblItemName.text = item.itemName
            vb.lblItemRemark.text = item.itemRemark
            // Both amounts are parsed and formatted using the wallet session's currency code, read
            // on each bind; e.g. a unit price with quantity 3 renders as "<formatted price> x 3".
            vb.lblPriceByQty.text = "${AmountFormatter.processToCurrencyFormat(AmountFormatter.getBigDecimalFromStringAmount(item.itemPrice, WalletSessionState.getInstance().getCurrencyCode()), WalletSessionState.getInstance().getCurrencyCode(), false)} x ${item.itemQuantity}"
            vb.lblTotal.text = AmountFormatter.processToCurrencyFormat(AmountFormatter.getBigDecimalFromStringAmount(item.itemSubtotalAmount, WalletSessionState.getInstance().getCurrencyCode()), WalletSessionState.getInstance().getCurrencyCode(), false)
        }

        // showEdit is fixed for the holder. A new listener replaces the old one on each bind,
        // capturing that bind's item and position.
        if (showEdit) {
            vb.btnItemEdit.setOnClickListener { v ->
                handleEditClick(this, item, position, v)
            }
        } else {
            vb.btnItemEdit.visibility = View.GONE
        }

        // The last row drops its separator; other rows show it again on rebind.
        if (position == count - 1) {
           vb.separator.visibility = View.GONE
        } else {
           vb.separator.visibility = View.VISIBLE
        }
    }

    private fun handleEditClick(holder: ItemDetailViewHolder, vo: SSPosItemDetailVO?, position: Int, v: View?) {
        // -1 is passed as the second argument for edit clicks, along with the bound adapter
        // position.
        holder.mDelegate.onButtonClickFromViewHolder(vo, -1, position)
    }

    override fun onClick(v: View) {
        mDelegate.onItemClickFromViewHolder(item)
    }
}
