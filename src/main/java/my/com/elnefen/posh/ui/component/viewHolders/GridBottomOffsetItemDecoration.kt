/*
 * Sets per-item offsets for a grid RecyclerView on every layout pass. Horizontal insets depend on
 * which column an item falls in, and items in the final row get a bottom offset. Without headers,
 * the column comes straight from the adapter position. With a header index list, header rows get
 * only a left inset, and positions after a header are shifted before the column is taken.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridBottomOffsetItemDecoration(
    private val bottomOffsetPx: Int,
    private val leftRightOffsetPx: Int,
    private val numColumns: Int,
    private val headerIndexList: List<Int>?,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = state.itemCount
        val currentPosition = parent.getChildAdapterPosition(view)
        if (headerIndexList.isNullOrEmpty()) {
            // The outer edge gets the full offset and the inner edge a share of it; e.g. 2 columns
            // and 16px give position 0 left 16/right 8 and position 1 left 8/right 16.
            if (currentPosition % numColumns == 0) {
                outRect.left = leftRightOffsetPx
                outRect.right = leftRightOffsetPx / numColumns
            } else {
                outRect.left = leftRightOffsetPx / numColumns
                outRect.right = leftRightOffsetPx
            }
        } else {
            if (headerIndexList.contains(currentPosition)) {
                outRect.left = leftRightOffsetPx
            } else {
                var extraSpacing = 0
                // Ends with the parity of the last listed header below this position, which with
                // an ascending list is the nearest preceding header.
                for (headerIndex in headerIndexList) {
                    if (currentPosition > headerIndex) {
                        extraSpacing = headerIndex % 2
                    }
                }
                val adjustedPosition = (currentPosition + extraSpacing) % numColumns
                if (adjustedPosition == 0) {
                    outRect.left = leftRightOffsetPx / numColumns
                    outRect.right = leftRightOffsetPx
                } else {
                    outRect.left = leftRightOffsetPx
                    outRect.right = leftRightOffsetPx / numColumns
                }
            }
        }
        // Counts only the items after the last listed header; e.g. headers [0, 5], 9 items and 2
        // columns give (9-5-1)%2 = 1, so only position 8 gets the bottom offset.
        val remainItems =
            if (headerIndexList.isNullOrEmpty()) {
                itemCount % numColumns
            } else {
                (itemCount - headerIndexList[headerIndexList.size - 1] - 1) % numColumns
            }
        val lastRowCount = if (remainItems == 0) numColumns else remainItems
        if (currentPosition >= itemCount - lastRowCount) {
            outRect.bottom = bottomOffsetPx
        }
    }
}
