/*
 * Pads both ends of a horizontal RecyclerView list. The first adapter item gets extra left offset
 * and the last item gets extra right offset.
 */
package my.com.elnefen.posh.ui.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SSEmptyPaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int paddingInPixels;

    public SSEmptyPaddingItemDecoration(int paddingInPixels) { this.paddingInPixels = paddingInPixels; }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (position == 0) {
            outRect.left += paddingInPixels;
        }
        // This is a separate check, not an else. With a single item, position 0 is also
        // itemCount-1, so that one item gets padding on both sides.
        if (position == itemCount-1) {
            outRect.right += paddingInPixels;
        }
    }
}
