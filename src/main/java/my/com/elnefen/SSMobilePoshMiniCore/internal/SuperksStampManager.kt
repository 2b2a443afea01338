package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO

/**
 * Singleton that collects a Superks stamp from a scanned code.
 */
class SuperksStampManager : SharedModelService() {

    companion object {
        @Volatile
        private var instance: SuperksStampManager? = null

        @JvmStatic
        fun getInstance(): SuperksStampManager {
            if (instance == null) {
                synchronized(SuperksStampManager::class.java) {
                    if (instance == null) {
                        instance = SuperksStampManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun submitStamp(context: Context?, stampModelVO: SSSuperksStampModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performStampCollect(context as Activity, prepareRequest(stampModelVO),
            superksListener(context, "performStampCollect", listener))
    }

    /** The member's stamp cards. */
    fun fetchStampList(context: Context?, stampModelVO: SSSuperksStampModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetStampList(context as Activity, prepareRequest(stampModelVO),
            superksListener(context, "performGetStampList", listener))
    }

    /** One stamp card with its collected stamps. */
    fun fetchStampDetail(context: Context?, stampModelVO: SSSuperksStampModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetStampDetail(context as Activity, prepareRequest(stampModelVO),
            superksListener(context, "performGetStampDetail", listener))
    }

    /** Redeems the reward of a completed stamp card. */
    fun redeemStamp(context: Context?, stampModelVO: SSSuperksStampModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performStampCompleteRedeem(context as Activity, prepareRequest(stampModelVO),
            superksListener(context, "performStampCompleteRedeem", listener))
    }
}
