/*
 * Shows the title of a SingleRowModelVO in an onboarding intro row and writes the row's position
 * back into that model at each bind.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderOnboardIntroBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

class OnboardIntroViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderOnboardIntroBinding = ViewholderOnboardIntroBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable) {

    private var item: SingleRowModelVO? = null

    /**
     * The parameter is non-null here, unlike the other holders' bind methods.
     */
    override fun bindRowWithObject(singleRowModelVO: SingleRowModelVO, rowIndex: Int, cardIndex: Int) {

        item = singleRowModelVO
        // Mutates the shared model object, so after a bind the caller's instance carries the
        // position it was last bound at.
        item?.rowIndex = rowIndex

        // item was just assigned a non-null value, so this block always runs.
        item?.let {
            binding.lblRowName.text = item!!.rowTitle
        }
    }
}
