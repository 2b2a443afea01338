/*
 * Sends a membership-detail POST request through the shared service handler and turns the returned
 * MembershipModelDAO into a new SSSuperksMembershipModelVO for the caller. The request DAO is
 * built from the caller's VO by applyResponseFields. The payload listener hands request-body
 * building to dispatchSubmitRequest. The result listener copies each response section that is
 * present, field by field. Errors are stored in lastError through recordServiceError and then
 * forwarded on the main thread, and every result passes through onSharedResult before it is
 * converted, so the caller's ServiceListener only ever hears back through the main-thread dispatch
 * helpers.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MembershipModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

/**
 * @hide
 */
internal class MembershipModelManager : BaseServiceManager() {

    companion object {
        private const val modelTag = "model/MembershipModel :: "

        /**
         * Volatile makes the assignment done inside the synchronized block visible to threads
         * doing the unlocked first check in getInstance.
         */
        @Volatile
        private var instance: MembershipModelManager? = null

        // Lazily creates the singleton with double-checked locking
        @JvmStatic
        fun getInstance(): MembershipModelManager {
            // The unlocked check lets every call after the first return the existing instance
            // without taking the lock.
            if (instance == null) {
                synchronized(MembershipModelManager::class.java) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from each constructing an instance.
                    if (instance == null) {
                        instance = MembershipModelManager()
                    }
                }
            }
            // The double-bang cannot fail here, because the instance was either already set or was
            // assigned inside the block.
            return instance!!
        }
    }

    init {
        // The instance field is assigned only after the constructor returns, so this holds for the
        // first construction. Any later direct construction fails with an AssertionError, which
        // forces callers to go through getInstance.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    /**
     * Returns nothing. The converted VO or the error reaches the listener asynchronously through
     * the two handler callbacks below.
     */
    fun requestMembershipModel(context: Context, membershipModelVO: SSSuperksMembershipModelVO, listener: ServiceListener) {

        // The caller's VO is applied onto a fresh MembershipModelDAO, and that DAO is the request
        // object the handler posts for the membership-detail service type.
        val requestDAO = applyResponseFields(membershipModelVO, MembershipModelDAO())

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context, SSMobileSuperksEnumType.ServiceType.ServiceTypeMembershipDetail, requestDAO, object :  SSMobileSuperksServiceHandlerPayloadListener {
            override fun serviceHandlerShouldSubmitRequestPayload(type: SSMobileSuperksEnumType.ServiceType?, sessionId: String?, baseUrl: String?): String {
                // The handler supplies the type, session id and base URL when it needs the body,
                // so the payload is built at send time rather than when the request is queued.
                return dispatchSubmitRequest(type, sessionId, baseUrl, listener)
            }

        }, object : SSMobileSuperksServiceHandlerListener {
            
            override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError) {
                
                // The error is recorded first so lastError already holds it when the dispatch
                // runs, and the recorded value, not the raw error, is what gets dispatched.
                lastError = recordServiceError(serviceType, error, listener)
                dispatchErrorOnMainThread(serviceType, lastError, listener)
            }

            override fun serviceHandlerOnResult(type: SSMobileSuperksEnumType.ServiceType?, result: Any?) {

                // Shared result handling runs for every response before the type-specific cast and
                // copy below.
                onSharedResult(type, result)

                // This requires the handler to return a MembershipModelDAO for this service type;
                // any other result type fails at this cast.
                val resultDao = result as MembershipModelDAO

                // A new VO is filled instead of the request VO, so a section missing from the
                // response stays unset rather than keeping request values.
                val membershipModelResponseVO = SSSuperksMembershipModelVO()

                //UserTierDetail
                val resultUserTierDAO = resultDao.getUserTierDetail()
                if (resultUserTierDAO != null) {

                    val userTierDetailVO = SSSuperksTierDetailVO()

                    userTierDetailVO.setTierId(resultUserTierDAO.getTierId())
                    userTierDetailVO.setTierName(resultUserTierDAO.getTierName())
                    // The raw tier type id is turned into the TierType enum here; the other tier
                    // fields are copied as-is.
                    userTierDetailVO.setTierTypeId(SSMobileSuperksEnumType.TierType.fromId(resultUserTierDAO.getTierTypeId()))
                    userTierDetailVO.setTierIconUrl(resultUserTierDAO.getTierIconUrl())
                    userTierDetailVO.setTierImageUrl(resultUserTierDAO.getTierImageUrl())
                    userTierDetailVO.setTierThumbnailUrl(resultUserTierDAO.getTierThumbnailUrl())
                    userTierDetailVO.setMembershipName(resultUserTierDAO.getMembershipName())

                    membershipModelResponseVO.setUserTierDetail(userTierDetailVO)
                }

                //RewardPointsDetail
                val resultRewardPointsDAO = resultDao.getRewardPointsDetail()
                // A null reward-points section leaves rewardPointsDetail unset on the response VO.
                if (resultRewardPointsDAO != null) {

                    val rewardPointsDetailVO = SSSuperksRewardPointsDetailVO()

                    rewardPointsDetailVO.setRewardPointsExpiryDateTime(resultRewardPointsDAO.getRewardPointsExpiryDateTime())
                    rewardPointsDetailVO.setRewardPointsToExpire(resultRewardPointsDAO.getRewardPointsToExpire())
                    rewardPointsDetailVO.setRewardPointsToRollOver(resultRewardPointsDAO.getRewardPointsToRollOver())
                    rewardPointsDetailVO.setUserRewardPoints(resultRewardPointsDAO.getUserRewardPoints())
                    rewardPointsDetailVO.setUserRewardAmount(resultRewardPointsDAO.getUserRewardAmount())

                    membershipModelResponseVO.setRewardPointsDetail(rewardPointsDetailVO)
                }

                //MonthlyPassDetail
                val resultMonthlyPassDetailList = resultDao.getMonthlyPassDetailList()
                // A null list and an empty list are treated the same: both leave the monthly pass
                // list as whatever the new VO holds by default.
                if (resultMonthlyPassDetailList != null && !resultMonthlyPassDetailList.isEmpty()) {

                    val monthlyPassDetailVOList: ArrayList<SSSuperksMonthlyPassDetailVO>

                    membershipModelResponseVO.setMonthlyPassDetailList(java.util.ArrayList<SSSuperksMonthlyPassDetailVO>())
                    monthlyPassDetailVOList = java.util.ArrayList<SSSuperksMonthlyPassDetailVO>()

                    // Each DAO item becomes one VO in the same order, so a response with three
                    // passes yields a three-element list in that order.
                    for (resultMonthlyPassDetailItem in resultMonthlyPassDetailList)
                    {
                        val monthlyPassDetailVO = SSSuperksMonthlyPassDetailVO()

                        monthlyPassDetailVO.setMonthlyPassId(resultMonthlyPassDetailItem.getMonthlyPassId())
                        monthlyPassDetailVO.setMonthlyPassName(resultMonthlyPassDetailItem.getMonthlyPassName())
                        monthlyPassDetailVO.setMonthlyPassThumbnailUrl(resultMonthlyPassDetailItem.getMonthlyPassThumbnailUrl())
                        monthlyPassDetailVO.setMonthlyPassValidUntilDateTime(resultMonthlyPassDetailItem.getMonthlyPassValidUntilDateTime())
                        monthlyPassDetailVO.setMonthlyPassPurchaseId(resultMonthlyPassDetailItem.getMonthlyPassPurchaseId())

                        monthlyPassDetailVOList.add(monthlyPassDetailVO)
                    }

                    membershipModelResponseVO.setMonthlyPassDetailList(monthlyPassDetailVOList)
                }

                //PaidMemberShipDetail
                val resultPaidMembershipDAO = resultDao.getPaidMembershipDetail()
                // When this section is present, its two boolean flags are copied through their
                // is-prefixed getters together with the id, dates and benefits.
                if (resultPaidMembershipDAO != null) {

                    val paidMembershipDetailVO = SSSuperksPaidMembershipDetailVO()

                    paidMembershipDetailVO.setPaidMembershipId(resultPaidMembershipDAO.getPaidMembershipId())
                    paidMembershipDetailVO.setPaidMembershipName(resultPaidMembershipDAO.getPaidMembershipName())
                    paidMembershipDetailVO.setPaidMembershipPurchaseId(resultPaidMembershipDAO.getPaidMembershipPurchaseId())
                    paidMembershipDetailVO.setValidForPeriod(resultPaidMembershipDAO.getValidForPeriod())
                    paidMembershipDetailVO.setValidUntilDateTime(resultPaidMembershipDAO.getValidUntilDateTime())
                    paidMembershipDetailVO.setSubscribedDateTime(resultPaidMembershipDAO.getSubscribedDateTime())
                    paidMembershipDetailVO.setBenefits(resultPaidMembershipDAO.getBenefits())
                    paidMembershipDetailVO.setSubscriptionExpiring(resultPaidMembershipDAO.isSubscriptionExpiring())
                    paidMembershipDetailVO.setRenewable(resultPaidMembershipDAO.isRenewable())

                    membershipModelResponseVO.setPaidMembershipDetail(paidMembershipDetailVO)
                }

                //CorporateTagDetail
                val resultCorporateTagDAO = resultDao.getCorporateTagDetail()
                // A corporate tag section is copied only when present, including its terms text
                // and linked date.
                if (resultCorporateTagDAO != null) {

                    val corporateTagDetailVO = SSSuperksCorporateTagDetailVO()

                    corporateTagDetailVO.setCorporateTagCode(resultCorporateTagDAO.getCorporateTagCode())
                    corporateTagDetailVO.setCorporateTagName(resultCorporateTagDAO.getCorporateTagName())
                    corporateTagDetailVO.setCorporateTagImageUrl(resultCorporateTagDAO.getCorporateTagImageUrl())
                    corporateTagDetailVO.setCorporateTagDescription(resultCorporateTagDAO.getCorporateTagDescription())
                    corporateTagDetailVO.setBenefits(resultCorporateTagDAO.getBenefits())
                    corporateTagDetailVO.setTnc(resultCorporateTagDAO.getTnc())
                    corporateTagDetailVO.setLinkedDate(resultCorporateTagDAO.getLinkedDate())

                    membershipModelResponseVO.setCorporateTagDetail(corporateTagDetailVO)
                }

                // The response VO holds only the sections found non-null, or, for monthly passes,
                // non-empty, and it is delivered on the main thread.
                dispatchResultOnMainThread(type, membershipModelResponseVO, listener)
            }

        })
    }
}
