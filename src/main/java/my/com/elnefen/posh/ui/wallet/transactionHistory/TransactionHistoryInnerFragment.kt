/*
 * Shows a paged, pull-to-refresh list of wallet transactions grouped under header keys, built on
 * SSFilterListFragment. The fragment registers itself as the base class's listener, so the base's
 * resume, refresh, load-more and retry callbacks become loadTransactions calls on a view model
 * built from the activity intent. The view model's LiveData results come back through observers
 * into updateList, which posts to the recycler view and applies either load-more or refresh
 * handling. onCreateView must set up the observers and the adapter before the base class builds
 * the view, and configuration arrives only through newInstance.
 */
package my.com.elnefen.posh.ui.wallet.transactionHistory

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.TransactionHistoryInnerFragmentViewModel
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderLoadingRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.SSFilterListFragment.CustomViewType
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType
import my.com.elnefen.posh.ui.component.viewHolders.TransactionHistoryHeaderViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.TransactionHistoryLoadingViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.TransactionViewHolder

/**
 * Instances are meant to come from newInstance, which sets the filter
 * configuration, empty-state texts and listener.
 */
class TransactionHistoryInnerFragment : SSFilterListFragment<SSHeaderLoadingRecyclerViewAdapter<SSTransactionVO>>(), SSFilterListFragment.SSFilterListFragmentListener {

    /**
     * Scoped to this fragment and built with a factory that receives the activity intent; it stays
     * null when there is no activity or intent, and every call site uses ?. so nothing loads in
     * that case.
     */
    private val viewModel: TransactionHistoryInnerFragmentViewModel.VM? by lazy {
        activity?.intent?.let {
            ViewModelProvider(this, TransactionHistoryInnerFragmentViewModel.IntentViewModelFactory(it)).get(
                TransactionHistoryInnerFragmentViewModel.VM::class.java
            )
        }
    }

    /**
     * Null until setUpListAdapter runs in onCreateView; base setup and list updates skip silently
     * while it is null.
     */
    private var listAdapter: SSHeaderLoadingRecyclerViewAdapter<SSTransactionVO>? = null
    /**
     * These empty-state texts come only from newInstance and are shown when a refresh returns no
     * groups.
     */
    private var emptyListTitle: String? = null
    private var emptyListDesc: String? = null


    /**
     * Receives item taps forwarded by the adapter's onItemClick; with no listener set, taps do
     * nothing.
     */
    private var transactionHistoryListInnerFragmentListener: TransactionHistoryListInnerFragmentListener? = null

    interface TransactionHistoryListInnerFragmentListener {
        fun onAlertButtonPressed()
        fun onListItemClicked(superksTransactionVO: SSTransactionVO?)
    }


    //***********************************************************************************************
    // SSFilterListFragmentListener
    //***********************************************************************************************
    override fun filterListFragmentOnActivityCreated(tagId: String?) {
        // Hands the adapter and the divider drawable to the base class; this does nothing if the
        // adapter has not been created yet.
        listAdapter?.let { super.setUpFilterListFragment(it, ContextCompat.getDrawable(SSPoshApp.getCurrentActiveContext(), R.drawable.shape_trans_history_divider)) }
    }
    override fun filterListFragmentBtnFilterOnClicked(tagId: String?) {

    }
    override fun filterListFragmentOnCustomViewButtonClicked(type: CustomViewType?, tagId: String?) {
        // Only the Error custom view's button triggers a reload, using the same refresh arguments
        // as the first resume.
        if (type == CustomViewType.Error) {
            viewModel?.loadTransactions(tagId, LoadingType.OnPullToRefresh, true)
        }
    }
    override fun filterListFragmentOnFirstTimeOnResume(tagId: String?) {
        // First load for this tab, done as a refresh with the third argument true.
        viewModel?.loadTransactions(tagId, LoadingType.OnPullToRefresh, true)
    }
    override fun filterListFragmentOnLoadMore(tagId: String?) {
        // Page requests pass false, and the result is applied by the OnLoadMore branch of
        // applyListUpdate.
        viewModel?.loadTransactions(tagId, LoadingType.OnLoadMore, false)
    }
    override fun filterListFragmentOnPullToRefresh(tagId: String?) {
        // A user pull passes false here, unlike the first-resume and retry reloads.
        viewModel?.loadTransactions(tagId, LoadingType.OnPullToRefresh ,false)

    }
    override fun filterListFragmentOnResume(tagId: String?) {
        // Extras are re-read on every resume before the per-tab filter flag is checked.
        viewModel?.readIntentExtras()
        val tabTitle = getTabTitle(tagId)

        // The flag is keyed by localized tab title, so a tag such as
        // "Transaction_History_TopUp_Tab_Tag" is looked up under the TRANSACTION_HISTORY_TOP_UP
        // string; a missing entry gives null and no reload.
        viewModel?.dateFilterChanged = viewModel?.dateFilterIsChangedMap?.get(tabTitle)
        if (viewModel?.dateFilterChanged == true) {
            viewModel?.loadTransactions(tagId, LoadingType.OnPullToRefresh, true)
        }
    }
    override fun filterListFragmentOnScrollToIndex(scrollOffsetY: Int?, firstVisibleIndex: Int?, lastVisibleIndex: Int?) {

    }


