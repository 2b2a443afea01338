/*
 * Shows one request-history tab as a list grouped into sections: requests sent, requests received,
 * or split bills, chosen by the tag id given to newInstance. onCreateView attaches LiveData
 * observers to the view model and builds the adapter. filterListFragmentOnActivityCreated then
 * passes that adapter and a divider to the base class, and the first-resume, pull-to-refresh and
 * retry callbacks ask the view model to load. Results, errors, loading flags and badge counts come
 * back through the observers. Item clicks go to the view model, which emits routing objects that
 * open detail screens; a RESULT_OK from the request detail reloads the tab.
 */
package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.RequestHistoryViewModels.RequestHistoryViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.RequestHistoryViewModels
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderLoadingRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.SSFilterListFragmentListener
import my.com.elnefen.posh.ui.component.viewHolders.P2PRequestHistoryViewHolder
import my.com.elnefen.posh.ui.wallet.p2p.P2PRequestHistoryDetailActivity
import my.com.elnefen.posh.ui.wallet.p2p.P2PSplitBillDetailActivity

class RequestHistoryInnerFragment :
    SSFilterListFragment<SSHeaderLoadingRecyclerViewAdapter<Any>>(),
    SSFilterListFragmentListener {
    /**
     * Built in setUpListAdapter. While it is still null, filterListFragmentOnActivityCreated skips
     * the base setup and content updates leave the list untouched.
     */
    private var listAdapter: SSHeaderLoadingRecyclerViewAdapter<Any>? = null
    /**
     * Set only by newInstance and kept only in memory. It receives each non-null pending
     * received-request count.
     */
    private var requestHistoryListInnerFragmentListener: RequestHistoryListInnerFragmentListener? = null
    /**
     * Shown, together with emptyListDesc, by the empty view when a pull-to-refresh load returns a
     * null or empty map.
     */
    private var emptyListTitle: String? = null
    private var emptyListDesc: String? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun updateContents(
        sortedContentsList: Map<String, List<Any>>?, finishedRefresh: Boolean, type: LoadingType?
    ) {
        // Posting defers the update to the recycler view's message queue. If recyclerView is null
        // the whole update is dropped, including the finished-refresh call.
        this.recyclerView?.post { handleContentsUpdate(type, sortedContentsList, finishedRefresh) }
    }

    private fun handleContentsUpdate(
        type: LoadingType?,
        sortedContentsList: Map<String, List<Any>>?,
        finishedRefresh: Boolean
    ) {
        // Only pull-to-refresh loads replace the content; other loading types only reach
        // onFinishedPullToRefresh. An empty map of type OnPullToRefresh shows the empty
        // illustration and is still assigned to the adapter.
        if (type == LoadingType.OnPullToRefresh) {
            if (sortedContentsList == null || sortedContentsList.isEmpty()) {
                this.showEmptyView(
                    ContextCompat.getDrawable(
                        SSPoshApp.getCurrentActiveContext(),
                        R.drawable.img_illustration_empty
                    ), this.emptyListTitle, this.emptyListDesc, null, true
                )
            }

            // The adapter is assigned again instead of notified, so the recycler view rebuilds its
            // rows from the new map.
            this.listAdapter?.sortedContentsList = sortedContentsList
            this.recyclerView?.adapter = this.listAdapter
        }

        // The only caller, the result observer, always passes false here.
        this.onFinishedPullToRefresh(finishedRefresh)
    }

    /**
     * Errors from other loading types are ignored. For pull-to-refresh, the error view shows the
     * error code and message formatted by SuperksUtil, with a try-again button.
     */
    private fun showListError(type: LoadingType?, error: SSError?) {
        if (type == LoadingType.OnPullToRefresh) {
            this.onFinishedPullToRefreshError(
                true,
                ContextCompat.getDrawable(
                    SSPoshApp.getCurrentActiveContext(),
                    R.drawable.img_illustration_empty
                ),
                this.getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                SuperksUtil.formatErrorMessage(error?.code, error?.message),
                getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                true
            )
        }
    }

    override fun filterListFragmentOnResume(tagId: String?) {
    }

    override fun filterListFragmentBtnFilterOnClicked(title: String?) {
    }

    /**
     * The first resume and the error retry pass true. Pull-to-refresh and the reload after the
     * request detail pass false.
     */
    override fun filterListFragmentOnFirstTimeOnResume(tagId: String?) {
        this.viewModel?.loadTransferModel(tagId, true)
    }

    override fun filterListFragmentOnPullToRefresh(tagId: String?) {
        this.viewModel?.loadTransferModel(tagId, false)
    }

    override fun filterListFragmentOnLoadMore(tagId: String?) {
    }

    override fun filterListFragmentOnScrollToIndex(
        scrollOffsetY: Int?, firstVisibleIndex: Int?, lastVisibleIndex: Int?
    ) {
    }

    override fun filterListFragmentOnCustomViewButtonClicked(type: CustomViewType?, tagId: String?) {
        if (type == CustomViewType.Error) {
            this.viewModel?.loadTransferModel(tagId, true)
        }
    }

    /**
     * The split-bill tab uses the empty-rect drawable as its divider. Every other tag, null
     * included, gets the transaction-history divider shape.
     */
    override fun filterListFragmentOnActivityCreated(tagId: String?) {
        val dividerDrawable: Drawable?
        if (tagId == "P2P_Split_Bill_Tab_Tag") {
            dividerDrawable = ContextCompat.getDrawable(
                SSPoshApp.getCurrentActiveContext(),
                R.drawable.drawable_empty_rect
            )
        } else {
            dividerDrawable = ContextCompat.getDrawable(
                SSPoshApp.getCurrentActiveContext(),
                R.drawable.shape_trans_history_divider
            )
        }

        this.listAdapter?.let { super.setUpFilterListFragment(it, dividerDrawable) }
    }

    /**
     * Lazy, so the view model is first built when observeViewModel runs, using a factory fed the
     * host activity's intent. If there is no activity at that moment, the cached value stays null,
     * and every viewModel call in this class then does nothing.
     */
    private val viewModel: RequestHistoryViewModel? by lazy {
        this.activity?.intent?.let { intentTmp ->
            ViewModelProvider(this, RequestHistoryViewModels.Factory(intentTmp))[RequestHistoryViewModel::class.java]
        }
    }

    private fun setUpListAdapter() {
        // Registers this fragment to receive the base class's filter-list callbacks.
        this.mListener = this
        // Starts with an empty map; content arrives later through sortedContentsList.
        listAdapter = object : SSHeaderLoadingRecyclerViewAdapter<Any>(emptyMap(), false) {
            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*>? {
                var viewHolder: SSViewHolder<*>? = null

                // Content rows use the sent holder for the sent tab and the received holder for
                // the requested-from tab. Any other tag, null included, gets the split-bill
                // holder.
                when (viewType) {
                    // item rows
                    UIComponentConstant.ROW_TYPE_CONTENT -> when (tagId) {
                        "P2P_Request_Sent_Tab_Tag" -> {
                            viewHolder = P2PRequestHistoryViewHolder.P2PRequestHistorySentViewHolder(
                                this, parent, true
                            )
                        }

                        "P2P_Requested_From_Tab_Tag" -> {
                            viewHolder = P2PRequestHistoryViewHolder.P2PRequestHistoryFromViewHolder(
                                this, parent, true
                            )
                        }

                        else -> {
                            viewHolder = P2PRequestHistoryViewHolder.P2PRequestHistorySplitBillViewHolder(
                                this, parent, true
                            )
                        }
                    }

                    // section headers
                    UIComponentConstant.ROW_TYPE_HEADER -> {
                        // Header holders differ only in their last flag, which is true just for
                        // the split-bill tab.
                        if (tagId == "P2P_Split_Bill_Tab_Tag") {
                            viewHolder = P2PRequestHistoryViewHolder.P2PRequestHistoryHeaderViewHolder(
                                this, parent, false, true
                            )
                        } else {
                            viewHolder = P2PRequestHistoryViewHolder.P2PRequestHistoryHeaderViewHolder(
                                this, parent, false, false
                            )
                        }
                    }
                }

                // Any view type other than content or header yields null.
                return viewHolder;
            }

            override fun onItemClick(`object`: Any?) {
                // Mirrors the holder choice: the sent and received tabs open request detail, with
                // isFromRequestsReceived set for the latter, and any other tag routes as a
                // split-bill event. Answers arrive through the routing observer.
                when (tagId) {
                    "P2P_Request_Sent_Tab_Tag" -> {
                        viewModel?.routeToRequestDetail(`object`)
                    }

                    "P2P_Requested_From_Tab_Tag" -> {
                        viewModel?.routeToRequestDetail(`object`, isFromRequestsReceived = true)
                    }

                    else -> {
                        viewModel?.routeToSplitBillEvent(`object`)
                    }
                }
            }

            override fun onItemLongClick(`object`: Any?) {
            }

            override fun onToggleClickFromViewHolder(`object`: Any?, checked: Boolean) {
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // A null loading flag counts as false, so the loading view is hidden.
        this.viewModel?.loading
            ?.observe(this.viewLifecycleOwner) { isFirstTimePoshWalletActivityLoading: Boolean? ->
                this.showLoadingView(
                    (isFirstTimePoshWalletActivityLoading ?: false)
                )
            }

        // The loading type is read when the error arrives, so it is whatever the view model holds
        // at that moment.
        this.viewModel?.error?.observe(this.viewLifecycleOwner) { error: SSError? ->
            this.showListError(
                this.viewModel?.loadingType, error
            )
        }

        this.viewModel?.result
            ?.observe(this.viewLifecycleOwner) { viewModelSortedContentsList: Map<String, List<Any>>? ->
                this.updateContents(
                    viewModelSortedContentsList, false, this.viewModel?.loadingType
                )
            }

        // Null counts are dropped before reaching the listener.
        this.viewModel?.pendingRequestFromCount?.observe(this.viewLifecycleOwner) { badgeNo: Int? ->
            if (badgeNo != null) {
                this.requestHistoryListInnerFragmentListener?.passRequestHistoryPendingBadgeNo(
                    badgeNo
                )
            }
        }

        // A null routing object or a null code is ignored; otherwise the code picks the screen in
        // routeToScreen.
        this.viewModel?.routing?.observe(this.viewLifecycleOwner) { routingVO: RoutingVO? ->
            routingVO?.activityCode?.toInt()?.let { this.routeToScreen(it, routingVO.intent) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The observers are bound to the view lifecycle, so LiveData removes them when the view is
        // destroyed, and each new view registers them again.
        observeViewModel()

        // The adapter must exist before filterListFragmentOnActivityCreated runs, or the list
        // setup is skipped.
        setUpListAdapter()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun routeToScreen(activityCode: Int, intentTmp: Intent?) {
        // Code 2066 starts the split-bill detail without expecting a result. Code 2068 launches
        // the request detail for a result under the same code. Any other code does nothing.
        when (activityCode) {
            // split bill detail
            2066 -> {
                val intent = Intent(this.activity, P2PSplitBillDetailActivity::class.java)
                if (intentTmp != null) {
                    // Copies the routing intent's extras into the new intent.
                    intent.putExtras(intentTmp)
                }
                this.startActivity(intent)
            }

            // request history detail
            2068 -> {
                val intent = Intent(this.activity, P2PRequestHistoryDetailActivity::class.java)
                if (intentTmp != null) {
                    intent.putExtras(intentTmp)
                }
                this.callForActivityResultLauncher(
                    intent, 2068
                )
            }
        }
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, intentTmp: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, intentTmp)

        // Only request code 2068 with RESULT_OK reloads this tab, with the first-time flag false.
        // Cancelled or other results leave the list as it is.
        when (requestCode) {

            2068 -> {
                if (resultCode == Activity.RESULT_OK) {
                    this.viewModel?.loadTransferModel(this.tagId, false)
                }
            }
        }
    }

    /**
     * Implemented by whatever is passed to newInstance, to receive the pending count of received
     * requests.
     */
    interface RequestHistoryListInnerFragmentListener {
        fun passRequestHistoryPendingBadgeNo(badgeNo: Int)
    }

    companion object {
        /**
         * Sets the fields on the new instance; the tag id set here drives layout and click
         * handling.
         */
        fun newInstance(
            filterButtonTitle: String?,
            emptyListTitle: String?,
            emptyListDesc: String?,
            visibleThreshold: Int,
            tagId: String?,
            isPullToRefreshEnabled: Boolean,
            leftRightPadding: Float,
            requestHistoryListInnerFragmentListener: RequestHistoryListInnerFragmentListener?
        ): RequestHistoryInnerFragment {
            val fragment = RequestHistoryInnerFragment()
            // filterBtnTitle, visibleThreshold, tagId, isPullToRefreshEnabled and leftRightPadding
            // belong to the base class; the last three assignments set this class's own fields.
            fragment.filterBtnTitle = filterButtonTitle
            fragment.visibleThreshold = visibleThreshold
            fragment.tagId = tagId
            fragment.isPullToRefreshEnabled = isPullToRefreshEnabled
            fragment.leftRightPadding = leftRightPadding
            fragment.emptyListTitle = emptyListTitle
            fragment.emptyListDesc = emptyListDesc
            fragment.requestHistoryListInnerFragmentListener = requestHistoryListInnerFragmentListener
            return fragment
        }
    }
}
