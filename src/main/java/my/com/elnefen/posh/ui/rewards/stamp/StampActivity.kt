/*
 * Shows the stamp list screen inside an embedded filter list fragment and drives it from
 * StampViewModel. onCreate sets up the nav bar, registers LiveData observers and then creates the
 * fragment and the adapter. The fragment calls back through the listener methods, which trigger
 * refresh, load-more and retry loads. Results come back through the stampList and error observers.
 * Both observers use viewModel.loadingType to pick which fragment completion call to make. Item
 * taps, the History button and view-model routing all go through routeToScreen, which starts the
 * detail or history screen.
 */
package my.com.elnefen.posh.ui.rewards.stamp

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.StampViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ActivityStampMainBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.viewHolders.StampRowViewHolder

class StampActivity : CustomUIAppBaseActivity(), SSFilterListFragment.SSFilterListFragmentListener {
    /**
     * ViewModelProvider scopes the instance to this activity. It is created on first access, which
     * is inside observeViewModel.
     */
    private val viewModel: StampViewModel by lazy {
        ViewModelProvider(this).get(StampViewModel::class.java)
    }

    private val binding: ActivityStampMainBinding by lazy {
        ActivityStampMainBinding.inflate(layoutInflater)
    }

    /**
     * This stays null until initViews runs. Every use is null-safe, so any callback that arrives
     * earlier does nothing.
     */
    private var stampFilterListFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<*>?>? = null
    private var stampListViewAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksStampVO?>? = null

