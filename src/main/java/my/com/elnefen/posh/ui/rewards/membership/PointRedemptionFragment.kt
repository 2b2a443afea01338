/*
 * Shows a paged list of reward-point campaigns with the user's available points, and lets the user
 * either pick one campaign or turn on a redeem-all switch before pressing the bottom button. Data
 * flows from PointRedemptionViewModel through LiveData observers into a child SSFilterListFragment
 * that hosts the RecyclerView adapter. The list fragment's callbacks start fetches, and the
 * fetched results come back through rewardPointsModelLiveData or error. Selection state is shared
 * between switchOn, the view model's selectedCampaign and the isEnabled/isSelected flags on each
 * campaign item. onCreateView must register observers and build the child fragment, adapter and
 * switch listener before any data arrives.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import my.com.elnefen.SSMobilePoshMiniCore.internal.PointRedemptionViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.FragmentPointRedemptionBinding
import my.com.elnefen.posh.ui.component.SSFilterListFragment
import my.com.elnefen.posh.ui.component.viewHolders.RedeemPointsRowViewHolder
import my.com.elnefen.posh.ui.rewards.rewards.viewHolder.RowListLoadingViewHolder

class PointRedemptionFragment : Fragment(), SSFilterListFragment.SSFilterListFragmentListener {
    /**
     * Reports the final choice to the host: onBtnBottomClicked gets true with a null campaign in
     * redeem-all mode, or false with the chosen campaign otherwise.
     */
    interface  PointRedemptionFragmentListener {
        fun onAlertButtonPressed()
        fun onBtnBottomClicked(isSwitchEnabled: Boolean, selectedCampaign: SSSuperksCampaignDetailVO?)
    }

    companion object {
        /**
         * Assigns every argument straight to fields rather than to a Bundle.
         */
        fun newInstance(context: Context,
                        isClickable: Boolean,
                        preSelectedId: String,
                        redemptionMaxAmount: String?,
                        initApi: Boolean,
                        listener: PointRedemptionFragmentListener?
        ): PointRedemptionFragment {
            val redeemPointsListFragment = PointRedemptionFragment()
            redeemPointsListFragment.mContext                         = context
            redeemPointsListFragment.clickableStatus                  = isClickable
            redeemPointsListFragment.selectedId                       = preSelectedId
            redeemPointsListFragment.mRedemptionMaxAmount             = redemptionMaxAmount
            redeemPointsListFragment.mInitApi                         = initApi
            redeemPointsListFragment.pointRedemptionListFragmentListener = listener
            return redeemPointsListFragment
        }
    }

    private var pointRedemptionFilterListFragment: SSFilterListFragment<SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO>>? = null
    private var pointRedemptionListViewAdapter: SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO>? = null
    private var clickableStatus: Boolean? = null
    private var selectedId: String?       = null
    /**
     * Mirrors the toggle's checked state and decides which branch onBottomButtonClicked takes.
     */
    private var switchOn                  = false
    /**
     * Holds the campaignId of the last campaign picked in selectCampaign, as text.
     */
    private var campaignId : String       = "0"
    private var mRedemptionMaxAmount      : String? = null
    private var mInitApi                  : Boolean = true
    private var mContext                  : Context? = null
    private var pointRedemptionListFragmentListener: PointRedemptionFragmentListener? = null

    /**
     * Scoped to this fragment, so the campaign list and selection live as long as this fragment's
     * ViewModelStore.
     */
    private val viewModel: PointRedemptionViewModel by lazy {
        ViewModelProvider(this).get(PointRedemptionViewModel::class.java)
    }

    private val binding by lazy {
        FragmentPointRedemptionBinding.inflate(layoutInflater)
    }

    private fun updateAvailablePoints(
        rewardPointsDetail: SSSuperksRewardPointsDetailVO?
    ) {
        // A null detail leaves the points labels as they were.
        rewardPointsDetail?.let { rewardPoints ->
            try {
                binding.lblAvailablePoints.visibility = View.GONE
                val userRewardPoints = rewardPoints.userRewardPoints
                binding.layoutPoints.visibility = View.VISIBLE
                binding.lblAvailablePoints.visibility = View.VISIBLE
                binding.lblAvailablePoints.text =
                    resources.getString(R.string.POINT_AVAILABLE, StringFormatUtil.formatNumber(userRewardPoints.toDouble(), false))
            } catch (e: SSError) {
            }
        }
    }

    /**
     * Runs inside recyclerView.post, so it does nothing until the child list fragment and its
     * RecyclerView exist. Load-more results replace the adapter data and end the load-more state.
     * Refresh results either show the empty illustration or reattach the adapter with the new
     * data.
     */
    private fun updateCampaignList(
        campaign: List<SSSuperksCampaignDetailVO?>,
        hasMore: Boolean,
        loadingType: SSFilterListFragment.LoadingType
    ) {
        pointRedemptionFilterListFragment?.recyclerView?.post{
            if (loadingType == SSFilterListFragment.LoadingType.OnLoadMore) {
                pointRedemptionListViewAdapter?.setSortedDataList(campaign)
                pointRedemptionListViewAdapter?.notifyDataSetChanged()
                pointRedemptionFilterListFragment?.onFinishedLoadMore(hasMore)
            } else if (loadingType == SSFilterListFragment.LoadingType.OnPullToRefresh) {
                if (campaign.isEmpty()) {
                    pointRedemptionFilterListFragment?.showEmptyView(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.img_illustration_empty
                        ),
                        getString(R.string.SUPERKS_LIST_NO_REWARD_POINTS_CAMPAIGN_DESCRIPTION),
                        null, null, true
                    )
                } else {
                    pointRedemptionListViewAdapter?.setSortedDataList(campaign)
                    pointRedemptionFilterListFragment?.recyclerView?.adapter =
                        pointRedemptionListViewAdapter
                }
                pointRedemptionFilterListFragment?.onFinishedPullToRefresh(hasMore)
                // Each refresh forces redeem-all off; if the toggle was checked, its listener then
                // clears the selection and disables the bottom button.
                binding.switchToggle.isChecked = false
            }
        }
    }

    private fun onBottomButtonClicked() {
        // With the switch on, no campaign is sent. With it off, a press does nothing unless a
        // campaign is selected and its isEnoughPointsToRedeem is true.
        if (switchOn) pointRedemptionListFragmentListener?.onBtnBottomClicked(switchOn, null)
        else {
            viewModel.selectedCampaign?.let {
                if (it.isEnoughPointsToRedeem) pointRedemptionListFragmentListener?.onBtnBottomClicked(switchOn, viewModel.selectedCampaign) }
        }
    }

    private fun updateSwitchEnabled(rewardPointsDetail: SSSuperksRewardPointsDetailVO?) {
        // Only an exact zero balance disables the toggle: 0 points gives false, 250 gives true.
        rewardPointsDetail?.let {
            val userRewardPoints = it.userRewardPoints
            val hasPoints        = userRewardPoints != 0
            binding.switchToggle.isEnabled = hasPoints
        }
    }

    private fun updateRedeemTexts() {
        val config         = SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
        // A null config or feature flag counts as disabled and falls to the else branch.
        val isRedeemAllPts = config?.redeemPointsFeatureConfig?.isRedeemAllPointsEnabled
        // Redeem-all mode is only offered when hosted by PointRedemptionActivity
        if ( isRedeemAllPts == true && mContext.toString().contains("PointRedemptionActivity")
        ) {
            binding.lblAvailableText.text = resources.getString(R.string.POINT_AVAILABLE_TITLE)
            binding.layoutRedeemAll.visibility = View.VISIBLE
            binding.layoutMaximumPointText.visibility = View.GONE
            binding.btnBottom.text = resources.getString(R.string.POINT_SHOW_QR_TO_REDEEM)
        } else {
            binding.lblAvailableText.text =
                resources.getString(R.string.POINT_AVAILABLE_TO_REDEEM_TITLE)
            binding.layoutRedeemAll.visibility = View.GONE
            binding.layoutMaximumPointText.visibility = View.VISIBLE
            binding.btnBottom.text = resources.getString(R.string.POINT_REDEEM_NOW)
        }
    }

    private fun bindBottomButton() {
        binding.btnBottom.setOnClickListener { onBottomButtonClicked() }
    }

    private fun setupFilterListFragment() {
        // Guards against adding a second child list fragment if onCreateView runs again.
        if (pointRedemptionFilterListFragment != null) return
        pointRedemptionFilterListFragment = SSFilterListFragment.newInstance(
            null,
            3,
            "Point_Redemption_List_Tag",
            true,
            0f,
            this
        )
        // commit() is asynchronous, so the child fragment's callbacks run after setupAdapter has
        // assigned the adapter used in filterListFragmentOnActivityCreated.
        childFragmentManager.beginTransaction().apply {
            add(R.id.layout_redeem_points_campaign_list_fragment_holder, pointRedemptionFilterListFragment!!)
        }.commit()
    }

    /**
     * A refresh error shows the error view with a try-again button, which calls
     * filterListFragmentOnCustomViewButtonClicked to refetch. A refresh error also turns the
     * toggle off and disables it. A load-more error only ends the load-more state, and a null
     * error on refresh changes nothing.
     */
    private fun handleListError(type: SSFilterListFragment.LoadingType, e: SSError?) {
        if (type == SSFilterListFragment.LoadingType.OnPullToRefresh) {
            e?.let {
                pointRedemptionFilterListFragment?.onFinishedPullToRefreshError(true,
                    ContextCompat.getDrawable(requireActivity(),R.drawable.img_illustration_empty),
                    getString(R.string.SUPERKS_LIST_ERROR_VIEW_TITLE),
                    SuperksUtil.formatErrorMessage(
                        it.code,
                        it.message
                    ),
                    getString(R.string.SUPERKS_LIST_ERROR_VIEW_BTN_TRY_AGAIN_TITLE),
                    true
                )
                binding.switchToggle.isChecked = false
                binding.switchToggle.isEnabled = false
            }
        } else if (type == SSFilterListFragment.LoadingType.OnLoadMore) {
            pointRedemptionFilterListFragment?.onFinishedLoadMoreError()
        }
    }

    /**
     * Keeps at most one item selected: every listed campaign is re-enabled and cleared first, then
     * the chosen one is marked. This also enables the bottom button. A null item is ignored.
     */
    private fun selectCampaign(selected: SSSuperksCampaignDetailVO?) {
        selected?.let {
            viewModel.updateSelectedCampaign(it)
            campaignId = it.campaignId.toString()
            for (item in viewModel.campaignList) {
                item?.let { campaignItem ->
                    campaignItem.isEnabled = true
                    campaignItem.isSelected = false
                }
            }
            selected.isEnabled = true
            selected.isSelected = true
            pointRedemptionListViewAdapter?.notifyDataSetChanged()
            binding.btnBottom.isEnabled = true
            binding.btnBottom.isClickable = true
        }
    }

    private fun setupAdapter() {
        // Starts empty; rows are filled later by setSortedDataList in updateCampaignList.
        pointRedemptionListViewAdapter = object : SSSingleRowRecyclerViewAdapter<SSSuperksCampaignDetailVO>(
            ArrayList<SSSuperksCampaignDetailVO>()
        ) {
            override fun onToggleClick(vo: SSSuperksCampaignDetailVO?, isChecked: Boolean) {
            }

            override fun onItemClick(vo: SSSuperksCampaignDetailVO?) {
                selectCampaign(vo)
            }

            override fun getViewHolder(
                parent: ViewGroup?,
                viewType: Int
            ): SSViewHolder<*>? {
                // View type 0 builds a campaign row and 2 a loading row; any other type yields no
                // holder.
                return when(viewType) {
                    0 -> {
                        RedeemPointsRowViewHolder(
                            this,
                            parent,
                            true
                        )
                    }
                    2 -> { RowListLoadingViewHolder(this, parent, false) }
                    else -> null
                }
            }
        }
    }

    private fun setupSwitchListener() {
        // Both branches first clear the view model's selection, so a campaign picked earlier is
        // never sent after the switch changes.
        binding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSelectedCampaign(null)
            // Turning the switch on disables and clears every campaign row, and enables the bottom
            // button with no campaign chosen.
            if (isChecked) {
                binding.lblAvailableText.text =
                    resources.getString(R.string.POINT_AVAILABLE_TO_REDEEM_TITLE)
                switchOn = true
                for (item in viewModel.campaignList) {
                    item?.let {
                        it.isEnabled = false
                        it.isSelected = false
                    }
                }
                pointRedemptionListViewAdapter?.notifyDataSetChanged()
                binding.btnBottom.isEnabled   = true
                binding.btnBottom.isClickable = true
            } else {
                binding.lblAvailableText.text = resources.getString(R.string.POINT_AVAILABLE_TITLE)
                switchOn = false
                for (item in viewModel.campaignList) {
                    item?.let {
                        it.isEnabled  = true
                        it.isSelected = false
                    }
                }
                pointRedemptionListViewAdapter?.notifyDataSetChanged()
                binding.btnBottom.isEnabled   = false
                binding.btnBottom.isClickable = false
            }
        }
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            pointRedemptionFilterListFragment?.showLoadingView(isLoading == true)
        }
        viewModel.adapterRefresh.observe(viewLifecycleOwner) {
            pointRedemptionListViewAdapter?.notifyDataSetChanged()
        }
        // The error is handled according to the loading type of the fetch that failed, as stored
        // in the view model.
        viewModel.error.observe(viewLifecycleOwner) { e ->
            handleListError(viewModel.loadingType, e) }
        // Each points update refreshes the labels and toggle, then hands a copy of the campaign
        // list to updateCampaignList. The copy lets the list be replaced without sharing the view
        // model's list.
        viewModel.rewardPointsModelLiveData.observe(viewLifecycleOwner) { _ ->
            updateRedeemTexts()
            updateAvailablePoints(viewModel.rewardPointsDetail)
            updateSwitchEnabled(viewModel.rewardPointsDetail)
            updateCampaignList(
                viewModel.campaignList.toMutableList(),
                viewModel.rewardPointsModel?.hasNext == true,
                viewModel.loadingType
            )
            pointRedemptionListViewAdapter?.notifyDataSetChanged()
        }
    }

    override fun filterListFragmentBtnFilterOnClicked(tag: String?) {
    }

    /**
     * Hands the adapter to the child list once its activity is created; if the adapter is still
     * null, setup is skipped.
     */
    override fun filterListFragmentOnActivityCreated(tag: String?) {
        pointRedemptionListViewAdapter?.let { adapter ->
            pointRedemptionFilterListFragment?.setUpFilterListFragment(
                adapter,
                ContextCompat.getDrawable(requireActivity(), R.drawable.shape_bottom_rounded_corner_white)
            )
        }
    }

    /**
     * Only the error view's button triggers a refetch, always as a full refresh.
     */
    override fun filterListFragmentOnCustomViewButtonClicked(viewType: SSFilterListFragment.CustomViewType?, tag: String?) {
        if (viewType == SSFilterListFragment.CustomViewType.Error) {
            viewModel.fetchCampaigns(SSFilterListFragment.LoadingType.OnPullToRefresh, true, mRedemptionMaxAmount)
        }
    }

    /**
     * The first resume of the child list starts the initial fetch, passing mRedemptionMaxAmount
     * through to the view model.
     */
    override fun filterListFragmentOnFirstTimeOnResume(tag: String?) {
        viewModel.fetchCampaigns(SSFilterListFragment.LoadingType.OnPullToRefresh, true, mRedemptionMaxAmount)
    }

    override fun filterListFragmentOnLoadMore(tag: String?) {
    }

    /**
     * Clears the selection and disables the bottom button right away, so a stale choice can't be
     * submitted while new results load.
     */
    override fun filterListFragmentOnPullToRefresh(tag: String?) {
        viewModel.fetchCampaigns(SSFilterListFragment.LoadingType.OnPullToRefresh, true, mRedemptionMaxAmount)
        viewModel.updateSelectedCampaign(null)
        binding.btnBottom.isEnabled   = false
        binding.btnBottom.isClickable = false
    }

    override fun filterListFragmentOnResume(tag: String?) {
    }

    override fun filterListFragmentOnScrollToIndex(scrollOffsetY: Int?, firstVisibleIndex: Int?, lastVisibleIndex: Int?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observers and bottom-button listener are set before the child fragment and adapter
        // exist; their calls on those are null-safe until setup completes.
        observeViewModel()
        bindBottomButton()
        setupFilterListFragment()
        setupAdapter()
        setupSwitchListener()
        return binding.root
    }
}
