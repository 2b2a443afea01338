/*
 * Shows either a progress spinner or a no-network label for the loading row. The bound item must
 * be a Boolean, otherwise the cast throws. True shows the spinner at once. False shows the error
 * state one second later.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderTransactionHistoryLoadingBinding

class TransactionHistoryLoadingViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderTransactionHistoryLoadingBinding = ViewholderTransactionHistoryLoadingBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()),
        parent,
        false
    )
) : SSViewHolder<Any>(delegate, binding.root, isClickable) {

    /**
     * Counts binds so a delayed error callback can tell whether the holder has been rebound since
     * it was scheduled.
     */
    private var bindGeneration = 0

    override fun bindRowWithObject(item: Any?, position: Int, modelState: Int) {
        val isNetworkOn = item as Boolean
        // For example, binding false gives generation 1. If the holder is rebound with true within
        // the second, bindGeneration becomes 2. The pending callback then sees 1 ≠ 2 and leaves
        // the spinner visible. While false waits its second, the views keep the previous state.
        val generation = ++bindGeneration
        if (isNetworkOn) stateOnStart() else SharedHandler.runOnUiThread({ if (generation == bindGeneration) stateOnError() }, 1000L)
    }

    /**
     * Both visibilities are set, because a recycled holder may still show the error state.
     */
    private fun stateOnStart() {
        binding.progressTransactionHistory.visibility = View.VISIBLE
        binding.lblNoNetwork.visibility = View.GONE
    }

    private fun stateOnError() {
        binding.progressTransactionHistory.visibility = View.GONE
        binding.lblNoNetwork.visibility = View.VISIBLE
    }
}