    companion object {
        /**
         * routeToScreen matches these codes, both for local clicks and for the view model's
         * routing activityCode after it is converted with toInt.
         */
        const val INTENT_RIGHT_BUTTON_CLICKED = 2208
        const val INTENT_STAMP_ITEM_CLICKED = 2209
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, true)
        super.setActionBarTransparentWithButtons(true)
        super.setNavRightWithTextButtonHidden(false, getString(R.string.STAMP_MAIN_NAV_HISTORY))
        super.setTitle(getString(R.string.STAMP_MAIN_TITLE))
        super.setNavRightTextStyle(R.style.CustomTextStyle_Subtitle2_Primary)
        // LiveData delivers values only once the activity is started. That happens after this
        // onCreate has also run initViews, so the fragment reference is already set when observers
        // fire.
        observeViewModel()
        initViews()
    }

    private fun initViews() {
        // The final argument registers this activity as the listener for the filterListFragment
        // callbacks below.
        stampFilterListFragment = SSFilterListFragment.newInstance(
            null,
            3,
            "Stamp_Status_Active_Tag",
            true,
            0f,
            this
        )
        replaceFragment(stampFilterListFragment, binding.fragmentFilterView.id, false, null, false)
        // filterListFragmentOnActivityCreated hands stampListViewAdapter to the fragment, so the
        // adapter must exist before that callback runs; otherwise the fragment would receive null.
        setupAdapter()
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun updateStampList(
        stampList: List<SSSuperksStampVO>,
        hasNext: Boolean,
        loadingType: LoadingType
    ) {
        val recyclerView = stampFilterListFragment?.recyclerView

        // The update runs on the recycler view's message queue, after any pending work there. If
        // the fragment or its recycler view is null, the update is not applied.
        recyclerView?.post {
            applyStampListUpdate(loadingType, stampList, hasNext)
        }
    }

    private fun applyStampListUpdate(
        loadingType: LoadingType,
        stampList: List<SSSuperksStampVO>,
        hasNext: Boolean
    ) {
        when (loadingType) {
            // Load-more replaces the adapter's data with stampList as given and redraws every row.
            // hasNext tells the fragment whether to offer another page.
            LoadingType.OnLoadMore -> {
                stampListViewAdapter?.setSortedDataList(stampList)
                stampListViewAdapter?.notifyDataSetChanged()
                stampFilterListFragment?.onFinishedLoadMore(isLoadMoreAvailable = hasNext)
            }
            LoadingType.OnPullToRefresh -> {
                // An empty refresh result shows the empty illustration with the bottom buttons
                // hidden. A non-empty result replaces the data and reassigns the adapter, which
                // rebinds all rows. Both paths then end the refresh state.
                if (stampList.isEmpty()) {
                    stampFilterListFragment?.showEmptyView(
                        getDrawable(R.drawable.img_illustration_empty),
                        getString(R.string.STAMP_MAIN_EMPTY_LIST_TITLE),
                        getString(R.string.STAMP_MAIN_EMPTY_LIST_SUBTITLE),
                        null,
                        isHideBottomButtons = true
                    )
                } else {
                    stampListViewAdapter?.setSortedDataList(stampList)
                    val recyclerView = stampFilterListFragment?.recyclerView
                    recyclerView?.adapter = stampListViewAdapter
                }
                stampFilterListFragment?.onFinishedPullToRefresh(isLoadMoreAvailable = hasNext)
            }
            else -> {}
        }
    }

    private fun reloadStamps(tag: String?) {
        // This refresh passes true as the third argument, as does the error retry. A plain
        // pull-to-refresh does not pass it.
        viewModel.loadStamps(tag, LoadingType.OnPullToRefresh, true)
    }

    /**
     * The History code opens the history screen with no extras. The item code copies every extra
     * from the given intent into the detail intent. Any other code is ignored.
     */
    private fun routeToScreen(code: Int, intent: Intent?) {
        when (code) {
            INTENT_RIGHT_BUTTON_CLICKED -> {
                val stampHistoryActivityIntent =
                    Intent(this, StampHistoryActivity::class.java)
                startActivity(stampHistoryActivityIntent)
            }

            INTENT_STAMP_ITEM_CLICKED -> {
                val stampDetailActivityIntent = Intent(this, StampDetailActivity::class.java)
                intent?.let { stampDetailActivityIntent.putExtras(it) } // Add data  to intent
                startActivity(stampDetailActivityIntent)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun handleLoadError(
        loadingType: LoadingType,
        error: SSError?
    ) {
        // A refresh failure shows an error layout with a Try Again button. A tap on that button
        // returns as CustomViewType.Error and reloads. A null error passes null code and message
        // to the formatter. A load-more failure only ends the footer loading, and other loading
        // types do nothing.
        if (loadingType == LoadingType.OnPullToRefresh) {
            stampFilterListFragment?.onFinishedPullToRefreshError(
                isShowEmptyLayout = true,
                emptyImageDrawable = getDrawable(R.drawable.img_illustration_empty),
                emptyTitle = getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                emptyDescription = SuperksUtil.formatErrorMessage(
                    error?.code,
                    error?.message
                ),
                emptyButtonTitle = getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                isHideBottomButtons = true
            )
        } else if (loadingType == LoadingType.OnLoadMore) {
            stampFilterListFragment?.onFinishedLoadMoreError()
        }
    }

    private fun setupAdapter() {
        // The adapter starts with the view model's cached stamps, so earlier data is visible
        // before the first reload finishes.
        val stampCachedVoucherList = viewModel.cachedStamps
        stampListViewAdapter =
            object : SSSingleRowRecyclerViewAdapter<SSSuperksStampVO?>(stampCachedVoucherList) {
                override fun getViewHolder(
                    parent: ViewGroup?,
                    viewType: Int
                ): SSViewHolder<*> {
                    // The adapter is passed as each row's delegate, so row clicks arrive in
                    // onItemClick below.
                    return StampRowViewHolder(this, parent, true)
                }

                override fun onItemClick(item: SSSuperksStampVO?) {
                    val intent = Intent()
                    // The stamp id and status type travel as extras to the detail screen through
                    // routeToScreen. If item is null, both extras are null.
                    intent.putExtra("Rewards_Stamp_Detail_Intent", item?.stampId)
                    intent.putExtra(
                        "Rewards_Stamp_Detail_Stamp_Status_Intent",
                        item?.stampStatusType
                    )
                    routeToScreen(INTENT_STAMP_ITEM_CLICKED, intent)
                }

                override fun onToggleClick(item: SSSuperksStampVO?, isToggleChecked: Boolean) {}
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // A null value counts as false and hides the loading view.
        viewModel.loading.observe(this) { show ->
            stampFilterListFragment?.showLoadingView(show == true)
        }

        viewModel.refresh.observe(this) {
            // This signal only redraws the adapter's current data; it does not load anything.
            stampListViewAdapter?.notifyDataSetChanged()
        }

        viewModel.error.observe(this) {
            // The error is routed by the view model's loadingType when the error is delivered.
            handleLoadError(viewModel.loadingType, it)
        }

        viewModel.stampList.observe(this) { stampList ->
            val stampModel = viewModel.getStampModel()
            // If the stamp model is null, hasNext falls back to false, which turns off further
            // load-more.
            updateStampList(stampList, stampModel?.hasNext ?: false, viewModel.loadingType)
        }

        // Routing happens only when activityCode is non-null; its extras come from the routing
        // object's intent.
        viewModel.routing.observe(this) { routingVO ->
            routingVO?.activityCode?.let { routeToScreen(it.toInt(), routingVO.intent) }
        }
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        this.finish()
    }

    override fun btnRightWithTextClicked(view: View?) {
        super.btnRightWithTextClicked(view)
        // The History text button in the nav bar leads here.
        routeToScreen(INTENT_RIGHT_BUTTON_CLICKED, null)
    }

    override fun filterListFragmentOnActivityCreated(tag: String?) {
        // The fragment receives the adapter and the divider drawable used between rows.
        stampFilterListFragment?.setUpFilterListFragment(
            stampListViewAdapter,
            ContextCompat.getDrawable(this, R.drawable.shape_trans_history_divider)
        )
    }

    override fun filterListFragmentOnResume(tag: String?) {}

    override fun filterListFragmentOnFirstTimeOnResume(tag: String?) {
        // The first load waits 100 ms on the main looper, then refreshes using the tag the
        // fragment supplied.
        Handler(Looper.getMainLooper()).postDelayed({
            reloadStamps(tag)
        }, 100)
    }

    override fun filterListFragmentOnLoadMore(tag: String?) {
        // Load-more passes no third argument, unlike the first load and the error retry.
        viewModel.loadStamps(tag, LoadingType.OnLoadMore)
    }

    override fun filterListFragmentOnScrollToIndex(
        scrollOffsetY: Int?,
        firstVisibleItemIndex: Int?,
        lastVisibleItemIndex: Int?
    ) {
    }

    override fun filterListFragmentBtnFilterOnClicked(tag: String?) {}

    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: CustomViewType?,
        tag: String?
    ) {
        when (customViewType) {
            // Only the error view's button triggers a reload; other custom view types are ignored.
            CustomViewType.Error -> {
                viewModel.loadStamps(tag, LoadingType.OnPullToRefresh, true)
            }

            else -> {}
        }
    }

    override fun filterListFragmentOnPullToRefresh(tag: String?) {
        viewModel.loadStamps(tag, LoadingType.OnPullToRefresh)
    }
}
