/*
 * Shows a header with a logo, title, description and view-all button above a ViewPager whose pages
 * are marked by a dot TabLayout, and can advance the pages automatically. setUpLayout connects the
 * adapter, the tabs and the click forwarding to the listener, then sets margins, text and
 * visibility. A Timer task posts each page advance to the main thread and moves from currentPos,
 * which the page-change listener keeps in step with user swipes. Auto scroll restarts when the
 * view is attached, stops when it is detached, and its countdown restarts after a user scroll.
 */
package my.com.elnefen.posh.ui.component.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.posh.databinding.LayoutImageViewPagerViewBinding
import my.com.elnefen.posh.ui.component.SSClickableViewPager

class SSImageViewPagerViewLayout<A : PagerAdapter> : LinearLayout {
    private lateinit var binding: LayoutImageViewPagerViewBinding
    private var mContext: Context? = null
    private var listener: SSImageViewPagerViewLayoutListener? = null
    /**
     * A cancelled Timer cannot be scheduled again, so startAutoScroll cancels the old one and
     * creates a new one, which leaves at most one task running.
     */
    private var timer: Timer? = null
    /**
     * Remembered so that onAttachedToWindow can restart the timer that onDetachedFromWindow
     * cancelled.
     */
    private var isAutoScrollEnabled = false
    /**
     * Starts at -1, so a tick before any scroll moves it to 0, the first page.
     */
    private var currentPos = -1

    companion object {
        private const val TIMER_INTERVAL = 5000L
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    interface SSImageViewPagerViewLayoutListener {
        fun viewAllOnClicked()
        fun viewPagerOnClicked(position: Int)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The timer was cancelled on detach, so it is created again here.
        if (isAutoScrollEnabled) startAutoScroll(TIMER_INTERVAL)
    }

    override fun onDetachedFromWindow() {
        // Stops ticks from posting page changes to a view that is no longer attached.
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private fun initView(context: Context) {
        mContext = context
        binding = LayoutImageViewPagerViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun setupTabLayout() {
        // With autoRefresh true, the tabs are rebuilt whenever the adapter's data changes, with
        // one dot per page.
        binding.tabLayoutSliderDots.setupWithViewPager(binding.imageViewpagerSliderViewPager, true)
        binding.tabLayoutSliderDots.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                adjustTabMargins()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Applies the spacing once at setup, because the listener above only runs when the
        // selection changes.
        adjustTabMargins()
    }

    // Adds spacing after every dot except the last one.
    private fun adjustTabMargins() {
        if (binding.tabLayoutSliderDots.tabCount > 0) {
            for (i in 0 until binding.tabLayoutSliderDots.tabCount - 1) {
                // Relies on the TabLayout's first child being the strip that holds one view per
                // tab.
                val tabView = binding.tabLayoutSliderDots.getChildAt(0).let { it as ViewGroup }.getChildAt(i)
                val params = (tabView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = UIUtil.dpToPixels(mContext, 10f).toInt()
                }
                tabView.layoutParams = params
            }
        }
    }

    private fun setupViewPager(adapter: A, isAuto: Boolean) {
        binding.imageViewpagerSliderViewPager.adapter = adapter
        binding.imageViewpagerSliderViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // onPageScrolled reports the leftmost visible page, so during a swipe this holds
                // the page being left until the scroll settles.
                this@SSImageViewPagerViewLayout.currentPos = position
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.imageViewpagerSliderViewPager.setOnItemClickListener(object : SSClickableViewPager.OnItemClickListener {
            override fun onItemClick(position: Int) {
                listener?.viewPagerOnClicked(position)
            }

            // Restarts the countdown so that the next automatic advance comes a full interval
            // after the user's scroll; it uses the isAuto value given at setup.
            override fun onScroll() {
                timer?.cancel()
                if (isAuto) startAutoScroll(TIMER_INTERVAL)
            }
        })
    }

    private fun startAutoScroll(interval: Long) {
        timer?.cancel()
        timer = Timer()
        // The first run comes after interval; later runs repeat every TIMER_INTERVAL (5000 ms),
        // whatever interval was passed.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the pager is changed on the main
                // thread through post.
                binding.imageViewpagerSliderViewPager.post {
                    this@SSImageViewPagerViewLayout.currentPos++
                    // Wrap back to the first page once past the last one.
                    if (binding.imageViewpagerSliderViewPager.adapter?.run {
                            // Example with three pages: currentPos 2 becomes 3, 3 % 3 gives 0, and
                            // the pager scrolls back to the first page. With no pages the check is
                            // false, so the modulo never divides by zero.
                            count > 0 && currentPos >= count
                        } == true) this@SSImageViewPagerViewLayout.currentPos %= binding.imageViewpagerSliderViewPager.adapter?.count ?: 0
                    binding.imageViewpagerSliderViewPager.setCurrentItem(currentPos, true)
                }
            }
        }, Date(System.currentTimeMillis() + interval), TIMER_INTERVAL)
    }

