/*
 * Shows the user's monthly passes in a filter-list fragment, loads them through a view model and
 * sends taps to a detail screen or a history screen. onCreate registers the view model observers,
 * then adds the fragment and builds the adapter. The fragment calls back into the activity to
 * receive the adapter and to ask for loads on first resume, on pull-to-refresh and on retry.
 * Loading, error and list LiveData then drive the fragment's spinner, error view, empty view and
 * rows, but list and error results are acted on only when the view model's current loading type is
 * pull-to-refresh.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.MonthlyPassViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ActivityMembershipMonthlyPassPurchaseListBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.viewHolders.MonthlyPurchasePassRowViewHolder

/**
 * Registers itself as the fragment's listener, so the fragment's lifecycle and gesture callbacks
 * below are what start every load.
 */
class MonthlyPassPurchaseListActivity : CustomUIAppBaseActivity(), SSFilterListFragment.SSFilterListFragmentListener {
    /**
     * Inflated lazily on first access, which happens in onCreate when the root view is set as
     * content.
     */
    private val binding: ActivityMembershipMonthlyPassPurchaseListBinding by lazy {
        ActivityMembershipMonthlyPassPurchaseListBinding.inflate(
            layoutInflater
        )
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so it and its passList outlive
     * configuration changes.
     */
    private val viewModel: MonthlyPassViewModel by lazy {
        ViewModelProvider(this)[MonthlyPassViewModel::class.java]
    }

    /**
     * Stays null until initViews runs; every use goes through safe calls.
     */
    private var monthlyPassFilterListFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<*>?>? = null
    private var monthlyPassRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksMonthlyPassDetailVO>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithAnimation(binding.root, false)
        setNavBackButtonHidden(false, false)
        setNavRightWithTextButtonHidden(
            false,
            getString(R.string.MEMBERSHIP_PAST_MEMBERSHIPS)
        )
        setNavRightTextStyle(R.style.CustomTextButtonStyle_Subtitle2_Primary)
        setActionBarTransparentWithButtons(false)

        // LiveData only delivers once the activity is started, so observers registered here before
        // initViews still find the fragment already assigned.
        observeViewModel()
        initViews()
    }

    private fun initViews() {
        val filterListFragment = SSFilterListFragment.newInstance<SSSingleRowRecyclerViewAdapter<*>?>(
            null, 3, "Monthly_Status_Inactive_Tag", true, 0f, this
        )
        monthlyPassFilterListFragment = filterListFragment

        replaceFragment(
            filterListFragment,
            binding.fragmentMonthlyPassFilterView.id,
            false,
            null,
            false
        )

        // The adapter must exist before filterListFragmentOnActivityCreated hands it to the
        // fragment, otherwise the fragment would be set up with null.
        setupRecyclerAdapter()
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        // RESULT_OK is set before finish so a caller waiting for a result sees it.
        setResult(RESULT_OK)
        finish()
    }

    override fun btnRightWithTextClicked(view: View?) {
        super.btnRightWithTextClicked(view)
        openPurchaseHistory()
    }

