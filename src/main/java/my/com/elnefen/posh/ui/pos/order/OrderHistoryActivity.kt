/*
 * Shows the user's past orders in a paged, pull-to-refresh list hosted by a filter-list fragment.
 * onCreate registers the view model observers, then creates the fragment and the header/loading
 * adapter. The fragment's callbacks start loads through the view model. Results come back through
 * LiveData: the sorted map is written into the adapter, and the loading type stored in the view
 * model decides whether it counts as a refresh or a page append. Tapping a row packs the order
 * into an Intent and opens the detail screen through routeToScreen, which the view model's routing
 * stream also uses.
 */
package my.com.elnefen.posh.ui.pos.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import java.util.LinkedHashMap
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.OrderHistoryViewModel
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderLoadingRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityOrderHistoryBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.viewHolders.OrderHistoryHeaderViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.OrderHistoryRowViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RowListLoadingViewHolder

/** Order History Activity **/
@Suppress("TooManyFunctions")
class OrderHistoryActivity : CustomUIAppBaseActivity(), SSFilterListFragment.SSFilterListFragmentListener {
    /** View Model **/
    private val viewModel by lazy { ViewModelProvider(this)[OrderHistoryViewModel::class.java] }

    /** view binding **/
    private val binding by lazy {
        // Lazy, so the layout is inflated on first use in onCreate and the same root and container
        // id are reused afterwards.
        ActivityOrderHistoryBinding.inflate(layoutInflater)
    }

    /** Filter List Fragment **/
    private var orderListFilterFragment: SSFilterListFragment<SSHeaderLoadingRecyclerViewAdapter<*>>? = null

    /** Adapter for the list **/
    private var orderDetailListViewAdapter: SSHeaderLoadingRecyclerViewAdapter<SSPosOrderDetailVO?>? = null

    /** Init all the views **/
    private fun initViews() {
        // The fragment is created before the adapter. filterListFragmentOnActivityCreated later
        // force-unwraps the adapter, so it must exist by the time the fragment calls back.
        addListFragment()
        initOrderDetailAdapter()
    }

    /** Update Order List with order detail list **/
    @SuppressLint("NotifyDataSetChanged")
    private fun updateOrderList(type: LoadingType, sortedOrderDetailVOMap: Map<String, MutableList<SSPosOrderDetailVO?>>, isLoadMoreAvailable: Boolean) {
        // Posting defers the update to the recycler view's message queue, so it runs after any
        // layout pass in progress. If the fragment or its recycler view is still null, the update
        // is dropped.
        orderListFilterFragment?.recyclerView?.post {
            // Only OnLoadMore and OnPullToRefresh are handled, and any other loading type leaves
            // the list untouched.
            if (type == LoadingType.OnLoadMore) {
                orderDetailListViewAdapter?.let {
                    it.sortedContentsList = sortedOrderDetailVOMap
                }
                // The whole dataset is redrawn because the map replaces the previous contents
                // rather than adding to them.
                orderDetailListViewAdapter?.notifyDataSetChanged()
                orderListFilterFragment?.onFinishedLoadMore(isLoadMoreAvailable)

            } else if (type == LoadingType.OnPullToRefresh) {
                // Emptiness is judged from the view model's order list, not from the map passed
                // in, so a non-empty list reattaches the adapter with whatever map arrived.
                if (!viewModel.getOrderModelVO()?.orderDetailList.isNullOrEmpty()) {
                    orderDetailListViewAdapter?.sortedContentsList = sortedOrderDetailVOMap
                    // Re-setting the adapter makes the recycler view rebind from scratch, which
                    // also replaces an empty view shown earlier.
                    orderListFilterFragment?.recyclerView?.adapter = orderDetailListViewAdapter
                } else {
                    orderListFilterFragment?.showEmptyView(ContextCompat.getDrawable(SSPoshApp.getCurrentActiveContext(), R.drawable.img_illustration_empty),
                                                           resources.getString(R.string.ORDER_HISTORY_LIST_EMPTY_VIEW_TITLE_NO_RESULTS),
                                                           resources.getString(R.string.SUPERKS_LIST_CHECK_BACK_LATER),
                                                           null,
                                                           true)
                }

                // Runs for both branches, so the refresh indicator stops whether results or the
                // empty view are shown.
                orderListFilterFragment?.onFinishedPullToRefresh(isLoadMoreAvailable)
            }
        }
    }

