/*
 * Adapter for the landing screen's rewards row. Campaigns are drawn with
 * CampaignHorizontalViewHolder. A tap opens RewardsDetailsActivity for that campaign through the
 * fragment's navigateTo, using route code 2201. Toggle events do nothing.
 */
package my.com.elnefen.posh.ui.landing

import android.content.Intent
import android.view.ViewGroup
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.viewHolders.CampaignHorizontalViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.RewardsDetailsActivity

class LandingFragmentInitRewardListRecyclerViewClosure(
    itemList: List<SSSuperksCampaignDetailVO>?,
    private val landingFragment: LandingFragment
) : SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO>(itemList) {

    override fun onToggleClick(superksCampaignDetailVO: SSSuperksCampaignDetailVO?, isOn: Boolean) {}

    override fun onItemClick(superksCampaignDetailVO: SSSuperksCampaignDetailVO?) {
        // A null item is ignored. Only the campaign id is passed on, so the details screen must
        // load everything else itself.
        superksCampaignDetailVO?.let {
            val routeIntent = Intent(landingFragment.requireContext(), RewardsDetailsActivity::class.java)
            routeIntent.putExtra("Campaign_Id_VO_Intent", it.campaignId)
            landingFragment.navigateTo(RoutingVO(2201, routeIntent))
        }
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        // requireContext throws if the fragment is not attached, so holders can only be created
        // while it is.
        return CampaignHorizontalViewHolder(
            landingFragment.requireContext(),
            this,
            parent,
            true
        )
    }
}
