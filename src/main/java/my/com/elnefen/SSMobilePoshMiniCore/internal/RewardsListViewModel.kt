package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.SSFilterListFragment.LoadingType

/**
 * Backs one tab of the rewards screen. The tab's tag picks the campaigns: the free tab lists the
 * campaigns paid with nothing, the exclusive tab those paid with points or money. Pages are kept
 * in one list, so a load-more publishes every page loaded so far.
 */
class RewardsListViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val adapterRefreshLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val campaignListLiveData = MutableLiveData<MutableList<SSSuperksCampaignDetailVO?>>()

    private val campaigns = mutableListOf<SSSuperksCampaignDetailVO?>()
    private var campaignModelVO: SSSuperksCampaignModelVO? = null
    private var currentLoadingType: LoadingType? = null
    private var pageNo = 1

    fun loadingState(): LiveData<Boolean> = loadingLiveData
    fun adapterRefresh(): LiveData<Boolean> = adapterRefreshLiveData
    fun errorState(): LiveData<SSError?> = errorLiveData
    fun campaignList(): LiveData<MutableList<SSSuperksCampaignDetailVO?>> = campaignListLiveData
    fun campaignModel(): SSSuperksCampaignModelVO? = campaignModelVO
    fun loadingType(): LoadingType? = currentLoadingType

    /**
     * A pull-to-refresh starts again from page 1; a load-more asks for the page after the last
     * one received. showLoading shows the blocking spinner for the duration of the call.
     */
    fun loadCampaigns(tagId: String?, loadingType: LoadingType, showLoading: Boolean = false) {
        currentLoadingType = loadingType
        val requestPage = if (loadingType == LoadingType.OnLoadMore) pageNo + 1 else 1
        if (showLoading) {
            loadingLiveData.value = true
        }
        val request = SSSuperksCampaignModelVO().also {
            it.itemsPerPage = 10
            it.pagingNo = requestPage
            it.filterList = listOf(
                SSSuperksFilterVO().apply {
                    filterType = SSMobileSuperksEnumType.FilterType.FilterTypeCampaignType
                    filterValues = listOf(SSMobileSuperksEnumType.CampaignType.CampaignTypeCampaign.id)
                },
                SSSuperksFilterVO().apply {
                    filterType = SSMobileSuperksEnumType.FilterType.FilterTypeMembershipChannelType
                    filterValues = channelTypesOf(tagId)
                }
            )
        }
        CampaignService.getInstance().fetchAllCampaigns(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    val model = result as? SSSuperksCampaignModelVO
                    campaignModelVO = model
                    pageNo = requestPage
                    if (requestPage == 1) {
                        campaigns.clear()
                    }
                    model?.campaignDetailList?.let { campaigns.addAll(it) }
                    campaignListLiveData.value = campaigns
                    adapterRefreshLiveData.value = true
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    /** The free tab asks for free campaigns; any other tag asks for the paid ones. */
    private fun channelTypesOf(tagId: String?): List<String> =
        if (tagId == "Redeem_Coupon_Free_Tab_Tag") {
            listOf(SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypeFree.id)
        } else {
            listOf(
                SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePoints.id,
                SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePointsOrAmount.id,
                SSMobileSuperksEnumType.MembershipChannelTypeId.MembershipChannelTypePassthrough.id
            )
        }
}
