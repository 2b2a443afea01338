/*
 * Adapter for the landing screen's home-feature row. Each item is drawn by a
 * FeatureHorizontalViewHolder, and the item's websiteURL decides what a tap does. The choices are
 * an external browser, an in-app deep link, an in-app web view, or a feature picked by rowId
 * through the fragment's view model. Toggle events are ignored.
 */
package my.com.elnefen.posh.ui.landing

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.DeepLinkHelper
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.FeatureHorizontalViewHolder

class LandingFragmentInitHomeFeatureListRecyclerViewClosure(
    itemList: List<SingleRowModelVO?>?,
    private val landingFragment: LandingFragment
) : SSSingleRowRecyclerViewAdapter<SingleRowModelVO?>(itemList) {

    override fun onToggleClick(singleRowModelVO: SingleRowModelVO?, isOn: Boolean) {}

    override fun onItemClick(singleRowModelVO: SingleRowModelVO?) {
        // Branches are tried in order: the external-browser flag, then a URL the view model
        // supports, then the empty string. A null URL goes to the elvis fallback and opens the
        // feature by rowId. A non-empty URL that is neither external nor supported does nothing.
        singleRowModelVO?.websiteURL?.let {
            if (singleRowModelVO.isLaunchUsingExternalBrowser) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                RoutingVO(0, browserIntent)
                landingFragment.startActivity(browserIntent)
            } else if (landingFragment.viewModel.isSupportedUrl(it)) {
                // A supported URL containing "screenType" is a deep link. It is split into three
                // parts, with nulls passed on as empty strings, and then the view model is told a
                // dynamic link was opened.
                if (it.contains("screenType")) {
                    val (screenType, keyId, keyId2) = DeepLinkHelper.parseDeepLink(it)
                    DeepLinkHelper.openScreen(screenType ?: "", keyId ?: "", keyId2 ?: "")
                    landingFragment.viewModel.openDynamicLink()
                } else {
                    // Any other supported URL opens in the in-app web view under route 2083. It
                    // carries the row title, using the same extras as the trending row.
                    var routeIntent = Intent()
                    routeIntent.putExtra("Webview_Url_Intent", it)
                    routeIntent.putExtra("Webview_Title_Intent", singleRowModelVO.rowTitle)
                    landingFragment.navigateTo(RoutingVO(2083, routeIntent))
                }
            } else if (it == "") {
                // An empty URL falls back to the rowId feature on the UI thread, like a null URL.
                SharedHandler.runOnUiThread { openHomeFeature(singleRowModelVO, landingFragment) }
            }
        } ?: SharedHandler.runOnUiThread { openHomeFeature(singleRowModelVO, landingFragment) }
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
        return FeatureHorizontalViewHolder(
            landingFragment.requireContext(),
            this,
            parent,
            true
        )
    }


    /**
     * rowId is used as an index into the declared order of HomeFeatureType. For example, rowId 0
     * opens the first constant, while -1 or any value at or above the constant count is ignored.
     * Reordering the enum changes which feature each row opens.
     */
    private fun openHomeFeature(singleRowModelVO: SingleRowModelVO?, landingFragment: LandingFragment) {
        val rowId = singleRowModelVO?.rowId ?: return
        if (rowId < 0 || rowId >= Enums.HomeFeatureType.values().size) return
        landingFragment.viewModel.navigateToHomeFeature(Enums.HomeFeatureType.values()[rowId])
    }
}
