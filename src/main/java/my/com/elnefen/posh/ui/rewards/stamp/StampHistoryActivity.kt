/*
 * Shows stamp history as a paged list inside an SSFilterListFragment placed in this activity's
 * layout. The fragment reports first resume, pull-to-refresh, load-more and retry taps through the
 * listener callbacks here, and each of these calls viewModel.fetch with a LoadingType. The view
 * model's LiveData streams then drive the loading indicator, list updates, error views and
 * navigation. When list or error results arrive, viewModel.loadType() is read to choose which
 * finish callback the fragment gets. Row taps and routing events both end in routeToScreen, which
 * opens StampDetailActivity.
 */
package my.com.elnefen.posh.ui.rewards.stamp

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.StampHistoryViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityStampHistoryBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.SSFilterListFragmentListener
import my.com.elnefen.posh.ui.component.viewHolders.StampRowViewHolder

class StampHistoryActivity : CustomUIAppBaseActivity(), SSFilterListFragmentListener {
    private lateinit var viewBinding: ActivityStampHistoryBinding
    /**
     * Lazy, so ViewModelProvider is first reached from observeViewModel, after super.onCreate has
     * run.
     */
    private val viewModel: StampHistoryViewModel by lazy {
        ViewModelProvider(this)[StampHistoryViewModel::class.java]
    }

