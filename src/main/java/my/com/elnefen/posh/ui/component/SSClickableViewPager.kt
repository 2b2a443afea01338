/*
 * A ViewPager that reports single taps as clicks on the page currently shown and reports drag
 * scrolls, while leaving normal paging in place. Both constructors run initScroller, which feeds
 * the touch stream to a gesture detector and swaps the pager's internal scroller for a
 * DurationScroller. After that swap, setScrollDuration controls how long page changes animate.
 */
package my.com.elnefen.posh.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class SSClickableViewPager : ViewPager {
    private var mScroller: DurationScroller? = null
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onScroll()
    }
    private var mOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : super(context) {
        initScroller()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initScroller()
    }

    private fun initScroller() {
        // GestureListener is an inner class that reads mOnItemClickListener when each event
        // arrives, so a listener set after construction is still used.
        val detector = GestureDetector(context, GestureListener())
        // Feed touches to the gesture detector without consuming them, so paging still works
        setOnTouchListener { _: View, event: MotionEvent ->
            detector.onTouchEvent(event)
            false
        }

        try {
            // Replaces ViewPager's private mScroller field so page changes use the decelerating
            // interpolator and the duration held here.
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            mScroller = DurationScroller(context, DecelerateInterpolator())
            scroller.set(this, mScroller)
        } catch (e: Exception) {
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setScrollDuration(duration: Int) {
        mScroller?.setDuration(duration)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Fires only once the detector has ruled out a double tap, and reports currentItem, the
         * page on screen, not where the tap landed.
         */
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            mOnItemClickListener?.onItemClick(
                    currentItem
            )
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Called for each scroll step of a drag, so one swipe can trigger onScroll many times.
            mOnItemClickListener?.onScroll()
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

    }

    private class DurationScroller(context: Context?, interpolator: Interpolator?) : Scroller(context, interpolator) {

        /**
         * Scroller durations are in milliseconds, so page changes take half a second until
         * setDuration changes this.
         */
        private var duration = 500

        // The requested duration is replaced by the configured one
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }

        /**
         * Affects only scrolls started after the call.
         */
        fun setDuration(scrollDuration: Int) {
            duration = scrollDuration
        }
    }
}
