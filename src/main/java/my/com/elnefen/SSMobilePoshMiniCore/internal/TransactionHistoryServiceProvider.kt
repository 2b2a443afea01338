package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI

/**
 * Singleton that reads the wallet's transaction history, and one transaction of it, through the
 * wallet SDK.
 */
class TransactionHistoryServiceProvider : SharedModelService() {

    companion object {
        @Volatile
        private var instance: TransactionHistoryServiceProvider? = null

        @JvmStatic
        fun getService(): TransactionHistoryServiceProvider? {
            if (instance == null) {
                synchronized(TransactionHistoryServiceProvider::class.java) {
                    if (instance == null) {
                        instance = TransactionHistoryServiceProvider()
                    }
                }
            }
            return instance
        }
    }

    /** One page of the history, filtered by the model's card, type and dates. */
    fun loadTransactionHistory(context: Context?, transactionHistoryModelVO: SSTransactionHistoryModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performGetTransactionHistory(context as Activity, transactionHistoryModelVO,
                walletListener(context, "performGetTransactionHistory", listener))
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performGetTransactionHistory NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }

    /** The one transaction named by the id and type of the model's transaction, with its card. */
    fun loadTransactionHistoryDetail(context: Context?, transactionHistoryModelVO: SSTransactionHistoryModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performGetTransactionHistoryDetail(context as Activity, transactionHistoryModelVO,
                walletListener(context, "performGetTransactionHistoryDetail", listener))
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performGetTransactionHistoryDetail NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }
}
