/*
 * Shows a paged, sectioned list of point transactions whose loading is driven by a shared view
 * model. The base filter-list fragment calls the hooks at the bottom: first resume, pull to
 * refresh, load more and error retry. Each hook asks the view model to fetch with a loading type.
 * The view model's LiveData results come back through observeViewModel and are applied to the
 * adapter in a posted task. The view model's current loading type decides two things: whether new
 * data replaces the list by re-attaching the adapter or just redraws it, and whether an error
 * shows a full error view or only ends the load-more.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.PointHistoryViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderLoadingRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.viewHolders.RewardPointsHistoryHeaderViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.RewardPointsHistoryViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RowListLoadingViewHolder

class PointHistoryFragment : SSFilterListFragment<SSHeaderLoadingRecyclerViewAdapter<SSSuperksTransactionDetailVO>>() ,SSFilterListFragment.SSFilterListFragmentListener {

   /**
    * Built in setUpRecyclerView and null until onCreateView runs, so every use goes through ?. and
    * does nothing before then.
    */
   private var listAdapter: SSHeaderLoadingRecyclerViewAdapter<SSSuperksTransactionDetailVO>? = null
   /**
    * Set only through newInstance and told the filter value each time the base reports a resume.
    */
   private var pointHistoryFilterListFragmentListener: PointHistoryFragmentListener? = null
   /**
    * Created on first access, which is observeViewModel. ViewModelProvider(this) scopes it to this
    * fragment.
    */
   private val viewModel by lazy {
      ViewModelProvider(this).get(PointHistoryViewModel::class.java)
   }

   interface PointHistoryFragmentListener {
      fun fragmentOnResume(filterValue: String?)
      fun onAlertButtonPressed()
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      // Both steps run before super.onCreateView. This way the adapter already exists when
      // filterListFragmentOnActivityCreated passes it to the base setup.
      observeViewModel()
      setUpRecyclerView()
      return super.onCreateView(inflater, container, savedInstanceState)
   }

   private fun setUpRecyclerView() {
      // Registers this fragment so the base class routes its list hooks to the filterListFragment
      // overrides below.
      mListener = this
      // A linked map keeps section keys in insertion order, so headers appear in the order the map
      // was filled.
      val listContents: MutableMap<String, MutableList<SSSuperksTransactionDetailVO>> = linkedMapOf()
      listAdapter = object : SSHeaderLoadingRecyclerViewAdapter<SSSuperksTransactionDetailVO>(
         listContents,
         false
      ) {

         override fun onToggleClickFromViewHolder(item: SSSuperksTransactionDetailVO?, isApply: Boolean) {

         }

         override fun onItemClick(item: SSSuperksTransactionDetailVO?) {

         }

         override fun onItemLongClick(item: SSSuperksTransactionDetailVO?) {

         }

         override fun getViewHolder(
            parent: ViewGroup?,
            viewType: Int
         ): SSViewHolder<*>? {

            // Maps the base adapter's row type to a holder: content rows, section headers and the
            // load-more spinner row. Any other type gets no holder.
            return when (viewType) {
               UIComponentConstant.ROW_TYPE_CONTENT -> {
                  RewardPointsHistoryViewHolder(this, parent, true)
               }
               UIComponentConstant.ROW_TYPE_HEADER -> {
                  RewardPointsHistoryHeaderViewHolder(this, parent, false)
               }
               UIComponentConstant.ROW_TYPE_LOADING -> {
                  RowListLoadingViewHolder(this, parent, false)
               }
               else -> {
                  return null
               }
            }
         }
      }
   }

   @SuppressLint("NotifyDataSetChanged")
   private fun observeViewModel() {
      // A null loading value is treated as not loading.
      viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
         super.showLoadingView(isLoading ?: false)
      }

      // The delivered value is ignored. Any emission only redraws the current rows.
      viewModel.refreshState.observe(viewLifecycleOwner) { result ->
         listAdapter?.notifyDataSetChanged()
      }

      // The loading type is read from the view model when the error arrives, not carried with the
      // error.
      viewModel.errorState.observe(viewLifecycleOwner) { error ->
         showRefreshError(viewModel.loadingType, error)
      }

      // A null transaction history gives hasNext false, so the base stops offering further pages.
      viewModel.listState.observe(viewLifecycleOwner) { result ->
         postSortedContents(
            viewModel.transactionHistory,
            result,
            viewModel.transactionHistory?.hasNext == true, viewModel.loadingType
         )
      }
   }

   @SuppressLint("NotifyDataSetChanged")
   private fun postSortedContents(
      transactionHistory: SSSuperksTransactionHistoryModelVO?,
      sortedMap: MutableMap<String, MutableList<SSSuperksTransactionDetailVO>>,
      hasNext: Boolean,
      loadingType: LoadingType
   ) {
      // Applying happens in a task queued on the recycler view. If recyclerView is null, the
      // result is dropped.
      super.recyclerView?.post {
         applySortedContents(loadingType, sortedMap, hasNext, transactionHistory)
      }
   }

   @SuppressLint("NotifyDataSetChanged")
   private fun applySortedContents(
      loadingType: LoadingType,
      sortedMap: MutableMap<String, MutableList<SSSuperksTransactionDetailVO>>,
      hasNext: Boolean,
      transactionHistory: SSSuperksTransactionHistoryModelVO?
   ) {
      when (loadingType) {
         // Load more swaps in the whole map and redraws, then tells the base whether another page
         // exists.
         LoadingType.OnLoadMore -> {
            listAdapter?.sortedContentsList = sortedMap
            listAdapter?.notifyDataSetChanged()
            onFinishedLoadMore(hasNext)
         }
         LoadingType.OnPullToRefresh -> {
            // Only the history's detail list is checked, not sortedMap. A null or empty list shows
            // the empty illustration instead. Re-assigning the adapter makes the recycler view
            // rebind from scratch.
            if (transactionHistory?.transactionDetailList?.isNotEmpty() == true) {
               listAdapter?.sortedContentsList = sortedMap
               recyclerView?.adapter = listAdapter
            } else {
               showEmptyView(
                  ContextCompat.getDrawable(
                     SSPoshApp.getCurrentActiveContext(),
                     R.drawable.img_illustration_empty
                  ),
                  getString(R.string.POINT_HISTORY_LIST_EMPTY_VIEW_TITLE_NO_RESULTS), getString(
                     R.string.SUPERKS_LIST_CHECK_BACK_LATER
                  ), null, true
               )
            }
            // Runs in both branches, so the refresh indicator ends whether or not rows were found.
            onFinishedPullToRefresh(hasNext)
         }
      }
   }

   private fun showRefreshError(
      loadingType: LoadingType,
      error: SSError?
   ) {
      // On pull to refresh, a null error ends nothing and shows nothing. A non-null error shows
      // the error view with a try-again button. That button comes back through
      // filterListFragmentOnCustomViewButtonClicked.
      if (loadingType === LoadingType.OnPullToRefresh) {
         error?.let {
            onFinishedPullToRefreshError(
               true,
               ContextCompat.getDrawable(
                  SSPoshApp.getCurrentActiveContext(),
                  R.drawable.img_illustration_empty
               ),
               getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
               SuperksUtil.formatErrorMessage(error.code, error.message),
               getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
               true
            )
         }
      } else if (loadingType === LoadingType.OnLoadMore) {
         onFinishedLoadMoreError()
      }
   }

   /**
    * The first load and the error retry both pass the extra true flag. Plain pull to refresh omits
    * it.
    */
   override fun filterListFragmentOnFirstTimeOnResume(value: String?) {
      viewModel.fetchTransactions(value, LoadingType.OnPullToRefresh, true)
   }

   override fun filterListFragmentOnPullToRefresh(value: String?) {
      viewModel.fetchTransactions(value, LoadingType.OnPullToRefresh)
   }

   override fun filterListFragmentOnLoadMore(value: String?) {
      viewModel.fetchTransactions(value, LoadingType.OnLoadMore)
   }

   override fun filterListFragmentOnResume(value: String?) {
      pointHistoryFilterListFragmentListener?.fragmentOnResume(value)
   }

   override fun filterListFragmentOnCustomViewButtonClicked(
      customViewType: CustomViewType?,
      value: String?
   ) {
      // Only the error view's button retries. A button from any other custom view type is ignored
      // here.
      if (customViewType === CustomViewType.Error) {
         viewModel.fetchTransactions(value, LoadingType.OnPullToRefresh, true)
      }
   }

   override fun filterListFragmentOnActivityCreated(value: String?) {
      // Hands the adapter and the divider drawable to the base list setup. Nothing is set up if
      // the adapter was not built yet.
      listAdapter?.let {
         super.setUpFilterListFragment(
            it, ContextCompat.getDrawable(
               SSPoshApp.getCurrentActiveContext(),
               R.drawable.shape_trans_history_divider
            )
         )
      }
   }

   override fun filterListFragmentOnScrollToIndex(
      scrollOffsetY: Int?,
      firstVisibleIndex: Int?,
      lastVisibleIndex: Int?
   ) {

   }

   override fun filterListFragmentBtnFilterOnClicked(value: String?) {}

   companion object {

      /**
       * Settings are written straight into the base class fields and the listener field, not into
       * an arguments Bundle.
       */
      fun newInstance(
         filterButtonTitle: String?,
         visibleThreshold: Int,
         tagId: String?, isPullToRefreshEnabled: Boolean,
         leftRightPadding: Float, listener: PointHistoryFragmentListener?
      ): PointHistoryFragment {
         val pointHistoryFragment = PointHistoryFragment()
         pointHistoryFragment.filterBtnTitle = filterButtonTitle
         pointHistoryFragment.visibleThreshold = visibleThreshold
         pointHistoryFragment.tagId = tagId
         pointHistoryFragment.isPullToRefreshEnabled = isPullToRefreshEnabled
         pointHistoryFragment.leftRightPadding = leftRightPadding
         pointHistoryFragment.pointHistoryFilterListFragmentListener = listener
         return pointHistoryFragment
      }
   }
}
