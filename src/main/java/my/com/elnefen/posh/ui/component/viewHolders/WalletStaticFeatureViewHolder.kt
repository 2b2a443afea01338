/*
 * Shows one SingleRowModelVO as a button, with the model's icon drawn above the button text and
 * the model's row title as the label. The click listener is attached once, in the constructor. On
 * each tap it forwards the model from the most recent bind to the delegate, so a recycled holder
 * reports its current row without registering a new listener.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderWalletStaticFeatureBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class WalletStaticFeatureViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<SingleRowModelVO?>,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderWalletStaticFeatureBinding = ViewholderWalletStaticFeatureBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) :
    SSViewHolder<SingleRowModelVO?>(delegate, binding.getRoot(), isClickable) {

    /**
     * Holds the model from the latest bindRowWithObject call. It stays null until the first bind,
     * so a tap before any bind passes null to the delegate.
     */
    private var walletFeature: SingleRowModelVO? = null

    // Click listener for the feature button
    private val layoutOnClickListener: View.OnClickListener =
        View.OnClickListener { view: View? ->
            onLayoutClicked(
                delegate,
                this,
                view
            )
        }

    init {
        bindClickListener()
    }

    override fun bindRowWithObject(walletFeature: SingleRowModelVO?, position: Int, viewType: Int) {
        this.walletFeature = walletFeature

        // Only the top slot gets a drawable. A null icon ID sets no drawable, which also clears an
        // icon left over from a row this holder showed earlier.
        binding.btnWalletFeature.setCompoundDrawablesWithIntrinsicBounds(
            null,
            walletFeature?.getIconID()?.let { ContextCompat.getDrawable(itemView.context, it) },
            null,
            null
        )
        binding.btnWalletFeature.text = this.walletFeature?.getRowTitle()
    }

    private fun onLayoutClicked(
        delegate: SSViewHolder.SSViewHolderDelegate<SingleRowModelVO?>,
        holder: WalletStaticFeatureViewHolder,
        view: View?
    ) {
        // walletFeature is read when the tap happens, not when the listener was built, so the
        // delegate always gets the model that is bound now.
        delegate.onItemClickFromViewHolder(holder.walletFeature)
    }

    private fun bindClickListener() {
        binding.btnWalletFeature.setOnClickListener(layoutOnClickListener)
    }
}
