package my.com.elnefen.posh.ui.pos.order

import android.view.ViewGroup
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.ui.component.adapters.SSMultiActionRowRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.ItemDetailViewHolder

/**
 * Adapter for the item detail rows on the order confirmation screen; a row's button hands the item
 * back to the activity for editing.
 */
class OrderConfirmationActivityInitItemDetailRecyclerViewAdapterClosure(list: List<SSPosItemDetailVO>?, private val activity: OrderConfirmationActivity) : SSMultiActionRowRecyclerViewAdapter<SSPosItemDetailVO>(list) {
    override fun onItemClick(vo: SSPosItemDetailVO?) {
        // Not used
    }

    override fun onToggleClick(vo: SSPosItemDetailVO?, toggleOn: Boolean) {
        // Not used
    }

    override fun onButtonClickFromViewHolder(item: SSPosItemDetailVO, position: Int, itemPosition: Int) {
        // The position is stored before openItemDetail runs, so the activity already knows which row is
        // being edited when the view model reacts.
        activity.editItemPos = itemPosition
        activity.viewModel.openItemDetail(item)
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
        return ItemDetailViewHolder(this, parent, false, true)
    }
}