    //***********************************************************************************************
    // Observe VM
    //***********************************************************************************************
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel?.refreshingState?.observe (
            viewLifecycleOwner,
            {
                // A null value counts as false and hides the loading view.
                super.showLoadingView(it == true)
            }
        )
        viewModel?.loadingState?.observe(
            viewLifecycleOwner,
            {
                // Any loading-state change redraws the whole list without new data.
                listAdapter?.notifyDataSetChanged()
            }
        )
        viewModel?.error?.observe(
            viewLifecycleOwner,
            {
                // The branch is chosen by the view model's current loadingType, not by anything in
                // the error value.
                handleListError(viewModel?.loadingType, it)
            }
        )
        viewModel?.transactions?.observe(viewLifecycleOwner, { mapList: Map<String, List<SSTransactionVO>>? ->
            val loadMoreAvailable = viewModel?.sortedCardMap?.get(viewModel?.cardId)?.isLoadMoreAvailable() == true
            updateList(mapList, loadMoreAvailable, viewModel?.loadingType)
        })
    }

    //***********************************************************************************************
    // Handle List
    //***********************************************************************************************
    @SuppressLint("NotifyDataSetChanged")
    private fun updateList(
        sortedContentsList: Map<String, List<SSTransactionVO>>?,
        isLoadMoreAvailable: Boolean,
        loadingTypeStr: LoadingType?
    ) {
        // Posting defers the adapter change until the recycler view's queued work runs; if the
        // recycler view is null, the update is dropped.
        super.recyclerView?.post {
            applyListUpdate(loadingTypeStr, sortedContentsList, isLoadMoreAvailable)
        }
    }

    private fun applyListUpdate(
        loadingType: LoadingType?,
        sortedContentsList: Map<String, List<SSTransactionVO>>?,
        isLoadMoreAvailable: Boolean
    ) {
        // Load-more swaps in the complete map and notifies the attached adapter, whereas refresh
        // below re-sets the adapter on the recycler view.
        if (loadingType == LoadingType.OnLoadMore) {
            listAdapter?.sortedContentsList = sortedContentsList
            listAdapter?.notifyDataSetChanged()
            super.onFinishedLoadMore(isLoadMoreAvailable)
        } else if (loadingType == LoadingType.OnPullToRefresh) {
            // A null or empty map shows the empty view, but the list is still assigned and the
            // refresh is still finished afterwards; a null loading type skips both branches.
            if (sortedContentsList.isNullOrEmpty()) {
                super.showEmptyView(
                    ContextCompat.getDrawable(SSPoshApp.getCurrentActiveContext(), R.drawable.img_illustration_empty),
                    emptyListTitle,
                    emptyListDesc,
                    null,
                    true
                )
            }

            listAdapter?.sortedContentsList = sortedContentsList
            super.recyclerView?.adapter = listAdapter
            super.onFinishedPullToRefresh(isLoadMoreAvailable)
        }
    }
    /**
     * Unknown or null tags map to an empty string, which is then used as the filter-map key.
     */
    private fun getTabTitle(tagId: String?): String {
        return when (tagId) {
            "Transaction_History_All_Tab_Tag" -> SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_ALL)
            "Transaction_History_SpendingTab_Tag" -> SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_SPENDING)
            "Transaction_History_TopUp_Tab_Tag" -> SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_TOP_UP)
            "Transaction_History_Withdrawal_Tab_Tag" -> SSPoshApp.getCurrentActiveContext().getString(R.string.TRANSACTION_HISTORY_WITHDRAWAL)
            else -> ""
        }
    }
    private fun handleListError(type: LoadingType?, error: SSError?) {
        // Refresh errors replace the list with an error view that has a try-again button; the
        // error text is built from the error's code and message, both of which may be null.
        if (type == LoadingType.OnPullToRefresh) {
            super.onFinishedPullToRefreshError(
                true,
                ContextCompat.getDrawable(SSPoshApp.getCurrentActiveContext(), R.drawable.img_illustration_empty),
                this.getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                SuperksUtil.formatErrorMessage(error?.code, error?.message),
                this.getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                true
            )
        }
        else if (type == LoadingType.OnLoadMore) {
            // Load-more errors only tell the base class to stop its loading row, so the rows
            // already shown remain.
            super.onFinishedLoadMoreError()
        }
    }

    //***********************************************************************************************
    // Setup
    //***********************************************************************************************
    private fun setUpListAdapter() {
        // The base class calls back through mListener, so this must be set before it starts its
        // lifecycle callbacks.
        super.mListener = this
        // Starts with an empty map and false; real data arrives through applyListUpdate.
        listAdapter = object : SSHeaderLoadingRecyclerViewAdapter<SSTransactionVO> (
            mapOf(),
            false
        ) {
            override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*>? {
                // Content, header and loading rows each get their own holder, and any other view
                // type gets null.
                return when (viewType) {
                    UIComponentConstant.ROW_TYPE_CONTENT -> TransactionViewHolder(
                        this,
                        parent,
                        isClickable = true,
                        showSeparator = false,
                        showArrowRight = true
                    )
                    UIComponentConstant.ROW_TYPE_HEADER -> TransactionHistoryHeaderViewHolder(
                        this,
                        parent,
                        false
                    )
                    UIComponentConstant.ROW_TYPE_LOADING -> TransactionHistoryLoadingViewHolder(
                        this,
                        parent,
                        false
                    )
                    else -> null
                }
            }

            // Only plain clicks are forwarded; long clicks and toggles are ignored.
            override fun onItemClick(data: SSTransactionVO?) {
                transactionHistoryListInnerFragmentListener?.onListItemClicked(data)
            }
            override fun onItemLongClick(data: SSTransactionVO?) {

            }
            override fun onToggleClickFromViewHolder(data: SSTransactionVO?, isChecked: Boolean) {

            }

        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Observers go on before the adapter exists; their updates are posted and null-checked, so
        // early emissions do not fail.
        observeViewModel()
        setUpListAdapter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        fun newInstance(
            filterButtonTitle: String?,
            emptyListTitle: String?,
            emptyListDesc: String?,
            visibleThreshold: Int,
            tagId: String?,
            isPullToRefreshEnabled: Boolean,
            leftRightPadding: Float,
            listener: TransactionHistoryListInnerFragmentListener?
        ): TransactionHistoryInnerFragment {
            // Settings are written straight into fields of the new instance rather than into an
            // arguments bundle, so they exist only on this object.
            return TransactionHistoryInnerFragment().apply {
                this.filterBtnTitle = filterButtonTitle
                this.visibleThreshold = visibleThreshold
                this.tagId = tagId
                this.isPullToRefreshEnabled = isPullToRefreshEnabled
                this.leftRightPadding = leftRightPadding
                this.emptyListTitle = emptyListTitle
                this.emptyListDesc = emptyListDesc
                this.transactionHistoryListInnerFragmentListener = listener
            }
        }
    }



}
