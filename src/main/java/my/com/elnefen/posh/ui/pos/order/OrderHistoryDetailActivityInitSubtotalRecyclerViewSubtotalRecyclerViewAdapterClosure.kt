/*
 * Single-row adapter that draws each SingleRowModelVO with the horizontal two-text holder; its
 * item and toggle callbacks do nothing, so rows only display values.
 */
package my.com.elnefen.posh.ui.pos.order

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextHorizontalViewHolder

class OrderHistoryDetailActivityInitSubtotalRecyclerViewSubtotalRecyclerViewAdapterClosure(data: List<SingleRowModelVO>) : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(data) {
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        // The same horizontal holder is built for every viewType, so every row has the same
        // layout.
        return SimpleTwoTextHorizontalViewHolder(this, parent, false)
    }

    override fun onItemClick(item: SingleRowModelVO?) {
        // override is not applicable here
    }

    override fun onToggleClick(item: SingleRowModelVO?, isOn: Boolean) {
        // override is not applicable here
    }
}
