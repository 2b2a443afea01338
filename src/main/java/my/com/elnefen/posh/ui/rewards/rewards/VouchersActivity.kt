/*
 * Shows the user's vouchers in a tabbed pager. onCreate first reads intent extras, then builds
 * three list fragments, then subscribes to the view model. The tab-list observer maps each tab
 * title to one of those fragments, fills a pager adapter, attaches the tab layout and selects the
 * starting tab. The config observer toggles the scan-QR and purchase buttons. Fragment item clicks
 * and nav buttons all go through routeToScreen, which starts the voucher summary or the QR
 * scanner.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import my.com.elnefen.SSMobilePoshMiniCore.internal.VouchersViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityVouchersBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.spending.ScanQRActivity

class VouchersActivity : CustomUIAppBaseActivity(), VouchersListFragment.VouchersListFragmentListener {

    // region Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy binding is inflated on first access here, so its root view exists before any
        // later step reads it.
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavCancelButtonHidden(false, true)
        super.setActionBarTransparentWithButtons(true)
        super.setTitle(getString(R.string.REWARDS_TITLE_MY_VOUCHERS))

        // Setup Activity
        loadIntentExtras()
        createVoucherFragments()
        // Observers come last because the tab observer reads the fragment fields. A fragment still
        // null at that point would be left out of the pager.
        setupViewModelObservers()
    }
    // endregion

    // region Set up
    private fun loadIntentExtras() {
        // Get Intent Extras
        intent.extras?.let {
            // A missing key keeps the current value, which starts as true. A missing tab position
            // reads as 0, the first tab.
            isRedeemVoucher = it.getBoolean("Voucher_Redeem_Voucher_Intent", isRedeemVoucher)
            voucherTabPosition = it.getInt("Voucher_Tab_Position_Tag")
        }
    }

    private fun createVoucherFragments() {
        // The three fragments differ only in their empty-state texts and tag. All of them report
        // clicks back to this activity and share the same redeem flag.
        activeVoucherFragment = VouchersListFragment.newInstance(null,
            getString(R.string.VOUCHERS_LIST_NO_COUPON_TITLE),
            getString(R.string.VOUCHERS_LIST_START_COLLECTING_COUPON),
            3,
            "Voucher_Free_Active_Tag",
            true, 20f, this, isRedeemVoucher)
        redeemedVoucherFragment = VouchersListFragment.newInstance(null,
            getString(R.string.VOUCHERS_LIST_NO_REDEEMED_COUPON_TITLE),
            getString(R.string.VOUCHERS_LIST_NO_REDEEMED_COUPON_DESCRIPTION),
            3,
            "Voucher_Redeemed_Tab_Tag",
            true, 20f, this, isRedeemVoucher)
        expiredVoucherFragment = VouchersListFragment.newInstance(null,
            getString(R.string.VOUCHERS_LIST_NO_EXPIRED_COUPON_TITLE),
            getString(R.string.VOUCHERS_LIST_NO_EXPIRED_COUPON_DESCRIPTION),
            3,
            "Voucher_Expired_Tab_Tag",
            true, 20f, this, isRedeemVoucher)
    }
    // endregion

    // region ViewModel Observables
    private fun setupViewModelObservers() {
        // Observe CRM Config
        viewModel.getCrmConfig().observe(this) { crmConfigVO: CrmConfigVO? ->
            crmConfigVO?.let { config ->
                // Setup Scan QR Button
                if (config.couponFeatureConfig.isCollectScanQREnabled) {
                    // Shows the scan-QR nav button with its icon. Tapping it reaches
                    // btnRightOtherClicked.
                    super.setNavRightOtherButtonHidden(false, R.drawable.icn_navi_scanqr_adaptable, 0)
                } else {
                    super.setNavRightOtherButtonHidden(true, 0, 0)
                }

                // Setup Purchase Voucher Button
                if (config.partnerCRMFeatureConfig.isPurchaseCouponEnabled) {
                    binding.btnSecondary.visibility = android.view.View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                    binding.btnSecondary.visibility = android.view.View.INVISIBLE
                }
            }
        }
        // Observe Tabs
        viewModel.getVoucherTabs().observe(this) { tabList: ArrayList<String>? ->
            tabList?.let { _tabList ->
                // Setup Pager Adapter
                viewPagerAdapter = VouchersViewModel.PagerAdapter(this@VouchersActivity)

                // Add Fragments to Pager Adapter
                for (i in _tabList.indices) {
                    // Titles are matched against localized strings. A title that matches none of
                    // the three gives null and adds no page. Pages are therefore added in tab-list
                    // order, skipping unknown titles.
                    val frag: VouchersListFragment? = when (_tabList[i]) {
                        getString(R.string.VOUCHERS_TAB_ACTIVE) -> {
                            activeVoucherFragment
                        }
                        getString(R.string.VOUCHERS_TAB_REDEEMED) -> {
                            redeemedVoucherFragment
                        }
                        getString(R.string.VOUCHERS_TAB_EXPIRED) -> {
                            expiredVoucherFragment
                        }
                        else -> {
                            null
                        }
                    }
                    frag?.let {
                        viewPagerAdapter?.addFragment(it, _tabList[i])
                    }
                }

                // Populate ViewPager2
                binding.vouchersListViewPager.adapter = viewPagerAdapter
                // Selecting a tab moves the pager to that position and triggers a pull-refresh
                // fetch.
                binding.tabLayoutVouchersList.addOnTabSelectedListener(VouchersTabListener())

                // Populate TabLayout
                for (i in _tabList.indices) {
                    // The mediator labels each tab using the title at the same index in the tab
                    // list as the pager page.
                    TabLayoutMediator(binding.tabLayoutVouchersList, binding.vouchersListViewPager)
                    { tab, position ->
                        tab.text = _tabList[position]
                    }.attach()
                }

                // A nonzero start tab is selected after a 100 ms delay on the pager; for example,
                // extra value 2 opens the third tab. Position 0 is selected at once.
                if (voucherTabPosition > 0) {
                    binding.vouchersListViewPager.postDelayed({
                        binding.vouchersListViewPager.setCurrentItem(voucherTabPosition, true)
                    }, 100) // delay = 100 milliseconds
                } else {
                    binding.vouchersListViewPager.setCurrentItem(0, true)
                }
            }
        }
    }

    private inner class VouchersTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.vouchersListViewPager.currentItem = tab.position
            // Every tab selection asks the view model for a refreshed voucher list.
            viewModel.fetchVouchers(Enums.SSPullEndlessActionType.onPullRefresh)
        }
        override fun onTabUnselected(tab: TabLayout.Tab) { }
        override fun onTabReselected(tab: TabLayout.Tab) { }
    }
    // endregion

    // region Handle Routing
    private fun routeToScreen(routeId: Int, intent: Intent?) {
        // 2200 and 2203 start whatever intent the caller built. 2021 builds its own scanner intent
        // and ignores the parameter.
        when (routeId) {
            2200 -> {
                startActivity(intent)
            }

            // Voucher summary
            2203 -> {
                startActivity(intent)
            }

            // Scan QR
            2021 -> {
               val intent = Intent(this, ScanQRActivity::class.java)
                val featureTypes: ArrayList<Int> = ArrayList()
                // The scanner is given a single feature type, limiting it to collecting vouchers.
                featureTypes.add(Enums.QRFeatureType.QRScanVoucherCollect.id)
                intent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", featureTypes)
                startActivity(intent)
            }

            else -> {}
        }
    }
    // endregion

    // region View Clicks
    override fun btnCancelOnClicked(v: View?) {
        super.btnCancelOnClicked(v)
        // Closes this screen after the base class handles the cancel tap.
        finish()
    }

    // Covering ScanQR Button
    override fun btnRightOtherClicked(v: View?) {
        super.btnRightOtherClicked(v)
        // Passes null because the scan-QR route builds its own intent.
        routeToScreen(2021, null)
    }

    fun layoutMyRewardsOnClicked(v: View?) {
        // Sends the user to the rewards landing module of the home screen.
        SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeRewards)
    }
    // endregion

    // region Inner Class
    /*
     The section below handles the callback from the "VouchersListFragment" for the appropriate
     action chosen.
    */
    override fun onListItemClicked(item: SSSuperksCouponDetailVO?) {
        // A null item is ignored; nothing is opened.
        item?.let {
            val intent = Intent(this, VoucherSummaryActivity::class.java)
            // The coupon code is passed as the coupon id, together with the redeem flag this
            // screen was opened with.
            intent.putExtra("Coupon_Id_VO_Intent", item.couponCode)
            intent.putExtra("Voucher_Redeem_Voucher_Intent", isRedeemVoucher)
            routeToScreen(2203, intent)
        }
    }

    /**
     * Alert button presses from the list fragments need no action here.
     */
    override fun onAlertButtonPressed() {}
    // endregion

    // region Auxiliary Functions
    private val viewModel: VouchersViewModel by lazy {
        // The view model is scoped to this activity, so every observer and the tab listener share
        // one instance.
        ViewModelProvider(this).get(VouchersViewModel::class.java)
    }
    private val binding: ActivityVouchersBinding by lazy {
        ActivityVouchersBinding.inflate(layoutInflater)
    }
    // endregion

    // region Vouchers Fragment
    private var activeVoucherFragment: VouchersListFragment? = null
    private var redeemedVoucherFragment: VouchersListFragment? = null
    private var expiredVoucherFragment: VouchersListFragment? = null
    private var viewPagerAdapter: VouchersViewModel.PagerAdapter? = null
    /**
     * Index of the tab to open at start, read from the intent extras; 0 is the first tab.
     */
    private var voucherTabPosition : Int = 0
    // endregion

    // region Voucher Function Mode
    private var isRedeemVoucher: Boolean = true
    // endregion
}
