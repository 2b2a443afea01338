package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemCategoryVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPeriodDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosItemCategoryModelVO
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.model.vo.AlertDialogVO
import my.com.elnefen.posh.model.vo.RoutingVO

/**
 * Holds the order menu screen's view model and the factory that builds it from the launching
 * Intent.
 */
class OrderMenuModel {

    /**
     * The menu of the merchant in the shared merchant model, and the cart being filled. The Intent
     * says whether the order is a pickup ("Order_Menu_Is_Pickup_Intent"), which needs a collection
     * time before ordering; otherwise it is dine-in.
     */
    class OrderMenuViewModel(private val intent: Intent) : ViewModel() {
        private val merchantDetailLiveData = MutableLiveData<SSMerchantDetailVO?>()
        private val itemCategoryListLiveData = MutableLiveData<List<SSPosItemCategoryVO>>()
        private val cartItemCountLiveData = MutableLiveData<Int>()
        private val errorLiveData = MutableLiveData<SSError?>()
        private val loadingLiveData = MutableLiveData<Boolean>()
        private val routingLiveData = MutableLiveData<RoutingVO?>()
        private val alertDialogLiveData = MutableLiveData<AlertDialogVO?>()

        private val isPickUp: Boolean = intent.getBooleanExtra("Order_Menu_Is_Pickup_Intent", false)
        private var orderDetail = SSPosOrderDetailVO().apply { orderItemDetailList = mutableListOf() }
        private var selectedCollectionTime: SSPosPeriodDetailVO? = null
        private var showErrorAlert: Boolean? = true

        fun getMerchantDetail(): LiveData<SSMerchantDetailVO?> = merchantDetailLiveData
        fun getItemCategoryList(): LiveData<List<SSPosItemCategoryVO>> = itemCategoryListLiveData
        fun getCartItemCount(): LiveData<Int> = cartItemCountLiveData
        fun getError(): LiveData<SSError?> = errorLiveData
        fun getLoading(): LiveData<Boolean> = loadingLiveData
        fun getRouting(): LiveData<RoutingVO?> = routingLiveData
        fun getAlertDialog(): LiveData<AlertDialogVO?> = alertDialogLiveData
        fun isShowErrorAlert(): Boolean? = showErrorAlert
        fun isPickUpTimeEnabled(): Boolean = isPickUp

        private val receivalType: SSMobilePosEnumType.OrderReceivalType
            get() = if (isPickUp) SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp
            else SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn

        init {
            val merchantDetail = WalletService.getSharedInstance().merchantModel.merchantDetail
            merchantDetailLiveData.value = merchantDetail
            cartItemCountLiveData.value = 0
            loadMenu(merchantDetail?.merchantId)
        }

        private fun loadMenu(merchantId: String?) {
            loadingLiveData.value = true
            val request = SSPosItemCategoryModelVO().also { it.merchantId = merchantId }
            PosOrderSessionManager.getInstance().fetchItemCategoryList(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        itemCategoryListLiveData.value =
                            (result as? SSPosItemCategoryModelVO)?.itemCategoryList ?: emptyList()
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }

        /** An available item opens its detail (2506) to choose the quantity; the cart's copy is shown when it is already in it. */
        fun onItemSelected(item: SSPosItemDetailVO) {
            if (item.itemStatusTypeId == SSMobilePosEnumType.ItemStatusType.ItemStatusTypeUnavailableForever) {
                return
            }
            val inCart = orderDetail.orderItemDetailList.firstOrNull { it.itemId == item.itemId }
            val routeIntent = Intent()
            routeIntent.putExtra("Order_Menu_Item_Detail_Intent", inCart ?: item)
            routeIntent.putExtra("Order_Menu_Item_Receival_Type_Intent", receivalType.id)
            routingLiveData.value = RoutingVO(2506, routeIntent)
        }

        /** Opens the collection time slots (2508) with the time chosen so far. */
        fun selectPickUpTime() {
            val routeIntent = Intent()
            routeIntent.putExtra("Order_Menu_Item_Time_Selected_Vo_Intent", selectedCollectionTime)
            routingLiveData.value = RoutingVO(2508, routeIntent)
        }

        fun setSelectedCollectionTime(collectionTime: SSPosPeriodDetailVO?) {
            selectedCollectionTime = collectionTime
        }

        /** The item comes back from its detail screen: a zero quantity takes it out of the cart. */
        fun updateItemDetail(item: SSPosItemDetailVO) {
            val items = orderDetail.orderItemDetailList
            items.removeAll { it.itemId == item.itemId }
            if (item.itemQuantity > 0) {
                items.add(item)
            }
            publishCartCount()
        }

        /** The cart comes back edited from the order confirmation. */
        fun updateOrderDetail(updatedOrderDetail: SSPosOrderDetailVO) {
            if (updatedOrderDetail.orderItemDetailList == null) {
                updatedOrderDetail.orderItemDetailList = mutableListOf()
            }
            orderDetail = updatedOrderDetail
            publishCartCount()
        }

        /** A pickup needs its collection time first; then the cart goes to the confirmation (2507). */
        fun onOrderButtonClicked() {
            if (isPickUp && selectedCollectionTime == null) {
                val context = SSPoshApp.getCurrentActiveContext()
                alertDialogLiveData.value = AlertDialogVO().apply {
                    alertDialogType = AlertDialogType.AlertDialogTypeNoAction
                    title = context.getString(R.string.app_name)
                    description = context.getString(R.string.ORDER_DETAIL_ALERT_NO_TIME_SELECTED)
                }
                return
            }
            orderDetail.orderReceivalTypeId = receivalType
            val routeIntent = Intent()
            routeIntent.putExtra("Order_Detail_Intent", orderDetail)
            routeIntent.putExtra("Order_Menu_Item_Time_Selected_Vo_Intent", selectedCollectionTime)
            routingLiveData.value = RoutingVO(2507, routeIntent)
        }

        private fun publishCartCount() {
            cartItemCountLiveData.value = orderDetail.orderItemDetailList.sumOf { it.itemQuantity }
        }
    }

    /** Always builds an OrderMenuViewModel from the stored intent, whatever class is asked. */
    class OrderMenuViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OrderMenuViewModel(intent) as T
        }
    }
}
