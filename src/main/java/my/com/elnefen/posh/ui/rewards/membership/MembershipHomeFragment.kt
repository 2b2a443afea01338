/*
 * Shows the membership home screen: points balance, expiry and roll-over lines, the user's tier,
 * tier and monthly-pass lists, and a feature list of subscription and corporate-tag rows. The
 * ViewModel is built lazily from an intent, and onCreateView registers its LiveData observers
 * before setting up the views and adapters. The observers fill the header views, toggle sections
 * by CRM config flags, and rebuild featureArray, the list the feature adapter displays. Every
 * click, dialog callback and ViewModel routing event becomes a RoutingVO with a numeric screen
 * code. navigate() passes that code to routeToScreen, which maps each code to an activity or a
 * module switch. Membership data is requested again on every landing resume and on
 * swipe-to-refresh.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import java.util.Locale
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.MembershipHomeViewModels.MembershipHomeViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.MembershipHomeViewModels.MembershipHomeViewModelFactory
import my.com.elnefen.SSMobilePoshMiniCore.internal.SuperksPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentMembershipHomeBinding
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.SSPoshLandingBaseFragment
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.MembershipRowViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.MenuProfileViewHolder
import my.com.elnefen.posh.ui.component.viewHolders.MonthlyMembershipRowViewHolder
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.corporateTag.CorporateTagDetailActivity
import my.com.elnefen.posh.ui.corporateTag.CorporateTagDialogFragment
import my.com.elnefen.posh.ui.landing.SimulateActivityFlowDelegate
import my.com.elnefen.posh.ui.paidMembership.SubscriptionDetailActivity
import my.com.elnefen.posh.ui.paidMembership.SubscriptionDialogFragment
import my.com.elnefen.posh.ui.paidMembership.SubscriptionIntroActivity

/**
 * The class implements both dialog listener interfaces, so the subscription and corporate-tag
 * dialogs call back into it. onAttach also requires the host context to implement
 * SimulateActivityFlowDelegate.
 */
