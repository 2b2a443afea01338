/*
 * Footer row that shows a progress bar while obj is true and, when obj is false, switches to a
 * no-network label one second later unless the holder is rebound first.
 */
package my.com.elnefen.posh.ui.rewards.rewards.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderRowListLoadingBinding

class RowListLoadingViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderRowListLoadingBinding = ViewholderRowListLoadingBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false)
) : SSViewHolder<Any>(delegate as SSViewHolder.SSViewHolderDelegate<Any>?, binding.root, isClickable) {

    /**
     * Raised on every bind, and a delayed runnable acts only while its captured value is still
     * current. For example, bind false gives 1 and bind true within the second gives 2, so the
     * pending runnable sees 1 against 2 and does nothing.
     */
    private var bindToken = 0

    private fun showNoNetwork(holder: RowListLoadingViewHolder) {
        holder.binding.progressTransactionHistory.visibility = View.GONE
        holder.binding.lblNoNetwork.visibility = View.VISIBLE
    }

    override fun bindRowWithObject(obj: Any?, position: Int, payload: Int) {
        // A null or non-Boolean obj makes this cast throw.
        val show = obj as Boolean
        val token = ++bindToken
        if (show) {
            binding.progressTransactionHistory.visibility = View.VISIBLE
            binding.lblNoNetwork.visibility = View.GONE
        } else if (!show) {
            // Show the no-network label after a delay
            val showNoNetworkRunnable = Runnable{
                // Runs one second later, only if this holder has not been rebound since.
                if (token == bindToken) {
                    showNoNetwork(this@RowListLoadingViewHolder)
                }
            }

            SharedHandler.runOnUiThread(showNoNetworkRunnable, 1000)
        }
    }
}
