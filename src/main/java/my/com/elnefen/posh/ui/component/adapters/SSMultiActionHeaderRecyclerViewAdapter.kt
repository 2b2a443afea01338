/*
 * Base adapter for a list grouped under header strings that passes row button taps to
 * onButtonClick and provides a Filter. A copy of the constructor's map is kept so that each filter
 * pass starts from the full data. performFiltering builds a new LinkedHashMap from that copy,
 * keeping section order and dropping sections with no matching rows. publishResults then swaps
 * this map into the parent's sortedContentsList and redraws the list. Subclasses implement
 * onToggleClick and onButtonClick.
 */
package my.com.elnefen.posh.ui.component.adapters

import android.annotation.SuppressLint
import android.widget.Filter
import android.widget.Filterable
import java.util.Locale
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderRecyclerViewAdapter
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.ui.component.viewHolders.SSMultiActionViewHolder

abstract class SSMultiActionHeaderRecyclerViewAdapter<T>(sortedDataList: Map<String, List<T>>?) :
    SSHeaderRecyclerViewAdapter<T>(sortedDataList), SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<T>,
    Filterable {

    /**
     * Set only in init, so filtering always starts from the map given to the constructor. It stays
     * empty when that map is null.
     */
    private var sortedDataListFull: LinkedHashMap<String, List<T>> = LinkedHashMap()

    init {
        if (sortedDataList != null) {
            // The copy keeps the source map's iteration order, but the section lists inside it are
            // shared with that map.
            sortedDataListFull = LinkedHashMap(sortedDataList)
        }
    }

    override fun onButtonClickFromViewHolder(obj: T, buttonTag: Int, position: Int) {
        onButtonClick(obj, buttonTag, position)
    }

    /**
     * Receives the constraint lowercased with the default locale and trimmed.
     */
    protected fun onFilterText(obj: T, filterText: String?): Boolean {
        return false
    }

    override fun getFilter(): Filter {
        return myFilter
    }

    private val myFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList: MutableMap<String, List<T>> = LinkedHashMap()
            // An empty constraint restores every section unchanged.
            if (constraint.isEmpty()) {
                filteredList.putAll(sortedDataListFull)
            } else {
                // Trimming with it <= ' ' strips spaces and control characters at both ends, e.g.
                // "  Tea " becomes "tea".
                val filterPattern = constraint.toString().lowercase(Locale.getDefault())
                    .trim { it <= ' ' }

                for (name in sortedDataListFull.keys) {
                    val filteredNames: MutableList<T> = ArrayList()

                    // The key comes from the same map, so the lookup finds its list.
                    for (element in (sortedDataListFull[name])!!) {
                        if (onFilterText(element, filterPattern)) {
                            filteredNames.add(element)
                        }
                    }

                    // Sections without matches are left out, so no header is shown with no rows
                    // under it.
                    if (filteredNames.size > 0) {
                        filteredList[name] = filteredNames
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            sortedContentsList.clear()
            // This is an unchecked cast that relies on values being the map built in
            // performFiltering.
            sortedContentsList.putAll(filterResults.values as Map<out String, MutableList<T>>)
            // The whole list is refreshed because sections can appear or disappear between passes.
            notifyDataSetChanged()
            SSPoshAppAPI.getLogger().verbose("CHECK isPublishAdapter")
        }
    }

    abstract fun onToggleClick(obj: T)

    abstract fun onButtonClick(
        obj: T, buttonTag: Int, position: Int,
    )
}
