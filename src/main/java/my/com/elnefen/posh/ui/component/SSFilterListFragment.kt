/*
 * Shows a paged list in a RecyclerView inside a swipe-refresh layout, with a filter/done button
 * pair, a loading overlay and a shared empty/error layout. The host fragment supplies the adapter
 * through setUpFilterListFragment after the view exists. Every data request and user action goes
 * out through SSFilterListFragmentListener, tagged with tagId: pull-to-refresh, load-more near the
 * list end, filter clicks, custom-view button clicks, lifecycle events and visible-row changes.
 * The host answers by calling the matching onFinished… method, which clears the loading state and
 * re-enables swipe refresh. The swipe layout's refreshing state and isLoadMoreLoading together
 * keep a refresh and a load-more from running at once.
 */
package my.com.elnefen.posh.ui.component

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.FragmentSsFilterListBinding
import my.com.elnefen.posh.ui.base.BaseFragment

/**
 * T is the adapter type the host hands to setUpFilterListFragment. Settings arrive only through
 * the protected constructor and are not stored in fragment arguments, so an instance created
 * through the no-arg constructor has a null listener, a threshold of zero and pull-to-refresh off.
 */
open class SSFilterListFragment<T : RecyclerView.Adapter<SSViewHolder<*>?>?> : BaseFragment {
    private lateinit var binding: FragmentSsFilterListBinding
    /**
     * Stays null until setUpFilterListFragment runs, and while it is null onFinishedPullToRefresh
     * skips hiding the empty layout.
     */
    private var recyclerViewAdapter: T? = null
    /**
     * Limits filterListFragmentOnFirstTimeOnResume to one call for the life of this instance.
     */
    private var isFirstTimeOnResume = true

    var tagId: String? = null
    var isPullToRefreshEnabled = false
    var leftRightPadding = 0f
    var mListener: SSFilterListFragmentListener? = null
    /**
     * The number of rows from the end at which load-more fires. With 20 items and a threshold of
     * 5, scrolling down so that index 15 is the last visible row gives 15 + 5 >= 20, and the next
     * page is requested.
     */
    var visibleThreshold = 0
    var recyclerView // To scroll outside
            : RecyclerView? = null
        private set
    var recyclerLayoutManager // To get current scrolled row
            : LinearLayoutManager? = null
        private set
    /**
     * Set when a load-more request goes out. Only onFinishedLoadMore and onFinishedLoadMoreError
     * clear it, so the host must call one of them or no further load-more or pull-to-refresh can
     * start.
     */
    private var isLoadMoreLoading = false
    /**
     * Starts false, so scrolling cannot trigger load-more until the host reports a page with
     * onFinishedPullToRefresh or onFinishedLoadMore.
     */
    private var isLoadMoreAvailable = false
    private var isScrolling = false
    private var isSmoothScroll = false
    /**
     * Starts at -1 so that the first scroll which fully shows any row produces a visible-row
     * notice.
     */
    private var currentFirstVisibleIndex = -1
    var filterBtnTitle: String? = null

    constructor()

    /**
     * Passes only tagId to the listener, so one listener can serve several instances of this
     * fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mListener != null) {
            mListener!!.filterListFragmentOnActivityCreated(tagId)
        }
    }

    enum class LoadingType {
        OnPullToRefresh, OnLoadMore
    }

    /**
     * Records whether the empty layout is showing the Empty or the Error content, so the shared
     * button can report which one was clicked. It stays null until showEmptyView or showErrorView
     * runs.
     */
    private var currentCustomViewType: CustomViewType? = null

    enum class CustomViewType {
        Empty, Error, Loading
    }

    /**
     * Used by newInstance. It only copies the arguments into fields; no views exist yet.
     */
    protected constructor(
        filterButtonTitle: String?,
        visibleThreshold: Int,
        tagId: String?,
        isPullToRefreshEnabled: Boolean,
        leftRightPadding: Float,
        listener: SSFilterListFragmentListener?
    ) : this() {
        filterBtnTitle = filterButtonTitle
        this.visibleThreshold = visibleThreshold
        this.tagId = tagId
        this.isPullToRefreshEnabled = isPullToRefreshEnabled
        this.leftRightPadding = leftRightPadding
        mListener = listener
    }

