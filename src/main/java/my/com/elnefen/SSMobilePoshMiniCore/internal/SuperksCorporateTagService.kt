package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO

/**
 * Singleton that links a corporate tag code to the member.
 */
class SuperksCorporateTagService : SharedModelService() {

    companion object {
        @Volatile
        private var instance: SuperksCorporateTagService? = null

        @JvmStatic
        fun getInstance(): SuperksCorporateTagService {
            if (instance == null) {
                synchronized(SuperksCorporateTagService::class.java) {
                    if (instance == null) {
                        instance = SuperksCorporateTagService()
                    }
                }
            }
            return instance!!
        }
    }

    fun verifyCorporateTag(context: Context?, corporateTagModelVO: SSSuperksCorporateTagModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performCorporateTagVerify(context as Activity, prepareRequest(corporateTagModelVO),
            superksListener(context, "performCorporateTagVerify", listener))
    }

    fun submitCorporateTag(context: Context?, corporateTagModelVO: SSSuperksCorporateTagModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performCorporateTagConfirm(context as Activity, prepareRequest(corporateTagModelVO),
            superksListener(context, "performCorporateTagConfirm", listener))
    }
}
