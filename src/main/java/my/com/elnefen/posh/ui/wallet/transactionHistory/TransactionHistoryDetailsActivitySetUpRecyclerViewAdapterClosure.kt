/*
 * Adapter for a list of SingleRowModelVO rows that renders every row with a
 * SimpleTwoTextViewHolder, whatever its view type.
 */
package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder

class TransactionHistoryDetailsActivitySetUpRecyclerViewAdapterClosure internal constructor(list: List<SingleRowModelVO>) :
    SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(
        list
    ) {
    /**
     * The rows are display-only: all three click and toggle callbacks have empty bodies.
     */
    override fun onItemClick(item: SingleRowModelVO) {
    }

    override fun onToggleClick(vo: SingleRowModelVO?, checked: Boolean) {
    }

    override fun onToggleClickFromViewHolder(orderDetailVO: SingleRowModelVO, checked: Boolean) {
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        // The same true flag is passed to every holder.
        return SimpleTwoTextViewHolder(this, parent, true)
    }
}
