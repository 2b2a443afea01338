/*
 * Shows one reward-points transaction as a list row. The row has a title, a description, a time
 * and a signed, formatted point amount. Received entries get a "+ " prefix and the amount view's
 * own starting colour, size and typeface, which are saved when the holder is built. Every other
 * type gets a "- " prefix and a fixed text style. Because recycled rows may have been styled by
 * either branch, each bind sets the style again. A click passes the last bound item to the
 * delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderRewardPointHistoryContentBinding

class RewardPointsHistoryViewHolder(delegate: SSViewHolder.SSViewHolderDelegate<*>?,
                                    parent: ViewGroup?,
                                    isClickable: Boolean,
                                    private val binding: ViewholderRewardPointHistoryContentBinding =
                                        ViewholderRewardPointHistoryContentBinding.inflate(
                                            LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
                                            parent,
                                            false
                                        )): SSViewHolder<SSSuperksTransactionDetailVO>(delegate, binding.root, isClickable) {

    /**
     * Kept so that onClick can pass the bound row on. It is null until the first bind, or after a
     * bind with a null item.
     */
    private var item: SSSuperksTransactionDetailVO? = null
    /**
     * These three values are read in the constructor, before any bind changes the amount view.
     * They hold the layout's starting look, which the received branch puts back.
     */
    private val defaultAmountColors = binding.txtTotalAmount.textColors
    private val defaultAmountSize = binding.txtTotalAmount.textSize
    private val defaultAmountTypeface = binding.txtTotalAmount.typeface
    override fun bindRowWithObject(item: SSSuperksTransactionDetailVO?, rowIndex: Int, extra: Int) {
        this.item = item

        binding.txtPaymentMethod.text = item?.rewardPointsHistoryDetail?.title ?: "-"
        binding.txtPayTo.text = item?.rewardPointsHistoryDetail?.description ?: "-"
        binding.txtPurchaseTime.text = item?.transactionDateTime ?: "-"

        // The "+ " branch is taken only when the detail's type id equals the received id. Every
        // other result, including a missing item or detail, gives "- " and the dark subtitle
        // style.
        val amountFlag = if (item?.rewardPointsHistoryDetail?.rewardPointHistoryType?.id == SSMobileSuperksEnumType.RewardPointsHistoryTypeId.RewardPointsHistoryTypeIdReceived.id) {
            binding.txtTotalAmount.setTextColor(defaultAmountColors)
            // textSize is read in pixels, so it is set back with COMPLEX_UNIT_PX. Any other unit
            // would scale the size a second time.
            binding.txtTotalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultAmountSize)
            binding.txtTotalAmount.typeface = defaultAmountTypeface
            "+ "
        }
        else {
            // The deduction text appearance is set on the "- " branch; the received branch
            // restores the row's original colour, size and typeface.
            binding.txtTotalAmount.setTextAppearance(context, R.style.CustomTextStyle_Subtitle2_Dark_High)
            "- "
        }
        // When the detail is null, amount is null and the text shows a dash.
        val amount = item?.rewardPointsHistoryDetail?.let { StringFormatUtil.formatNumber(it.membershipPaymentPoints.toDouble(), false) }
        // Prefix and number are joined with no extra space, since the prefix holds its own. For
        // example, "+ " and a formatted "150" give "+ 150".
        binding.txtTotalAmount.text = if (amount == null) "-" else String.format("%s%s", amountFlag, amount)

    }

    /**
     * Passes the stored item, which may be null if the row was bound with null.
     */
    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(item)
    }

    /**
     * Read from itemView when the holder is built. bindRowWithObject uses it as the context for
     * setTextAppearance.
     */
    val context: Context = itemView.context
}