    private fun setupRecyclerAdapter() {
        monthlyPassRecyclerViewAdapter =
            object : SSSingleRowRecyclerViewAdapter<SSSuperksMonthlyPassDetailVO>(viewModel.passList) {
                override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                    return MonthlyPurchasePassRowViewHolder(this, parent, true, true)
                }

                override fun onItemClick(vo: SSSuperksMonthlyPassDetailVO?) {
                    // Only passes without a validity end date open the detail screen
                    if (vo != null && vo.monthlyPassValidUntilDateTime.isNullOrEmpty()) {
                        // A pass with no ID is ignored, even when it has no end date.
                        vo.monthlyPassId?.let {
                            navigate(REQUEST_CODE_PASS_DETAIL, null, it)
                        }
                    }
                }

                // No-op.
                override fun onToggleClick(vo: SSSuperksMonthlyPassDetailVO?, checked: Boolean) {}
            }
    }

    private fun observeViewModel() {
        // A null loading value counts as false and hides the spinner.
        viewModel.loadingState.observe(this) { isShow ->
            monthlyPassFilterListFragment?.showLoadingView(isShow == true)
        }
        // The loading type is read from the view model at delivery time, not stored with the
        // error.
        viewModel.errorState.observe(this) { error ->
            showErrorState(
                loadingType = viewModel.currentLoadingType, error = error
            )
        }
        // Load-more is always reported as unavailable, which matches the empty
        // filterListFragmentOnLoadMore.
        viewModel.listState.observe(this) { result ->
            postListUpdate(
                list = result,
                loadingType = viewModel.currentLoadingType,
                isLoadMoreAvailable = false
            )
        }
    }

    private fun showErrorState(loadingType: LoadingType?, error: SSError?) {
        // A null error does nothing, and an error for any other loading type is not shown at all.
        error?.let {
            if (loadingType != null && loadingType == LoadingType.OnPullToRefresh) {
                monthlyPassFilterListFragment?.onFinishedPullToRefreshError(
                    true,
                    SSPoshApp.getCurrentActiveContext()
                        .getDrawable(R.drawable.img_illustration_empty),
                    this@MonthlyPassPurchaseListActivity.getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                    SuperksUtil.formatErrorMessage(it.code, it.message),
                    this@MonthlyPassPurchaseListActivity.getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                    true
                )
            }
        }
    }

    private fun postListUpdate(
        list: List<SSSuperksMonthlyPassDetailVO>,
        loadingType: LoadingType?,
        isLoadMoreAvailable: Boolean
    ) {
        // The update is posted to the RecyclerView's queue, so it runs after the current frame; if
        // the fragment or its RecyclerView is null, nothing is posted.
        monthlyPassFilterListFragment?.recyclerView?.post {
            if (loadingType == LoadingType.OnPullToRefresh) {
                if (list.isNotEmpty()) {
                    // The incoming List is cast to MutableList for setSortedDataList.
                    @Suppress("UNCHECKED_CAST") monthlyPassRecyclerViewAdapter?.setSortedDataList(list as MutableList<SSSuperksMonthlyPassDetailVO>?)
                    // The adapter is reattached after each non-empty refresh.
                    monthlyPassFilterListFragment?.recyclerView?.adapter = monthlyPassRecyclerViewAdapter
                } else {
                    // An empty result shows the empty illustration and text instead of rows.
                    monthlyPassFilterListFragment?.showEmptyView(
                        SSPoshApp.getCurrentActiveContext().getDrawable(R.drawable.img_illustration_empty),
                        this@MonthlyPassPurchaseListActivity.getString(R.string.MEMBERSHIP_EMPTY_VIEW_TITLE),
                        this@MonthlyPassPurchaseListActivity.getString(R.string.SUPERKS_LIST_CHECK_BACK_LATER),
                        null,
                        true
                    )
                }
                // Called for both empty and non-empty results, so the refresh indicator always
                // ends.
                monthlyPassFilterListFragment?.onFinishedPullToRefresh(isLoadMoreAvailable)
            }
        }
    }

    override fun filterListFragmentOnPullToRefresh(tag: String?) {
        viewModel.loadMonthlyPasses(LoadingType.OnPullToRefresh, true)
    }

    override fun filterListFragmentOnLoadMore(tag: String?) {}

    override fun filterListFragmentBtnFilterOnClicked(tag: String?) {}

    override fun filterListFragmentOnActivityCreated(tag: String?) {
        // Gives the fragment the adapter built in setupRecyclerAdapter and the divider drawable
        // for its list.
        monthlyPassFilterListFragment?.setUpFilterListFragment(
            monthlyPassRecyclerViewAdapter, ContextCompat.getDrawable(
                this,
                R.drawable.shape_trans_history_divider
            )
        )
    }

    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: CustomViewType?,
        tag: String?
    ) {
        // Only the error view's button retries; buttons on other custom views do nothing.
        if (customViewType == CustomViewType.Error) {
            viewModel.loadMonthlyPasses(LoadingType.OnPullToRefresh, true)
        }
    }

    private fun openPurchaseHistory() {
        // The history screen gets no pass ID, so an empty string fills the required parameter.
        navigate(REQUEST_CODE_PASS_HISTORY, null, "")
    }

    /**
     * The request codes only pick the destination, since both branches use startActivity rather
     * than waiting for a result; any other code does nothing.
     */
    private fun navigate(requestCode: Int, data: Intent? = null, monthlyPassId: String) {
        if (requestCode == REQUEST_CODE_PASS_HISTORY) {
            startActivity(Intent(this, MonthlyPassHistoryListActivity::class.java))
        } else if (requestCode == REQUEST_CODE_PASS_DETAIL) {
            val intent = Intent(this, MonthlyPassDetailActivity::class.java).apply {
                putExtra(
                    "MONTHLY_PASS_DETAIL_INTENT",
                    monthlyPassId
                )
                // The status extra is always CouponStatusUnknown.
                putExtra(
                    "MONTHLY_PASS_STATUS_INTENT", SSMobileSuperksEnumType.CouponStatus.CouponStatusUnknown
                )
            }
            startActivity(intent)
        }
    }

    override fun filterListFragmentOnScrollToIndex(
        scrollOffsetY: Int?,
        firstVisibleItemIndex: Int?,
        lastVisibleItemIndex: Int?
    ) {
    }

    /**
     * The first load happens here; later resumes do nothing, so coming back from a detail screen
     * does not reload the list.
     */
    override fun filterListFragmentOnFirstTimeOnResume(tag: String?) {
        viewModel.loadMonthlyPasses(LoadingType.OnPullToRefresh, true)
    }

    override fun filterListFragmentOnResume(tag: String?) {}

    companion object {
        /**
         * Private values compared only inside navigate.
         */
        private const val REQUEST_CODE_PASS_HISTORY = 2213
        private const val REQUEST_CODE_PASS_DETAIL = 2214
    }
}
