package my.com.elnefen.posh.ui.rewards.membership

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import my.com.elnefen.SSMobilePoshMiniCore.internal.MembershipService
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityMembershipTierListBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * The membership tiers, one tab each, in the order the server lists them. Tiers before the
 * user's current tier are unlocked, later ones are still to be unlocked; the current tier's tab
 * is selected first.
 */
class TierListActivity : CustomUIAppBaseActivity(), TierListFragment.MembershipTierDetailsFragmentListener {

    private val binding by lazy { ActivityMembershipTierListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithAnimation(binding.root, false)
        setNavBackButtonHidden(false, false)
        setActionBarTransparentWithButtons(true)
        setBannerTheme(Enums.BannerUITheme.Colored)

        fetchTierList()
    }

    private fun fetchTierList() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        MembershipService.getInstance().fetchTierList(this, SSSuperksTierModelVO(), object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                val tierModel = result as? SSSuperksTierModelVO
                setUpTabs(tierModel?.tierDetailList ?: emptyList(), tierModel?.memberPointsDetail?.userTierDetail)
            }

            override fun sharedModelServiceOnError(error: SSError?) {
                LoadingViewDialog.stopLoadingView()
                MaterialAlertDialogHandler.showAlert(this@TierListActivity, null, AlertDialogType.AlertDialogTypeNoAction, 0,
                    getString(R.string.app_name), error?.message, getString(R.string.ALERT_BTN_OK), null)
            }
        })
    }

    private fun setUpTabs(tiers: List<SSSuperksTierDetailVO>, currentTier: SSSuperksTierDetailVO?) {
        val currentIndex = tiers.indexOfFirst { it.tierId == currentTier?.tierId }
        val pagerAdapter = TierPagerAdapter(supportFragmentManager)
        tiers.forEachIndexed { index, tier ->
            val tierDetailsType = when {
                index < currentIndex -> Enums.TierDetailsType.Unlocked
                index == currentIndex && index == tiers.size - 1 -> Enums.TierDetailsType.CurrentLast
                index == currentIndex -> Enums.TierDetailsType.Current
                else -> Enums.TierDetailsType.ToBeUnlocked
            }
            val fragment = TierListFragment.newInstance(this, tierDetailsType, tier, tiers.getOrNull(index + 1), this)
            pagerAdapter.addFragment(fragment, tier.tierName ?: "")
        }
        binding.tierListViewPager.adapter = pagerAdapter
        binding.tabLayoutTierList.setupWithViewPager(binding.tierListViewPager)
        if (currentIndex >= 0) {
            binding.tierListViewPager.currentItem = currentIndex
        }
    }

    override fun filterListFragmentOnActivityCreated(tierDetailVO: SSSuperksTierDetailVO?) {}

    override fun filterListFragmentOnFirstTimeOnResume(tierDetailVO: SSSuperksTierDetailVO?) {}

    override fun btnBackOnClicked(view: View?) {
        finish()
    }

    private class TierPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }
}
