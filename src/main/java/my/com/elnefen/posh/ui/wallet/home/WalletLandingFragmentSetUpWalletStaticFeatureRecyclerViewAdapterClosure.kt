/*
 * Adapts the wallet's static feature rows for WalletLandingFragment. Every row is drawn with a
 * WalletStaticFeatureViewHolder, and tapping a row hands it to the fragment's view model through
 * openFeatureFromRow.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.WalletStaticFeatureViewHolder

class WalletLandingFragmentSetUpWalletStaticFeatureRecyclerViewAdapterClosure(
    mList: List<SingleRowModelVO>,
    val fragment: WalletLandingFragment
) : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(mList) {
    override fun onToggleClick(vo: SingleRowModelVO?, status: Boolean) {
        // NA
    }

    /**
     * Null rows are ignored, so openFeatureFromRow only ever receives a non-null row.
     */
    override fun onItemClick(vo: SingleRowModelVO?) {
        vo?.apply { fragment.viewModel.openFeatureFromRow(this) }
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        return WalletStaticFeatureViewHolder(
            this,
            parent,
            true
        )
    }
}