    /**
     * bindRecyclerView must run before the host touches recyclerView. When pull-to-refresh is off,
     * the swipe layout is disabled here, so the swipe gesture never fires.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSsFilterListBinding.inflate(inflater, container, false)
        bindRecyclerView()
        applyContentMargins()
        if (isPullToRefreshEnabled) {
            setupPullToRefresh()
        } else {
            binding.superksSwipeRefresh.setEnabled(false)
        }
        return binding.root
    }

    /**
     * Reads the count from the layout manager, so it is 0 until setUpFilterListFragment has
     * installed one.
     */
    val itemCount: Int
        get() = if (recyclerLayoutManager != null) recyclerLayoutManager!!.itemCount else 0

    fun scrollRecyclerViewToTop() {
        binding.superksItemRecyclerView.scrollToPosition(0)
    }

    /**
     * The Done and Filter buttons send the same callback, so the listener must use its own
     * filtered state to tell them apart.
     */
    private fun onDoneFilterClicked(view: View) {
        notifyFilterButtonClicked()
    }

    private fun notifyFilterButtonClicked() {
        if (mListener != null) {
            mListener!!.filterListFragmentBtnFilterOnClicked(tagId)
        }
    }

    private fun setupPullToRefresh() {
        binding.superksSwipeRefresh.setOnRefreshListener { onPullToRefreshTriggered() }
    }

    private fun onPullToRefreshTriggered() {
        requestPullToRefresh()
    }

    /**
     * Shows the content layout first. The scroll listener is attached last, because its callbacks
     * rely on recyclerLayoutManager being set.
     */
    private fun setupRecyclerView() {
        binding.layoutContent.visibility = View.VISIBLE

        // LayoutManager
        recyclerLayoutManager = LinearLayoutManager(activity)
        binding.superksItemRecyclerView.layoutManager = recyclerLayoutManager

        // Item Animator
        binding.superksItemRecyclerView.itemAnimator = DefaultItemAnimator()

        // Turn Off Scrolling Over Edges
        binding.superksItemRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        // Adapter
        binding.superksItemRecyclerView.adapter = recyclerViewAdapter

        // Listeners
        setupScrollListener()
    }

