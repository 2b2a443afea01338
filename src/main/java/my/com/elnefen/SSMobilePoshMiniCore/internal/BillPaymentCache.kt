package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO

/**
 * Holds the billers and the favourite bills of the wallet from the last data sync, for the bill
 * payment screens.
 */
class BillPaymentCache private constructor() {

    companion object {
        @Volatile
        private var instance: BillPaymentCache? = null

        @JvmStatic
        fun getShared(): BillPaymentCache {
            if (instance == null) {
                synchronized(BillPaymentCache::class.java) {
                    if (instance == null) {
                        instance = BillPaymentCache()
                    }
                }
            }
            return instance!!
        }
    }

    var billPaymentList: List<SSBillPaymentDetailVO>? = null
        private set
    var billPaymentFavouriteList: List<SSBillPaymentDetailVO>? = null
        private set

    fun setLists(billPaymentList: List<SSBillPaymentDetailVO>?, billPaymentFavouriteList: List<SSBillPaymentDetailVO>?) {
        this.billPaymentList = billPaymentList
        this.billPaymentFavouriteList = billPaymentFavouriteList
    }
}
