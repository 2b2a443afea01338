/*
 * Scroller that runs every scroll with one fixed duration, chosen at construction, whatever
 * duration the caller asks for.
 */
package my.com.elnefen.SSMobileUIComponent.widget.viewPager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * This is a custom scroller for custom view pager for adjustable scroll speed during page scrolling.
 */
public class CustomViewPagerScroller
        extends Scroller
{
    private int duration;

    /**
     * Duration is in milliseconds, as Scroller.startScroll expects.
     */
    public CustomViewPagerScroller(Context context, int duration)
    {
        super(context);
        this.duration = duration;
    }

    /**
     * Leaves duration at 0, and both startScroll overloads then pass that value on.
     */
    public CustomViewPagerScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    public void startScroll(int startX, int startY, int deltaX, int deltaY)
    {
        super.startScroll(startX, startY, deltaX, deltaY, this.duration);
    }

    /**
     * The requested duration is ignored in favour of the stored field.
     */
    public void startScroll(int startX, int startY, int deltaX, int deltaY, int duration)
    {
        super.startScroll(startX, startY, deltaX, deltaY, this.duration);
    }
}
