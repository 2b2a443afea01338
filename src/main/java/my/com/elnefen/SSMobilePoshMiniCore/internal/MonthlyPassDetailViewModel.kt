package my.com.elnefen.SSMobilePoshMiniCore.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.MembershipChannelTypeId
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO

/**
 * Backs the monthly pass detail screen: loads one pass, a bought one by its purchase id, and
 * starts buying it. The purchase itself runs on the spending confirmation screen, which reads the
 * pass from WalletSessionState.
 */
class MonthlyPassDetailViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val monthlyPassLiveData = MutableLiveData<SSSuperksMonthlyPassModelVO?>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()

    val loadingState: LiveData<Boolean> get() = loadingLiveData
    val errorState: LiveData<SSError?> get() = errorLiveData
    val monthlyPass: LiveData<SSSuperksMonthlyPassModelVO?> get() = monthlyPassLiveData
    val routing: LiveData<RoutingVO?> get() = routingLiveData

    fun loadMonthlyPassDetail(monthlyPassId: String?, monthlyPassPurchaseId: String?) {
        loadingLiveData.value = true
        val request = SSSuperksMonthlyPassModelVO().also {
            it.monthlyPassDetail = SSSuperksMonthlyPassDetailVO().apply {
                this.monthlyPassId = monthlyPassId
                this.monthlyPassPurchaseId = monthlyPassPurchaseId
            }
        }
        SuperksMonthlyPassService.shared.getInstance().getMonthlyPassDetail(
            SSPoshApp.getCurrentActiveContext(),
            request,
            true,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    loadingLiveData.value = false
                    monthlyPassLiveData.value = result as? SSSuperksMonthlyPassModelVO
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    /**
     * Hands the loaded pass to the spending confirmation (code 2023) with the payment choices its
     * channel allows.
     */
    fun purchase() {
        val model = monthlyPassLiveData.value ?: return
        WalletSessionState.getOrCreateInstance().superksMonthlyPassModel = model
        val screenUIType = when (model.monthlyPassDetail?.membershipPaymentDetail?.membershipChannelTypeId) {
            MembershipChannelTypeId.MembershipChannelTypePoints -> Enums.PaymentMethodScreenUIType.PureRewardsPoints
            MembershipChannelTypeId.MembershipChannelTypePointsOrAmount ->
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints
            else -> Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment
        }
        routingLiveData.value = RoutingVO(
            2023,
            SpendingConfirmationActivityHelper.createIntent(Enums.SpendingConfirmationFlowType.PurchaseMonthlyPass, screenUIType)
        )
    }
}
