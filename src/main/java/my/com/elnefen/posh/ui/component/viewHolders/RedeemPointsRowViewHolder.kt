/*
 * Shows one points-redemption campaign: its name, the points it needs, styling and clickability
 * that depend on whether it is enabled and affordable, and a selected state drawn with a radio
 * icon and a background. Each bind resets every styled property, so recycled holders carry nothing
 * over. A tap sends the bound campaign to the delegate.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderPointRedemptionRowBinding

class RedeemPointsRowViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderPointRedemptionRowBinding = ViewholderPointRedemptionRowBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    )
) : SSViewHolder<SSSuperksCampaignDetailVO?>(delegate, binding.root, isClickable) {

    /**
     * Taken from the item view once and used for strings and drawables.
     */
    val context: Context = itemView.context
    private var item: SSSuperksCampaignDetailVO? = null

    override fun bindRowWithObject(
        item: SSSuperksCampaignDetailVO?,
        position: Int,
        viewType: Int
    ) {
        this.item = item

        // An empty or null name clears the text.
        binding.lblRedeemPointsCampaignName.text = item?.campaignName.orEmpty()
        // The points value is formatted with StringFormatUtil and placed in the POINT_AVAILABLE
        // string; a null item passes an empty string instead.
        binding.lblRedeemPointsCampaignRedeemValue.text = context.getString(
            R.string.POINT_AVAILABLE,
            item?.let {
                StringFormatUtil.formatNumber(it.rewardPointsToRedeem.toDouble(), false)
            } ?: kotlin.run {
                ""
            }
        )

        // A null isEnabled counts as disabled, as does a null item; only enabled campaigns with
        // enough points get the high-emphasis styles and a clickable row.
        if (item != null && item.isEnabled == true) {
            //case enabled but insufficient points
            if (!item.isEnoughPointsToRedeem) {
                binding.lblRedeemPointsCampaignName.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
                binding.lblRedeemPointsCampaignRedeemValue.setTextAppearance(R.style.CustomTextStyle_Caption1_Dark_Low)
                // Clickability is set on the inner row layout, not on itemView.
                binding.layoutRedeemPointsCampaignRow.isClickable = false
            } else { //case enabled and sufficient points
                binding.lblRedeemPointsCampaignName.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_High)
                binding.lblRedeemPointsCampaignRedeemValue.setTextAppearance(R.style.CustomTextStyle_Caption1_Primary)
                binding.layoutRedeemPointsCampaignRow.isClickable = true
            }
        } else { //case disabled
            binding.lblRedeemPointsCampaignName.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
            binding.lblRedeemPointsCampaignRedeemValue.setTextAppearance(R.style.CustomTextStyle_Caption1_Dark_Low)
            binding.layoutRedeemPointsCampaignRow.isClickable = false
        }

        if (item != null && item.isSelected) {
            binding.imgRadioChecked.visibility = View.VISIBLE

            binding.layoutRedeemPointsCampaignRow.background =
                context.getDrawable(R.drawable.custom_layout_points_redemption_row_selected)
        } else {
            // INVISIBLE keeps the icon's space so row content does not shift when the selection
            // changes.
            binding.imgRadioChecked.visibility = View.INVISIBLE
            binding.layoutRedeemPointsCampaignRow.background =
                context.getDrawable(R.drawable.custom_layout_points_redemption_row)
        }
    }

    override fun onClick(view: View?) {
        delegate.onItemClickFromViewHolder(this@RedeemPointsRowViewHolder.item)
    }
}
