/*
 * Shows a paged, pull-to-refresh list of reward campaigns inside the shared filter-list fragment,
 * while the view model does the loading. The fragment registers itself as the base class's
 * listener, so base callbacks for first resume, load-more, pull-to-refresh and the error button
 * become loadCampaigns calls that carry a LoadingType. Results come back through LiveData. The
 * campaign list, loading flag, redraw signal and error are each handled according to the view
 * model's current loading type. Setup values are passed only through newInstance, which writes
 * them straight onto fields.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsListViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.CampaignRowViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RowListLoadingViewHolder

class RewardsListFragment :
    SSFilterListFragment<SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO?>?>(),
    SSFilterListFragment.SSFilterListFragmentListener {

    /**
     * Rebuilt by createListAdapter on each onCreateView and null until then, so every use goes
     * through a safe call.
     */
    private var listAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO?>? = null
    /**
     * Set only by newInstance and may be null, in which case results, row taps and dialog presses
     * reach no one.
     */
    private var rewardsListFragmentListener: RewardsListFragmentListener? = null
    /**
     * Shown with emptyListDesc only when a pull-to-refresh returns an empty list.
     */
    private var emptyListTitle: String? = null
    private var emptyListDesc: String? = null

    /**
     * Lazy, so the provider is only asked on first use, after the fragment exists. Passing this
     * scopes the view model to the fragment rather than to its view.
     */
    private val viewModel: RewardsListViewModel by lazy {
        ViewModelProvider(this)[RewardsListViewModel::class.java]
    }

    companion object {
        /**
         * Copies each argument onto a field, including the fields inherited from
         * SSFilterListFragment, and puts nothing into the fragment's arguments.
         */
        fun newInstance(
            filterButtonTitle: String?,
            emptyListTitle: String?,
            emptyListDesc: String?,
            visibleThreshold: Int,
            tagId: String?,
            isPullToRefreshEnabled: Boolean,
            leftRightPadding: Float,
            listener: RewardsListFragmentListener?,
        ): RewardsListFragment {
            val fragment = RewardsListFragment()
            fragment.apply {
                this.filterBtnTitle = filterButtonTitle
                this.visibleThreshold = visibleThreshold
                this.tagId = tagId
                this.isPullToRefreshEnabled = isPullToRefreshEnabled
                this.leftRightPadding = leftRightPadding
                this.emptyListTitle = emptyListTitle
                this.emptyListDesc = emptyListDesc
                this.rewardsListFragmentListener = listener
            }
            return fragment
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////////////////////////////////////////////
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Runs before super.onCreateView so that the observers, listAdapter and mListener are
        // already in place when the base class builds its view.
        observeViewModel()
        createListAdapter()
        // If the base class returns no view, a blank View is returned to satisfy the non-null
        // return type.
        return super.onCreateView(inflater, container, savedInstanceState) ?: View(requireContext())
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // ViewModel
    /////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // A null loading value counts as not loading.
        viewModel.loadingState().observe(viewLifecycleOwner) { isLoading ->
            showLoadingView(isLoading == true)
        }

        viewModel.adapterRefresh().observe(viewLifecycleOwner) {
            // Redraws every row but does not hand the adapter a new list.
            listAdapter?.notifyDataSetChanged()
        }

        // The error is routed by the loading type the view model holds when the error is emitted,
        // not by anything carried in the event.
        viewModel.errorState().observe(viewLifecycleOwner) { error ->
            showListError(viewModel.loadingType(), error)
        }

        viewModel.campaignList().observe(viewLifecycleOwner) { list ->
            val model = viewModel.campaignModel()
            // With no campaign model, hasNext falls back to false, which ends paging. The listener
            // is told after every emission, empty or not.
            updateCampaignList(list, model?.hasNext ?: false, viewModel.loadingType())
            rewardsListFragmentListener?.onGetCampaignListOnResult()
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // SSFilterListFragment Listener
    /////////////////////////////////////////////////////////////////////////////////////////////
    override fun filterListFragmentOnResume(tagId: String?) {
    }

    override fun filterListFragmentOnScrollToIndex(
        scrollOffsetY: Int?,
        firstVisibleIndex: Int?,
        lastVisibleIndex: Int?
    ) {
    }

    override fun filterListFragmentBtnFilterOnClicked(tagId: String?) {
    }

    override fun filterListFragmentOnActivityCreated(tagId: String?) {
        // Skipped while no adapter exists. Otherwise the base class is set up with the adapter and
        // the divider drawable.
        listAdapter?.also {
            setUpFilterListFragment(
                it,
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.shape_trans_history_divider
                )
            )
        }
    }


    override fun filterListFragmentOnCustomViewButtonClicked(
        customViewType: CustomViewType?,
        tagId: String?
    ) {
        // Only the error view's button triggers a reload. It uses the same pull-to-refresh call,
        // with true, as the first resume.
        if (customViewType == CustomViewType.Error) {
            viewModel.loadCampaigns(
                tagId,
                LoadingType.OnPullToRefresh,
                true
            )
        }
    }

    override fun filterListFragmentOnFirstTimeOnResume(tagId: String?) {
        viewModel.loadCampaigns(tagId, LoadingType.OnPullToRefresh, true)
    }

    /**
     * Unlike the first-resume call, load-more and pull-to-refresh leave out the third argument.
     */
    override fun filterListFragmentOnLoadMore(tagId: String?) {
        viewModel.loadCampaigns(tagId, LoadingType.OnLoadMore)
    }

    override fun filterListFragmentOnPullToRefresh(tagId: String?) {
        viewModel.loadCampaigns(tagId, LoadingType.OnPullToRefresh)
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // Method
    /////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressLint("NotifyDataSetChanged")
    private fun updateCampaignList(
        list: MutableList<SSSuperksCampaignDetailVO?>,
        hasNext: Boolean,
        loadingType: LoadingType?
    ) {
        // The update is posted to the RecyclerView so the adapter changes on a later pass of the
        // main loop. Nothing happens while the recycler view is null.
        super.recyclerView?.post {
            when (loadingType) {
                LoadingType.OnLoadMore -> {
                    // Load-more hands the adapter the whole emitted list, redraws all rows, and
                    // then passes hasNext to the base class.
                    listAdapter?.setSortedDataList(list)
                    listAdapter?.notifyDataSetChanged()
                    super.onFinishedLoadMore(hasNext)
                }

                LoadingType.OnPullToRefresh -> {
                    // An empty refresh shows the empty illustration with the stored title and
                    // description and leaves the adapter untouched. A non-empty refresh sets the
                    // data and reattaches the adapter.
                    if (list.isEmpty()) {
                        super.showEmptyView(
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.img_illustration_empty
                            ),
                            emptyListTitle,
                            emptyListDesc,
                            null,
                            true
                        )
                    } else {
                        listAdapter?.setSortedDataList(list)
                        super.recyclerView?.adapter = listAdapter
                    }
                    // Runs for empty and non-empty results alike.
                    super.onFinishedPullToRefresh(hasNext)
                }

                else -> {
                }
            }
        }
    }

    /**
     * A load-more failure goes to the base class's load-more error. A refresh failure shows an
     * error view with a try-again button. With no loading type, a single-action dialog appears on
     * the current active context instead, and its button only notifies the listener. Other types
     * are ignored.
     */
    private fun showListError(type: LoadingType?, error: SSError?) {
        when (type) {
            LoadingType.OnLoadMore -> super.onFinishedLoadMoreError()
            LoadingType.OnPullToRefresh -> {
                super.onFinishedPullToRefreshError(
                    true,
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.img_illustration_empty
                    ),
                    getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                    SuperksUtil.formatErrorMessage(error?.code, error?.message),
                    getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                    true
                )
            }

            null -> {
                MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                    { _, _ ->
                        rewardsListFragmentListener?.onAlertButtonPressed()
                    },
                    AlertDialogType.AlertDialogTypeSingleAction,
                    0,
                    getString(R.string.app_name),
                    SuperksUtil.formatErrorMessage(error?.code, error?.message),
                    getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                    null
                )
            }

            else -> {
            }
        }
    }

    private fun createListAdapter() {
        // Registers this fragment as the base class's listener, so base callbacks reach the
        // overrides above.
        super.mListener = this
        listAdapter = object :
            SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO?>(mutableListOf()) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*>? {
                // View type 0 builds a clickable campaign row and 2 builds a loading row. Any
                // other type returns null.
                return when (viewType) {
                    0 -> CampaignRowViewHolder(
                        this,
                        parent,
                        true
                    )

                    2 -> RowListLoadingViewHolder(
                        this,
                        parent,
                        false
                    )
                    else -> null
                }
            }

            override fun onItemClick(data: SSSuperksCampaignDetailVO?) {
                // Passes the tapped record on as it is, even when it is null.
                rewardsListFragmentListener?.onListItemClicked(data)
            }

            override fun onToggleClick(data: SSSuperksCampaignDetailVO?, isChecked: Boolean) {
                TODO("Not yet implemented")
            }

            override fun onToggleClickFromViewHolder(data: SSSuperksCampaignDetailVO?, isChecked: Boolean) {
                TODO("Not yet implemented")
            }
        }
    }

    /**
     * The host implements this to react after each list emission, on a row tap, and when the
     * button of the no-loading-type error dialog is pressed.
     */
    interface RewardsListFragmentListener {
        fun onGetCampaignListOnResult()
        fun onListItemClicked(ssSuperksCampaignDetailVO: SSSuperksCampaignDetailVO?)
        fun onAlertButtonPressed()
    }
}
