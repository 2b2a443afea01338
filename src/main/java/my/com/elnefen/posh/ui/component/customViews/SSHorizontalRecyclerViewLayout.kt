/*
 * Shows a horizontal, scrollable list section with a title, a description, a "view all" button and
 * an empty-state panel, and switches between the list and the empty panel. Both constructors
 * inflate the binding, so every later method can use it. Callers run setUpLayout first to attach
 * the adapter, layout manager, item decoration, labels and listener. After that, showContentView
 * and showEmptyView only toggle visibility and fill in text. The button-hidden flag from
 * setUpLayout is kept in a field, so later content switches still respect it.
 */
package my.com.elnefen.posh.ui.component.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.databinding.LayoutHorizontalRecyclerViewBinding
import my.com.elnefen.posh.ui.component.SSEmptyPaddingItemDecoration

import kotlin.math.roundToInt

class SSHorizontalRecyclerViewLayout<A : RecyclerView.Adapter<SSViewHolder<*>>> : LinearLayout {

    /**
     * Interface
     */
    interface SSHorizontalRecyclerViewLayoutListener {
        fun viewAllOnClicked()
    }

    /**
     * Private properties
     */
    private lateinit var binding: LayoutHorizontalRecyclerViewBinding

    /**
     * Listener
     */
    private var mListener: SSHorizontalRecyclerViewLayoutListener? = null

    /**
     * Set by setUpLayout and read by showContentView, so a button the caller chose to hide is not
     * shown again when the list reappears.
     */
    private var mIsViewAllHidden = false

    /**
     * Constructors
     */
    constructor(context: Context) : super(context) {
        initBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding(context)
    }

    /**
     * Private Methods
     */
    private fun dpToPx(dp: Float): Int {
        // Converts dp to pixels with the screen density and rounds to the nearest whole pixel; for
        // example, 8dp at density 2.0 gives 16px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).roundToInt()
    }

    private fun initBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated views as children of this LinearLayout.
        binding = LayoutHorizontalRecyclerViewBinding.inflate(inflater, this, true)
    }

    private fun setupClickListeners() {
        binding.btnViewAll.setOnClickListener { view ->
            handleViewAllClick(this, view)
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun handleViewAllClick(layout: SSHorizontalRecyclerViewLayout<*>, view: View) {
        layout.mListener?.viewAllOnClicked()
    }

    private fun setupRecyclerView(recyclerAdapter: A, paddingInDp: Float) {
        // Initialize manager, setting up layout manager properties
        val mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewHorizontal.apply {
            layoutManager = mLayoutManager
            adapter = recyclerAdapter
            // The padding is only rounded before it reaches the decoration; for example, 12.6
            // becomes 13.
            addItemDecoration(SSEmptyPaddingItemDecoration(paddingInDp.roundToInt()))
        }
    }

    /**
     * Public accessor Methods
     */
    fun setUpLayout(
        adapter: A, paddingInDp: Float, titleText: String?,
        descriptionText: String?,
        isTitleHide: Boolean,
        isDescriptionHide: Boolean,
        isViewAllHidden: Boolean,
        minusLeftShadowPaddingInDP: Float,
        listener: SSHorizontalRecyclerViewLayoutListener?
    ) {
        setupRecyclerView(adapter, paddingInDp)
        mListener = listener
        // The click lambda reads mListener when the button is tapped, so it uses whatever listener
        // is current at that moment.
        setupClickListeners()

        // Set default padding in DP for the two labels
        (binding.lblHorizontalTitle.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
            paddingInDp.roundToInt()
        (binding.lblHorizontalDescription.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
            paddingInDp.roundToInt()

        // The cast works only if the recycler view's parent in the inflated layout is a
        // RelativeLayout. The same rounded value is subtracted from both side margins; for
        // example, 4.4 becomes 4, so margins of 16 become 12.
        val params = binding.recyclerViewHorizontal.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin -= minusLeftShadowPaddingInDP.roundToInt()
        params.rightMargin -= minusLeftShadowPaddingInDP.roundToInt()

        binding.lblHorizontalTitle.text = titleText
        binding.lblHorizontalDescription.text = descriptionText

        // Labels are only ever set to GONE here and never back to VISIBLE, so a second call with
        // false flags does not show them again.
        if (isDescriptionHide && isTitleHide) {
            binding.lblHorizontalDescription.visibility = GONE
            binding.lblHorizontalTitle.visibility = GONE
        } else if (isTitleHide) {
            binding.lblHorizontalTitle.visibility = GONE
        } else if (isDescriptionHide) {
            binding.lblHorizontalDescription.visibility = GONE
        }

        // showContentView keeps this button hidden when it was hidden here.
        mIsViewAllHidden = isViewAllHidden
        if (isViewAllHidden) {
            binding.btnViewAll.visibility = GONE
        }
        binding.recyclerViewHorizontal.overScrollMode = OVER_SCROLL_NEVER
    }

    fun showContentView() {
        // When there is no adapter, or it has zero items, nothing changes; that case is handled by
        // showEmptyView.
        if (binding.recyclerViewHorizontal.adapter != null) {
            if (binding.recyclerViewHorizontal.adapter!!.itemCount > 0) {
                binding.layoutEmpty.visibility = GONE
                binding.recyclerViewHorizontal.visibility = VISIBLE
                binding.btnViewAll.visibility = if (mIsViewAllHidden) GONE else VISIBLE
            }
        }
    }

    fun showEmptyView(
        drawable: Drawable?, emptyTitleLabel: String?,
        emptyDescriptionLabel: String?,
        emptyButtonLabel: String?
    ) {
        binding.layoutEmpty.visibility = VISIBLE
        binding.recyclerViewHorizontal.visibility = GONE
        binding.btnViewAll.visibility = GONE

        // A null drawable leaves the image that is already shown.
        drawable?.let { binding.emptyImage.setImageDrawable(it) }

        // Each of the three labels follows the same rule: if StringFormatUtil.isEmptyString
        // reports it empty, its view is hidden; otherwise the view is shown with that text.
        if (StringFormatUtil.isEmptyString(emptyTitleLabel)) {
            binding.emptyTitle.visibility = GONE
        } else {
            binding.emptyTitle.visibility = VISIBLE
            binding.emptyTitle.text = emptyTitleLabel
        }

        if (StringFormatUtil.isEmptyString(emptyDescriptionLabel)) {
            binding.emptyDescription.visibility = GONE
        } else {
            binding.emptyDescription.visibility = VISIBLE
            binding.emptyDescription.text = emptyDescriptionLabel
        }

        if (StringFormatUtil.isEmptyString(emptyButtonLabel)) {
            binding.emptyButton.visibility = GONE
        } else {
            binding.emptyButton.visibility = VISIBLE
            binding.emptyButton.text = emptyButtonLabel

        }
    }
}
