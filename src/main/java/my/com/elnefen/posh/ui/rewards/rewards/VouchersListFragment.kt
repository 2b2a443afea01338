/*
 * Shows a paged, filterable list of voucher details inside a filter-list base fragment, with the
 * data coming from VouchersViewModel. onCreateView subscribes to the view model's LiveData, builds
 * the adapter and registers the fragment as the base's listener. The base's callbacks for first
 * resume, pull to refresh, load more and the error-view button each call viewModel.load with a
 * LoadingType. Results return through the vouchers and error observers. These read
 * viewModel.loadingType to decide whether to replace the list, finish a load-more, show the empty
 * or error view, or show an alert. Item taps and alert button presses go to the listener passed to
 * newInstance.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.VouchersViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RowListLoadingViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.VoucherRowViewHolder

/**
 * A filterable list of vouchers, loaded page by page through the view model.
 */
class VouchersListFragment : SSFilterListFragment<SSSingleRowRecyclerViewAdapter<SSSuperksCouponDetailVO>>(),
    SSFilterListFragment.SSFilterListFragmentListener {

  /**
   * Lazy, so the view model is first fetched when observeViewModel runs. It is scoped to the
   * fragment itself rather than to its view, so loaded data outlives view recreation.
   */
  private val viewModel by lazy {
    ViewModelProvider(this).get(VouchersViewModel::class.java)
  }

  interface VouchersListFragmentListener {
    fun onListItemClicked(vo: SSSuperksCouponDetailVO?)
    fun onAlertButtonPressed()
  }

  /**
   * Every call through this field uses a safe call, so a fragment rebuilt by the system (where
   * newInstance did not run) silently drops taps and alert presses.
   */
  private var vouchersListFragmentListener: VouchersListFragmentListener? = null
  private var listAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksCouponDetailVO>? = null

  private var emptyListTitle: String? = null
  private var emptyListDesc: String? = null

  /**
   * Passed to each VoucherRowViewHolder built in getViewHolder.
   */
  private var isRedeemVoucher: Boolean = false

  companion object {
    /**
     * Instances are meant to be created here. The fields are set on the
     * instance directly, not in arguments, so they do not survive recreation of the fragment by
     * the system.
     */
    fun newInstance(
        filterButtonTitle: String?,
        emptyListTitle: String?,
        emptyListDesc: String?,
        visibleThreshold: Int,
        tagId: String?,
        isPullToRefreshEnabled: Boolean,
        leftRightPadding: Float,
        listener: VouchersListFragmentListener?,
        isRedeemVoucher: Boolean,
    ): VouchersListFragment = VouchersListFragment().apply {
      this.filterBtnTitle = filterButtonTitle
      this.visibleThreshold = visibleThreshold
      this.tagId = tagId
      this.isPullToRefreshEnabled = isPullToRefreshEnabled
      this.leftRightPadding = leftRightPadding
      this.emptyListTitle = emptyListTitle
      this.emptyListDesc = emptyListDesc
      this.vouchersListFragmentListener = listener
      this.isRedeemVoucher = isRedeemVoucher
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun updateList(list: List<SSSuperksCouponDetailVO>, hasMoreItems: Boolean, type: LoadingType?) {
    // Posting defers the adapter change to the recycler view's message queue, after any pass
    // already running. If the recycler view is null, the whole update is skipped.
    recyclerView?.post {

      // The list given is set as the adapter's whole data set rather than appended here. A null
      // type matches neither branch and changes nothing.
      if (type == LoadingType.OnLoadMore) {

        listAdapter?.setSortedDataList(list)
        listAdapter?.notifyDataSetChanged()
        onFinishedLoadMore(hasMoreItems)
      } else if (type == LoadingType.OnPullToRefresh) {
        // An empty refresh shows the empty view with the titles from newInstance; the adapter's
        // previous data is left in place.
        if (list.isEmpty()) {
          showEmptyView(
            ContextCompat.getDrawable(requireContext(), R.drawable.img_illustration_empty),
            emptyListTitle, emptyListDesc, null, true
          )
        } else {
          listAdapter?.setSortedDataList(list)
          // Reassigning the adapter makes the recycler view rebind from scratch with the new data.
          recyclerView?.adapter = listAdapter
        }
        onFinishedPullToRefresh(hasMoreItems)
      }
    }
  }

  private fun showError(type: LoadingType?, error: SSError?) {
    // A null loading type gets a blocking alert instead of an inline error view. Its single button
    // reports to the host through onAlertButtonPressed.
    if (type == null) {
      MaterialAlertDialogHandler.showAlert(
          requireContext(), { _, _ ->
            vouchersListFragmentListener?.onAlertButtonPressed()
          },
          AlertDialogType.AlertDialogTypeSingleAction, 0,
          getString(R.string.app_name),
          SuperksUtil.formatErrorMessage(error?.code, error?.message),
          getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE), null
      )
      return
    }
    // For a refresh, the error view and its try-again button are shown through the base; that
    // button leads back to filterListFragmentOnCustomViewButtonClicked with CustomViewType.Error.
    if (type == LoadingType.OnPullToRefresh) {
      onFinishedPullToRefreshError(
        true,
          ContextCompat.getDrawable(requireContext(), R.drawable.img_illustration_empty),
          getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
          SuperksUtil.formatErrorMessage(error?.code, error?.message),
          getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
        true
      )
    } else if (type == LoadingType.OnLoadMore) {
      onFinishedLoadMoreError()
    }
  }

  private fun setUpAdapter() {
    // The base sends its list callbacks to mListener, so this must be set before the base needs
    // them.
    mListener = this
    listAdapter =
        object : SSSingleRowRecyclerViewAdapter<SSSuperksCouponDetailVO>(ArrayList<SSSuperksCouponDetailVO>()) {
          override fun onItemClick(vo: SSSuperksCouponDetailVO?) {
            vouchersListFragmentListener?.onListItemClicked(vo)
          }

          override fun onToggleClick(vo: SSSuperksCouponDetailVO?, aBoolean: Boolean) {
            TODO("Not yet implemented")
          }

          override fun onToggleClickFromViewHolder(vo: SSSuperksCouponDetailVO?, aBoolean: Boolean) {
            TODO("Not yet implemented")
          }

          override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*>? {
            // 0: voucher row, 2: loading row
            when (viewType) {
              0 -> return VoucherRowViewHolder(
                this,
                parent,
                true,
                  isRedeemVoucher
              )
              2 -> return RowListLoadingViewHolder(this, parent, false)
            }
            // Any view type other than 0 or 2 gets no holder.
            return null
          }
        }
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun observeViewModel() {
    // A null loading value counts as not loading.
    viewModel.loading.observe(viewLifecycleOwner) { loading ->
      showLoadingView(loading == true)
    }
    // A refresh signal carries no data here; it only makes every visible row rebind.
    viewModel.refreshing.observe(viewLifecycleOwner) {
      listAdapter?.notifyDataSetChanged()
    }
    viewModel.error.observe(viewLifecycleOwner) { error ->
      showError(viewModel.loadingType, error)
    }
    // A null redemption counts as having no next page, so load more stops.
    viewModel.vouchers.observe(viewLifecycleOwner) { list ->
      updateList(list, viewModel.redemption?.hasNext == true, viewModel.loadingType)
    }
  }

  /////////////////////////////////////SSFilterListFragmentListener method/////////////////////////////////////
  override fun filterListFragmentOnActivityCreated(requestId: String?) {
    // If the adapter is not built yet, the base list is not set up.
    listAdapter?.let {
      setUpFilterListFragment(
        it,
          ContextCompat.getDrawable(requireContext(), R.drawable.shape_trans_history_divider)
      )
    }
  }

  override fun filterListFragmentOnResume(requestId: String?) {}

  override fun filterListFragmentOnFirstTimeOnResume(requestId: String?) {
    // The first load and the error retry pass true as the third argument, while plain pull to
    // refresh leaves it out.
    viewModel.load(requestId, LoadingType.OnPullToRefresh, true)
  }

  override fun filterListFragmentOnCustomViewButtonClicked(
    customViewType: CustomViewType?,
    requestId: String?
  ) {
    // Other custom view types, such as the empty view's button, trigger nothing.
    if (customViewType == CustomViewType.Error) {
      viewModel.load(requestId, LoadingType.OnPullToRefresh, true)
    }
  }

  override fun filterListFragmentOnPullToRefresh(requestId: String?) {
    viewModel.load(requestId, LoadingType.OnPullToRefresh)
  }

  override fun filterListFragmentOnLoadMore(requestId: String?) {
    viewModel.load(requestId, LoadingType.OnLoadMore)
  }

  override fun filterListFragmentOnScrollToIndex(
    scrollY: Int?,
    firstVisibleItemIndex: Int?,
    lastVisibleItemIndex: Int?
  ) {
  }

  override fun filterListFragmentBtnFilterOnClicked(requestId: String?) {}

  // endregion

  ///////////////////////////////////onCreateView/////////////////////////////////////
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
      View {
    // Observers are attached before the adapter exists, which is why every adapter use in the
    // callbacks is a safe call.
    observeViewModel()
    setUpAdapter()
    // Falls back to a blank View if the base returns none, since this override must return a
    // non-null View.
    return super.onCreateView(inflater, container, savedInstanceState) ?: View(requireContext())
  }
  //endregion
}
