/*
 * Fills an account-selection row from a SingleRowModelVO with a title, a description and a
 * right-hand label. A ribbon, a dot and a status label appear only on the first row. Binding keeps
 * the item, and a tap on the main layout goes through onClick to the delegate with that item.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ViewholderAccountSelectionBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO

/**
 * The default binding inflates from the app's current active context rather than the parent's.
 */
class AccountSelectionViewHolder(
    delegate: SSViewHolder.SSViewHolderDelegate<*>?,
    parent: ViewGroup?,
    isClickable: Boolean,
    private val binding: ViewholderAccountSelectionBinding = ViewholderAccountSelectionBinding.inflate(
        LayoutInflater.from(SSPoshApp.getCurrentActiveContext()), parent, false
    )
) : SSViewHolder<SingleRowModelVO>(delegate, binding.root, isClickable) {
    private var item: SingleRowModelVO? = null

    override fun bindRowWithObject(
        singleRowModelVO: SingleRowModelVO,
        rowIndex: Int,
        extra: Int
    ) {
        item = singleRowModelVO
        // The position is written into the model itself, so the first-row check and the item
        // passed to the delegate both carry it.
        item?.rowIndex = rowIndex
        binding.mainLayout.setOnClickListener(this)
        item?.let {
            binding.titleLbl.text = it.rowTitle
            binding.descriptionLbl.text = it.rowDescription
            binding.lblExploreFeatures.text = it.rightLabel

            // Both branches set visibility because holders are reused, and a holder that once
            // showed row 0 would otherwise keep its ribbon for other rows.
            if(it.rowIndex == 0){
                binding.imgRibbon.visibility = View.VISIBLE
                binding.dotIcon.visibility = View.VISIBLE
                binding.statusLbl.visibility = View.VISIBLE
            }
            else{
                binding.imgRibbon.visibility = View.GONE
                binding.dotIcon.visibility = View.GONE
                binding.statusLbl.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        // The item is null if a tap arrives before the first bind.
        delegate.onItemClickFromViewHolder(item)
    }
}
