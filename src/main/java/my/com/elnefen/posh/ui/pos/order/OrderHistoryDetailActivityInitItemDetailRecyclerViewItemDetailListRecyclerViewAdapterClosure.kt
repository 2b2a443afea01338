/*
 * Adapter that shows a list of SSPosItemDetailVO rows, each drawn by an ItemDetailViewHolder, with
 * the item, toggle and row-button callbacks left empty so the list only displays data.
 */
package my.com.elnefen.posh.ui.pos.order

import android.view.ViewGroup
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.ui.component.adapters.SSMultiActionRowRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.ItemDetailViewHolder

class OrderHistoryDetailActivityInitItemDetailRecyclerViewItemDetailListRecyclerViewAdapterClosure(data: List<SSPosItemDetailVO>) : SSMultiActionRowRecyclerViewAdapter<SSPosItemDetailVO>(data) {

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        // Every view type gets the same holder because viewType is ignored, so all rows share one
        // layout.
        return ItemDetailViewHolder(this, parent, false, false)
    }

    override fun onItemClick(item: SSPosItemDetailVO?) {
        // override is not applicable here
    }

    override fun onToggleClick(item: SSPosItemDetailVO?, isOn: Boolean) {
        // override is not applicable here
    }

    override fun onButtonClickFromViewHolder(item: SSPosItemDetailVO, position: Int, buttonPosition: Int) {
        // override is not applicable here
    }

}
