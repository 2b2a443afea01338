/*
 * Single-row adapter that draws each SingleRowModelVO with a SimpleTwoTextViewHolder; item and
 * toggle callbacks are empty, so rows only display data.
 */
package my.com.elnefen.posh.ui.pos.order

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder

class OrderHistoryDetailActivityInitTransactionRecyclerViewTransactionRecyclerViewAdapterClosure(data: List<SingleRowModelVO>) : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(data) {
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        // viewType is not used, so every row gets this same holder.
        return SimpleTwoTextViewHolder(this, parent, false)
    }

    override fun onItemClick(item: SingleRowModelVO?) {
        // override is not applicable here
    }

    override fun onToggleClick(item: SingleRowModelVO?, isOn: Boolean) {
        // override is not applicable here
    }
}
