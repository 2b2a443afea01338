/*
 * Wraps the material app bar's default behaviour with an on/off switch. While enabled is false,
 * touch drags on the bar and nested scrolls from the content return false before the parent
 * behaviour sees them, so the bar stays where it is.
 */
package my.com.elnefen.SSMobileUIComponent.widget.appBarLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SSCustomAppBarLayoutBehavior extends AppBarLayout.Behavior
{
    /**
     * Starts true, so the behaviour acts as the plain parent behaviour until setEnabled(false) is
     * called.
     */
    private boolean enabled = true;

    public SSCustomAppBarLayoutBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev)
    {
        return enabled && super.onTouchEvent(parent, child, ev);
    }

    @Override public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type)
    {
        return enabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }
}
