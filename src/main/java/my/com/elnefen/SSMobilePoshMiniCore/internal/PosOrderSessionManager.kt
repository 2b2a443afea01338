package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.TargetProductServerType
import my.com.elnefen.SSMobilePosEngine.SSMobilePos
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosItemCategoryModelVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosMerchantModelVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.common.SSPoshAppAPI
import org.junit.Assert

/**
 * Singleton for the POS order of the session: it sends the order calls through the POS engine to
 * the POS server, and keeps the placed order and the card chosen to pay for it.
 */
class PosOrderSessionManager : SharedModelService() {

    init {
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    companion object {
        @Volatile
        private var instance: PosOrderSessionManager? = null

        @JvmStatic
        fun getInstance(): PosOrderSessionManager {
            if (instance == null) {
                synchronized(PosOrderSessionManager::class.java) {
                    if (instance == null) {
                        instance = PosOrderSessionManager()
                    }
                }
            }
            return instance!!
        }
    }

    /** The order placed last, until the spending for it is finished or given up. */
    var posOrderDetail: SSPosOrderDetailVO? = null

    /** The wallet card chosen to pay for the order. */
    var cardId: String? = null

    fun setPosSelectedCardId(selectedCardId: String?) {
        cardId = selectedCardId
    }

    fun updateOrderDetail(orderDetailVO: SSPosOrderDetailVO?) {
        posOrderDetail = orderDetailVO
    }

    fun clearOrderState() {
        posOrderDetail = null
    }

    fun resetSpendingState() = clearOrderState()

    /** True once the last request failed without an alert; the screen then shows the failure. */
    fun isSessionActive(): Boolean = isServiceUnavailable()

    /** The item categories of the model's merchant, each with its items. */
    fun fetchItemCategoryList(context: Context?, itemCategoryModelVO: SSPosItemCategoryModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSMobilePos.performGetItemListByCategory(context as Activity, withSessionData(itemCategoryModelVO), OrderListener(context, "performGetItemListByCategory", listener))
    }

    /** The member's past POS orders. */
    fun fetchOrderHistory(context: Context?, orderModelVO: SSPosOrderModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSMobilePos.performGetOrderHistory(context as Activity, withSessionData(orderModelVO), OrderListener(context, "performGetOrderHistory", listener))
    }

    /** Prices the order (items, coupon, charges) without placing it. */
    fun submitPosOrder(context: Context?, orderModelVO: SSPosOrderModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSMobilePos.performOrderCalculate(context as Activity, withSessionData(orderModelVO), OrderListener(context, "performOrderCalculate", listener))
    }

    /** Places the order with the user's profile. */
    fun submitPosOrderWithProfile(context: Context?, orderModelVO: SSPosOrderModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSMobilePos.performOrderPlace(context as Activity, withSessionData(orderModelVO), OrderListener(context, "performOrderPlace", listener))
    }

    /** Looks up the merchant, table and order receival type of a scanned QR code. */
    fun fetchMerchantDetail(context: Context?, merchantModelVO: SSPosMerchantModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSMobilePos.performGetMerchantDetailByQR(context as Activity, withSessionData(merchantModelVO), OrderListener(context, "performGetMerchantDetailByQR", listener))
    }

    /** The pick-up time slots of the order's merchant. */
    fun fetchPickupTimeSlots(context: Context?, orderModelVO: SSPosOrderModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSMobilePos.performGetOrderPickupTimeSlots(context as Activity, withSessionData(orderModelVO), OrderListener(context, "performGetOrderPickupTimeSlots", listener))
    }

    /** Reads an order by its transaction id. */
    fun submitOrderModel(context: Context?, orderModelVO: SSPosOrderModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        SSMobilePos.performGetOrderDetail(context as Activity, withSessionData(orderModelVO), OrderListener(context, "performGetOrderDetail", listener))
    }

    private inner class OrderListener(val context: Context?, val name: String, val listener: SharedModelServiceListener) :
        SSMobilePosListener {
        override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
            SSPoshAppAPI.getLogger().verbose("$name onSubmitRequest :: $payloadUrl")
            return submitRequest(context, requestPayload, payloadUrl, listener, TargetProductServerType.TargetProductServerTypePos) ?: ""
        }

        override fun onError(error: SSError) {
            SSPoshAppAPI.getLogger().error("$name onError - " + error.message)
            mapError(error)
            notifyError(error, listener)
        }

        override fun onResponseCompleted(responseVO: SSPosResponseVO) {
            SSPoshAppAPI.getLogger().verbose("$name onResponseCompleted")
            storeResult(responseVO)
            notifySuccess(responseVO, listener)
        }
    }
}
