/*
 * Adds extra space below the last adapter item of a RecyclerView by increasing its bottom offset.
 * Every other item keeps whatever offsets the base decoration gives.
 */
package my.com.elnefen.posh.ui.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SSBottomExtraPaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int paddingInPixels;

    public SSBottomExtraPaddingItemDecoration(int paddingInPixels) {
        this.paddingInPixels = paddingInPixels;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // Only the final adapter position matches. With 5 items, only position 4 gets the padding,
        // which is added on top of any existing bottom offset.
        if (position == itemCount-1) {
            outRect.bottom += paddingInPixels;
        }
    }
}
