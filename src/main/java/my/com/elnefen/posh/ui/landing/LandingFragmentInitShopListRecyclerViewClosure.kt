/*
 * Adapter for the landing screen's shop row. Its items are either merchant groups or single
 * merchants, depending on the wallet SDK's isMerchantGroupListEnabled flag. The same flag, read
 * again at tap time, decides how a tapped item is cast and where it goes. A group goes to route
 * 2104 with its id and a list title; a merchant goes to route 2105 with its id. The cell layout
 * comes from PartnerConstants.OUTLET_LIST_VIEW_STYLE.
 */
package my.com.elnefen.posh.ui.landing

import android.content.Intent
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantGroupVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.viewHolders.OutletHorizontalStyle2ViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.OutletHorizontalViewHolder

class LandingFragmentInitShopListRecyclerViewClosure(
    itemList: List<Any?>?,
    private val landingFragment: LandingFragment
) : SSSingleRowRecyclerViewAdapter<Any?>(itemList) {
    override fun onToggleClick(`object`: Any?, isOn: Boolean) {}

    override fun onItemClick(`object`: Any?) {
        // The flag is read on every tap, not cached. The list must hold the type the flag selects,
        // or the cast below throws ClassCastException.
        val isMerchantGroupEnabled =
            SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.isMerchantGroupListEnabled
        if (isMerchantGroupEnabled) {
            val selectedMerchantGroup = `object` as SSMerchantGroupVO?
            selectedMerchantGroup?.let {
                // The group id goes under both the group-id key and the merchant-detail key. The
                // title is the fixed merchant-list string, not the group's own name.
                val routeIntent = Intent().apply {
                    putExtra(
                        "Merchant_List_Group_Id_Intent",
                        it.merchantGroupId
                    )
                    putExtra(
                        "Merchant_Detail_Intent",
                        it.merchantGroupId
                    )
                    putExtra(
                        "Merchant_List_Title_Intent",
                        landingFragment.getString(R.string.MERCHANT_LIST_TITLE)
                    )
                }
                landingFragment.navigateTo(RoutingVO(2104, routeIntent))
            }
        } else {
            // With groups disabled, each item is a single merchant. A null item leads to no
            // navigation.
            val selectedMerchant = `object` as SSMerchantDetailVO?
            selectedMerchant?.let {
                val routeIntent = Intent().apply {
                    putExtra("Merchant_Id_Intent", it.merchantId)
                }
                landingFragment.navigateTo(RoutingVO(2105, routeIntent))
            }
        }
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        val outletListViewStyle = PartnerConstants.OUTLET_LIST_VIEW_STYLE
        // style_2 gets the Style2 holder. Every other style value, including any added later,
        // falls back to OutletHorizontalViewHolder.
        return when (outletListViewStyle) {
            Enums.OutletListViewStyle.style_2 -> OutletHorizontalStyle2ViewHolder(
                landingFragment.requireContext(),
                this,
                parent,
                true
            )

            else -> OutletHorizontalViewHolder(
                landingFragment.requireContext(),
                this,
                parent,
                true
            )
        }
    }
}
