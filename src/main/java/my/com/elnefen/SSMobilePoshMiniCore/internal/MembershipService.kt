package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO

/**
 * Singleton that reads the member's Superks membership (points and tier).
 */
class MembershipService : SharedModelService() {

    companion object {
        @Volatile
        private var instance: MembershipService? = null

        @JvmStatic
        fun getInstance(): MembershipService {
            if (instance == null) {
                synchronized(MembershipService::class.java) {
                    if (instance == null) {
                        instance = MembershipService()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * The membership of the member. As in the monthly pass calls, authenticated is taken but not
     * used.
     */
    fun fetchMembershipModel(context: Context?, membershipModelVO: SSSuperksMembershipModelVO, authenticated: Boolean, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetMembershipDetail(context as Activity, prepareRequest(membershipModelVO),
            superksListener(context, "performGetMembershipDetail", listener))
    }

    /** Every membership tier, with the member's current one. */
    fun fetchTierList(context: Context?, tierModelVO: SSSuperksTierModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetTierList(context as Activity, prepareRequest(tierModelVO),
            superksListener(context, "performGetTierList", listener))
    }

    /** The membership tier of the member and its benefits. */
    fun fetchTierDetail(context: Context?, tierModelVO: SSSuperksTierModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetTierDetail(context as Activity, prepareRequest(tierModelVO),
            superksListener(context, "performGetTierDetail", listener))
    }
}
