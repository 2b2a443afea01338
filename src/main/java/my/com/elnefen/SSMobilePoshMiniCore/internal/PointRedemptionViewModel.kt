package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs the point redemption list: the campaigns the user's points can pay for, up to the
 * redemption amount, with the user's points, and the campaign the user picked.
 */
class PointRedemptionViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val adapterRefreshLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val modelLiveData = MutableLiveData<SSSuperksRewardPointsModelVO?>()

    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val adapterRefresh: LiveData<Boolean> get() = adapterRefreshLiveData
    val error: LiveData<SSError?> get() = errorLiveData
    val rewardPointsModelLiveData: LiveData<SSSuperksRewardPointsModelVO?> get() = modelLiveData

    /** The rows shown; the screen marks them selected or disabled in place. */
    val campaignList: MutableList<SSSuperksCampaignDetailVO?> = ArrayList()
    var rewardPointsModel: SSSuperksRewardPointsModelVO? = null
        private set
    var rewardPointsDetail: SSSuperksRewardPointsDetailVO? = null
        private set
    var selectedCampaign: SSSuperksCampaignDetailVO? = null
        private set
    var loadingType: LoadingType = LoadingType.OnPullToRefresh
        private set

    fun updateSelectedCampaign(campaign: SSSuperksCampaignDetailVO?) {
        selectedCampaign = campaign
    }

    /** The list is one page: every call reloads it from the start. */
    fun fetchCampaigns(type: LoadingType, showLoading: Boolean, redemptionMaxAmount: String?) {
        loadingType = type
        if (showLoading) {
            loadingLiveData.value = true
        }
        val request = SSSuperksRewardPointsModelVO().also {
            it.pagingNo = 1
            it.redemptionMaxAmount = redemptionMaxAmount
        }
        RewardPointsService.getInstance().fetchRedemptionList(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    val model = result as? SSSuperksRewardPointsModelVO
                    rewardPointsModel = model
                    model?.rewardPointsDetail?.let {
                        rewardPointsDetail = it
                        RewardPointsService.getInstance().saveRewardPoints(it)
                    }
                    campaignList.clear()
                    model?.campaignDetailList?.let { campaignList.addAll(it) }
                    modelLiveData.value = model
                    adapterRefreshLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }
}
