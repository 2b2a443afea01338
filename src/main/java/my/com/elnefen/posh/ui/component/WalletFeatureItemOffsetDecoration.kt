/*
 * Gives every RecyclerView item the same fixed offsets on all four sides. The public constructor
 * turns four dimension resources into pixel sizes once, and getItemOffsets reuses those values for
 * every item.
 */
package my.com.elnefen.posh.ui.component

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class WalletFeatureItemOffsetDecoration private constructor(private val mItemTopSpacing: Int, private val mItemBottomSpacing: Int, private val mItemLeftSpacing: Int, private val mItemRightSpacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Constructor taking dimension resources for each side.
     *
     * @param context            [Context]
     * @param mItemTopSpacingId  [DimenRes]
     * @param mItemBottomSpacingId [DimenRes]
     * @param mItemLeftSpacingId  [DimenRes]
     * @param mItemRightSpacingId  [DimenRes]
     */
    constructor(context: Context, @DimenRes mItemTopSpacingId: Int, @DimenRes mItemBottomSpacingId: Int, @DimenRes mItemLeftSpacingId: Int, @DimenRes mItemRightSpacingId: Int) : this(context.resources.getDimensionPixelSize(mItemTopSpacingId),
            context.resources.getDimensionPixelSize(mItemBottomSpacingId),
            context.resources.getDimensionPixelSize(mItemLeftSpacingId),
            context.resources.getDimensionPixelSize(mItemRightSpacingId))


    public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The default implementation zeroes outRect, and the next line overwrites all four sides.
        super.getItemOffsets(outRect, view, parent, state)
        // Rect.set takes left, top, right, bottom. In a vertical list with 8px top and 8px bottom,
        // two neighbouring items end up 16px apart, and the first and last items also get their
        // outer offsets.
        outRect.set(mItemLeftSpacing, mItemTopSpacing, mItemRightSpacing, mItemBottomSpacing)
    }
}
