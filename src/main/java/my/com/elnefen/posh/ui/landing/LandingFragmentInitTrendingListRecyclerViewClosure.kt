/*
 * Adapter for the landing screen's trending news row. Items use NewsHorizontalViewHolder. A tap
 * opens the item's newsRoutingUrl in the in-app web view through route 2083. The page is titled
 * with the fixed trending-list string rather than the news item's own title.
 */
package my.com.elnefen.posh.ui.landing

import android.content.Intent
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.SSNewsDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.viewHolders.NewsHorizontalViewHolder

class LandingFragmentInitTrendingListRecyclerViewClosure(
    itemList: List<SSNewsDetailVO?>?,
    private val landingFragment: LandingFragment
) : SSSingleRowRecyclerViewAdapter<SSNewsDetailVO?>(itemList) {

    override fun onToggleClick(ssNewsDetailVO: SSNewsDetailVO?, isOn: Boolean) {}

    override fun onItemClick(ssNewsDetailVO: SSNewsDetailVO?) {
        // Taps on a null item, or an item with a null URL, are ignored. An empty URL is not null,
        // so it still navigates.
        ssNewsDetailVO?.newsRoutingUrl?.let {
            val webviewIntent = Intent().apply {

                putExtra("Webview_Url_Intent", it)

                putExtra(
                    "Webview_Title_Intent",
                    landingFragment.getString(R.string.LANDING_TRENDING_LIST_TITLE)
                )
            }
            landingFragment.navigateTo(RoutingVO(2083, webviewIntent))
        }
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        // requireContext throws if the fragment is detached, so holders are built only while it is
        // attached.
        return NewsHorizontalViewHolder(
            landingFragment.requireContext(),
            this,
            parent,
            true
        )
    }
}
