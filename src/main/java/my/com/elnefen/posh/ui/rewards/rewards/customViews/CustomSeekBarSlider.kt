/*
 * Seek bar that starts a drag only when the touch-down lands on the thumb: setThumb records the
 * drawable it gets, and onTouchEvent tests each down event against that drawable's bounds before
 * passing it to the standard handling.
 */
package my.com.elnefen.posh.ui.rewards.rewards.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class CustomSeekBarSlider : AppCompatSeekBar {
    private var mThumb: Drawable? = null

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    )

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (event?.action == MotionEvent.ACTION_DOWN) {
            // A down point outside the bounds returns false without reaching super, so progress
            // stays put and the view gets no more events of that gesture; with mThumb null each
            // bound is 0, so any x or y above 0 is rejected.
            if (event.x < (if (mThumb != null) mThumb!!.bounds.left else 0)
                || event.x > (if (mThumb != null) mThumb!!.bounds.right else 0)
                || event.y > (if (mThumb != null) mThumb!!.bounds.bottom else 0)
                || event.y < (if (mThumb != null) mThumb!!.bounds.top else 0)
            ) {
                // Eat event.
                false
            } else {
                // Process thumb drag with progress.
                super.onTouchEvent(event)
                true
            }
        } else if (event?.action == MotionEvent.ACTION_UP) {
            super.onTouchEvent(event)
            true
        } else {
            super.onTouchEvent(event)
            true
        }
    }

    override fun setThumb(thumb: Drawable?) {
        super.setThumb(thumb)
        mThumb = thumb
    }
}
