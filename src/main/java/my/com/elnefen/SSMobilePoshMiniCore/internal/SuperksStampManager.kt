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
}
