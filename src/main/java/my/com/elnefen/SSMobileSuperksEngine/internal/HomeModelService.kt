/*
 * Requests the member's home data (tier, reward points and paid membership) from the backend
 * through one shared service instance. syncHomeModel builds its request by passing the caller's VO
 * and an empty HomeModelDAO through applyResponseFields, then posts the result via
 * SSMobileSuperksServiceHandler as ServiceTypeCrmSyncData. The handler calls back for the payload
 * string, which dispatchSubmitRequest supplies. It then calls back either with an error, which is
 * stored in the shared lastError field and dispatched, or with a result. A result goes to
 * onSharedResult first; then each section present in the response DAO is copied into a fresh
 * SSSuperksHomeModelVO before it is dispatched to the caller's listener.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.PaidMembershipDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.RewardPointsDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TierDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.HomeModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

/**
 * Syncs the home model (tier, reward points and paid membership details) with the Superks backend.
 *
 * Methods in this class:
 *
 * | Method          | Description           |
 * |-----------------|-----------------------|
 * | [syncHomeModel] | Sync home model.      |
 *
 */
internal class HomeModelService : BaseServiceManager() {

    //#region Initialization

    companion object Shared {

        private const val TAG: String = "model/HomeModel :: "

        /** The shared class-bound instance. */
        @JvmStatic
        @Volatile
        private var instance: HomeModelService? = null

        /** The shared instance accessor method, which returns the singleton instance. */
        @JvmStatic
        fun getSharedInstance() : HomeModelService {
            // Double-checked locking: the outer test avoids the lock once built, and the inner one
            // stops two racing threads from each creating an instance; @Volatile publishes the
            // reference.
            if (instance == null) {
                synchronized(HomeModelService::class.java) {
                    if (instance == null) {
                        instance = HomeModelService()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * instance is still null while getSharedInstance constructs the first object, so this passes
     * then; constructing again after instance is set throws an AssertionError.
     */
    init {
        Assert.assertTrue("Duplication of singleton instance",instance == null)
    }
    //#endregion

    //#region Category - Home Operations
    /**
     * Sync home model.
     *
     * The response is mapped into the user tier detail, reward points detail and paid membership
     * detail of a new [SSSuperksHomeModelVO].
     *
     * @param context [REQUIRED] application context is needed to get context from the application.
     * @param homeRequestVO [REQUIRED] Post request params.
     * @param listener [REQUIRED] Callback method.
     */
    fun syncHomeModel(context: Context, homeRequestVO: SSSuperksHomeModelVO, listener: ServiceListener) {
        // No request field is copied by hand here; whatever the request carries comes from
        // applyResponseFields working on the caller's VO and an empty HomeModelDAO.
        val homeModelDAO = applyResponseFields(homeRequestVO, HomeModelDAO())

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeCrmSyncData,
            homeModelDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    requestType: SSMobileSuperksEnumType.ServiceType?, urlPath: String?, jsonRequestPayload: String?
                ): String {
                    // Unqualified calls in these anonymous listeners resolve to the enclosing
                    // HomeModelService's inherited methods, because the listener interfaces do not
                    // declare them.
                    return dispatchSubmitRequest(requestType, urlPath, jsonRequestPayload, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError) {
                    // lastError is state on this shared singleton; the value returned by
                    // recordServiceError is stored and then dispatched in place of the raw
                    // SSError.
                    lastError = this@HomeModelService.recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }

                override fun serviceHandlerOnResult(responseType: SSMobileSuperksEnumType.ServiceType?, responseObject: Any?) {
                    // onSharedResult receives the raw response before the cast below, which needs
                    // a non-null HomeModelDAO.
                    onSharedResult(responseType, responseObject)

                    // De-serialize the DAO into VO.
                    val homeModelDAO = responseObject as HomeModelDAO
                    // Each section below is mapped only when the response contains it; a missing
                    // section leaves that field at the new VO's default instead of creating an
                    // empty detail VO.
                    val homeModelVO = SSSuperksHomeModelVO()

                    homeModelDAO.userTierDetail?.let { userTierDetailDAO: TierDetailDAO ->
                        val userTierDetailVO = SSSuperksTierDetailVO()
                        userTierDetailVO.tierId = userTierDetailDAO.tierId
                        userTierDetailVO.tierName = userTierDetailDAO.tierName
                        // tierTypeId arrives as an id and is converted through TierType.fromId;
                        // the other tier fields are copied unchanged.
                        userTierDetailVO.tierTypeId = SSMobileSuperksEnumType.TierType.fromId(userTierDetailDAO.tierTypeId)
                        userTierDetailVO.tierIconUrl = userTierDetailDAO.tierIconUrl
                        userTierDetailVO.tierImageUrl = userTierDetailDAO.tierImageUrl
                        userTierDetailVO.tierIconUrl = userTierDetailDAO.tierIconUrl
                        userTierDetailVO.tierThumbnailUrl = userTierDetailDAO.tierThumbnailUrl
                        userTierDetailVO.membershipName = userTierDetailDAO.membershipName
                        homeModelVO.userTierDetail = userTierDetailVO
                    }
                    // Reward point figures and the expiry date-time are copied as-is, with no
                    // conversion or recalculation.
                    homeModelDAO.rewardPointsDetail?.let { rewardPointsDetailDAO: RewardPointsDetailDAO ->
                        val rewardPointsDetailVO = SSSuperksRewardPointsDetailVO()
                        rewardPointsDetailVO.userRewardPoints = rewardPointsDetailDAO.userRewardPoints
                        rewardPointsDetailVO.rewardPointsToExpire = rewardPointsDetailDAO.rewardPointsToExpire
                        rewardPointsDetailVO.rewardPointsExpiryDateTime =
                            rewardPointsDetailDAO.rewardPointsExpiryDateTime
                        rewardPointsDetailVO.rewardPointsToRollOver = rewardPointsDetailDAO.rewardPointsToRollOver
                        rewardPointsDetailVO.userRewardAmount = rewardPointsDetailDAO.userRewardAmount
                        homeModelVO.rewardPointsDetail = rewardPointsDetailVO
                    }
                    // Paid membership fields, including the benefits and the
                    // isSubscriptionExpiring and isRenewable flags, are copied straight across.
                    homeModelDAO.paidMembershipDetail?.let { paidMembershipDetailDAO: PaidMembershipDetailDAO ->
                        val paidMembershipDetailVO = SSSuperksPaidMembershipDetailVO()
                        paidMembershipDetailVO.paidMembershipId = paidMembershipDetailDAO.paidMembershipId
                        paidMembershipDetailVO.paidMembershipName = paidMembershipDetailDAO.paidMembershipName
                        paidMembershipDetailVO.paidMembershipPurchaseId = paidMembershipDetailDAO.paidMembershipPurchaseId
                        paidMembershipDetailVO.validForPeriod = paidMembershipDetailDAO.validForPeriod
                        paidMembershipDetailVO.validUntilDateTime = paidMembershipDetailDAO.validUntilDateTime
                        paidMembershipDetailVO.subscribedDateTime = paidMembershipDetailDAO.subscribedDateTime
                        paidMembershipDetailVO.benefits = paidMembershipDetailDAO.benefits
                        paidMembershipDetailVO.isSubscriptionExpiring = paidMembershipDetailDAO.isSubscriptionExpiring
                        paidMembershipDetailVO.isRenewable = paidMembershipDetailDAO.isRenewable
                        homeModelVO.paidMembershipDetail = paidMembershipDetailVO
                    }


                    // The VO is dispatched with all, some or none of its three sections filled,
                    // depending on which were present in the response.
                    dispatchResultOnMainThread(responseType, homeModelVO, listener)
                }
            }
        )
    }
    //#endregion

}
