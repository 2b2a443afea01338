package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI

/**
 * Singleton for the favourite billers of the wallet SDK: removes a biller, named by the bill
 * payment detail of the spending model, from the favourites.
 */
class SpendingModelService : SharedModelService() {

    companion object {
        @Volatile
        private var instance: SpendingModelService? = null

        @JvmStatic
        fun getInstance(): SpendingModelService {
            if (instance == null) {
                synchronized(SpendingModelService::class.java) {
                    if (instance == null) {
                        instance = SpendingModelService()
                    }
                }
            }
            return instance!!
        }
    }

    fun removeFavourite(context: Context?, spendingModelVO: SSSpendingModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performUnfavouriteBiller(context as Activity, spendingModelVO,
                walletListener(context, "performUnfavouriteBiller", listener))
        } catch (nullArgumentException: NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performUnfavouriteBiller NullArgumentException - " + nullArgumentException.message)
            dispatchError(nullArgumentError(nullArgumentException.message, listener))
            notifyError(genericError(), listener)
        }
    }
}
