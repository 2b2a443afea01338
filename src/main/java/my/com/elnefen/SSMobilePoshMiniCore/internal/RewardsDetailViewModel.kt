package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.MembershipChannelTypeId
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO

/**
 * Backs the campaign detail screen: loads one campaign and starts buying its voucher. The
 * purchase itself runs on the spending confirmation screen, which reads the campaign from
 * WalletSessionState.
 */
class RewardsDetailViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val insufficientPointsLiveData = MutableLiveData<Boolean>()
    private val campaignDetailLiveData = MutableLiveData<SSSuperksCampaignDetailVO?>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()

    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val errorState: LiveData<SSError?> get() = errorLiveData
    val insufficientPointsState: LiveData<Boolean> get() = insufficientPointsLiveData
    val campaignDetail: LiveData<SSSuperksCampaignDetailVO?> get() = campaignDetailLiveData
    val routing: LiveData<RoutingVO?> get() = routingLiveData

    var campaignModel: SSSuperksCampaignModelVO? = null
        private set

    fun loadCampaignDetail(campaignId: String?) {
        loadingLiveData.value = true
        val request = SSSuperksCampaignModelVO().also {
            it.campaignDetail = SSSuperksCampaignDetailVO().apply { this.campaignId = campaignId }
        }
        CampaignService.getInstance().fetchCampaignDetail(
            SSPoshApp.getCurrentActiveContext(),
            request,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    campaignModel = result as? SSSuperksCampaignModelVO
                    campaignDetailLiveData.value = campaignModel?.campaignDetail
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    /**
     * A campaign paid with points needs enough points; otherwise the campaign is handed to the
     * spending confirmation (code 2023) with the payment choices its channel allows.
     */
    fun purchase() {
        val model = campaignModel ?: return
        val detail = model.campaignDetail ?: return
        val channelType = detail.membershipPaymentDetail?.membershipChannelTypeId
        val needsPoints = channelType == MembershipChannelTypeId.MembershipChannelTypePoints ||
            channelType == MembershipChannelTypeId.MembershipChannelTypePointsOrAmount
        if (needsPoints && !detail.isEnoughPointsToRedeem) {
            insufficientPointsLiveData.value = true
            return
        }
        WalletSessionState.getOrCreateInstance().superksCampaignModel = model
        val screenUIType = when (channelType) {
            MembershipChannelTypeId.MembershipChannelTypePoints -> Enums.PaymentMethodScreenUIType.PureRewardsPoints
            MembershipChannelTypeId.MembershipChannelTypePointsOrAmount ->
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints
            else -> Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment
        }
        routingLiveData.value = RoutingVO(
            2023,
            SpendingConfirmationActivityHelper.createIntent(Enums.SpendingConfirmationFlowType.PurchaseRewards, screenUIType)
        )
    }
}
