/*
 * Supplies campaign detail records to a single-row recycler adapter for a MerchantDetailActivity.
 * Each row is built as a CampaignHorizontalViewHolder tied to the activity and this adapter.
 * Tapping a row opens RewardsDetailsActivity for that campaign through the activity's
 * routeToScreen, using request code 2201.
 */
package my.com.elnefen.posh.ui.merchant

import android.content.Intent
import android.view.ViewGroup
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.CampaignHorizontalViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.RewardsDetailsActivity

/**
 * Adapter for the rewards list in merchant details
 */
class MerchantDetailActivityInitRewardListRecyclerViewClosure internal constructor(
    contents: MutableList<SSSuperksCampaignDetailVO>,
    private val merchantActivity: MerchantDetailActivity
) : SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO>(contents) {

    /**
     * viewType is ignored, so every row uses the same holder type.
     */
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        return CampaignHorizontalViewHolder(merchantActivity, this, parent, true)
    }

    override fun onItemClick(vo: SSSuperksCampaignDetailVO?) {
        // A null item is ignored and no navigation happens.
        vo?.let {
            // Route to the rewards detail screen with the selected campaign
            merchantActivity.routeToScreen(
                2201,
                Intent(merchantActivity, RewardsDetailsActivity::class.java).apply {
                    // Only the campaign id is passed, not the whole record.
                    putExtra("Campaign_Id_VO_Intent", it.campaignId)
                }
            )
        }
    }

    /**
     * Toggle events from rows are dropped on this screen.
     */
    override fun onToggleClick(vo: SSSuperksCampaignDetailVO?, isToggled: Boolean) {
        // No action required for toggle in merchant details
    }
}
