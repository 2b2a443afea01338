/*
 * Base adapter for a flat list of non-null items that acts as the row view holders' delegate.
 * During init it passes the constructor's list to setSortedDataList, and by default it ignores
 * button taps.
 */
package my.com.elnefen.posh.ui.component.adapters

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.posh.ui.component.viewHolders.SSMultiActionViewHolder

abstract class SSMultiActionRowRecyclerViewAdapter<T : Any>(sortedDataList: List<T>?) : SSSingleRowRecyclerViewAdapter<T>(sortedDataList), SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<T> {

    init {
        setSortedDataList(sortedDataList)
    }

    override fun onButtonClickFromViewHolder(obj: T, buttonTag: Int, position: Int) {
        // No action here; adapters whose rows show buttons override this.
    }
}
