/*
 * Fetches one membership tier's detail, or the list of tiers, from a remote service through one
 * process-wide instance. Each fetch turns the request VO into a TierModelDAO with
 * applyResponseFields. It then passes that DAO to
 * SSMobileSuperksServiceHandler.performPOSTServiceWithPayload with two callbacks: one supplies the
 * request payload through dispatchSubmitRequest, the other receives an error or a result DAO. On a
 * result, the DAO tree is copied field by field into a new SSSuperksTierModelVO, skipping absent
 * parts, and handed to dispatchResultOnMainThread. On an error, recordServiceError's return is
 * stored in lastError and passed to dispatchErrorOnMainThread.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TierDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TierModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksAddressVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMemberPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksUserProfileVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

import org.junit.Assert

/**
 * Internal Service: Provides Tier (membership) related operations.
 *
 * This service handles: tier list, tier detail.
 */
class TierService private constructor(): BaseServiceManager() {
    /**
     * Runs on each construction. The assertion throws AssertionError if an instance is already
     * stored, so a second construction fails. getInstance only constructs while the field is still
     * null, inside the lock, so calls that go through it pass this check.
     */
    init {
        Assert.assertNull("Duplication of singleton instance", instance)
    }

    /**
     * Holds the single instance and creates it lazily under a lock.
     */
    companion object{
        /**
         * The field is marked volatile, so the unlocked outer read in getInstance() sees either
         * null or a fully constructed instance.
         */
        @Volatile
        private var instance: TierService? = null

        @JvmStatic
        fun getInstance(): TierService {
            // The outer null check skips the lock once the instance exists. The inner check,
            // inside the lock, stops two threads that both saw null from each building an instance
            // and tripping the assertion in init.
            if (instance == null) {
                synchronized(TierService::class.java) {
                    if (instance == null) instance = TierService()
                }
            }
            // The !! cannot fail after the block above, because this class only sets the field
            // from null to a new instance and never sets it back to null.
            return instance!!
        }
    }

