package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI

/**
 * Singleton for the bill payment web flow of the wallet SDK: starting a bill payment or mobile
 * top-up, and reading back the bill that the web page filled in for a transaction request id.
 */
class BillPaymentRequestService : SharedModelService() {

    companion object {
        @Volatile
        private var instance: BillPaymentRequestService? = null

        @JvmStatic
        fun getInstance(): BillPaymentRequestService {
            if (instance == null) {
                synchronized(BillPaymentRequestService::class.java) {
                    if (instance == null) {
                        instance = BillPaymentRequestService()
                    }
                }
            }
            return instance!!
        }
    }

    fun sendPayBillInit(context: Context?, spendingModelVO: SSSpendingModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performBillPayInit(context as Activity, spendingModelVO,
                walletListener(context, "performBillPayInit", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performBillPayInit", nullArgumentException, listener)
        }
    }

    fun sendPayBillRetrieveInfo(context: Context?, spendingModelVO: SSSpendingModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performBillPayRetrieveInfo(context as Activity, spendingModelVO,
                walletListener(context, "performBillPayRetrieveInfo", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performBillPayRetrieveInfo", nullArgumentException, listener)
        }
    }

    private fun failNullArgument(name: String, nullArgumentException: NullArgumentException, listener: SharedModelServiceListener) {
        SSPoshAppAPI.getLogger().error("$name NullArgumentException - " + nullArgumentException.message)
        dispatchError(nullArgumentError(nullArgumentException.message, listener))
        notifyError(genericError(), listener)
    }
}