    /** Add fragment **/
    private fun addListFragment() {
        val orderListFragment: SSFilterListFragment<SSHeaderLoadingRecyclerViewAdapter<*>> = SSFilterListFragment.newInstance(null, 3, null, true, 0f, this)
        orderListFilterFragment = orderListFragment
        // The fragment goes into the binding's container, the same container the content view
        // exposes.
        replaceFragment(orderListFragment, binding.orderHistoryActivityContainer.id, false, null, false)
    }

    /** Route to the screen specified by the activityCode **/
    private fun routeToScreen(activityCode: Int, data: Intent?) {
        // Only 2509 is acted on. It matches the code used by row clicks in the adapter, and any
        // other code from the routing stream is ignored.
        if (activityCode == 2509) {
            val orderHistoryDetailIntent = Intent(this@OrderHistoryActivity, OrderHistoryDetailActivity::class.java)

            // Share the data to the next screen
            if (data != null) {
                // Copies every extra, including the order placed under "Order_Detail_Intent", into
                // the detail screen's intent.
                orderHistoryDetailIntent.putExtras(data)
            }

            startActivity(orderHistoryDetailIntent)
        }
    }

    /** Show error when loading list **/
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showLoadError(loadingType: LoadingType?, error: SSError?) {
        // A refresh failure shows a full error view with a retry button. A load-more failure only
        // ends the paging spinner. A null type does nothing.
        if (loadingType == LoadingType.OnPullToRefresh) {
            orderListFilterFragment?.onFinishedPullToRefreshError(
                true,
                getDrawable(R.drawable.img_illustration_empty),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                SuperksUtil.formatErrorMessage(error?.code, error?.message),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                true
            )
        } else if (loadingType == LoadingType.OnLoadMore) {
            orderListFilterFragment?.onFinishedLoadMoreError()
        }
    }

