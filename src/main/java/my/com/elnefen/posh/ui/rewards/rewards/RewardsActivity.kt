/*
 * Shows the rewards screen: two campaign list fragments are built first, then view model observers
 * drive the loading dialog, error alerts, the points section and the tab pager. When the view
 * model publishes tab titles, each title that matches the localized free or exclusive label is
 * paired with its prebuilt fragment in a new pager adapter, and the tab layout is linked to the
 * pager. Callbacks from the fragments load reward points after campaign results arrive and open
 * the details screen under request code 2201. A result code of -2 from that screen closes this
 * activity with RESULT_OK and forwards the returned data.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import my.com.elnefen.SSMobilePoshMiniCore.internal.AppSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.RewardsViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.CouponRedemptionService
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityRewardsBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * Rewards Activity
 *
 * Shows the free and exclusive campaign tabs and the user's current reward points.
 */
class RewardsActivity : CustomUIAppBaseActivity(),
    RewardsListFragment.RewardsListFragmentListener {

    /**
     * Lazily created on first access, which happens in setupViewModelObservers, and scoped to this
     * activity through ViewModelProvider.
     */
    private val viewModel: RewardsViewModel by lazy {
        ViewModelProvider(this)[RewardsViewModel::class.java]
    }

    /**
     * Null until setupFragments runs; the campaignTabs observer reads both fields, so
     * setupFragments must run before observers are registered.
     */
    private var freeCampaignFragment: RewardsListFragment? = null
    private var exclusiveCampaignFragment: RewardsListFragment? = null
    /**
     * Replaced with a fresh adapter on every campaignTabs emission.
     */
    private var viewPagerAdapter: RewardsViewModel.ViewPagerAdapter? = null
    /**
     * Kept as one instance so that removing and then adding it finds the same listener.
     */
    private val tabChangeListener: TabLayout.OnTabSelectedListener = TabChangeListener()

    /**
     * Inflated on first use, which is the setContentViewWithAnimation call in onCreate.
     */
    private val binding: ActivityRewardsBinding by lazy {
        ActivityRewardsBinding.inflate(layoutInflater)
    }

    // ===========================================
    // Lifecycle Methods
    // ===========================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavCancelButtonHidden(false, true)
        super.setActionBarTransparentWithButtons(true)
        super.setTitle(getString(R.string.REWARDS_TITLE_REWARDS))

        // The order matters: the route-back flag is set first, and the fragments exist before any
        // observer can need them.
        applyRouteBackFlag()
        setupFragments()
        setupViewModelObservers()
    }

    // ===========================================
    // Setup Methods
    // ===========================================

    private fun applyRouteBackFlag() {
        // The extra is read only when extras exist, and a missing key falls back to false.
        if (intent.extras != null) {
            val shouldRouteBackOrigin = intent.extras!!.getBoolean(
                "Acknowledgement_Should_Route_Back_Origin",
                false
            )
            // The flag lives on the shared CouponRedemptionService, not on this activity, so it stays in
            // effect for later screens until something resets it.
            CouponRedemptionService.getInstance().routeBackOrigin = shouldRouteBackOrigin
        } else {
            // Without extras the shared flag is reset to false, so a value set by an earlier
            // launch does not carry over.
            CouponRedemptionService.getInstance().routeBackOrigin = false
        }
    }

    private fun setupFragments() {
        // Both fragments get the same empty-list title and description and differ only in their
        // tag string.
        freeCampaignFragment = RewardsListFragment.newInstance(
            null,
            this.getString(R.string.LANDING_REWARDS_EMPTY_LIST_TITLE),
            this.getString(R.string.LANDING_REWARDS_EMPTY_LIST_DESCRIPTION),
            3,
            "Redeem_Coupon_Free_Tab_Tag",
            true,
            20.0f,
            this
        )

        exclusiveCampaignFragment = RewardsListFragment.newInstance(
            null,
            this.getString(R.string.LANDING_REWARDS_EMPTY_LIST_TITLE),
            this.getString(R.string.LANDING_REWARDS_EMPTY_LIST_DESCRIPTION),
            3,
            "Redeem_Coupon_Exclusive_Tab_Tag",
            true,
            20.0f,
            this
        )
    }

    private fun setupViewModelObservers() {
        // Loading state observer
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading == true) {
                // Only a value of true shows the dialog; false or null stops it.
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        // Error observer
        viewModel.errors.observe(this) { error ->
            error?.let {
                // Only business, application and input-validation errors raise an alert; any other
                // error type is ignored here.
                if (it.type == SSErrorType.SSErrorTypeBusiness ||
                    it.type == SSErrorType.SSErrorTypeApplication ||
                    it.type == SSErrorType.SSErrorTypeInputValidationAlert
                ) {
                    // The alert is shown on the app's current active context rather than on this
                    // activity itself.
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        this.getString(R.string.app_name),
                        SuperksUtil.formatErrorMessage(it.code, it.message),
                        this.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }

        // CRM Config observer
        viewModel.crmConfig.observe(this) { config ->
            val crmConfig = config?.getPartnerCRMFeatureConfig()
            // A null config, or a config with reward points disabled, hides the points layout.
            // onGetCampaignListOnResult later reads this visibility to decide whether to load
            // points.
            if (crmConfig != null) {
                if (crmConfig.isRewardPointEnabled) {
                    binding.layoutRewardsCurrentPoints.visibility = View.VISIBLE
                } else {
                    binding.layoutRewardsCurrentPoints.visibility = View.GONE
                }
            } else {
                binding.layoutRewardsCurrentPoints.visibility = View.GONE
            }
        }

        // Campaign Tabs observer
        viewModel.campaignTabs.observe(this) { tabTitleList ->
            tabTitleList?.let {
                // Titles that match neither localized tab label get no page. For example, the
                // titles ["Free", "Other"] produce an adapter with a single page.
                viewPagerAdapter = RewardsViewModel.ViewPagerAdapter(this)

                for (i in it.indices) {
                    val fragment = when (it[i]) {
                        getString(R.string.REWARDS_TAB_FREE) -> freeCampaignFragment
                        getString(R.string.REWARDS_TAB_EXCLUSIVE) -> exclusiveCampaignFragment
                        else -> null
                    }
                    fragment?.let { frag ->
                        viewPagerAdapter?.addFragment(frag, it[i])
                    }
                }

                // Setting the adapter again on each emission replaces any pages left from a
                // previous emission.
                binding.rewardsListViewPager.adapter = viewPagerAdapter
                // A single listener instance is kept; it is removed before being added again so
                // one tab selection calls loadCampaigns once.
                binding.tabLayoutRewardsList.removeOnTabSelectedListener(tabChangeListener)
                binding.tabLayoutRewardsList.addOnTabSelectedListener(tabChangeListener)

                // The tab label for each position comes from the emitted title list at that index.
                for (i in it.indices) {
                    TabLayoutMediator(
                        binding.tabLayoutRewardsList,
                        binding.rewardsListViewPager
                    ) { tab: TabLayout.Tab, position: Int ->
                        tab.text = it[position]
                    }.attach()
                }
            }
        }

        // Reward Points observer
        viewModel.rewardPoints.observe(this) { response ->
            response?.getRewardPointsDetail()?.let { rewardPointsDetail ->
                binding.lblRewardsCurrentPoints.text = String.format(
                    "%s %s",
                    StringFormatUtil.formatNumber(rewardPointsDetail.userRewardPoints.toDouble(), false),
                    this.getString(R.string.LANDING_CRM_POINTS)
                )
            }
        }
    }

    // ===========================================
    // Activity Result Handling
    // ===========================================

    private fun routeToScreen(requestCode: Int, intent: Intent?) {
        // Only request code 2201 is launched; any other code returns without starting a screen.
        if (requestCode != 2201) {
            return
        }
        callForActivityResultLauncher(intent, requestCode)
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        // Opening a campaign returns here with requestCode 2201. If the details screen ends with
        // result code -2, its data is passed back with RESULT_OK and this screen also closes.
        if (requestCode == 2201 && resultCode == -2) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    // ===========================================
    // RewardsListFragmentListener Implementation
    // ===========================================

    override fun onGetCampaignListOnResult() {
        // Load reward points if not already loaded
        if (binding.layoutRewardsCurrentPoints.visibility == View.VISIBLE && viewModel.rewardPoints.value == null) {
            // This runs only when the points layout is visible and no points have been loaded yet,
            // so repeated list results trigger at most one load while the value stays null.
            viewModel.loadRewardPoints()
        }
    }

    /**
     * A null selection is ignored.
     */
    override fun onListItemClicked(selectedItem: SSSuperksCampaignDetailVO?) {
        if (selectedItem != null) {
            val intent = Intent(this, RewardsDetailsActivity::class.java)
            // Only the campaign id is passed to the details screen, under the key it reads.
            intent.putExtra("Campaign_Id_VO_Intent", selectedItem.campaignId)
            // The launch goes through routeToScreen so that the result arrives in
            // ssOnActivityResult under the same code.
            routeToScreen(2201, intent)
        }
    }

    override fun onAlertButtonPressed() {
        // No action needed
    }

    // ===========================================
    // Button Click Handlers
    // ===========================================

    override fun btnCancelOnClicked(view: View?) {
        // The base handling runs first, and then the activity closes itself.
        super.btnCancelOnClicked(view)
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    fun layoutCurrentPointsOnClicked(view: View?) {
        // The session flag is set before routing so that it is already set when the membership
        // home module opens.
        AppSessionState.getInstance().isFavouriteLoaded = true
        SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome)
    }

    @Suppress("UNUSED_PARAMETER")
    fun layoutMyVouchersOnClicked(view: View?) {
        // Routes to the vouchers module without changing any session state.
        SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeVouchers)
    }

    // ===========================================
    // Tab Change Listener
    // ===========================================

    private inner class TabChangeListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The selected tab's position is copied to the pager so the visible page follows the
            // tab.
            binding.rewardsListViewPager.currentItem = tab.position
            // Every tab selection reloads campaigns using the pull-refresh action type.
            viewModel.loadCampaigns(Enums.SSPullEndlessActionType.onPullRefresh)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // No action needed
        }

        /**
         * Tapping the tab that is already selected does not reload campaigns, because only
         * onTabSelected triggers a load.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
            // No action needed
        }
    }
}
