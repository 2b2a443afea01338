package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums

/**
 * Backs the rewards screen: the CRM config that decides whether points are shown, the two
 * campaign tabs (free and exclusive) and the user's reward points.
 */
class RewardsViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val crmConfigLiveData = MutableLiveData<CrmConfigVO?>()
    private val campaignTabsLiveData = MutableLiveData<List<String>>()
    private val rewardPointsLiveData = MutableLiveData<SSSuperksRewardPointsModelVO?>()

    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val errors: LiveData<SSError?> get() = errorLiveData
    val crmConfig: LiveData<CrmConfigVO?> get() = crmConfigLiveData
    val campaignTabs: LiveData<List<String>> get() = campaignTabsLiveData
    val rewardPoints: LiveData<SSSuperksRewardPointsModelVO?> get() = rewardPointsLiveData

    /**
     * The tabs are published once: the screen builds a new pager on every emission and selecting
     * a tab reloads, so publishing them again from loadCampaigns would loop.
     */
    init {
        crmConfigLiveData.value = SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
        val context = SSPoshApp.getCurrentActiveContext()
        campaignTabsLiveData.value = listOf(
            context.getString(R.string.REWARDS_TAB_FREE),
            context.getString(R.string.REWARDS_TAB_EXCLUSIVE)
        )
    }

    /**
     * The campaign lists themselves are loaded by each tab's fragment. Here a pull-to-refresh
     * re-reads the CRM config and, when points are shown, the user's points.
     */
    fun loadCampaigns(actionType: Enums.SSPullEndlessActionType) {
        if (actionType != Enums.SSPullEndlessActionType.onPullRefresh) {
            return
        }
        val config = SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
        crmConfigLiveData.value = config
        if (config?.partnerCRMFeatureConfig?.isRewardPointEnabled == true) {
            loadRewardPoints()
        }
    }

    /** Fetches the user's reward points; they are also kept in RewardPointsService. */
    fun loadRewardPoints() {
        RewardPointsService.getInstance().fetchRewardPointsDetail(
            SSPoshApp.getCurrentActiveContext(),
            SSSuperksRewardPointsModelVO(),
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    val model = result as? SSSuperksRewardPointsModelVO
                    RewardPointsService.getInstance().saveRewardPoints(model?.rewardPointsDetail)
                    rewardPointsLiveData.value = model
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    errorLiveData.value = error
                }
            })
    }

    /** The rewards tabs: pages and titles appended in step. */
    class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