    /** Init Order Detail Adapter **/
    private fun initOrderDetailAdapter() {
        // Starts with an empty LinkedHashMap, so nothing shows until the first sorted map arrives
        // from the view model.
        orderDetailListViewAdapter = object : SSHeaderLoadingRecyclerViewAdapter<SSPosOrderDetailVO?>(LinkedHashMap<String, MutableList<SSPosOrderDetailVO?>>(), false) {
            override fun onItemClick(vo: SSPosOrderDetailVO?) {
                // A null row is ignored, so no navigation happens for it.
                vo?.let {
                    val intent = Intent().putExtra("Order_Detail_Intent", it)
                    routeToScreen(2509, intent)
                }
            }

            override fun onItemLongClick(vo: SSPosOrderDetailVO?) {
                // Not used
            }

            override fun onToggleClickFromViewHolder(vo: SSPosOrderDetailVO?, toggleOn: Boolean) {
               // Not used
            }

            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*>? {
                // Content rows, headers and the paging spinner each get their own holder. Any
                // other view type yields null.
                return when (viewType) {
                    UIComponentConstant.ROW_TYPE_CONTENT -> {
                        OrderHistoryRowViewHolder(this, parent, true)
                    }
                    UIComponentConstant.ROW_TYPE_HEADER -> {
                        OrderHistoryHeaderViewHolder(this, parent, false)
                    }
                    UIComponentConstant.ROW_TYPE_LOADING -> {
                        RowListLoadingViewHolder(this, parent, false)
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    /**
     * Observe view model observable
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Observe Loading status
        viewModel.getLoadingLiveData().observe(this) { isLoading ->
            orderListFilterFragment?.showLoadingView(isLoading == true)
        }

        // Observe pagination information
        viewModel.getListUpdateLiveData().observe(this) {
            // Pagination updates only redraw the current adapter contents and do not change the
            // map.
            orderDetailListViewAdapter?.notifyDataSetChanged()
        }

        // Observe Error information
        viewModel.getErrorLiveData().observe(this) { error ->
            showLoadError(viewModel.getLoadingType(), error)
        }

        // Observe list result
        viewModel.getSortedOrderDetailLiveData().observe(this) { sortedOrderDetailVOMap ->
            val loadingType = viewModel.getLoadingType()
            // A null order model counts as no more pages, because the comparison with true fails.
            updateOrderList(loadingType, sortedOrderDetailVOMap, viewModel.getOrderModelVO()?.isLoadMoreAvailable == true)
        }

        // Routing
        viewModel.getRoutingLiveData().observe(this) {
            val activityCode = it?.activityCode
            // A null code or a null routing value skips navigation. A present code is converted to
            // Int before matching.
            if (activityCode != null) {
                routeToScreen(activityCode.toInt(), it?.intent)
            }
        }
    }

    /** lifecycle calls **/
    override fun onCreate(savedInstanceState: Bundle?) {
        // The observers are registered before the views are built. LiveData delivers only once the
        // activity is started, so by then the fragment and adapter fields are set.
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setActionBarTransparentWithButtons(true)
        super.setNavCancelButtonHidden(false, true)
        super.setTitle(getString(R.string.ORDER_HISTORY_TITLE))
        super.setBannerTheme(Enums.BannerUITheme.Colored)
        observeViewModel()
        initViews()
    }

    /** Base Activity Calls **/
    override fun btnCancelOnClicked(v: View?) {
        // The base class handles the cancel first, then this screen closes.
        super.btnCancelOnClicked(v)

        // Close this activity
        finish()
    }

    /** SSFilterListFragmentListener calls **/
    override fun filterListFragmentBtnFilterOnClicked(categoryID: String?) {
        // Not used for this case
    }

    /**
     * Hands the adapter and the divider drawable to the fragment once it is ready. The
     * force-unwrap throws if initOrderDetailAdapter has not run.
     */
    override fun filterListFragmentOnActivityCreated(categoryID: String?) {
        // Set up list
        orderListFilterFragment?.setUpFilterListFragment(
            orderDetailListViewAdapter!!,
            ContextCompat.getDrawable(this, R.drawable.shape_trans_history_divider)
        )
    }

    override fun filterListFragmentOnCustomViewButtonClicked(customViewType: CustomViewType?, categoryID: String?) {
        // Only the error view's button triggers a reload. Other custom view buttons are ignored.
        if (customViewType == CustomViewType.Error) {
            viewModel.loadOrderList(LoadingType.OnPullToRefresh, true)
        }
    }

    override fun filterListFragmentOnFirstTimeOnResume(categoryID: String?) {
        // The first resume loads the list as a pull-to-refresh, so the result goes through the
        // refresh branch of updateOrderList.
        viewModel.loadOrderList(LoadingType.OnPullToRefresh, true)
    }

    override fun filterListFragmentOnLoadMore(categoryID: String?) {
        // The view model records this loading type, and the list observer reads it back to append
        // rather than replace.
        viewModel.loadOrderList(LoadingType.OnLoadMore)
    }

    override fun filterListFragmentOnPullToRefresh(categoryID: String?) {
        // Unlike the first-load and retry paths, this call omits the second argument.
        viewModel.loadOrderList(LoadingType.OnPullToRefresh)
    }

    override fun filterListFragmentOnResume(categoryID: String?) {
        // Not used for this case
    }

    override fun filterListFragmentOnScrollToIndex(scrollOffsetY: Int?, firstVisibleIndex: Int?, lastVisibleIndex: Int?) {
        // Not used for this case
    }
}
