/*
 * Adapter for a list of SSCardListVO rows that renders every row with a
 * TransactionHistoryDetailsCodeViewHolder, whatever its view type. It hands the owning
 * TransactionHistoryDetailsActivity to each holder, and its own click and toggle callbacks do
 * nothing.
 */
package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCardListVO
import my.com.elnefen.posh.ui.component.viewHolders.TransactionHistoryDetailsCodeViewHolder

/**
 * The list may be null. The activity is held for the adapter's lifetime.
 */
class TransactionHistoryDetailsActivitySetUpRecyclerViewAdapterForCodeClosure internal constructor(list: List<SSCardListVO>?,
                                                                        private val activity: TransactionHistoryDetailsActivity
                                                                        ) :
    SSSingleRowRecyclerViewAdapter<SSCardListVO>(list) {
    override fun onItemClick(item: SSCardListVO) {
    }

    override fun onToggleClick(vo: SSCardListVO?, checked: Boolean) {
    }

    override fun onToggleClickFromViewHolder(cardDetailVO: SSCardListVO, checked: Boolean) {
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        // Each holder receives this adapter, the parent, the flag true and the stored activity.
        return TransactionHistoryDetailsCodeViewHolder(this, parent, true, activity)
    }
}
