/*
 * Flattens a list of sections into one RecyclerView position space, where each section takes one
 * header row followed by its content rows. The sections live in an insertion-ordered map from
 * header model to content list, rebuilt by setDataList. getItemCount, getItemViewType and
 * onBindViewHolder each walk that map in order, subtracting each section's row count until the
 * position falls inside a section. Subclasses supply view holders through getViewHolder and handle
 * taps in onItemClick and onItemLongClick, which the delegate callbacks forward to.
 */
package my.com.elnefen.posh.ui.component.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.SSMultiActionViewHolder

abstract class SSSectionRecyclerViewAdapter<T> : RecyclerView.Adapter<SSViewHolder<Any>>, SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<T> {
    /**
     * LinkedHashMap keeps sections in insertion order, which the position walks depend on; setting
     * an existing header again replaces its rows but keeps its original place.
     */
    private var mDataMap: MutableMap<SingleRowModelVO, List<SingleRowModelVO>>? = LinkedHashMap()

    constructor(dataList: List<SectionModelVO>?) {
        setDataList(dataList)
    }

    /**
     * Returns the total count of items in the list.
     */
    override fun getItemCount(): Int {
        // Each section adds its content size plus one for its header, so sections of 2 and 3 rows
        // give 3 + 4 = 7.
        var count = 0
        val dataMap = mDataMap
        if (dataMap != null) {
            for (v in dataMap.values) {
                count += v.size + 1
            }
        }
        return count
    }

    /**
     * Counts content rows only, without headers; for the same 2 and 3 row sections this is 5, and
     * it is passed to every bound row.
     */
    private val arrayItemCount: Int
        get() {
            var count = 0
            val dataMap = mDataMap
            if (dataMap != null) {
                for (v in dataMap.values) {
                    count += v.size
                }
            }
            return count
        }

    abstract fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*>

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<Any> {
        // Unchecked cast so one adapter can hold view holders of any model type.
        return getViewHolder(parent, viewType) as SSViewHolder<Any>
    }


    override fun onBindViewHolder(holder: SSViewHolder<Any>, position: Int) {
        var position = position
        val dataMap = mDataMap ?: return
        for (entry in dataMap.entries) {
            val key: SingleRowModelVO = entry.key
            val value: List<SingleRowModelVO>? = dataMap.get(key)
            val sectionItemCount = (value?.size ?: 0) + 1
            // The position passed to bindRowWithObject is relative to the section, not the adapter
            // position. With sections of 2 and 3 rows, adapter position 4 skips the first section
            // (4 - 3 = 1) and binds the second section's content item 0 with position 1.
            if (position == 0) {
                // Header row
                holder.bindRowWithObject(
                    key, position,
                    arrayItemCount
                )
                return
            } else if (position < sectionItemCount) {
                // Content row
                holder.bindRowWithObject(
                    value?.get(position - 1), position,
                    arrayItemCount
                )
                return
            }
            position -= sectionItemCount
        }
    }


    override fun getItemViewType(position: Int): Int {
        var position = position
        // Falls back to TYPE_CONTENT when there is no map or the position runs past the last
        // section.
        val dataMap = mDataMap ?: return TYPE_CONTENT
        for (entry in dataMap.entries) {
            val key: SingleRowModelVO = entry.key
            val value: List<SingleRowModelVO>? = dataMap[key]
            val sectionItemCount: Int = (value?.size ?: 0) + 1
            if (position == 0) {
                return TYPE_HEADER
            } else if (position < sectionItemCount) {
                return TYPE_CONTENT
            }
            position -= sectionItemCount
        }
        return TYPE_CONTENT
    }

    fun clearList() {
        // Empties the existing map in place rather than replacing it.
        mDataMap?.clear()
    }

    fun setDataList(dataList: List<SectionModelVO?>?) {
        // Headers and content lists are collected separately and then paired by index in the loop
        // below.
        val tempKeyList = mutableListOf<SingleRowModelVO>()
        val tempValueList = mutableListOf<List<SingleRowModelVO>>()
        dataList?.let {
            for (l : SectionModelVO? in it) {
                l?.singleRowModelVO?.let { tempKeyList.add(it) }
                l?.singleRowModelVOList?.let { tempValueList.add(it) }
            }
        }

        clearList()

        for (i in tempKeyList.indices) {
            mDataMap?.set(tempKeyList[i], tempValueList[i])
        }
    }

    //----------------------------------------------------
    // SSMultiActionViewHolder.SSMultiActionViewHolderDelegate overrides
    //----------------------------------------------------
    override fun onItemClickFromViewHolder(item: T) {
        onItemClick(item)
    }

    override fun onItemLongClickFromViewHolder(item: T) {
        onItemLongClick(item)
    }

    /**
     * Empty by default.
     */
    override fun onButtonClickFromViewHolder(item: T, buttonTag: Int, position: Int) {
        // No action here; adapters whose rows show buttons override this.
    }

    abstract fun onItemClick(item: T)

    abstract fun onItemLongClick(item: T)

    companion object {
        /**
         * Types of single list items in the section's array.
         */
        private const val TYPE_HEADER: Int = 1
        private const val TYPE_CONTENT: Int = 0
    }
}
