/*
 * Adapts a list of wallet transactions for WalletLandingFragment's recycler view. Every row uses a
 * TransactionViewHolder. Tapping a row puts the transaction's id and type into an Intent, which is
 * passed to the fragment's navigateTo inside a RoutingVO.
 */
package my.com.elnefen.posh.ui.wallet.home

import android.content.Intent
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.viewHolders.TransactionViewHolder

class WalletLandingFragmentSetUpTransactionRecyclerViewAdapterClosure(
    mList: List<SSTransactionVO>,
    val fragment: WalletLandingFragment
) : SSSingleRowRecyclerViewAdapter<SSTransactionVO>(
    mList
) {

    override fun onToggleClick(
        vo: SSTransactionVO?,
        status: Boolean
    ) {
    }

    /**
     * A null row still navigates, but its Intent carries neither extra.
     */
    override fun onItemClick(vo: SSTransactionVO?) {
        val intent = Intent()
        vo?.apply {
            intent.putExtra("Transaction_History_Transaction_Id", transactionId)
            intent.putExtra("Transaction_History_Transaction_Type", transactionType)
        }
        fragment.navigateTo(RoutingVO(2088, intent))
    }

    /**
     * The same holder type is returned for every viewType.
     */
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        return TransactionViewHolder(
            this,
            parent,
            true,
            true,
            false
        )
    }
}