class MembershipHomeFragment : SSPoshLandingBaseFragment(),
    SubscriptionDialogFragment.SubscriptionDialogFragmentListener,
    CorporateTagDialogFragment.CorporateTagDialogFragmentListener {

    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    private lateinit var binding: FragmentMembershipHomeBinding
    /**
     * Kept so that onCorporateTagDialogButtonClicked can dismiss the dialog after it routes; each
     * showCorporateTagDialog call replaces it with a new instance.
     */
    private var corporateTagDialogFragment: CorporateTagDialogFragment? = null
    /**
     * The adapters stay null until the setup*List methods run, which is why the observers notify
     * them through safe calls.
     */
    private var membershipRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<*>? = null
    private var monthlyPassRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<*>? = null
    private var featureListRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<*>? = null
    /**
     * Set in onAttach and cleared in onDetach; after detach, error-dialog clicks reach no
     * delegate.
     */
    private var delegate: SimulateActivityFlowDelegate? = null
    /**
     * Holds the intent handed to the ViewModel factory; setupPassedInIntentFromLandingSwitchTab
     * can replace it.
     */
    private lateinit var mIntent: Intent
    /**
     * On first access this copies the host activity's intent into mIntent if there is one, then
     * builds the factory from mIntent, so mIntent must be set by one of the two paths before then.
     * The provider is scoped to this fragment, so later accesses return the same instance.
     */
    private val viewModel: MembershipHomeViewModel by lazy {
        activity?.intent?.let { mIntent = it }
        val factory = MembershipHomeViewModelFactory(mIntent)
        ViewModelProvider(this@MembershipHomeFragment, factory)[MembershipHomeViewModel::class.java]
    }
    /**
     * The same list instance is given to the feature adapter, so clearing it, adding rows and
     * calling notifyDataSetChanged is how rows change. Both the CRM config observer and the
     * membership observer rebuild it in the same order: the subscription row first, then the
     * corporate-tag row.
     */
    private var featureArray: MutableList<SingleRowModelVO>? = ArrayList()
    /**
     * One dialog instance is reused for every display; setupRedeemPointLayout registers this
     * fragment as its listener.
     */
    private val subscriptionDialogFragment: SubscriptionDialogFragment by lazy { SubscriptionDialogFragment() }

    companion object {
        /**
         * The flag is stored in the arguments bundle rather than a field, so it survives fragment
         * recreation and is read back by updateFragmentTitle.
         */
        fun newInstance(isShowFragmentTitle: Boolean): MembershipHomeFragment {
            val fragment = MembershipHomeFragment()
            val bundle = Bundle()
            bundle.putBoolean("Landing_Tab_Is_Show_Fragment_Title_Intent", isShowFragmentTitle)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun landingBaseFragmentOnResume() {
        super.landingBaseFragmentOnResume()
        // Runs on every landing resume, so the header and lists pick up changes made on other
        // screens; the results arrive through the membership observers.
        viewModel.refreshMembership()
    }

    fun setupPassedInIntentFromLandingSwitchTab(mIntent: Intent?) {
        // A null intent is ignored. Otherwise the intent is stored and given to the ViewModel, and
        // any route it yields comes back through the routing observer into navigate().
        mIntent?.let {
            this.mIntent = mIntent
            viewModel.setIntent(mIntent)
            viewModel.routeFromIntent()
        }
    }

    /**
     * The base class handles the result first; this override only reacts to RESULT_OK, so
     * cancelled results change nothing.
     */
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // The flags are set once, on the first RESULT_OK. Later OK results leave them
            // unchanged until the ViewModel resets getPerformApiEnabled().
            if (viewModel.getPerformApiEnabled() == false) {
                viewModel.setPerformApiEnabled(true)
                WalletSessionState.getInstance().isFavouriteLoaded = true
            }
        }
    }

    // region: UI Setup

    private fun setupRedeemPointLayout() {
        // Registering here means the dialog's buttons reach onSubscriptionDialogButtonClicked and
        // onLblLearnMoreClicked.
        subscriptionDialogFragment.setListener(this)

        val isCrmManualFlow = PartnerConstants.IS_CRM_MANUAL_FLOW

        // The layout starts hidden and is shown only in the manual flow. The CRM config observer
        // can override this later from redeemPointsFeatureConfig.
        binding.redeemPointLayout.visibility = GONE
        if (isCrmManualFlow) {
            binding.redeemPointLayout.visibility = VISIBLE
        }
    }

    /**
     * Rows are dispatched by comparing the title text with localized strings. These are the same
     * strings addSubscriptionRow and addCorporateTagRow write, so changing one side means changing
     * the other. A title that matches neither does nothing.
     */
    private fun handleFeatureRowClick(rowModel: SingleRowModelVO) {
        val rowTitle = rowModel.rowTitle
        when (rowTitle) {
            this.resources.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION) -> {
                handleSubscriptionButton(rowModel.rightLabel)
            }

            this.resources.getString(R.string.CORPORATE_TAGGING_LBL_TITLE) -> {
                handleCorporateTagClick(rowModel.rightLabel)
            }
        }
    }

    /**
     * The argument is the row's right label (the status text), not its title. Example: "subscribe
     * now" routes to 2300, the intro screen. The subscribed, expired and expiring labels route to
     * 2301, the detail screen, carrying the current paidMembershipDetail.
     */
    private fun handleSubscriptionButton(rowTitle: String?) {
        val mIntent = Intent()

        when (rowTitle) {
            this.resources.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBE_NOW) -> {
                mIntent.putExtra("Subscrption_Now_Intent", true)
                mIntent.putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.PaidMembership)
                navigate(RoutingVO(2300, mIntent))
            }

            this.resources.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBED),
            this.resources.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRED),
            this.resources.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRING),
            -> {
                mIntent.putExtra("Subscrption_Detail_Intent", viewModel.getMembershipModel()?.paidMembershipDetail)
                mIntent.putExtra("Subscrption_Detail_Perform_Api_Intent", false)
                navigate(RoutingVO(2301, mIntent))
            }
        }
    }

    /**
     * Also keyed on the right label. "Link now" opens the link dialog, and "linked" opens the
     * detail screen (2400) with the current corporateTagDetail. Any other label is ignored.
     */
    private fun handleCorporateTagClick(rowTitle: String?) {
        when (rowTitle) {
            this.resources.getString(R.string.CORPORATE_TAGGING_LBL_LINK_NOW) -> {
                showCorporateTagDialog()
            }

            this.resources.getString(R.string.CORPORATE_TAGGING_LBL_LINKED) -> {
                val mIntent = Intent()
                mIntent.putExtra("Corporate_Tag_Detail_Intent", viewModel.getMembershipModel()?.corporateTagDetail)
                navigate(RoutingVO(2400, mIntent))
            }
        }
    }

    private fun setupMembershipList() {
        val layoutManager = LinearLayoutManager(this.activity)
        binding.membershipRecyclerView.layoutManager = layoutManager
        binding.membershipRecyclerView.itemAnimator = DefaultItemAnimator()

        // The adapter keeps the list getTierDetails() returns at setup time. Membership updates
        // only call notifyDataSetChanged, so new rows appear only if that same list is updated in
        // place.
        membershipRecyclerViewAdapter = object : SSSingleRowRecyclerViewAdapter<SSSuperksTierDetailVO>(viewModel.getTierDetails()) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return MembershipRowViewHolder(
                    delegate = this,
                    parent = parent,
                    isClickable = true,
                    mContext = requireContext(),
                    isGotDivider = false,
                )
            }

            override fun onItemClick(r: SSSuperksTierDetailVO?) {
                // Tiers with a null or empty tierId are not clickable in effect, because they open
                // nothing.
                r?.tierId?.let {
                    if (it.isNotEmpty()) {
                        openMembershipDetail(r)
                    }
                }
            }

            override fun onToggleClick(r: SSSuperksTierDetailVO?, checked: Boolean) {
            }
        }

        binding.membershipRecyclerView.adapter = membershipRecyclerViewAdapter
    }

    private fun setupMonthlyPassList() {
        val layoutManager = LinearLayoutManager(this.activity)
        binding.monthlyPassRecyclerView.layoutManager = layoutManager
        binding.monthlyPassRecyclerView.itemAnimator = DefaultItemAnimator()

        // The same in-place rule applies to the list from getMonthlyPassDetails().
        monthlyPassRecyclerViewAdapter = object : SSSingleRowRecyclerViewAdapter<SSSuperksMonthlyPassDetailVO>(viewModel.getMonthlyPassDetails()) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return MonthlyMembershipRowViewHolder(
                    delegate = this,
                    parent = parent,
                    isClickable = true,
                    mContext = requireContext(),
                    isGotDivider = true,
                    isTitleOnly = false,
                )
            }

            override fun onItemClick(r: SSSuperksMonthlyPassDetailVO?) {
                // openMonthlyPassDetail does nothing for passes without a valid-until date.
                openMonthlyPassDetail(r)
            }

            override fun onToggleClick(r: SSSuperksMonthlyPassDetailVO?, checked: Boolean) {
            }
        }

        binding.monthlyPassRecyclerView.adapter = monthlyPassRecyclerViewAdapter
    }

    private fun setupFeatureList() {
        val layoutManager = LinearLayoutManager(activity)
        binding.featureListRecyclerView.layoutManager = layoutManager
        binding.featureListRecyclerView.itemAnimator = DefaultItemAnimator()

        featureListRecyclerViewAdapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(featureArray) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                // The neutral background is set on every created holder, using the app's current
                // active context to resolve the color.
                val mMenuProfileViewHolder = MenuProfileViewHolder(this, parent, true)
                mMenuProfileViewHolder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        SSPoshApp.getCurrentActiveContext(),
                        R.color.background_neutral,
                    ),
                )

                return mMenuProfileViewHolder
            }

            override fun onItemClick(row: SingleRowModelVO) {
                handleFeatureRowClick(row)
            }

            override fun onToggleClick(row: SingleRowModelVO, checked: Boolean) { }
        }

        binding.featureListRecyclerView.adapter = featureListRecyclerViewAdapter
    }

    private fun setupSwipeRefresh() {
        // The spinner is not cleared here; the loading observer clears it when loading turns
        // false.
        binding.layoutHomeFragmentSwipeRefresh.setOnRefreshListener {
            viewModel.fetchMembership(true, null)
        }
    }

    // endregion

    // region: setup observation

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // A null value counts as not loading, so it also hides the loading dialog and stops the
        // swipe-refresh spinner.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
                binding.layoutHomeFragmentSwipeRefresh.isRefreshing = false
            }
        }

        viewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            if (error != null) {
                // Only application and business errors show an alert; other error types are
                // dropped silently. Pressing OK calls the delegate, which does nothing once the
                // fragment is detached.
                if (error.type == SSErrorType.SSErrorTypeApplication || error.type == SSErrorType.SSErrorTypeBusiness) {
                    AlertDialogHandler.showAlert(
                        requireContext(),
                        { w, _ ->
                            if (w == DialogInterface.BUTTON_POSITIVE) {
                                delegate?.handleFragmentServiceOnError()
                            }
                        },
                        AlertDialogType.AlertDialogTypeSingleAction,
                        0,
                        getString(R.string.app_name),
                        SuperksUtil.formatErrorMessage(error.code, error.message),
                        getString(R.string.ALERT_BTN_OK),
                        null,
                    )
                }
            }
        }

        // Each section is hidden first and then shown only if its flag is set. Example: reward
        // points on, coupons off, monthly pass off, paid membership off, corporate tag on leaves
        // point history and the feature list visible and hides the reward button and
        // add-membership text.
        viewModel.getCrmConfigLiveData().observe(viewLifecycleOwner) { crmConfig ->
            crmConfig?.partnerCRMFeatureConfig?.let {
                binding.viewPointHistory.visibility = GONE
                binding.btnReward.visibility = GONE
                binding.txtAddMembership.visibility = GONE
                binding.viewFeatureList.visibility = GONE

                if (it.isRewardPointEnabled) { binding.viewPointHistory.visibility = VISIBLE }
                if (it.isPurchaseCouponEnabled) { binding.btnReward.visibility = VISIBLE }
                if (it.isMonthlyPassEnabled) { binding.txtAddMembership.visibility = VISIBLE }
                if (it.isPaidMembershipEnabled || it.isCorporateTagEnabled) { binding.viewFeatureList.visibility = VISIBLE }
            } ?: run {
                binding.viewPointHistory.visibility = GONE
                binding.btnReward.visibility = GONE
                binding.viewFeatureList.visibility = GONE
            }

            // This overrides the visibility that setupRedeemPointLayout set from the manual-flow
            // constant.
            crmConfig?.redeemPointsFeatureConfig?.let {
                binding.redeemPointLayout.visibility = GONE

                if (it.isRedeemPointEnabled) {
                    binding.redeemPointLayout.visibility = VISIBLE
                }
            } ?: run {
                binding.redeemPointLayout.visibility = GONE
            }

            // If membership data is already loaded, the feature rows are rebuilt the same way the
            // membership observer does it, so the corporate-tag row appears even when the config
            // arrives second.
            viewModel.getMembershipLiveData().value?.let { membershipModel ->
                featureArray?.clear()
                if (viewModel.getPaidMembershipEnabled() == true) { addSubscriptionRow(membershipModel) }
                if (crmConfig?.partnerCRMFeatureConfig?.isCorporateTagEnabled == true) { addCorporateTagRow(membershipModel) }
                featureListRecyclerViewAdapter?.notifyDataSetChanged()
            }
        }

        // Updates the header, then rebuilds the feature rows. addSubscriptionRow may also set the
        // ViewModel's subscription flags along the way.
        viewModel.getMembershipLiveData().observe(viewLifecycleOwner) { membershipModel ->
            updateMembershipInfo(membershipModel)

            featureArray?.clear()

            if (viewModel.getPaidMembershipEnabled() == true) {
                addSubscriptionRow(membershipModel)
            }

            // This reads the current CRM config snapshot rather than observing it. If the
            // membership info arrives before the config, the CRM config observer rebuilds the
            // rows once the config arrives.
            val crmConfig: CrmConfigVO? = viewModel.getCrmConfigLiveData().value
            crmConfig?.partnerCRMFeatureConfig?.let { partnerCRMFeatureConfig ->
                if (partnerCRMFeatureConfig.isCorporateTagEnabled) { addCorporateTagRow(membershipModel) }
            }

            // All three lists are refreshed because tier and pass rows may have changed together
            // with the header.
            membershipRecyclerViewAdapter?.notifyDataSetChanged()
            monthlyPassRecyclerViewAdapter?.notifyDataSetChanged()
            featureListRecyclerViewAdapter?.notifyDataSetChanged()
        }

        // This second membership source only refreshes the header; it neither rebuilds feature
        // rows nor notifies any adapter.
        viewModel.getMembershipModelLiveData().observe(viewLifecycleOwner) { membershipModel ->
            updateMembershipInfo(membershipModel)
        }

        // Routes coming from the ViewModel, for example after routeFromIntent, take the same
        // navigate() path as clicks.
        viewModel.getRoutingLiveData().observe(viewLifecycleOwner) { routingVO ->
            routingVO?.activityCode?.toInt()?.let {
                navigate(routingVO)
            }
        }
    }

    // endregion

    // region: Lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the delegate fails at attach time instead of later, when
        // an error dialog is dismissed.
        if (context is SimulateActivityFlowDelegate) {
            delegate = context
        } else {
            throw RuntimeException("$context must implement SimulateActivityFlowDelegate")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMembershipHomeBinding.inflate(layoutInflater, container, false)

        // Observers are registered first, but LiveData only delivers once the view lifecycle
        // starts, after this method returns. By then the adapters and click listeners below exist.
        observeViewModel()
        setupSwipeRefresh()
        bindClickListeners()
        updateFragmentTitle()
        setupRedeemPointLayout()
        setupMembershipList()
        setupMonthlyPassList()
        setupFeatureList()

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference means later callbacks cannot reach a host the fragment no longer
        // belongs to.
        delegate = null
    }

    // endregion

    // region: Actions

    private fun navigate(routingVO: RoutingVO?) {
        // A null routingVO or activityCode is ignored. Otherwise the code is converted to an Int
        // and handed to routeToScreen, the single switch every navigation in this class passes
        // through.
        routingVO?.activityCode?.let {
            routeToScreen(it.toInt(), routingVO.intent)
        }
    }

    private fun openMembershipDetail(tierDetail: SSSuperksTierDetailVO?) {
        tierDetail?.let {
            val mIntent = Intent()
            // Route 2211 copies only this one extra into the detail activity's intent.
            mIntent.putExtra("MEMBERSHIP_DETAIL_INTENT", it.tierId)
            navigate(RoutingVO(2211, mIntent))
        }
    }

    private fun openAddMembership() {
        // No extras are needed; route 2212 builds its own intent for the purchase list.
        navigate(RoutingVO(2212, null))
    }

    private fun openMonthlyPassDetail(monthlyPassDetailVO: SSSuperksMonthlyPassDetailVO?) {
        monthlyPassDetailVO?.let {
            // Passes with a null or empty valid-until value open nothing.
            if (it.monthlyPassValidUntilDateTime.isNullOrEmpty()) return

            val mIntent = Intent()
            mIntent.putExtra("MONTHLY_PASS_DETAIL_INTENT", it.monthlyPassId)
            mIntent.putExtra("MONTHLY_PASS_PURCHASE_DETAIL_INTENT", it.monthlyPassPurchaseId)
            // The status is always Active from this screen; route 2214 reads it back and passes it
            // on.
            mIntent.putExtra("MONTHLY_PASS_STATUS_INTENT", SSMobileSuperksEnumType.CouponStatus.CouponStatusActive)
            navigate(RoutingVO(2214, mIntent))
        }
    }

    private fun bindClickListeners() {
        // Each view maps to one route code; the redeem layout first goes through the subscription
        // check.
        binding.btnReward.setOnClickListener { openRewardsModule() }
        binding.txtAddMembership.setOnClickListener { openAddMembership() }
        binding.tierLayout.setOnClickListener { openTierList() }
        binding.redeemPointLayout.setOnClickListener { handleRedeemPointsClick() }
        binding.pointHistoryLayout.setOnClickListener { openPointHistory() }
    }

    private fun openTierList() {
        navigate(RoutingVO(2215, null))
    }

    private fun openRewardsModule() {
        navigate(RoutingVO(2200, null))
    }

    private fun openPointHistory() {
        navigate(RoutingVO(2216, null))
    }

    private fun handleRedeemPointsClick() {
        // && binds tighter than ||, so the dialog shows when paid membership is enabled and
        // subscription is false, or whenever the subscription is expired. Example: paid off and
        // not expired routes to 2217; expired shows the dialog whatever the other flags are. A
        // null subscription flag does not count as false.
        if (viewModel.getPaidMembershipEnabled() == true && viewModel.getSubscriptionEnabled() == false || viewModel.isSubscriptionExpired() == true) {
            showSubscriptionDialog()
        } else {
            navigate(RoutingVO(2217, null))
        }
    }

    private fun showSubscriptionDialog() {
        // The dialog defaults to the feature-locked state; an expired subscription switches it to
        // the expired state.
        var popupStatus = Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusFeatureLocked

        if (viewModel.isSubscriptionExpired() == true) {
            popupStatus = Enums.PaidMembershipPopupStatus.PaidMembershipPopupStatusExpired
        }

        // newInstance is called on the existing lazy instance, with the paid membership config
        // from shared preferences, before the instance is shown on the child fragment manager.
        subscriptionDialogFragment.newInstance(popupStatus, SuperksPreferences.shared.getInstance().getPaidMembershipConfig())
        subscriptionDialogFragment.show(childFragmentManager, "SubscriptionDialogFragment")
    }

    private fun showCorporateTagDialog() {
        // A fresh dialog is created each time. It is shown on the activity's support fragment
        // manager, and the listener is set just before show so its button reaches
        // onCorporateTagDialogButtonClicked.
        this.corporateTagDialogFragment = CorporateTagDialogFragment.newInstance(Enums.CorporateTaggingDialogType.LinkNow, null)

        this.activity?.let { mActivity ->
            val fm = mActivity.supportFragmentManager
            fm?.let {
                this.corporateTagDialogFragment?.setListener(this)
                corporateTagDialogFragment?.show(fm, "CorporateTagDialogFragment")
            }
        }
    }

    // endregion

    // region: Data

    private fun updateFragmentTitle() {
        // Without arguments the title keeps its layout-defined visibility; a missing key reads as
        // false and hides the title.
        this.arguments?.let {
            val isShowFragmentTitle = it.getBoolean("Landing_Tab_Is_Show_Fragment_Title_Intent")
            val visibility = if (isShowFragmentTitle) VISIBLE else GONE
            binding.lblFragmentTitle.visibility = visibility
        }
    }

    /**
     * A null model changes nothing. Otherwise both point labels are first reset to their "null"
     * sentences, so they fall back to those whenever the expiry or roll-over branches below don't
     * overwrite them.
     */
    private fun updateMembershipInfo(model: SSSuperksMembershipModelVO?) {
        try {
            model?.apply {
                binding.txtPointExpiredLabel.text = getString(R.string.MEMBERSHIP_POINT_NULL_SENTENCE)
                binding.txtPointRollOverLabel.text = getString(R.string.MEMBERSHIP_POINT_NULL_BRING_FORWARD_SENTENCE)

                // Points are shown through formatNumber after conversion to Double.
                rewardPointsDetail?.userRewardPoints?.let { binding.txtPointLabel.text = StringFormatUtil.formatNumber(it.toDouble(), false) }

                rewardPointsDetail?.userRewardAmount?.let {
                    // Only the exact string "0" counts as zero here. The layout is also hidden
                    // whenever the partner flag is not true.
                    if (it != "0" && PartnerConstants.IS_SHOW_REWARD_CONVERSION_RATE == true) {
                        binding.conversionLayout.visibility = VISIBLE
                        binding.txtAmountLabel.text = AmountFormatter.trimDecimalAndAddCurrencyPrefix(it, WalletSessionState.getInstance().currencyFormat, true)
                    } else {
                        binding.conversionLayout.visibility = GONE
                    }
                }

                // A null expiry count is treated as 0, which skips both the expiry and the
                // roll-over lines.
                if ((rewardPointsDetail?.rewardPointsToExpire ?: 0) > 0) {
                    // region - get value for %s in binding.txtPointExpiredLabel.text -> dd MMM yyyy
                    var parts: Array<String>? = null

                    try {
                        // The timestamp string is parsed as a Long and formatted as a
                        // day-month-year date; the first ";"-separated part fills the last slot.
                        // If parsing fails, parts stays null.
                        parts = rewardPointsDetail?.rewardPointsExpiryDateTime?.let { getTimeStamp ->
                            DateUtil.format(getTimeStamp.toLong(), "dd MMM yyyy", Constants.DEFAULT_LOCALE).split(";").toTypedArray()
                        }
                    } catch (e: NumberFormatException) {
                    }
                    // endregion

                    rewardPointsDetail?.rewardPointsToExpire?.let {
                        // The label reads count, expiry sentence, date. For example, 150 points to
                        // expire shows the formatted 150, then the sentence, then the date part.
                        binding.txtPointExpiredLabel.text = String.format(
                            Locale.getDefault(),
                            "%s %s %s",
                            StringFormatUtil.formatNumber(it.toDouble(), false),
                            getString(R.string.MEMBERSHIP_POINT_EXPIRY_SENTENCE),
                            parts?.get(0),
                        )
                    }

                    // The roll-over line is written only for a positive count; otherwise the
                    // bring-forward "null" sentence set above remains.
                    rewardPointsDetail?.rewardPointsToRollOver?.let {
                        if (it > 0) {
                            binding.txtPointRollOverLabel.text = String.format(
                                Locale.getDefault(),
                                "%s %s %s",
                                getString(R.string.MEMBERSHIP_POINT_BRING_FORWARD_SENTENCE),
                                StringFormatUtil.formatNumber(it.toDouble(), false),
                                getString(R.string.MEMBERSHIP_POINT_LABEL),
                            )
                        }
                    }
                }

                // The tier views are made visible whenever a model arrives, even if userTierDetail
                // is null.
                binding.txtMembershipTier.visibility = VISIBLE
                binding.imgRight.visibility = VISIBLE
                binding.imgTier.visibility = VISIBLE

                binding.txtMembershipTier.text = userTierDetail?.tierName

                // The default tier icon covers all three cases: loading, a failed load, and a null
                // URL.
                Glide.with(requireContext())
                    .load(userTierDetail?.tierIconUrl)
                    .placeholder(R.drawable.icn_tier_default) // Placeholder image
                    .error(R.drawable.icn_tier_default) // Error image
                    .fallback(R.drawable.icn_tier_default)
                    .into(binding.imgTier)
            }
        } catch (exception: SSError) {
        }
    }

    private fun addCorporateTagRow(model: SSSuperksMembershipModelVO?) {
        // The label defaults to "link now" in the primary style and switches to "linked" in the
        // positive style when a corporate tag detail exists. These labels drive
        // handleCorporateTagClick.
        var corpoTagMessage = resources.getString(R.string.CORPORATE_TAGGING_LBL_LINK_NOW)
        var styID: Int = R.style.CustomTextStyle_Caption1_Primary
        if (model?.corporateTagDetail != null) {
            corpoTagMessage = this.resources.getString(R.string.CORPORATE_TAGGING_LBL_LINKED)
            styID = R.style.CustomTextStyle_Caption1_Positive
        }

        val corpRowModel = SingleRowModelVO()
        corpRowModel.setShowIconImage(false)
        corpRowModel.setRowTitle(this.resources.getString(R.string.CORPORATE_TAGGING_LBL_TITLE))
        corpRowModel.setRightLabel(corpoTagMessage)
        corpRowModel.setRightLabelStyleId(styID)
        corpRowModel.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton)
        this.featureArray?.add(corpRowModel)
    }

    /**
     * A null paidMembershipDetail gives "subscribe now". Expired gives the negative style,
     * expiring gives pending, and every other status shows "subscribed".
     */
    private fun addSubscriptionRow(model: SSSuperksMembershipModelVO?) {
        var subscriptionButtonTitle = this.resources.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBE_NOW)
        var styID: Int = R.style.CustomTextStyle_Caption1_Primary

        model?.paidMembershipDetail?.let {
            if (it.membershipSubscriptionStatus == SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpired) {
                // Only the expired branch writes these ViewModel flags, which
                // handleRedeemPointsClick and showSubscriptionDialog then read. The other statuses
                // leave them as they were.
                viewModel.setSubscriptionEnabled(false)
                viewModel.setSubscriptionExpired(true)

                subscriptionButtonTitle = this.resources.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRED)
                styID = R.style.CustomTextStyle_Caption1_Negative
            } else if (it.membershipSubscriptionStatus == SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpiring) {
                subscriptionButtonTitle = this.resources.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRING)
                styID = R.style.CustomTextStyle_Caption1_Pending
            } else {
                subscriptionButtonTitle = this.resources.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBED)
                styID = R.style.CustomTextStyle_Caption1_Positive
            }
        }

        val subsRowModel = SingleRowModelVO()
        subsRowModel.setShowIconImage(false)
        subsRowModel.setRowTitle(this.resources.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION))
        subsRowModel.setRightLabel(subscriptionButtonTitle)
        subsRowModel.setRightLabelStyleId(styID)
        subsRowModel.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightArrowButton)
        this.featureArray?.add(subsRowModel)
    }

    // endregion

    // region: navigation event interface

    override fun routeToScreen(screenNum: Int, intent: Intent?) {
        // The base route handling runs first for every code; codes not listed below get no further
        // handling here.
        super.routeToScreen(screenNum, intent)

        when (screenNum) {
            2038 -> {
                // Route 2038 opens the terms web view, as used by the subscription dialog's
                // learn-more link.
                val mIntent = Intent(requireContext(), CustomWebView.CustomWebViewActivity::class.java)
                mIntent.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
                mIntent.putExtra("Webview_Title_Intent", resources.getString(R.string.MENU_TERMS_AND_CONDITIONS))
                activity?.startActivity(mIntent)
            }

            2200 -> {
                // Route 2200 switches the landing to the rewards module instead of starting an
                // activity.
                SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeRewards)
            }

            2211 -> {
                val mIntent = Intent(requireContext(), MembershipDetailActivity::class.java)
                // Only the tier id extra is copied over; other extras on the routed intent are
                // dropped.
                intent?.let {
                    mIntent.putExtra("MEMBERSHIP_DETAIL_INTENT", it.getStringExtra("MEMBERSHIP_DETAIL_INTENT"))
                }
                startActivity(mIntent)
            }

            2214 -> {
                val mIntent = Intent(requireContext(), MonthlyPassDetailActivity::class.java)
                intent?.let {
                    val monthlyPassId = it.getStringExtra("MONTHLY_PASS_DETAIL_INTENT")
                    val monthlyPassPurchaseId = it.getStringExtra("MONTHLY_PASS_PURCHASE_DETAIL_INTENT")
                    mIntent.putExtra("MONTHLY_PASS_DETAIL_INTENT", monthlyPassId)
                    mIntent.putExtra("MONTHLY_PASS_PURCHASE_DETAIL_INTENT", monthlyPassPurchaseId)

                    if (it.hasExtra("MONTHLY_PASS_STATUS_INTENT")) {
                        // API 33 and later use the typed getSerializable. Older versions cast with
                        // as?, so a value of another type becomes null rather than throwing.
                        val monthlyPassStatus: SSMobileSuperksEnumType.CouponStatus? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.extras?.getSerializable("MONTHLY_PASS_STATUS_INTENT", SSMobileSuperksEnumType.CouponStatus::class.java)
                        } else {
                            it.extras?.getSerializable("MONTHLY_PASS_STATUS_INTENT") as? SSMobileSuperksEnumType.CouponStatus
                        }

                        mIntent.putExtra("MONTHLY_PASS_STATUS_INTENT", monthlyPassStatus)
                    }
                }

                // Passes are launched through the result launcher with the route code as the
                // request code, like 2212, 2215, 2217, 2301 and 2400.
                this.callForActivityResultLauncher(mIntent, 2214)
            }

            2212 -> {
                val mIntent = Intent(requireContext(), MonthlyPassPurchaseListActivity::class.java)
                this.callForActivityResultLauncher(mIntent, 2212)
            }

            2215 -> {
                val mIntent = Intent(requireContext(), TierListActivity::class.java)
                // Routes 2215, 2300, 2301 and 2400 copy every extra from the routed intent; 2212,
                // 2216 and 2217 take none.
                intent?.let { mIntent.putExtras(it) }
                this.callForActivityResultLauncher(mIntent, 2215)
            }

            2217 -> {
                val mIntent = Intent(requireContext(), PointRedemptionActivity::class.java)
                this.callForActivityResultLauncher(mIntent, 2217)
            }

            2216 -> {
                val mIntent = Intent(requireContext(), PointHistoryActivity::class.java)
                startActivity(mIntent)
            }

            2300 -> {
                val mIntent = Intent(requireContext(), SubscriptionIntroActivity::class.java)
                if (intent != null) { mIntent.putExtras(intent) }
                startActivity(mIntent)
            }

            2301 -> {
                val mIntent = Intent(requireContext(), SubscriptionDetailActivity::class.java)
                if (intent != null) { mIntent.putExtras(intent) }
                this.callForActivityResultLauncher(mIntent, 2301)
            }

            2400 -> {
                val mIntent = Intent(requireContext(), CorporateTagDetailActivity::class.java)
                if (intent != null) { mIntent.putExtras(intent) }
                this.callForActivityResultLauncher(mIntent, 2400)
            }
        }
    }

    // endregion

    // region: callback

    override fun onSubscriptionDialogButtonClicked(paidMembershipPopupStatus: Enums.PaidMembershipPopupStatus) {
        // The popup status argument is not used; every button press opens the paid-membership
        // intro the same way the "subscribe now" row does.
        val mIntent = Intent()
        mIntent.putExtra("Subscrption_Now_Intent", true)
        mIntent.putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.PaidMembership)
        navigate(RoutingVO(2300, mIntent))
    }

    override fun onLblLearnMoreClicked() {
        // "Learn more" opens the terms page through route 2038.
        navigate(RoutingVO(2038, null))
    }

    override fun onCorporateTagDialogButtonClicked(corporateTagDetail: SSSuperksCorporateTagDetailVO?) {
        // The corporate-tag flow reuses the subscription intro screen, selecting its
        // corporate-tagging UI type and carrying the chosen tag detail.
        val mIntent = Intent()
        mIntent.putExtra("Corporate_Tag_Detail_Intent", corporateTagDetail)
        mIntent.putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.CorporateTagging)
        navigate(RoutingVO(2300, mIntent))

        // The dialog is dismissed after routing; if it was never shown, the safe call does
        // nothing.
        this.corporateTagDialogFragment?.dismiss()
    }

    // endregion
}