    /**
     * Recyclerview variables
     */
    private var stampListViewAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksStampVO>? = null
    /**
     * Set in initViews. Callbacks and observers reach it only through safe calls, so while it is
     * null they do nothing.
     */
    private var stampFilterListFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<*>?>? = null

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityStampHistoryBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(viewBinding.root, false)
        super.setNavCancelButtonHidden(false, false)
        super.setActionBarTransparentWithButtons(true)
        this.setTitle(getString(R.string.STAMP_MAIN_NAV_HISTORY))
        super.setBannerTheme(Enums.BannerUITheme.Neutral)
        // Observers are added before initViews, but LiveData delivers values only once the
        // activity is started, and by then the fragment and adapter exist.
        observeViewModel()
        initViews()
    }

    /**
     * Initialise all views
     */
    private fun initViews() {
        // init stamp history list fragment
        stampFilterListFragment = SSFilterListFragment.newInstance(null, 3, "Stamp_Status_History_Tag", true, 0.0f, this)
        // The fragment goes into the fragmentFilterView container. setupStampAdapter runs next, so
        // the adapter is built before its first use in filterListFragmentOnActivityCreated.
        replaceFragment(stampFilterListFragment, viewBinding.fragmentFilterView.id, false, null, false)
        setupStampAdapter()
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun postListUpdate(list: List<SSSuperksStampVO>, hasNext: Boolean, type: LoadingType) {
        // The work runs later on the recycler view's message queue, not inside the observer call.
        // LoadingType values other than OnLoadMore and OnPullToRefresh reach neither branch and
        // are ignored.
        stampFilterListFragment?.recyclerView?.post {
            if (type == LoadingType.OnLoadMore) {
                stampListViewAdapter?.setSortedDataList(list)
                stampListViewAdapter?.notifyDataSetChanged()
                stampFilterListFragment?.onFinishedLoadMore(hasNext)
            } else if (type == LoadingType.OnPullToRefresh) {
                // An empty refresh result shows the empty illustration and does not touch the
                // adapter, so the rows from before are not replaced here.
                if (list.isEmpty()) {
                    stampFilterListFragment?.showEmptyView(
                        getDrawable(R.drawable.img_illustration_empty),
                        getString(R.string.STAMP_MAIN_EMPTY_LIST_TITLE),
                        getString(R.string.STAMP_MAIN_EMPTY_LIST_SUBTITLE),
                        null,
                        true
                    )
                } else {
                    stampListViewAdapter?.setSortedDataList(list)
                    // Setting the adapter again makes the RecyclerView rebind every row from the
                    // new data.
                    stampFilterListFragment?.recyclerView?.adapter = stampListViewAdapter
                }
                // Called for both empty and non-empty results, so the refresh indicator always
                // finishes on this path.
                stampFilterListFragment?.onFinishedPullToRefresh(hasNext)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showRefreshError(type: LoadingType, error: SSError?) {
        // A failed refresh gets a full error view with a try-again button. A failed load-more only
        // tells the fragment that paging stopped, and the rows already shown stay.
        if (type == LoadingType.OnPullToRefresh) {
            stampFilterListFragment?.onFinishedPullToRefreshError(
                true,
                getDrawable(R.drawable.img_illustration_empty),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                SuperksUtil.formatErrorMessage(error?.code, error?.message),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                true
            )
        } else if (type == LoadingType.OnLoadMore) {
            stampFilterListFragment?.onFinishedLoadMoreError()
        }
    }

    private fun routeToScreen(activityCode: Int, intent: Intent?) {
        when (activityCode) {
            // Only code 2209 is handled; any other code falls through the when and does nothing.
            2209 -> {
                val finalIntent = Intent(this, StampDetailActivity::class.java)
                intent?.run {
                    // Extras from the given intent are copied onto an explicit intent. A null
                    // intent opens the detail screen with no extras.
                    finalIntent.putExtras(this)
                }
                startActivity(finalIntent)
            }
        }
    }

    private fun setupStampAdapter() {
        // The adapter starts from the view model's stampList(). The refreshLiveData observer only
        // calls notifyDataSetChanged, so that path redraws whatever this adapter holds.
        val list = viewModel.stampList()

        stampListViewAdapter = object : SSSingleRowRecyclerViewAdapter<SSSuperksStampVO>(list) {
            override fun getViewHolder(
                parent: ViewGroup?,
                layoutResid: Int
            ): SSViewHolder<*> {
                // Every row uses StampRowViewHolder, whatever layoutResid is passed.
                return StampRowViewHolder(this, parent, true)
            }

            override fun onItemClick(item: SSSuperksStampVO?) {
                val intent = Intent()
                // The tapped item goes under "Rewards_Stamp_Detail_Intent". It is then routed with
                // the same code that routingLiveData events use.
                intent.putExtra("Rewards_Stamp_Detail_Intent", item)
                routeToScreen(2209, intent)
            }

            override fun onToggleClick(item: SSSuperksStampVO?, toggleValue: Boolean) {

            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel.loadingLiveData().observe(
            this
        ) { loading ->
            stampFilterListFragment?.showLoadingView(loading == true)
        }
        viewModel.refreshLiveData().observe(
            this
        ) {
            stampListViewAdapter?.notifyDataSetChanged()
        }
        viewModel.errorLiveData().observe(
            this
        ) { error: SSError? ->
            this.showRefreshError(viewModel.loadType(), error)
        }
        viewModel.listLiveData().observe(
            this
        ) { list ->
            this.postListUpdate(list, viewModel.lastResponse()?.hasNext == true, viewModel.loadType())
        }
        viewModel.routingLiveData().observe(
            this
        ) { routingObj ->
            routingObj?.let { routingObject ->
                routingObject.activityCode?.toInt()?.let { activityCode ->
                    routeToScreen(activityCode, routingObject.intent)
                }
            }
        }
    }

    /********************************************************************************
     ** Class callbacks
     *******************************************************************************/
    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        // The base class handles the tap first, then the activity closes.
        finish()
    }

    /********************************************************************************
     ** SSFilterListFragment callbacks
     *******************************************************************************/
    override fun filterListFragmentOnFirstTimeOnResume(fragmentTag: String?) {
        // The first resume loads data as a refresh, with the loading view shown.
        viewModel.fetch(fragmentTag, LoadingType.OnPullToRefresh, isShowLoading = true)
    }

    override fun filterListFragmentOnActivityCreated(fragmentTag: String?) {
        // Gives the fragment the adapter built in setupStampAdapter and the divider drawable used
        // between rows.
        stampFilterListFragment?.setUpFilterListFragment(
            
            stampListViewAdapter,
            ContextCompat.getDrawable(this, R.drawable.shape_trans_history_divider)
        )
    }

    override fun filterListFragmentBtnFilterOnClicked(fragmentTag: String?) {
    }

    override fun filterListFragmentOnScrollToIndex(
        scrollOffsetY: Int?,
        firstVisibleIndex: Int?,
        lastVisibleIndex: Int?
    ) {
    }

    override fun filterListFragmentOnResume(fragmentTag: String?) {
    }

    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: CustomViewType?,
        fragmentTag: String?
    ) {
        // Only the error view's button retries, as a shown-loading refresh. Buttons on other
        // custom views are ignored.
        if (customViewType == CustomViewType.Error) {
            viewModel.fetch(fragmentTag, LoadingType.OnPullToRefresh, isShowLoading = true)
        }
    }

    override fun filterListFragmentOnLoadMore(fragmentTag: String?) {
        // Load-more leaves isShowLoading out, so fetch uses its default value for it.
        viewModel.fetch(fragmentTag, LoadingType.OnLoadMore)
    }

    override fun filterListFragmentOnPullToRefresh(fragmentTag: String?) {
        // A user-started refresh also leaves isShowLoading out, unlike the first-resume and retry
        // refreshes, which pass true.
        viewModel.fetch(fragmentTag, LoadingType.OnPullToRefresh)
    }
    /********************************************************************************
     ** SSFilterListFragment callbacks - end
     *******************************************************************************/
}
