/*
 * Shows a tabbed pager of voucher and points redemption fragments for a merchant id and amount
 * taken from the intent, and hands the user's pick back to the spending confirmation flow. When
 * paid membership is enabled, the fragments are built and the tabs loaded only after
 * loadSuperksHome finishes; otherwise the fragments are built at once. The tabTitles observer
 * builds the pager from whatever fragment instances exist at that moment, so initFragments has to
 * run before titles arrive. Fragment callbacks all pass through routeToScreen by request code.
 * Codes 2200 and 2203 come back through ssOnActivityResult, and paid-membership gating shows a
 * subscription dialog instead of going ahead.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import my.com.elnefen.SSMobilePoshMiniCore.internal.RedeemRewardsViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.RedeemRewardsViewModel.RedeemPagerAdapter
import my.com.elnefen.SSMobilePoshMiniCore.internal.SuperksPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandlerDelegate
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.view.loadingView.LoadingViewDialog
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityRedeemRewardsBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.paidMembership.SubscriptionDialogFragment
import my.com.elnefen.posh.ui.paidMembership.SubscriptionIntroActivity
import my.com.elnefen.posh.ui.rewards.membership.PointRedemptionFragment
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

class RedeemRewardsActivity : CustomUIAppBaseActivity(),
    RedeemRewardsListFragment.RedeemRewardsListFragmentListener,
    PointRedemptionFragment.PointRedemptionFragmentListener,
    SubscriptionDialogFragment.SubscriptionDialogFragmentListener,
    AlertDialogHandlerDelegate {

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance is kept across
     * configuration changes.
     */
    private val viewModel: RedeemRewardsViewModel by lazy {
        ViewModelProvider(this)[RedeemRewardsViewModel::class.java]
    }

    /**
     * Stays null when the intent has no such extra, and is passed as-is to the voucher fragment.
     */
    private var mId: String? = null
    private var totalAmount: String? = null

    /**
     * Replaced by every initFragments call; the tabTitles observer picks up the current instances.
     */
    private var redeemRewardsVoucherFragment: RedeemRewardsListFragment? = null
    private var redeemRewardsPointsFragment: PointRedemptionFragment? = null

    private var viewPagerAdapter: RedeemPagerAdapter? = null

    /**
     * A single instance, so the observer can remove it before adding it and never register it
     * twice.
     */
    private val tabSelectionListener: TabLayout.OnTabSelectedListener by lazy { TabSelectionListener() }

    private val binding: ActivityRedeemRewardsBinding by lazy {
        ActivityRedeemRewardsBinding.inflate(layoutInflater)
    }

    /**
     * One dialog instance is reused for every showSubscriptionDialog call.
     */
    private val subscriptionDialog : SubscriptionDialogFragment by lazy {
        SubscriptionDialogFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root,false)
        super.setNavCancelButtonHidden(false,true)
        super.setActionBarTransparentWithButtons(true)
        super.setTitle(getString(R.string.REDEEM_REWARDS_TITLE))
        loadIntentExtras()

        // The comparison with true treats a null flag as disabled.
        if (viewModel.paidMembershipEnabled == true){
            viewModel.loadSuperksHome { refreshAfterLogin() }
        } else {
            initFragments()

        }
        // LiveData gives the latest value to a new active observer, so values set while loading
        // began are still shown.
        observeViewModel()
    }

    private fun loadIntentExtras() {
        if (intent.getStringExtra("Redeem_Rewards_Mid_Intent") != null) {
            mId = intent.getStringExtra("Redeem_Rewards_Mid_Intent")
        }
        if (intent.getStringExtra("Redeem_Rewards_Total_Amount_Intent") != null) {
            totalAmount = intent.getStringExtra("Redeem_Rewards_Total_Amount_Intent")
        }
    }

    private fun initFragments() {
        redeemRewardsVoucherFragment = RedeemRewardsListFragment.newInstance(mId,totalAmount,this)
        redeemRewardsPointsFragment = PointRedemptionFragment.newInstance(this, true, "0", totalAmount,false,this)
    }

    private fun refreshAfterLogin() {
        initFragments()
        viewModel.loadTabs()
    }

    /**
     * Request codes not listed here do nothing.
     */
    private fun routeToScreen(requestCode: Int, intent: Intent?) {
        when (requestCode) {
            // hand the selection back to the spending confirmation screen
            2023 -> {
                // The extras of the given intent are copied onto the result, so the caller
                // receives the chosen coupon or campaign. The activity then closes.
                val spendingIntent = Intent(this, SpendingConfirmationActivity::class.java)
                if (intent != null) {
                    spendingIntent.putExtras(intent)
                }
                setResult(RESULT_OK, spendingIntent)
                finish()
            }

            2200,
            2203 -> {
                // The results for these codes are handled in ssOnActivityResult.
                callForActivityResultLauncher(intent, requestCode)
            }

            // paid membership introduction
            2300 -> {
                // Started without expecting a result, so this activity stays open under the intro
                // screen.
                val subscriptionIntroScreenIntent = Intent(this, SubscriptionIntroActivity::class.java)
                if (intent != null) {
                    subscriptionIntroScreenIntent.putExtras(intent)
                }
                startActivity(subscriptionIntroScreenIntent)
            }

            // terms and conditions web page
            2038 -> {
                val webIntent = Intent(this, CustomWebView.CustomWebViewActivity::class.java).apply {
                    putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
                    putExtra("Webview_Title_Intent", this@RedeemRewardsActivity.resources.getString(R.string.MENU_TERMS_AND_CONDITIONS))
                }
                startActivity(webIntent)
            }
        }
    }

    override fun routeScreenFromFragment(requestCode: Int, intent: Intent?) {
        val rewardsIntent: Intent
        // Only 2200 is handled. RewardsActivity is launched for a result with the route-back flag,
        // and RESULT_OK rebuilds the fragments and reloads the tabs.
        when (requestCode) {
            2200 -> {
                rewardsIntent = Intent(this, RewardsActivity::class.java)
                rewardsIntent.putExtra("Acknowledgement_Should_Route_Back_Origin", true)
                routeToScreen(requestCode, rewardsIntent)
            }
        }
    }

    private fun observeViewModel() {
        // A null loading value hides the loading view in the same way as false.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading == true) LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            else LoadingViewDialog.stopLoadingView()
        }

        viewModel.errorLiveData.observe(this) { error ->
            error?.let {
                // When popupDismissed is true, an alert shows the formatted error and its OK
                // button closes the screen. Otherwise the screen closes without a message.
                if (viewModel.popupDismissed == true){
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(), { _, _ ->
                    finish()
                }, AlertDialogType.AlertDialogTypeSingleAction, 0, getString(R.string.app_name),
                    SuperksUtil.formatErrorMessage(it.code, it.message),
                    getString(R.string.ALERT_BTN_OK), null)

                } else {
                    finish()
                }
            }
        }

        viewModel.tabTitles.observe(this) { titles ->
            titles?.let {
                // A new adapter is built on every emission. Each title is matched against the
                // localized tab names: for example, titles [Vouchers, Points] give two pages. A
                // title that matches neither name, or whose fragment is still null, adds no page.
                viewPagerAdapter = RedeemPagerAdapter(this)
                titles.forEachIndexed { i, name ->
                    var voucherFragment: RedeemRewardsListFragment? = null
                    var pointsFragment: PointRedemptionFragment? = null
                    if (name == getString(R.string.REDEEM_REWARDS_TAB_VOUCHERS)) {
                        voucherFragment = redeemRewardsVoucherFragment
                    } else if (name == getString(R.string.REDEEM_REWARDS_TAB_POINTS)) {
                        pointsFragment = redeemRewardsPointsFragment
                    }
                    if (voucherFragment != null) {
                        viewPagerAdapter?.addTab(voucherFragment, titles[i])
                    }
                    if (pointsFragment != null) {
                        viewPagerAdapter?.addTab(pointsFragment, titles[i])
                    }
                }

                binding.vouchersListViewPager.adapter = viewPagerAdapter
                // Removing before adding keeps exactly one registration across repeated emissions.
                binding.tabLayoutVouchersList.removeOnTabSelectedListener(tabSelectionListener)
                binding.tabLayoutVouchersList.addOnTabSelectedListener(tabSelectionListener)

                titles.forEachIndexed { index, _ ->
                    TabLayoutMediator(binding.tabLayoutVouchersList, binding.vouchersListViewPager) { tab, position ->
                        tab.text = titles[position]
                    }.attach()
                }
            }
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        super.btnCancelOnClicked(view)
        finish()
    }

    /**
     * A null coupon is ignored. Otherwise the coupon code opens the summary through the 2203
     * launcher, and a RESULT_OK from there is forwarded to the 2023 route.
     */
    override fun onListItemClicked(coupon: SSSuperksCouponDetailVO?) {
        coupon?.let {
            val voucherRedeemMerchantIntent = Intent(this, VoucherSummaryActivity::class.java)
            voucherRedeemMerchantIntent.putExtra("Coupon_Id_VO_Intent", coupon.couponCode)
            voucherRedeemMerchantIntent.putExtra("Voucher_Redeem_Voucher_Intent", false)
            routeToScreen(2203, voucherRedeemMerchantIntent)
        }
    }

    override fun onBtnUseButtonPressed(coupon: SSSuperksCouponDetailVO?) {
        // While the popup is required, only the dialog is shown and nothing is routed.
        if (viewModel.shouldShowPaidMembershipPopup()) showSubscriptionDialog()
        else {
            coupon?.let {

                val intent = Intent(this, SpendingConfirmationActivity::class.java)
                intent.putExtra("Rewards_Show_QR_Voucher_Object_Intent", coupon)
                // finish() does not stop this method, so the redemption model below is still
                // stored in the session singleton after the result is set.
                routeToScreen(2023, intent)

                val superksCouponRedemptionModel = SSSuperksCouponRedemptionModelVO()
                superksCouponRedemptionModel.couponDetail = coupon
                WalletSessionState.getInstance().superksCouponRedemptionModel = superksCouponRedemptionModel
            }
        }
    }

    override fun onBtnBottomClicked(switchOn: Boolean, campaign: SSSuperksCampaignDetailVO?) {
        // Same gating as onBtnUseButtonPressed.
        if (viewModel.shouldShowPaidMembershipPopup()) {
            showSubscriptionDialog()
        } else {
            campaign?.let {
                val intent = Intent(this, SpendingConfirmationActivity::class.java).apply {
                    putExtra("Rewards_Show_QR_Campaign_Object_Intent", campaign)
                }
                routeToScreen(2023, intent)

                val campaignModel = SSSuperksCampaignModelVO().apply { this.campaignDetail = campaign }
                WalletSessionState.getInstance().superksCampaignModel = campaignModel
            }
            // Runs even when campaign is null, closing the screen without setting a result here.
            finish()
        }
    }

    override fun onLblLearnMoreClicked() {
        routeToScreen(2038, null)
    }

    /**
     * The status argument is not used; the intro screen always opens in PaidMembership mode with
     * the subscribe-now flag.
     */
    override fun onSubscriptionDialogButtonClicked(paidMembershipPopupStatus: Enums.PaidMembershipPopupStatus) {
        routeToScreen(
            2300,
            Intent().apply {
                putExtra("Subscrption_Now_Intent", true)
                putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.PaidMembership)
            }
        )
    }

    private inner class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Keeps the pager on the chosen tab and marks the next load as a pull refresh.
            binding.vouchersListViewPager.currentItem = tab.position
            viewModel.pullEndlessAction = Enums.SSPullEndlessActionType.onPullRefresh
        }

        override fun onTabUnselected(tab: TabLayout.Tab) { }
        override fun onTabReselected(tab: TabLayout.Tab) { }
    }

    private fun showSubscriptionDialog() {
        // Configures the existing dialog instance with the popup status and the stored dialog
        // info. The listener is set before show so button clicks reach this activity.
        subscriptionDialog.newInstance(viewModel.paidMembershipPopupStatus, SuperksPreferences.getInstance().getSubscriptionDialogInfo())
        val ft = supportFragmentManager
        subscriptionDialog.setListener(this)
        subscriptionDialog.show(ft, "SubscriptionDialogFragment")
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The superclass is called first. Each code is acted on only for RESULT_OK.
        super.ssOnActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            2200 -> {
                if (resultCode == RESULT_OK) {
                    // Same rebuild as refreshAfterLogin, so the tabs reflect changes made in
                    // RewardsActivity.
                    initFragments()
                    viewModel.loadTabs()
                }
            }
            2203 -> {
                if (resultCode == RESULT_OK) {
                    // Forwards the summary screen's result intent, with its extras, back to the
                    // caller through the 2023 route.
                    routeToScreen(2023, intent)
                }
            }
        }
    }
    override fun onAlertButtonPressed() {

    }
}
