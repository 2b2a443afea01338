/*
 * Shows past monthly passes in a pull-to-refresh list hosted by an SSFilterListFragment. onCreate
 * sets up the screen chrome, registers LiveData observers, then creates the fragment and the row
 * adapter. The fragment's callbacks call viewModel.loadPasses, and the view model's loading, error
 * and list LiveData come back into the fragment as a loading view, an error view, rows or an empty
 * view. The fragment and adapter are nullable fields shared by the callbacks, so most steps that
 * run while they are unset skip the UI update through safe calls. Tapping a row opens
 * MonthlyPassDetailActivity with that pass's ids.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.MonthlyPassHistoryViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityMembershipMonthlyPassPurchaseHistoryListBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.viewHolders.MonthlyMembershipHistoryRowViewHolder

class MonthlyPassHistoryListActivity : CustomUIAppBaseActivity(),
    SSFilterListFragment.SSFilterListFragmentListener {

    private val binding: ActivityMembershipMonthlyPassPurchaseHistoryListBinding by lazy {
        ActivityMembershipMonthlyPassPurchaseHistoryListBinding.inflate(layoutInflater)
    }

    private val viewModel: MonthlyPassHistoryViewModel by lazy {
        ViewModelProvider(this)[MonthlyPassHistoryViewModel::class.java]
    }

    /**
     * Set in initViews and read by the observers and callbacks below; until it is set, their safe
     * calls skip the UI work.
     */
    private var monthlyPassFilterListFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<*>>? =
        null
    /**
     * Built in setupRecyclerAdapter over viewModel.monthlyPasses, handed to the fragment in
     * filterListFragmentOnActivityCreated, and set again on its RecyclerView whenever a non-empty
     * list arrives.
     */
    private var monthlyPassRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksMonthlyPassDetailVO>? =
        null

    // --- View helpers ---

    private fun initViews() {
        // The last argument is this activity, which implements SSFilterListFragmentListener.
        monthlyPassFilterListFragment =
            SSFilterListFragment.newInstance<SSSingleRowRecyclerViewAdapter<*>>(
                null,
                3,
                "Monthly_Status_History_Tag",
                true,
                0f,
                this
            )
        replaceFragment(
            monthlyPassFilterListFragment,
            binding.fragmentMonthlyPassFilterView.id,
            false,
            null,
            false
        )
        // filterListFragmentOnActivityCreated configures the fragment only when this adapter is
        // already set, so the adapter has to exist by the time that callback runs.
        setupRecyclerAdapter()
    }

    private fun showMonthlyPasses(
        list: List<SSSuperksMonthlyPassDetailVO>,
        isLoadMoreAvailable: Boolean,
        type: SSFilterListFragment.LoadingType,
    ) {
        // Posting queues the update on the RecyclerView's message queue, so it runs on the main
        // thread after work already queued there; if the fragment or its RecyclerView is null, the
        // result is dropped.
        monthlyPassFilterListFragment?.recyclerView?.post {
            applyPassListResult(type, list, this, isLoadMoreAvailable)
        }
    }

    private fun applyPassListResult(
        type: SSFilterListFragment.LoadingType,
        list: List<SSSuperksMonthlyPassDetailVO>,
        activity: MonthlyPassHistoryListActivity,
        isLoadMoreAvailable: Boolean,
    ) {
        // Only pull-to-refresh results are applied; any other loading type is ignored entirely,
        // including the onFinishedPullToRefresh call at the end.
        if (type != SSFilterListFragment.LoadingType.OnPullToRefresh) return
        // An empty result shows the empty illustration with the two empty-history strings instead
        // of an empty list.
        if (list.isEmpty()) {
            activity.monthlyPassFilterListFragment!!.showEmptyView(
                ContextCompat.getDrawable(
                    SSPoshApp.getCurrentActiveContext(),
                    R.drawable.img_illustration_empty
                ),
                activity.getString(R.string.MONTHLY_PASS_EMPTY_VIEW_TITLE_QUITE_HERE),
                activity.getString(R.string.MONTHLY_PASS_EMPTY_HISTORY_DESC),
                null,
                true
            )
        } else {
            // The adapter is set back on the RecyclerView after its data changes; when the adapter
            // field is null, both lines do nothing.
            activity.monthlyPassRecyclerViewAdapter?.setSortedDataList(list)
            activity.monthlyPassFilterListFragment?.recyclerView?.adapter =
                activity.monthlyPassRecyclerViewAdapter
        }
        // Runs for empty and non-empty lists alike; from the passList observer,
        // isLoadMoreAvailable is always false, which matches the empty
        // filterListFragmentOnLoadMore.
        activity.monthlyPassFilterListFragment?.onFinishedPullToRefresh(isLoadMoreAvailable)
    }

    private fun showLoadError(type: SSFilterListFragment.LoadingType, error: SSError?) {
        // A null error, or a load that isn't a pull-to-refresh, produces no error view and leaves
        // the fragment's refresh state as it was.
        if (type != SSFilterListFragment.LoadingType.OnPullToRefresh || error == null) return
        // The message text comes from SuperksUtil combining the error's code and message.
        monthlyPassFilterListFragment?.onFinishedPullToRefreshError(
            true,
            SSPoshApp.getCurrentActiveContext().getDrawable(R.drawable.img_illustration_empty),
            getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
            SuperksUtil.formatErrorMessage(error.code, error.message),
            getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
            true
        )
    }

    private fun openPassDetail(
        requestCode: Int,
        data: Intent? = null,
        monthlyPassId: String?,
        monthlyPassPurchaseId: String?,
        monthlyPassStatus: SSMobileSuperksEnumType.CouponStatus?,
    ) {
        // Only requestCode 2214 navigates, and the row click passes exactly that value; data is
        // never read.
        if (requestCode != 2214) return
        val nextIntent = Intent(this, MonthlyPassDetailActivity::class.java).apply {
            putExtra("MONTHLY_PASS_DETAIL_INTENT", monthlyPassId)
            putExtra("MONTHLY_PASS_PURCHASE_DETAIL_INTENT", monthlyPassPurchaseId)
            // The status enum goes in as a Serializable extra; the detail screen must read these
            // same three keys.
            putExtra("MONTHLY_PASS_STATUS_INTENT", monthlyPassStatus)
        }
        startActivity(nextIntent)
    }

    private fun setupRecyclerAdapter() {
        monthlyPassRecyclerViewAdapter =
            object : SSSingleRowRecyclerViewAdapter<SSSuperksMonthlyPassDetailVO>(viewModel.monthlyPasses) {
                override fun onItemClick(item: SSSuperksMonthlyPassDetailVO?) {
                    // Null items are ignored. Every row opens the detail as CouponStatusExpired,
                    // whatever the pass's own status.
                    item?.let {
                        openPassDetail(
                            2214,
                            null,
                            it.monthlyPassId,
                            it.monthlyPassPurchaseId,
                            SSMobileSuperksEnumType.CouponStatus.CouponStatusExpired
                        )
                    }
                }

                // Each row uses the same holder type whatever the viewType, built with this
                // adapter and the parent view.
                override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> =
                    MonthlyMembershipHistoryRowViewHolder(
                        this,
                        parent,
                        true,
                        true,
                        false
                    )

                // Toggles do nothing on this list.
                override fun onToggleClick(item: SSSuperksMonthlyPassDetailVO?, isToggleOn: Boolean) {}
            }
    }

    // --- Observe ViewModel ---

    private fun observeViewModel() {
        // LiveData delivers only once the activity is at least started, which is after onCreate
        // has run initViews, so the fragment field is set by the first delivery; a null value
        // counts as not loading.
        viewModel.loadingState.observe(this) { isLoading ->
            monthlyPassFilterListFragment?.showLoadingView(isLoading == true)
        }
        // The loading type is read from the view model when the error is delivered, not stored
        // with the error.
        viewModel.errorState.observe(this) { error ->
            showLoadError(viewModel.loadingType, error)
        }
        viewModel.passList.observe(this) { list ->
            showMonthlyPasses(
                list = list,
                isLoadMoreAvailable = false,
                type = viewModel.loadingType
            )
        }
    }

    // --- Filter list fragment callbacks ---

    override fun filterListFragmentOnResume(tag: String?) {}

    /**
     * The first resume, a pull-to-refresh and the error view's button all trigger the same reload:
     * the fragment's tag, the OnPullToRefresh type and true.
     */
    override fun filterListFragmentOnFirstTimeOnResume(tag: String?) {
        viewModel.loadPasses(tag, SSFilterListFragment.LoadingType.OnPullToRefresh, true)
    }

    override fun filterListFragmentOnPullToRefresh(tag: String?) {
        viewModel.loadPasses(tag, SSFilterListFragment.LoadingType.OnPullToRefresh, true)
    }

    override fun filterListFragmentOnLoadMore(tag: String?) {}

    override fun filterListFragmentOnScrollToIndex(
        scrollY: Int?, firstIndex: Int?, lastIndex: Int?
    ) {
    }

    override fun filterListFragmentBtnFilterOnClicked(tag: String?) {}

    override fun filterListFragmentOnActivityCreated(tag: String?) {
        // Runs only when the adapter already exists; the fragment then gets the adapter and the
        // history divider drawable.
        monthlyPassRecyclerViewAdapter?.let { adapter ->
            monthlyPassFilterListFragment?.setUpFilterListFragment(
                adapter,
                ContextCompat.getDrawable(
                    SSPoshApp.getCurrentActiveContext(),
                    R.drawable.shape_trans_history_divider
                )
            )
        }
    }

    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: SSFilterListFragment.CustomViewType?,
        tag: String?
    ) {
        // Only the error view's button reloads; other custom view types are ignored.
        if (customViewType == SSFilterListFragment.CustomViewType.Error) {
            viewModel.loadPasses(tag, SSFilterListFragment.LoadingType.OnPullToRefresh, true)
        }
    }

    // --- Lifecycle ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(
            binding.root,
            false
        )
        super.setBannerTheme(Enums.BannerUITheme.Colored)
        super.setNavCancelButtonHidden(
            false,
            true
        )
        super.setTitle(getString(R.string.MEMBERSHIP_PAST_MEMBERSHIPS))
        super.setTitleTextAppearance(R.style.CustomTextStyle_H3_Adaptable_High)
        super.setActionBarTransparentWithButtons(true)

        observeViewModel()
        initViews()
    }

    override fun btnCancelOnClicked(v: View?) {
        super.btnCancelOnClicked(v)
        // The screen closes after the base class has handled the cancel click.
        finish()
    }
}