    /**
     * Requests one tier's detail. The only field this method adds to the request's tier part is
     * tierId. In the response VO it fills only tierDetailVO, whatever else the result DAO carries,
     * and the outcome reaches listener through the callbacks below.
     */
    fun fetchTierDetail(
        context: Context,
        membershipModelVO: SSSuperksTierModelVO,
        listener: ServiceListener,
    ) {
        val tierModelDao = TierModelDAO()

        // Add TierDetail with TierId
        val tierDetailDAO = TierDetailDAO()
        // When the request has no tierDetailVO, the DAO keeps its own default tierId and is still
        // attached below, so the request always carries a tier detail part.
        membershipModelVO.tierDetailVO?.let { requestTierDetail ->
            tierDetailDAO.tierId = requestTierDetail.tierId
        }

        tierModelDao.tierDetail = tierDetailDAO
        // The tier DAO is filled in before applyResponseFields runs, so the converted request carries the tier
        // detail along with whatever applyResponseFields copies from the VO.
        val requestDao = applyResponseFields(membershipModelVO, tierModelDao)

        // The handler gets the tier-detail service type, the request DAO and two listeners: the
        // first returns the payload string to send, the second reports the error or the result.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeTierDetail,
            requestDao, object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    providedAccessToken: String?,
                    provideActionLink: String?,
                ): String {
                    // The payload string is whatever dispatchSubmitRequest returns for the service
                    // type, access token and action link that the handler supplies; the caller's
                    // listener is passed along too.
                    return dispatchSubmitRequest(
                        serviceType,
                        providedAccessToken,
                        provideActionLink,
                        listener
                    )
                }
            }, object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    // lastError is a property of this shared singleton, not a local, so a failure
                    // in either fetch overwrites the value left by an earlier one. The value
                    // passed on below is the recorded one, not the raw error.
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }

                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    serviceResultDao: Any?
                ) {
                    // onSharedResult receives the raw result before the cast below, so it runs
                    // even when the result turns out not to be a TierModelDAO.
                    onSharedResult(serviceType, serviceResultDao)

                    // The handler must hand back a TierModelDAO for this service type. A null or
                    // any other type makes this cast throw, and then this callback dispatches
                    // nothing to the listener.
                    val membershipTierModelDao: TierModelDAO =
                        serviceResultDao as TierModelDAO
                    // A new VO is built for each result, so any field not copied below stays at
                    // the VO's own default rather than echoing the request.
                    val responseVO = SSSuperksTierModelVO()

                    // TierDetailVO (for TierDetail API)
                    membershipTierModelDao.tierDetail?.let { daoTierDetail ->
                        val tierDetailVO = SSSuperksTierDetailVO().apply {
                            this.tierId = daoTierDetail.tierId
                            this.tierName = daoTierDetail.tierName
                            // The numeric tier type id is turned into the TierType enum through
                            // fromId; the other fields are copied as they are.
                            this.tierTypeId = SSMobileSuperksEnumType.TierType.fromId(daoTierDetail.tierTypeId)
                            this.tierImageUrl = daoTierDetail.tierImageUrl
                            this.tierDescription = daoTierDetail.tierDescription

                            // Benefits are copied into a new list only when the DAO list is
                            // non-null and non-empty. For example, ["A", "B"] gives a new two-item
                            // list, while null or an empty list leaves tierBenefits at its
                            // default. The field is set to the same list object on each pass of
                            // the loop, so once the loop ends it holds every item in order.
                            daoTierDetail.tierBenefits?.let { benefits ->
                                if (benefits.isNotEmpty()) {
                                    val benefitsList = mutableListOf<String?>()
                                    for (benefit in benefits) {
                                        benefitsList.add(benefit)
                                        this.tierBenefits = benefitsList
                                    }
                                }
                            }

                            // Terms follow the same rule as benefits: they are copied in order
                            // into a new list, which is built only for a non-empty list.
                            daoTierDetail.tierTnc?.let { tnc ->
                                if (tnc.isNotEmpty()) {
                                    val tncList = mutableListOf<String>()
                                    for (tncItem in tnc) {
                                        tncList.add(tncItem)
                                        this.tierTnc = tncList
                                    }
                                }
                            }

                            // Unlike the list response, the detail response also copies
                            // membershipName. It does not copy the thumbnail or icon URLs, nor any
                            // paid membership part.
                            this.membershipName = daoTierDetail.membershipName
                            this.overallTierMemberPoints = daoTierDetail.overallTierMemberPoints
                            this.userMemberPointsToUnlockTier = daoTierDetail.userMemberPointsToUnlockTier
                            this.currentTierPoints = daoTierDetail.currentTierPoints
                        }
                        // If the result DAO has no tierDetail, responseVO is still dispatched
                        // below, with tierDetailVO left unset.
                        responseVO.tierDetailVO = tierDetailVO
                    }

                    // The listener gets the built VO, never the DAO itself.
                    dispatchResultOnMainThread(serviceType, responseVO, listener)
                }
            })
    }

    /**
     * Requests the tier list. The whole request VO goes through applyResponseFields into an empty TierModelDAO,
     * with no tier-specific fields added here.
     */
    fun fetchTierList(
        context: Context,
        tierModelVO: SSSuperksTierModelVO,
        listener: ServiceListener,
    ) {
        // Convert the request VO into its DAO
        val requestDao = applyResponseFields(tierModelVO, TierModelDAO())

        // Uses the same handler call and callback pattern as fetchTierDetail, but with the tier
        // list service type; only the result mapping differs.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeTierList,
            requestDao, object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    providedAccessToken: String?,
                    provideActionLink: String?,
                ): String {
                    return dispatchSubmitRequest(
                        serviceType,
                        providedAccessToken,
                        provideActionLink,
                        listener
                    )
                }
            }, object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    // As in fetchTierDetail, this writes the singleton's shared lastError before
                    // dispatching it.
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }

                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    serviceResultDao: Any?
                ) {
                    // As in the detail fetch, onSharedResult sees the raw result before the cast,
                    // and the cast throws on null or on any type other than TierModelDAO.
                    onSharedResult(serviceType, serviceResultDao)

                    val membershipTierModelDao: TierModelDAO =
                        serviceResultDao as TierModelDAO
                    val responseVO = SSSuperksTierModelVO()

                    // Build MemberPointsDetailVO (for TierList API)
                    membershipTierModelDao.memberPointsDetail?.let { daoMemberPointsDetailTierList ->
                            val memberPointsDetailVOTierList =
                                SSSuperksMemberPointsDetailVO().apply {
                                    // The member's own points and current tier come from
                                    // memberPointsDetail. Only the identity, type and image fields
                                    // of the user's tier are copied here, not its description,
                                    // benefits or points.
                                    this.userMemberPoints = daoMemberPointsDetailTierList.userMemberPoints

                                    daoMemberPointsDetailTierList.userTierDetail?.let { daoUserTierDetailTierList ->
                                        val userTierDetailVO = SSSuperksTierDetailVO().apply {
                                            this.tierId = daoUserTierDetailTierList.tierId
                                            this.tierName = daoUserTierDetailTierList.tierName
                                            this.tierTypeId = SSMobileSuperksEnumType.TierType.fromId(daoUserTierDetailTierList.tierTypeId)
                                            this.tierImageUrl = daoUserTierDetailTierList.tierImageUrl
                                            this.tierThumbnailUrl = daoUserTierDetailTierList.tierThumbnailUrl
                                            this.tierIconUrl = daoUserTierDetailTierList.tierIconUrl
                                        }
                                        this.userTierDetail = userTierDetailVO
                                    }
                                }
                            // Set only when the DAO has memberPointsDetail. A missing
                            // userTierDetail still yields a points VO, with userTierDetail unset.
                            responseVO.memberPointsDetail = memberPointsDetailVOTierList

                    }

                    // tierDetailList (for TierList API)
                    membershipTierModelDao.tierDetailList?.let { tierDetailListTierList ->
                        if (tierDetailListTierList.isNotEmpty()) {
                            // Nothing is set when the DAO list is null or empty, so the VO does
                            // not tell those two cases apart. For a non-empty list, the field
                            // first gets an empty list and is replaced by the filled one after the
                            // loop.
                            responseVO.tierDetailList = mutableListOf()
                            val tierDetailListVO = mutableListOf<SSSuperksTierDetailVO>()

                            // Builds one VO per DAO item, in the same order. For example, a
                            // three-tier DAO list gives a three-item tierDetailList with the first
                            // DAO tier first.
                            for (daoTierDetailTierList in tierDetailListTierList) {
                                val tierDetailVO = SSSuperksTierDetailVO().apply {
                                    this.tierId = daoTierDetailTierList.tierId
                                    this.tierName = daoTierDetailTierList.tierName
                                    this.tierTypeId = SSMobileSuperksEnumType.TierType.fromId(daoTierDetailTierList.tierTypeId)
                                    this.tierImageUrl = daoTierDetailTierList.tierImageUrl
                                    this.tierDescription = daoTierDetailTierList.tierDescription

                                    // Benefits and terms are copied with addAll into fresh lists,
                                    // so the VO never shares a list object with the DAO; null or
                                    // empty lists leave the fields at their defaults.
                                    daoTierDetailTierList.tierBenefits?.let { tierBenefitTierList ->
                                        if (tierBenefitTierList.isNotEmpty()) {
                                            this.tierBenefits = mutableListOf<String?>().apply {
                                                addAll(tierBenefitTierList)
                                            }
                                        }
                                    }

                                    daoTierDetailTierList.tierTnc?.let { tierTncTierList ->
                                        if (tierTncTierList.isNotEmpty()) {
                                            this.tierTnc = mutableListOf<String?>().apply {
                                                addAll(tierTncTierList)
                                            }
                                        }
                                    }

                                    // The points fields are copied for every tier in the list, not
                                    // only the user's current one.
                                    this.overallTierMemberPoints = daoTierDetailTierList.overallTierMemberPoints
                                    this.userMemberPointsToUnlockTier = daoTierDetailTierList.userMemberPointsToUnlockTier
                                    this.currentTierPoints = daoTierDetailTierList.currentTierPoints

                                    // The paid membership part is built only when the DAO tier has
                                    // one. Inside it, each nested part (payment, transaction, user
                                    // profile, address) follows the same rule, so an absent part
                                    // leaves the matching VO field at its default rather than
                                    // creating an empty object.
                                    daoTierDetailTierList.paidMembershipDetail?.let { daoPaidMembershipDetailTierList ->
                                        val paidMembershipDetailVO =
                                            SSSuperksPaidMembershipDetailVO().apply {
                                                this.paidMembershipId = daoPaidMembershipDetailTierList.paidMembershipId
                                                this.paidMembershipName = daoPaidMembershipDetailTierList.paidMembershipName
                                                this.paidMembershipDesc = daoPaidMembershipDetailTierList.paidMembershipDesc
                                                this.paidMembershipPurchaseId = daoPaidMembershipDetailTierList.paidMembershipPurchaseId
                                                this.validForPeriod = daoPaidMembershipDetailTierList.validForPeriod
                                                this.validUntilDateTime = daoPaidMembershipDetailTierList.validUntilDateTime
                                                this.subscribedDateTime = daoPaidMembershipDetailTierList.subscribedDateTime


                                                // Membership benefits get a new list only when the
                                                // DAO list is non-null and non-empty, as with tier
                                                // benefits.
                                                daoPaidMembershipDetailTierList.benefits?.let { benefitsTierList ->
                                                    if (benefitsTierList.isNotEmpty()) {
                                                        this.benefits = mutableListOf<String?>().apply {
                                                            addAll(benefitsTierList)
                                                        }
                                                    }
                                                }

                                                this.isSubscriptionExpiring = daoPaidMembershipDetailTierList.isSubscriptionExpiring
                                                this.isRenewable = daoPaidMembershipDetailTierList.isRenewable

                                                daoPaidMembershipDetailTierList.membershipPaymentDetail?.let { daoMembershipPaymentDetailTierList ->
                                                    val membershipPaymentDetailVO =
                                                        SSSuperksMembershipPaymentDetailVO().apply {
                                                            // The channel type id becomes a
                                                            // MembershipChannelTypeId enum through fromId; the
                                                            // amount, payee name and merchant id are copied as
                                                            // they are.
                                                            this.membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(daoMembershipPaymentDetailTierList.membershipChannelTypeId)
                                                            this.membershipPaymentAmount = daoMembershipPaymentDetailTierList.membershipPaymentAmount
                                                            this.payingToName = daoMembershipPaymentDetailTierList.payingToName
                                                            this.paymentMerchantId = daoMembershipPaymentDetailTierList.paymentMerchantId
                                                        }
                                                    this.membershipPaymentDetail = membershipPaymentDetailVO
                                                }

                                                daoPaidMembershipDetailTierList.transactionDetail?.let { daoTransactionDetailTierList ->
                                                    val transactionDetailVO =
                                                        SSSuperksTransactionDetailVO()
                                                            .apply {
                                                                this.transactionId =
                                                                    daoTransactionDetailTierList.transactionId
                                                                this.transactionStatusId =
                                                                    daoTransactionDetailTierList.transactionStatusId
                                                                this.transactionDateTime =
                                                                    daoTransactionDetailTierList.transactionDateTime
                                                                // The DAO's paymentTypeId is mapped into the
                                                                // paymentType enum field, while transactionStatusId
                                                                // above is copied without conversion.
                                                                this.paymentType =
                                                                    SSMobileSuperksEnumType.PaymentType.fromId(daoTransactionDetailTierList.paymentTypeId)

                                                                daoTransactionDetailTierList.paymentDetail?.let { daoPaymentDetailTierList ->
                                                                    val paymentDetailVO =
                                                                        SSSuperksPaymentDetailVO()
                                                                            .apply {
                                                                                // Here channelTypeId and cardTypeId are copied as
                                                                                // they are, not converted to enums as the membership
                                                                                // channel type is above.
                                                                                this.channelTypeId =
                                                                                    daoPaymentDetailTierList.channelTypeId
                                                                                this.amount =
                                                                                    daoPaymentDetailTierList.amount
                                                                                this.currencyCode =
                                                                                    daoPaymentDetailTierList.currencyCode
                                                                                this.cardTypeId =
                                                                                    daoPaymentDetailTierList.cardTypeId
                                                                                this.cardNumber =
                                                                                    daoPaymentDetailTierList.cardNumber
                                                                                this.cardName =
                                                                                    daoPaymentDetailTierList.cardName
                                                                            }
                                                                    this.paymentDetail =
                                                                        paymentDetailVO
                                                                }
                                                            }
                                                    this.transactionDetail =
                                                        transactionDetailVO
                                                }

                                                daoPaidMembershipDetailTierList.userProfile?.let { daoUserProfileTierList ->
                                                    val userProfileVO = SSSuperksUserProfileVO()
                                                        .apply {
                                                            this.fullName =
                                                                daoUserProfileTierList.fullName
                                                            this.mobileNo =
                                                                daoUserProfileTierList.mobileNo
                                                            this.mobileNoCountryCode =
                                                                daoUserProfileTierList.mobileNoCountryCode

                                                            // The delivery address is nested in the user profile
                                                            // and is built only when the DAO profile has one.
                                                            daoUserProfileTierList.deliveryAddress?.let { daoDeliveryAddressTierList ->
                                                                val deliveryAddressVO =
                                                                    SSSuperksAddressVO()
                                                                        .apply {
                                                                            this.addressLine1 =
                                                                                daoDeliveryAddressTierList.addressLine1
                                                                            this.addressLine2 =
                                                                                daoDeliveryAddressTierList.addressLine2
                                                                            this.postalCode =
                                                                                daoDeliveryAddressTierList.postalCode
                                                                            this.city =
                                                                                daoDeliveryAddressTierList.city
                                                                            this.state =
                                                                                daoDeliveryAddressTierList.state
                                                                        }
                                                                this.deliveryAddress =
                                                                    deliveryAddressVO
                                                            }
                                                        }
                                                    this.userProfile =
                                                        userProfileVO
                                                }
                                            }

                                        this.paidMembershipDetail =
                                            paidMembershipDetailVO
                                    }
                                }
                                // Each tier VO is appended whether or not its optional parts were
                                // present.
                                tierDetailListVO.add(
                                    tierDetailVO
                                )
                            }

                            // Replaces the empty list set before the loop with the filled one.
                            responseVO.tierDetailList = tierDetailListVO
                        }
                    }

                    // Dispatch happens even when memberPointsDetail and tierDetailList were both
                    // absent; the listener then gets a VO with neither set.
                    dispatchResultOnMainThread(serviceType, responseVO, listener)
                }
            })
    }
}
