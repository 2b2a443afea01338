package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO

/**
 * Singleton holding the member's reward points from the last CRM sync, and paying with points.
 */
class RewardPointsService : SharedModelService() {

    companion object {
        @Volatile
        private var instance: RewardPointsService? = null

        @JvmStatic
        fun getInstance(): RewardPointsService {
            if (instance == null) {
                synchronized(RewardPointsService::class.java) {
                    if (instance == null) {
                        instance = RewardPointsService()
                    }
                }
            }
            return instance!!
        }

        /** Drops the points of the session, so the next user starts with none. */
        @JvmStatic
        fun resetInstance() {
            instance = null
        }
    }

    private var rewardPointsDetail: SSSuperksRewardPointsDetailVO? = null

    fun saveRewardPoints(rewardPointsDetailVO: SSSuperksRewardPointsDetailVO?) {
        rewardPointsDetail = rewardPointsDetailVO
    }

    fun getRewardPointsDetail(): SSSuperksRewardPointsDetailVO? = rewardPointsDetail

    /** Fetches the member's reward points; the result is the reward points model. */
    fun fetchRewardPointsDetail(context: Context?, rewardPointsModelVO: SSSuperksRewardPointsModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetRewardPointsDetail(context as Activity, prepareRequest(rewardPointsModelVO),
            superksListener(context, "performGetRewardPointsDetail", listener))
    }

    /** Pays the transaction of the model with reward points. */
    fun redeemRewardPoints(context: Context?, rewardPointsModelVO: SSSuperksRewardPointsModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performPurchaseWithRewardPoints(context as Activity, prepareRequest(rewardPointsModelVO),
            superksListener(context, "performPurchaseWithRewardPoints", listener))
    }

    /** The member's earned and spent points. */
    fun fetchRewardPointsHistory(context: Context?, transactionHistoryModelVO: SSSuperksTransactionHistoryModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetRewardPointsHistoryList(context as Activity, prepareRequest(transactionHistoryModelVO),
            superksListener(context, "performGetRewardPointsHistoryList", listener))
    }

    /** What the member's points can be redeemed for. */
    fun fetchRedemptionList(context: Context?, rewardPointsModelVO: SSSuperksRewardPointsModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetRewardPointsRedemptionList(context as Activity, prepareRequest(rewardPointsModelVO),
            superksListener(context, "performGetRewardPointsRedemptionList", listener))
    }
}
