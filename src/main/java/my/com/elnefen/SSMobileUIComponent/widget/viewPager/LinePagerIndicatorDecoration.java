package my.com.elnefen.SSMobileUIComponent.widget.viewPager;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This decoration is intended for RecyclerView and works with LinearLayouManager only.
 * This class is to display scroll position for horizontal recycler view as lines.
 */
public class LinePagerIndicatorDecoration
        extends RecyclerView.ItemDecoration
{
    /**
     * System density converts dp values to pixels once for all instances; e.g. at density 2,
     * dotSize is 32px.
     */
    private static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
    private int selectedColor = 0xFFB80E80;
    private int unselectedColor = 0x66FFFFFF;
    private final int bottomOffset;
    private final float strokeWidth;
    private final float dotSize;
    private final float dotSpacing;
    private final Interpolator interpolator;
    private final Paint paint;

    public LinePagerIndicatorDecoration()
    {
        bottomOffset = (int) (16 * displayDensity);
        strokeWidth = 2 * displayDensity;
        dotSize = 16 * displayDensity;
        dotSpacing = 1 * displayDensity;
        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);
        // Assumes an adapter and a LinearLayoutManager are attached; otherwise this throws.
        int itemCount = parent.getAdapter().getItemCount();

        // One indicator line is drawn for every item; e.g. 6 items give 6 lines.
        int visibleItemCount = itemCount;

        // calculate indicator width and horizontal start position
        float totalLength = dotSize * visibleItemCount;
        float paddingBetweenItems = Math.max(0, visibleItemCount -1 ) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // Dividing by 2.5 rather than 2 shifts the indicator left of centre.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2.5F;

        // Division binds first, so Y is the height minus half of bottomOffset, i.e. 8dp above the
        // bottom.
        float indicatorPosY = parent.getHeight() -bottomOffset  / 2F;

        drawUnselectedDots(c,indicatorStartX,indicatorPosY,visibleItemCount);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        final int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = interpolator.getInterpolation(left * -1 / (float) width);

        drawSelectedIndicator(c,indicatorStartX,indicatorPosY,activePosition,progress,visibleItemCount);
    }

    private void drawUnselectedDots(Canvas c, float indicatorStartX, float indicatorPosY,int visibleItemCount){
        // draw the line for every item
        paint.setColor(unselectedColor);
        float itemWidth = dotSize + dotSpacing ;

        for (int i = 0; i < visibleItemCount; i++) {
            c.drawLine(indicatorStartX, indicatorPosY, indicatorStartX + dotSize, indicatorPosY, paint);
            indicatorStartX += itemWidth;
        }
    }

    private void drawSelectedIndicator(Canvas c, float indicatorStartX, float indicatorPosY,int activePosition, float progress,int visibleItemCount){
        paint.setColor(selectedColor);
        // width of item indicator including padding
        final float itemWidth = dotSize + dotSpacing ;

        if (progress == 0F) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + (itemWidth * activePosition);
            c.drawLine(highlightStart, indicatorPosY, highlightStart + dotSize, indicatorPosY, paint);
        } else {
            float highlightStart = indicatorStartX + (itemWidth * activePosition);
            // draw the highlight of the active item
            c.drawLine(highlightStart, indicatorPosY, highlightStart + dotSize, indicatorPosY, paint);

            // mark the start of the next item as well
            if (activePosition < (visibleItemCount -1)) {
                highlightStart += itemWidth;
                // The start and end points are equal, so with the round cap this marks the next
                // slot with a single dot.
                c.drawLine(highlightStart, indicatorPosY, highlightStart, indicatorPosY, paint);
            }
        }
    }
}