    private fun setupScrollListener() {
        // To set for Load More, and also respectively notify the parent fragment
        binding.superksItemRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // SETTLING is ignored, so isScrolling stays true through a fling until the list goes
            // idle. Clearing isSmoothScroll at idle means setSmoothScroll(true) hides index
            // notices only for the scroll that is in progress.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (recyclerView.scrollState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> isScrolling = true
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrolling = false
                        isSmoothScroll = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // To trigger when to load more
                if (dy > 10) { // Only scrolling down
                    if (isLoadMoreAvailable) {
                        val items = if (recyclerLayoutManager != null) recyclerLayoutManager!!.itemCount else 0
                        val lastVisibleItem =
                            if (recyclerLayoutManager != null) recyclerLayoutManager!!.findLastVisibleItemPosition() else 0
                        // lastVisibleItem can be -1 when no row is laid out. With zero items this
                        // still passes, because -1 plus any threshold of 1 or more is at least 0.
                        if (lastVisibleItem + visibleThreshold >= items) {
                            // To trigger only if alert dialog is not found
                            if (!AlertDialogHandler.isAlertDialogShowing()) requestLoadMore()
                        }
                    }
                }

                // To notify the parent fragment that within the scrolling, which row(s) visible now
                val firstVisible = recyclerLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                // Both indices are RecyclerView.NO_POSITION (-1) when no row is fully visible.
                // That value still reaches the listener if it differs from the stored index.
                val lastVisible = recyclerLayoutManager!!.findLastCompletelyVisibleItemPosition()
                // Notifies only when the first fully visible row changes, not on every pixel of
                // scroll. The stored index is updated even during a smooth scroll, so a change
                // that happens while notices are suppressed is not reported later.
                if (firstVisible != currentFirstVisibleIndex) {
                    currentFirstVisibleIndex = firstVisible

                    // Don't notify row(s) visible, if it is smooth scroll
                    if (!isSmoothScroll) {
                        if (mListener != null) mListener!!.filterListFragmentOnScrollToIndex(
                            dy,
                            firstVisible,
                            lastVisible
                        )
                    }
                }
            }
        })
    }

    /**
     * Adds 80 dp of bottom padding only once the last page is reached and a filter title exists.
     * Nothing here resets the padding when more pages become available again.
     */
    private fun applyBottomPadding() {
        if (isLoadMoreAvailable == false && !StringFormatUtil.isEmptyString(filterBtnTitle) && context != null) {
            binding.superksItemRecyclerView.setPadding(
                0,
                0,
                0,
                AndroidDeviceUtil.dpToPixels(
                    context,
                    80f
                ).roundToInt()
            )
        }
    }

    private fun bindRecyclerView() {
        recyclerView = binding.superksItemRecyclerView
    }

    /**
     * A refresh counts as in progress while the spinner is showing. A load-more counts as in
     * progress while its flag is set.
     */
    private val isLoadingInProgress: Boolean
        get() = binding.superksSwipeRefresh.isRefreshing || isLoadMoreLoading

    /**
     * Only the positive button acts, popping this fragment's back stack. Other buttons just
     * dismiss the dialog.
     */
    private fun onErrorDialogAction(actionCode: Int, clickedActionIndex: Int) {
        if (actionCode == DialogInterface.BUTTON_POSITIVE) {
            // Positive action returns to the previous screen
            requireFragmentManager().popBackStack()
        }
    }

    /**
     * Disabling the swipe layout before calling the listener stops a pull-to-refresh from starting
     * during the load.
     */
    private fun requestLoadMore() {
        if (!isLoadingInProgress && mListener != null) {
            isLoadMoreLoading = true
            binding.superksSwipeRefresh.isEnabled = false
            mListener!!.filterListFragmentOnLoadMore(tagId)
        }
    }

    /**
     * Pull-to-refresh does not disable load-more. Only a pending load-more blocks the request, and
     * the onScrolled check on isLoadingInProgress keeps a load-more from starting while the
     * spinner shows.
     */
    private fun requestPullToRefresh() {
        if (!isLoadMoreLoading && mListener != null) mListener!!.filterListFragmentOnPullToRefresh(tagId)
    }

    /**
     * Converts the dp value to pixels and rounds it. The layout params are changed in place before
     * the view is first laid out, and a value of zero or less leaves the XML margins as they are.
     */
    private fun applyContentMargins() {
        if (leftRightPadding > 0) {
            val params = binding.layoutContent.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin =
                AndroidDeviceUtil.dpToPixels(context, leftRightPadding).roundToInt()
            params.rightMargin =
                AndroidDeviceUtil.dpToPixels(context, leftRightPadding).roundToInt()
        }
    }

    private fun setupEmptyButton() {
        binding.superksEmptyButton.setOnClickListener { view: View -> onEmptyButtonClicked(view) }
    }

    /**
     * Reports currentCustomViewType so the host can tell a click on the Empty content from a click
     * on the Error content.
     */
    private fun onEmptyButtonClicked(view: View) {
        // To pass the button type back to outside fragment
        if (mListener != null) mListener!!.filterListFragmentOnCustomViewButtonClicked(
            currentCustomViewType,
            tagId
        )
    }

    /**
     * INVISIBLE rather than GONE keeps the space of both buttons in the layout. With a title set,
     * Filter starts visible and Done starts hidden until setFilteredButton switches them.
     */
    private fun setupFilterButtons() {
        if (filterBtnTitle.isNullOrEmpty()) {
            binding.btnFilter.visibility = View.INVISIBLE
            binding.btnDoneFilter.visibility = View.INVISIBLE
        } else {
            binding.btnFilter.visibility = View.VISIBLE
            binding.btnFilter.text = filterBtnTitle
            binding.btnDoneFilter.visibility = View.INVISIBLE

            // Listeners
            binding.btnFilter.setOnClickListener { view: View ->
                onFilterButtonClicked(
                    view
                )
            }
            binding.btnDoneFilter.setOnClickListener { view: View ->
                onDoneFilterClicked(
                    view
                )
            }
        }
    }

    private fun onFilterButtonClicked(view: View) {
        notifyFilterButtonClicked()
    }

    /**
     * Does not change isLoadMoreLoading or isLoadMoreAvailable. It either fills the empty layout
     * as an error or, when isShowEmptyLayout is false, shows a single-action dialog built from the
     * same title, description and button text.
     */
    fun onFinishedPullToRefreshError(
        isShowEmptyLayout: Boolean,
        emptyImageDrawable: Drawable?,
        emptyTitle: String?,
        emptyDescription: String?,
        emptyButtonTitle: String?,
        isHideBottomButtons: Boolean
    ) {
        showLoadingView(false) // To hide loading layout if it is having
        if (isPullToRefreshEnabled) {
            binding.superksSwipeRefresh.isEnabled = true
            binding.superksSwipeRefresh.isRefreshing = false
        }

            // To show error view
            if (isShowEmptyLayout) {
                showErrorView(
                    emptyImageDrawable,
                    emptyTitle,
                    emptyDescription,
                    emptyButtonTitle,
                    isHideBottomButtons
                )
            } else {
                // The dialog uses the app's current active context rather than this fragment's.
                // Its positive button goes through onErrorDialogAction, which leaves this screen.
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    { actionCode, clickedActionIndex ->
                        onErrorDialogAction(
                            actionCode,
                            clickedActionIndex
                        )
                    },
                    AlertDialogType.AlertDialogTypeSingleAction,
                    0,
                    emptyTitle,
                    emptyDescription,
                    emptyButtonTitle,
                    null
                )
            }
    }

    /**
     * Must be called after each successful refresh. Load-more stays off until a true value arrives
     * here or in onFinishedLoadMore.
     */
    fun onFinishedPullToRefresh(isLoadMoreAvailable: Boolean) {
        this.isLoadMoreAvailable = isLoadMoreAvailable

        // To hide loading if it is showing
        showLoadingView(false)

        // Hide empty view if it is showing
        if (recyclerViewAdapter != null && recyclerViewAdapter!!.itemCount > 0) {
            binding.layoutEmpty.visibility = View.INVISIBLE
            binding.layoutContent.visibility = View.VISIBLE
        }
        // Unlike onFinishedLoadMore, the bottom padding is applied here only when pull-to-refresh
        // is enabled.
        if (isPullToRefreshEnabled) {
            applyBottomPadding()
            binding.superksSwipeRefresh.isEnabled = true
            binding.superksSwipeRefresh.isRefreshing = false
        }
    }

    /**
     * Leaves isLoadMoreAvailable unchanged, so the next downward scroll near the end retries the
     * same page.
     */
    fun onFinishedLoadMoreError() {
        isLoadMoreLoading = false
        if (isPullToRefreshEnabled) binding.superksSwipeRefresh.isEnabled = true
    }

    /**
     * Re-enables the swipe layout that requestLoadMore disabled, but only if pull-to-refresh is
     * enabled.
     */
    fun onFinishedLoadMore(isLoadMoreAvailable: Boolean) {
        isLoadMoreLoading = false
        this.isLoadMoreAvailable = isLoadMoreAvailable
        applyBottomPadding()
        if (isPullToRefreshEnabled) binding.superksSwipeRefresh.isEnabled = true
    }

    /**
     * Needs binding, so it must be called after onCreateView. Each call adds another scroll
     * listener and another divider, so calling it twice doubles both.
     */
    fun setUpFilterListFragment(adapter: T, itemDecoration: Drawable?) {
        recyclerViewAdapter = adapter
        setupRecyclerView()
        addItemDecoration(itemDecoration)
        setupFilterButtons()
        setupEmptyButton()
    }

    /**
     * Follows the layout manager's orientation, or vertical before one exists. A null drawable
     * falls back to the app's divider resource.
     */
    fun addItemDecoration(initDecoration: Drawable?) {
        binding.superksItemRecyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.superksItemRecyclerView.context,
                if (recyclerLayoutManager != null) recyclerLayoutManager!!.orientation else DividerItemDecoration.VERTICAL
            )
                .apply {
                    if (initDecoration == null) {
                        setDrawable(resources.getDrawable(R.drawable.shape_trans_history_divider, null))
                    } else {
                        setDrawable(initDecoration)
                    }
                }
        )
    }

    fun disableSwipeRefreshLayout() {
        binding.superksSwipeRefresh.setEnabled(false)
    }

    /**
     * Hiding does not re-enable the swipe layout. The onFinished… methods do that.
     */
    fun showLoadingView(isShow: Boolean) {
        if (isShow) {
            // Hide swipe refresh progress
            binding.superksSwipeRefresh.isEnabled = false

            // Show loading view
            binding.frameLoading.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        } else {
            // Hide loading view
            binding.frameLoading.visibility = View.GONE
        }
    }

    /**
     * A null image keeps whatever image the layout already shows. An empty button title makes the
     * button INVISIBLE, while showErrorView uses GONE.
     */
    fun showEmptyView(
        emptyImageDrawable: Drawable?,
        emptyTitle: String?,
        emptyDescription: String?,
        emptyButtonTitle: String?,
        isHideBottomButtons: Boolean
    ) {
        currentCustomViewType = CustomViewType.Empty
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.INVISIBLE
        if (emptyImageDrawable != null) binding.superksEmptyImage.setImageDrawable(
            emptyImageDrawable
        )
        if (StringFormatUtil.isEmptyString(emptyTitle)) {
            binding.superksEmptyTitle.visibility = View.GONE
        } else {
            binding.superksEmptyTitle.visibility = View.VISIBLE
            binding.superksEmptyTitle.text = emptyTitle
        }
        if (StringFormatUtil.isEmptyString(emptyDescription)) {
            binding.superksEmptyDescription.visibility = View.GONE
        } else {
            binding.superksEmptyDescription.visibility = View.VISIBLE
            binding.superksEmptyDescription.text = emptyDescription
        }
        if (StringFormatUtil.isEmptyString(emptyButtonTitle)) {
            binding.superksEmptyButton.visibility = View.INVISIBLE
        } else {
            binding.superksEmptyButton.visibility = View.VISIBLE
            binding.superksEmptyButton.text = emptyButtonTitle
        }
        // Nothing in this fragment makes layoutButtons visible again, so hiding it lasts for the
        // life of the view.
        if (isHideBottomButtons) binding.layoutButtons.visibility =
            View.INVISIBLE
    }

    /**
     * Unlike showEmptyView, this sets the image even when it is null, which clears it.
     */
    fun showErrorView(
        emptyImageDrawable: Drawable?,
        emptyTitle: String?,
        emptyDescription: String?,
        emptyButtonTitle: String?,
        isHideBottomButtons: Boolean
    ) {
        currentCustomViewType = CustomViewType.Error
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.INVISIBLE
        binding.superksEmptyImage.setImageDrawable(emptyImageDrawable)
        if (StringFormatUtil.isEmptyString(emptyTitle)) {
            binding.superksEmptyTitle.visibility = View.GONE
        } else {
            binding.superksEmptyTitle.visibility = View.VISIBLE
            binding.superksEmptyTitle.text = emptyTitle
        }
        if (StringFormatUtil.isEmptyString(emptyDescription)) {
            binding.superksEmptyDescription.visibility = View.GONE
        } else {
            binding.superksEmptyDescription.visibility = View.VISIBLE
            binding.superksEmptyDescription.text = emptyDescription
        }
        if (StringFormatUtil.isEmptyString(emptyButtonTitle)) {
            binding.superksEmptyButton.visibility = View.GONE
        } else {
            binding.superksEmptyButton.visibility = View.VISIBLE
            binding.superksEmptyButton.text = emptyButtonTitle
        }
        if (isHideBottomButtons) binding.layoutButtons.visibility =
            View.INVISIBLE
    }

    // Shows the Done button when filtered, else the Filter button
    fun setFilteredButton(isFiltered: Boolean) {
        if (isFiltered) {
            binding.btnDoneFilter.visibility = View.VISIBLE
            binding.btnFilter.visibility = View.INVISIBLE
        } else {
            binding.btnDoneFilter.visibility = View.INVISIBLE
            binding.btnFilter.visibility = View.VISIBLE
        }
    }

    /**
     * A null or empty title leaves the label as it was; it is not hidden.
     */
    fun setFilterListTitle(filterListTitle: String?) {
        // To show the filter list title
        if (!StringFormatUtil.isEmptyString(filterListTitle)) {
            binding.lblFilterListTitle.visibility = View.VISIBLE
            binding.lblFilterListTitle.text = filterListTitle
        }
    }

    /**
     * Every callback except the scroll notice carries tagId. filterListFragmentOnScrollToIndex
     * does not, so a shared listener cannot tell which list scrolled.
     */
    interface SSFilterListFragmentListener {
        fun filterListFragmentBtnFilterOnClicked(tagId: String?)
        fun filterListFragmentOnLoadMore(tagId: String?)
        fun filterListFragmentOnPullToRefresh(tagId: String?)
        fun filterListFragmentOnCustomViewButtonClicked(
            customViewType: CustomViewType?,
            tagId: String?
        )

        fun filterListFragmentOnResume(tagId: String?)
        fun filterListFragmentOnFirstTimeOnResume(tagId: String?)
        fun filterListFragmentOnActivityCreated(tagId: String?)
        /**
         * The indices may be -1 when no row is fully visible, and offsetY is the last scroll delta
         * in pixels.
         */
        fun filterListFragmentOnScrollToIndex(offsetY: Int?, visibleFirstIndex: Int?, visibleLastIndex: Int?)
    }

    /**
     * On the first resume, filterListFragmentOnResume fires before
     * filterListFragmentOnFirstTimeOnResume.
     */
    override fun onResume() {
        super.onResume()
        if (mListener != null) {
            mListener!!.filterListFragmentOnResume(tagId)
        }
        if (isFirstTimeOnResume) {
            if (mListener != null) {
                mListener!!.filterListFragmentOnFirstTimeOnResume(tagId)
            }
            isFirstTimeOnResume = false
        }
    }

    /**
     * Set this before starting a programmatic smoothScrollToPosition. It stays true until the list
     * next goes idle.
     */
    fun setSmoothScroll(smoothScroll: Boolean) {
        isSmoothScroll = smoothScroll
    }

    /**
     * True from the start of a user drag until the list goes idle, including any fling that
     * follows.
     */
    fun getIsScrolling(): Boolean {
        return isScrolling
    }

    companion object {
        /**
         * T cannot be inferred from the arguments, so callers must name the adapter type
         * explicitly.
         */
        fun <T : RecyclerView.Adapter<SSViewHolder<*>?>?> newInstance(
            filterButtonTitle: String?,
            visibleThreshold: Int,
            tagId: String?,
            isPullToRefreshEnabled: Boolean,
            leftRightPadding: Float,
            listener: SSFilterListFragmentListener?
        ): SSFilterListFragment<T> {
            return SSFilterListFragment(
                filterButtonTitle,
                visibleThreshold,
                tagId,
                isPullToRefreshEnabled,
                leftRightPadding,
                listener
            )
        }
    }
}
