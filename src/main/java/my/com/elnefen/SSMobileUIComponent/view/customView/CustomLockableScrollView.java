/*
 * A ScrollView whose scrolling can be switched off. While the flag is false, it neither intercepts
 * touches from its children nor claims a new gesture, so touches reach the children and the view
 * does not scroll. While the flag is true, it behaves as a plain ScrollView.
 */
package my.com.elnefen.SSMobileUIComponent.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomLockableScrollView extends ScrollView {
    private boolean scrollingEnabled = true;

    public CustomLockableScrollView(Context context) {
        super(context);
    }

    public CustomLockableScrollView(Context context,
            AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean isScrollable()
    {
        return scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollingEnabled) {
            // Returning false leaves the events with the child views instead of turning them into
            // a scroll.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN declines the gesture, so the rest of that gesture
                // is not delivered to this view.
                return scrollingEnabled
                        ? super.onTouchEvent(ev) : scrollingEnabled;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }
}
