package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.RoutingVO

/**
 * Holds the dine-in instruction screen's view model and the factory that builds it from the
 * launching Intent.
 */
class OrderInstructionModule {

    /**
     * Shows the table and merchant of a dine-in order before the menu. Both come from the shared
     * merchant model that the QR scan or the merchant list filled; the order is valid only with a
     * merchant and a table. A merchant known only by its id is loaded first.
     */
    class InstructionViewModel(private val intent: Intent) : ViewModel() {
        private val tableNoLiveData = MutableLiveData<String>()
        private val merchantDetailLiveData = MutableLiveData<SSMerchantDetailVO>()
        private val loadingLiveData = MutableLiveData<Boolean>()
        private val errorLiveData = MutableLiveData<SSError?>()
        private val routingLiveData = MutableLiveData<RoutingVO?>()
        private val orderInfoValidLiveData = MutableLiveData<Boolean>()

        fun tableNo(): LiveData<String> = tableNoLiveData
        fun merchantDetail(): LiveData<SSMerchantDetailVO> = merchantDetailLiveData
        fun isLoading(): LiveData<Boolean> = loadingLiveData
        fun error(): LiveData<SSError?> = errorLiveData
        fun routing(): LiveData<RoutingVO?> = routingLiveData
        fun isOrderInfoValid(): LiveData<Boolean> = orderInfoValidLiveData

        init {
            val merchantModel = WalletService.getSharedInstance().merchantModel
            val merchantId = merchantModel.merchantDetail?.merchantId
            val tableId = merchantModel.tableId
            orderInfoValidLiveData.value = !merchantId.isNullOrEmpty() && !tableId.isNullOrEmpty()
            if (orderInfoValidLiveData.value == true) {
                tableNoLiveData.value = tableId
                if (merchantModel.merchantDetail?.merchantName.isNullOrEmpty()) {
                    loadMerchantDetail(merchantId)
                } else {
                    merchantDetailLiveData.value = merchantModel.merchantDetail
                }
            }
        }

        private fun loadMerchantDetail(merchantId: String?) {
            loadingLiveData.value = true
            val request = SSMerchantModelVO().apply {
                merchantDetail = SSMerchantDetailVO().apply { this.merchantId = merchantId }
            }
            WalletService.getSharedInstance().getMerchantDetail(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        val detail = (result as? SSMerchantModelVO)?.merchantDetail ?: return
                        WalletService.getSharedInstance().merchantModel.merchantDetail = detail
                        merchantDetailLiveData.value = detail
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }

        /** An order without merchant or table cannot go on: the shared merchant model is cleared. */
        fun handleInvalidOrderInfo() {
            WalletService.companion.resetMerchantModel()
        }

        /** Opens the menu (2505) for a dine-in order. */
        fun proceed() {
            WalletService.getSharedInstance().merchantModel.orderReceivalTypeId =
                SSMobileWalletCoreEnumType.OrderReceivalType.OrderReceivalTypeDineIn.id
            val routeIntent = Intent()
            routeIntent.putExtra("Order_Menu_Is_Pickup_Intent", false)
            routingLiveData.value = RoutingVO(2505, routeIntent)
        }
    }

    /** Always builds an InstructionViewModel from the stored intent, whatever class is asked. */
    class InstructionViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return InstructionViewModel(intent) as T
        }
    }
}
