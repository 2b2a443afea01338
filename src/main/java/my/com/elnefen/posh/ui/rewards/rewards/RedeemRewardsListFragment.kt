/*
 * Shows a searchable, paged list of coupons inside a child list fragment, loads the pages through
 * a view model and passes row taps to a host listener. onCreateView registers LiveData observers,
 * adds the child list fragment once and builds the adapter. The child then calls back to take the
 * adapter and to start the first pull-to-refresh load. Each vouchers emission is posted to the
 * child's RecyclerView and applied according to the view model's current loading type. The latest
 * emission is kept as the base that search text filters by coupon code before writing the matches
 * into the same adapter.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import my.com.elnefen.SSMobilePoshMiniCore.internal.RedeemRewardsViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.FragmentRedeemRewardsBinding
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RedeemRewardsVoucherRowViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RowListLoadingViewHolder

/**
 * Registers as listener for both the child list fragment's callbacks and the search view's text
 * events, so all list and search input arrives here.
 */
class RedeemRewardsListFragment :
    Fragment(),
    SSFilterListFragment.SSFilterListFragmentListener,
    SearchView.OnQueryTextListener {

    /**
     * Identifier and amount are passed unchanged to every loadVouchers call; they are set only
     * through newInstance.
     */
    private var mId: String? = null
    private var totalAmount: String? = null
    /**
     * Host callback for row taps, use-button presses and empty-view routing; every use is
     * null-safe, so without a listener these events are dropped.
     */
    private var redeemRewardsListFragmentListener: RedeemRewardsListFragmentListener? = null

    /**
     * Child fragment that owns the RecyclerView and the loading, empty and error views; it is
     * created once and kept when the view is recreated, because onCreateView checks it for null.
     */
    private var redeemRewardsVoucherFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<SSSuperksCouponDetailVO>>? = null

    /**
     * Lazy, so the view model is looked up on first use and scoped to this fragment.
     */
    private val viewModel: RedeemRewardsViewModel by lazy {
        ViewModelProvider(this).get(RedeemRewardsViewModel::class.java)
    }
    /**
     * Inflated once per fragment instance, so every onCreateView call returns the same view tree.
     */
    private val binding: FragmentRedeemRewardsBinding by lazy {
        FragmentRedeemRewardsBinding.inflate(layoutInflater)
    }

    /**
     * Most recent full vouchers emission; search filters against this rather than the adapter
     * contents, so clearing the query brings back the complete list.
     */
    private var originalVoucherDetailVOList: List<SSSuperksCouponDetailVO>  = mutableListOf()

    private var listAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksCouponDetailVO>? = null

    interface RedeemRewardsListFragmentListener {
        fun onListItemClicked(item: SSSuperksCouponDetailVO?)
        fun onBtnUseButtonPressed(item: SSSuperksCouponDetailVO?)
        fun onAlertButtonPressed()
        fun routeScreenFromFragment(requestCode: Int, intent: Intent?)
    }

    /**
     * Posting to the RecyclerView defers the update to its message queue; if the child fragment or
     * its RecyclerView does not exist yet, the emission is not applied.
     */
    private fun updateVouchers(vouchers: List<SSSuperksCouponDetailVO>, hasNext: Boolean, loadingType: LoadingType?) {
        redeemRewardsVoucherFragment?.let { fragment ->
            fragment.recyclerView?.let {
                it.post { updateVoucherList(loadingType, this@RedeemRewardsListFragment, vouchers, hasNext) }
            }
        }
    }

    /**
     * Case-insensitive substring match on couponCode: query "ab" keeps "XABC" and "ab1" but not
     * "A-B". Items without a code never match, and an empty query returns the stored list itself.
     */
    private fun filterVouchers(query: String): List<SSSuperksCouponDetailVO> {
        val filteredList = mutableListOf<SSSuperksCouponDetailVO>()
        val filteringString = query.lowercase()

        if (query.isNotEmpty()) {
            originalVoucherDetailVOList.forEach {
                it?.couponCode?.let { couponCode ->
                    if (couponCode.lowercase().contains(filteringString)) {
                        filteredList.add(it)
                    }
                }
            }
            return filteredList
        } else {
            return originalVoucherDetailVOList
        }
    }
    /**
     * This fragment passes itself as the child's listener, which is how the filterListFragment
     * callbacks below arrive.
     */
    private fun setUpVoucherList() {
        redeemRewardsVoucherFragment = SSFilterListFragment.newInstance(
                null,
                3,
                "Point_Redemption_List_Tag",
                true,
                0f,
                this
        )

        // Runs only when no child exists yet, so repeated onCreateView calls do not add a second
        // list into the container.
        childFragmentManager
                .beginTransaction()
                .add(binding.vouchersListViewContainer.id, redeemRewardsVoucherFragment!!)
                .commit()

    }

    /**
     * A pull-to-refresh failure replaces the list with an error view, whose retry button comes
     * back as CustomViewType.Error; a load-more failure only ends the footer loading. A null or
     * other loading type does nothing.
     */
    private fun handleLoadingError(loadingType: LoadingType?, ssError: SSError?) {
        loadingType?.also {
            if (it == LoadingType.OnPullToRefresh) {
                redeemRewardsVoucherFragment?.onFinishedPullToRefreshError(true,
                        ContextCompat.getDrawable(requireContext(), R.drawable.img_illustration_empty),
                        getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                        SuperksUtil.formatErrorMessage(ssError?.code, ssError?.message),
                        getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                        true)
            } else if (it == LoadingType.OnLoadMore) {
                redeemRewardsVoucherFragment?.onFinishedLoadMoreError()
            }
        }
    }

    /**
     * The adapter starts empty and receives rows later through setSortedDataList.
     */
    private fun createListAdapter() {
        val datalist: ArrayList<SSSuperksCouponDetailVO> = arrayListOf()

        listAdapter = object : SSSingleRowRecyclerViewAdapter<SSSuperksCouponDetailVO>(datalist) {
            override fun onItemClick(modelData: SSSuperksCouponDetailVO?) {
                redeemRewardsListFragmentListener?.let {
                    it.onListItemClicked(modelData)
                }
            }

            override fun onToggleClick(modelData: SSSuperksCouponDetailVO?, isChecked: Boolean) {
                TODO("Not yet implemented")
            }

            // A toggle press from a row's view holder reaches the host as a use-button press.
            override fun onToggleClickFromViewHolder(modelData: SSSuperksCouponDetailVO?, isChecked: Boolean) {
                redeemRewardsListFragmentListener?.let {
                    it.onBtnUseButtonPressed(modelData)
                }
            }

            override fun getViewHolder(parent: ViewGroup?, rowViewType: Int): SSViewHolder<*>? {
                return when (rowViewType) {
                    // voucher row
                    0 -> {
                        RedeemRewardsVoucherRowViewHolder(this, parent, true)
                    }
                    // loading row
                    2 -> {
                        RowListLoadingViewHolder(this, parent, false)
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they detach with the view and are
     * registered again on the next onCreateView. The error and vouchers handlers read
     * viewModel.loadingType when a value is delivered.
     */
    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { isLoading ->
            redeemRewardsVoucherFragment?.showLoadingView(isLoading == true)
        })
        viewModel.dataChanged.observe(viewLifecycleOwner, Observer { dataChanged ->
            listAdapter?.notifyDataSetChanged()
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            handleLoadingError(viewModel.loadingType, error)
        })
        // A missing redemptionModel counts as no further pages.
        viewModel.vouchers.observe(viewLifecycleOwner, Observer { vouchers ->
            val hasNext = viewModel.redemptionModel?.hasNext == true

            // Call updateVouchers to update the voucher list
            updateVouchers(vouchers, hasNext, viewModel.loadingType)
            // Kept as the search base; an active query is not reapplied here, so new data shows
            // unfiltered until the query text changes.
            originalVoucherDetailVOList = vouchers
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Observers are registered before the child exists; each handler reads the child reference
        // null-safely when a value arrives.
        observeViewModel()
        if (redeemRewardsVoucherFragment == null) {
            setUpVoucherList()
        }
        // commit is asynchronous, so the child's callbacks, including the one that takes this
        // adapter, run after this line.
        createListAdapter()
        // Needed so onCreateOptionsMenu runs, which is where the search view is connected.
        setHasOptionsMenu(true)
        return binding.root
    }

    companion object {
        /**
         * Sets the load arguments and host listener directly on the new instance.
         */
        fun newInstance(mId: String?, totalAmount: String?, listener: RedeemRewardsListFragmentListener?): RedeemRewardsListFragment =
                RedeemRewardsListFragment().apply {
                    this.mId = mId
                    this.totalAmount = totalAmount
                    redeemRewardsListFragmentListener = listener
                }

        /**
         * Takes the fragment explicitly because it lives in the companion object.
         */
        private fun updateVoucherList (
                loadingType: LoadingType?,
                redeemRewardsListFragment: RedeemRewardsListFragment,
                rspVoucherDetailVOList: List<SSSuperksCouponDetailVO>,
                hasNext: Boolean

        ) {
            // Load-more replaces the adapter contents with the whole emitted list and tells the
            // child whether more pages remain.
            if (loadingType == LoadingType.OnLoadMore) {
                redeemRewardsListFragment.listAdapter?.setSortedDataList(rspVoucherDetailVOList)
                redeemRewardsListFragment.listAdapter?.notifyDataSetChanged()
                redeemRewardsListFragment.redeemRewardsVoucherFragment?.onFinishedLoadMore(hasNext)
            } else if (loadingType == LoadingType.OnPullToRefresh) {
                // On refresh an empty list shows the empty view instead of rows; any loading type
                // other than the two handled here leaves the list unchanged.
                if (rspVoucherDetailVOList.isEmpty()) {
                    redeemRewardsListFragment.redeemRewardsVoucherFragment?.showEmptyView(
                            ContextCompat.getDrawable(redeemRewardsListFragment.requireContext(), R.drawable.img_illustration_empty),
                            redeemRewardsListFragment.getString(R.string.REDEEM_REWARDS_EMPTY_VIEW_TITLE_QUITE_HERE),
                            redeemRewardsListFragment.getString(R.string.REDEEM_REWARDS_EMPTY_VIEW_DESCRIPTION),
                            redeemRewardsListFragment.getString(R.string.REDEEM_REWARDS_EMPTY_VIEW_EMPTY_BUTTON_TEXT),
                            true)
                } else {
                    redeemRewardsListFragment.listAdapter?.setSortedDataList(rspVoucherDetailVOList)
                    // Re-attaches the adapter after it is filled, so a RecyclerView that was
                    // showing an empty or error view displays the rows again.
                    redeemRewardsListFragment.redeemRewardsVoucherFragment?.recyclerView?.adapter = redeemRewardsListFragment.listAdapter
                }
                // Runs for both the empty and non-empty case, so the refresh indicator always
                // ends.
                redeemRewardsListFragment.redeemRewardsVoucherFragment?.onFinishedPullToRefresh(hasNext)
            }
        }
    }
    /**
     * Gives the child the adapter and row divider; if the adapter is still null, nothing is
     * attached.
     */
    override fun filterListFragmentOnActivityCreated(tag: String?) {
        listAdapter?.let{
                redeemRewardsVoucherFragment?.setUpFilterListFragment(
                        it,
                        ContextCompat.getDrawable(requireContext(), R.drawable.shape_trans_history_divider)
                )
        }
    }

    override fun filterListFragmentOnFirstTimeOnResume(tag: String?) {
        // The first load passes true as the second argument, while the user-driven refresh and
        // load-more pass false.
        viewModel.loadVouchers(LoadingType.OnPullToRefresh, true, mId, totalAmount)
    }

    override fun filterListFragmentOnCustomViewButtonClicked( customViewType: CustomViewType?,tag: String?) {
        if (customViewType == CustomViewType.Error) {
            viewModel.loadVouchers(LoadingType.OnPullToRefresh, true, mId, totalAmount)
        } else if (customViewType == CustomViewType.Empty) {
            // The empty view's button asks the host to route with request code 2200 and no intent.
            redeemRewardsListFragmentListener?.routeScreenFromFragment(2200, null)
        }
    }

    override fun filterListFragmentOnLoadMore(tag: String?) {
        viewModel.loadVouchers(LoadingType.OnLoadMore, false, mId, totalAmount)
    }

    override fun filterListFragmentOnPullToRefresh(tag: String?) {
        viewModel.loadVouchers(LoadingType.OnPullToRefresh, false, mId, totalAmount)
    }

    override fun filterListFragmentBtnFilterOnClicked(tag: String?) {

    }

    override fun filterListFragmentOnScrollToIndex(scrollOffsetY: Int?, firstVisibleItem: Int?, lastVisibleItem: Int?) {

    }

    override fun filterListFragmentOnResume(tag: String?) {

    }
    /**
     * Replaces the adapter contents with the filtered list and redraws; the child's paging state
     * is not changed.
     */
    private fun performSearch(query: String?) {
        val filteredVouchers = filterVouchers(query.toString())
        listAdapter?.setSortedDataList(filteredVouchers)
        listAdapter?.notifyDataSetChanged()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false
    }
    override fun onQueryTextChange(newText: String?): Boolean {
        // Filters on every text change.
        performSearch(newText)
        return false
    }

    /**
     * No menu is inflated; this hook only connects the layout's search view to the host activity's
     * searchable info and routes its text events to this fragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val searchManager = SSPoshApp.getCurrentActiveContext()
                .getSystemService(Context.SEARCH_SERVICE) as SearchManager

        binding.searchView.setSearchableInfo(searchManager
                .getSearchableInfo(activity?.componentName))

        binding.searchView.setOnQueryTextListener(this)
    }
}
