/*
 * Binds a list of single-row models to a recycler view, drawing each row with a two-text
 * horizontal view holder. Row clicks and toggles are ignored, so the list is display-only.
 */
package my.com.elnefen.posh.ui.pos.order

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextHorizontalViewHolder

class OrderConfirmationActivityInitSubtotalRecyclerViewSubtotalRecyclerViewAdapterClosure(dataList: List<SingleRowModelVO?>?) : SSSingleRowRecyclerViewAdapter<SingleRowModelVO?>(dataList)  {
    override fun onItemClick(vo: SingleRowModelVO?) {
        // Not used
    }

    override fun onToggleClick(vo: SingleRowModelVO?, toggleOn: Boolean) {
        // Not used
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
       // Every view type gets the same holder, so viewType is never inspected.
       return SimpleTwoTextHorizontalViewHolder(this, parent, false)
    }
}