    fun setTitleStyle(titleStyle: Int) {
        binding.lblImageViewpagerTitle.setTextAppearance(titleStyle)
    }

    fun setUpLayout(
        adapter: A, paddingInDp: Float, imgLogo: Drawable?,
        titleText: String?, descriptionText: String?, isViewAllHidden: Boolean,
        isAutoScroll: Boolean = true, listener: SSImageViewPagerViewLayoutListener?
    ) {
        this.listener = listener
        setupViewPager(adapter, isAutoScroll)
        // Must run after setupViewPager so that the dots are built from the adapter just set.
        setupTabLayout()

        isAutoScrollEnabled = isAutoScroll
        if (isAutoScroll) startAutoScroll(TIMER_INTERVAL) else timer?.cancel()

        // Truncated to Int and used as a pixel margin with no dp conversion; 16.7 gives 16.
        val padding = paddingInDp.toInt()
        (binding.imgImageViewpagerLogo.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = padding
        }

        // Without a logo, the title and description take the left padding themselves. The title
        // gets right padding only when no view-all button sits beside it.
        if (imgLogo == null) {
            (binding.lblImageViewpagerTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = padding
                if (isViewAllHidden) rightMargin = padding
            }
            (binding.lblImageViewpagerDescription.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = padding
                rightMargin = padding
            }
        } else {
            (binding.lblImageViewpagerDescription.layoutParams as ViewGroup.MarginLayoutParams).apply {
                rightMargin = padding
            }
        }

        (binding.btnImageViewPagerViewAll.layoutParams as ViewGroup.MarginLayoutParams).apply {
            rightMargin = padding
        }

        // Calls the listener passed to this call, not the field.
        binding.btnImageViewPagerViewAll.setOnClickListener {
            listener?.viewAllOnClicked()
        }

        binding.lblImageViewpagerTitle.text = titleText
        binding.lblImageViewpagerDescription.text = descriptionText

        if (imgLogo != null) {
            mContext?.let { context ->
                Glide.with(context)
                    .load(imgLogo)
                    .into(binding.imgImageViewpagerLogo)
            }
        } else {
            binding.imgImageViewpagerLogo.visibility = GONE
        }

        // These lines only hide views. A later call with non-null text or a shown view-all button
        // does not make the hidden views visible again.
        if (titleText == null) binding.lblImageViewpagerTitle.visibility = GONE
        if (descriptionText == null) binding.lblImageViewpagerDescription.visibility = GONE
        if (isViewAllHidden) binding.btnImageViewPagerViewAll.visibility = GONE
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    fun setViewAllVisibility(visibility: Int) {
        binding.btnImageViewPagerViewAll.visibility = visibility
    }

    /**
     * Changes only the text, so a title hidden by setUpLayout stays hidden.
     */
    fun updateTitle(title: String?) {
        binding.lblImageViewpagerTitle.text = title
    }
}
