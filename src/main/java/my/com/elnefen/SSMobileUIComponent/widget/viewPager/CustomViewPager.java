/*
 * ViewPager that can ignore touch input, so the user cannot swipe between pages while paging is
 * disabled.
 */
package my.com.elnefen.SSMobileUIComponent.widget.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * This is a custom view pager and it will allow you to turn on or off paging.
 */
public class CustomViewPager
        extends ViewPager
{
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // When disabled, returning false from interception and from touch handling lets touches
        // reach the children and stops the pager from dragging.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * Read on every touch event, so a change applies from the next event.
     */
    public void setPagingEnabled(boolean pagingEnabled)
    {
        this.pagingEnabled = pagingEnabled;
    }
}
