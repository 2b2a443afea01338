/*
 * Turns reward-points requests into service calls and maps their replies back for the caller,
 * through a single shared instance reached via getInstance. Each of the three public methods
 * copies fields from the caller's SSSuperksRewardPointsModelVO into a new RewardPointsModelDAO,
 * passes it through applyResponseFields, and posts the result with SSMobileSuperksServiceHandler
 * under its own service type. The payload listener hands the request to dispatchSubmitRequest and
 * returns that string to the handler. On error, the value from recordServiceError is stored in the
 * instance's lastError field and then dispatched. On success, onSharedResult runs first, and then
 * the returned DAO is copied into a new VO that goes to the listener through
 * dispatchResultOnMainThread.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.RewardPointsHistoryDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TransactionDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.RewardPointsModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsHistoryDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

import org.junit.Assert

/**
 * Instances should come only from getInstance, because the init block rejects a second
 * construction.
 */
internal class RewardPointsController : BaseServiceManager() {

    companion object {
        @Volatile
        private var instance: RewardPointsController? = null

        /**
         * Double-checked locking creates the single instance lazily. Because instance is marked
         * volatile, the first unsynchronized read sees either null or a fully built instance.
         */
        @JvmStatic
        fun getInstance(): RewardPointsController {
            if (instance == null) {
                synchronized(RewardPointsController::class.java) {
                    if (instance == null) {
                        instance = RewardPointsController()
                    }
                }
            }

            // The non-null assertion holds because both paths above leave instance set, and this
            // class never resets it to null.
            return instance!!
        }

    }

    init {
        // Assert.assertTrue throws AssertionError when instance is already set, so calling the
        // constructor after getInstance has run fails. The first construction passes because
        // getInstance assigns instance only after the constructor returns.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    /**
     * This method copies no request fields itself: the DAO starts empty and carries only what
     * applyResponseFields adds from rewardPointsModelVO.
     */
    fun fetchRewardPointsDetail(
        context: Context,
        rewardPointsModelVO: SSSuperksRewardPointsModelVO,
        listener: ServiceListener
    ) {
        // Create DAO
        val rewardPointsModelDAO = RewardPointsModelDAO()

        // Apply response fields
        val finalDAO = this.applyResponseFields(rewardPointsModelVO, rewardPointsModelDAO)

        // The object posted is finalDAO, the value returned by applyResponseFields, not the local
        // rewardPointsModelDAO.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeRewardPointsDetail,
            finalDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                // The handler calls this with the payload and URL, and whatever string
                // dispatchSubmitRequest returns goes back to the handler as the request to submit.
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    aPayload: String?,
                    anURL: String?
                ): String {
                    return this@RewardPointsController.dispatchSubmitRequest(
                        serviceType,
                        aPayload,
                        anURL,
                        listener
                    )
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    // lastError belongs to the shared instance, so it holds the error of whichever
                    // request, from any of the three methods, failed most recently. The error
                    // passed on is read back from that field rather than held in a local.
                    this@RewardPointsController.lastError = this@RewardPointsController
                        .recordServiceError(serviceType, error, listener)
                    this@RewardPointsController
                        .dispatchErrorOnMainThread(
                            serviceType,
                            this@RewardPointsController.lastError,
                            listener
                        )
                }

                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    aResult: Any?
                ) {
                    // onSharedResult gets the raw result before the cast below. That cast requires
                    // aResult to be a non-null RewardPointsModelDAO: anything else throws, and
                    // nothing is dispatched to the listener.
                    this@RewardPointsController.onSharedResult(serviceType, aResult)

                    // Result
                    val mappedDAO = aResult as RewardPointsModelDAO

                    // Create vo
                    val vo = SSSuperksRewardPointsModelVO()

                    // The detail VO is attached even when the reply has no rewardPointsDetail, so
                    // the listener then receives an empty detail object. The other two methods
                    // leave the field at its initial value instead.
                    val rewardPointsDetailVO = SSSuperksRewardPointsDetailVO()

                    mappedDAO.rewardPointsDetail?.let { rewardPointsDetail ->
                        rewardPointsDetailVO.userRewardPoints = rewardPointsDetail.userRewardPoints
                        rewardPointsDetailVO.rewardPointsToExpire =
                            rewardPointsDetail.rewardPointsToExpire
                        rewardPointsDetailVO.rewardPointsExpiryDateTime =
                            rewardPointsDetail.rewardPointsExpiryDateTime
                        rewardPointsDetailVO.rewardPointsToRollOver =
                            rewardPointsDetail.rewardPointsToRollOver
                        rewardPointsDetailVO.userRewardAmount = rewardPointsDetail.userRewardAmount
                    }

                    vo.rewardPointsDetail = rewardPointsDetailVO

                    // Only the points detail of the reply reaches the listener; no other DAO
                    // fields are copied into vo.
                    this@RewardPointsController.dispatchResultOnMainThread(
                        serviceType,
                        vo,
                        listener
                    )
                }
            })

    }

    /**
     * Sends paging, the redemption cap and any filters. From the reply it maps paging, hasNext,
     * filters, campaigns and the points detail.
     */
    fun fetchRewardPointsRedemptionList(
        context: Context,
        rewardPointsModelVO: SSSuperksRewardPointsModelVO,
        listener: ServiceListener
    ) {
        // Create DAO
        val rewardPointsModelDAO = RewardPointsModelDAO()

        // Setup values
        rewardPointsModelDAO.itemsPerPage = rewardPointsModelVO.itemsPerPage
        rewardPointsModelDAO.pagingNo = rewardPointsModelVO.pagingNo
        rewardPointsModelDAO.redemptionMaxAmount = rewardPointsModelVO.redemptionMaxAmount

        // Setup filter if any
        rewardPointsModelVO.filterList?.let {
            // An empty filter list is treated like a null one: the DAO's filterList is left unset
            // rather than given an empty list.
            if (it.isNotEmpty()) {
                // Create new list
                val filterList = java.util.ArrayList<FilterDAO>()

                for (filterVO in it) {
                    val filterDAO = FilterDAO()
                    // Filters are sent by their type's id, so a filter whose filterType is null is
                    // sent with a null filterTypeId.
                    filterDAO.filterTypeId = filterVO.filterType?.id
                    filterDAO.filterValues = filterVO.filterValues

                    // Append new object to new list
                    filterList.add(filterDAO)
                }

                rewardPointsModelDAO.filterList = filterList
            }
        }

        // Apply response fields
        val finalDAO = this.applyResponseFields(rewardPointsModelVO, rewardPointsModelDAO)

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeRewardPointsRedemptionList,
            finalDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    aPayload: String?,
                    anURL: String?
                ): String {
                    return this@RewardPointsController.dispatchSubmitRequest(
                        serviceType,
                        aPayload,
                        anURL,
                        listener
                    )
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                // This follows the same error path as fetchRewardPointsDetail: the recorded error
                // replaces lastError before it is dispatched.
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    this@RewardPointsController.lastError =
                        this@RewardPointsController.recordServiceError(serviceType, error, listener)
                    this@RewardPointsController.dispatchErrorOnMainThread(
                        serviceType,
                        this@RewardPointsController.lastError,
                        listener
                    )
                }

                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    aResult: Any?
                ) {
                    this@RewardPointsController.onSharedResult(serviceType, aResult)
                    // Result
                    val mappedDAO = (aResult as RewardPointsModelDAO)
                    // Create vo
                    val userRewardPointsVO = SSSuperksRewardPointsModelVO()
                    // Paging and hasNext are taken from the reply, not echoed from the request, so
                    // the listener sees the values the service returned.
                    userRewardPointsVO.itemsPerPage = mappedDAO.itemsPerPage
                    userRewardPointsVO.pagingNo = mappedDAO.pagingNo
                    userRewardPointsVO.hasNext = mappedDAO.hasNext


                    // Filter list
                    mappedDAO.filterList?.let {
                        // As on the request side, an empty filter list in the reply leaves the
                        // VO's filterList unset.
                        if (it.isNotEmpty()) {
                            // Items are appended through a cast to ArrayList. The cast holds
                            // because the property was just assigned a java.util.ArrayList.
                            userRewardPointsVO.filterList = java.util.ArrayList()

                            for (filterDAO in it) {
                                val filterVO = SSSuperksFilterVO()
                                // fromId maps the numeric id back to a FilterType, the reverse of
                                // filterType?.id in the request mapping.
                                filterVO.filterType = SSMobileSuperksEnumType.FilterType
                                    .fromId(filterDAO.filterTypeId)
                                filterVO.filterValues = filterDAO.filterValues

                                (userRewardPointsVO.filterList as ArrayList<SSSuperksFilterVO>).add(filterVO)
                            }
                        }
                    }


                    // Unlike filters, a campaign list that is present but empty still sets an
                    // empty list on the VO. The listener can therefore tell "no campaigns" apart
                    // from "no list in the reply".
                    mappedDAO.campaignDetailList?.let {
                        userRewardPointsVO.campaignDetailList = java.util.ArrayList()

                        for (campaignDetailDAO in it) {
                            val campaignDetailVO = SSSuperksCampaignDetailVO()

                            campaignDetailVO.campaignId = campaignDetailDAO.campaignId
                            campaignDetailVO.campaignName = campaignDetailDAO.campaignName
                            campaignDetailVO.rewardPointsToRedeem =
                                campaignDetailDAO.rewardPointsToRedeem
                            campaignDetailVO.campaignQrBarcodeData =
                                campaignDetailDAO.campaignQrBarcodeData
                            campaignDetailVO.isEnoughPointsToRedeem =
                                campaignDetailDAO.isEnoughPointsToRedeem

                            // Every campaign gets a discount detail object. When the reply has
                            // none, that object stays empty instead of the field being left unset.
                            val discountDetailVO = SSSuperksDiscountDetailVO()

                            campaignDetailDAO.discountDetail?.let { discountDetailDAO ->
                                discountDetailVO.couponType =
                                    SSMobileSuperksEnumType.CouponType.fromId(discountDetailDAO.couponType)
                                discountDetailVO.couponValue = discountDetailDAO.couponValue
                                discountDetailVO.currencyCode = discountDetailDAO.currencyCode
                            }

                            campaignDetailVO.discountDetail = discountDetailVO

                            (userRewardPointsVO.campaignDetailList as ArrayList<SSSuperksCampaignDetailVO>)
                                .add(campaignDetailVO)
                        }
                    }

                    // Reward points details
                    mappedDAO.rewardPointsDetail?.let {
                        // The points detail is attached only when the reply contains one;
                        // otherwise the VO's rewardPointsDetail keeps its initial value.
                        val rewardPointsDetailVO = SSSuperksRewardPointsDetailVO()

                        rewardPointsDetailVO.userRewardPoints = it.userRewardPoints
                        rewardPointsDetailVO.rewardPointsToExpire = it.rewardPointsToExpire
                        rewardPointsDetailVO.rewardPointsExpiryDateTime =
                            it.rewardPointsExpiryDateTime
                        rewardPointsDetailVO.rewardPointsToRollOver = it.rewardPointsToRollOver
                        rewardPointsDetailVO.userRewardAmount = it.userRewardAmount

                        userRewardPointsVO.rewardPointsDetail = rewardPointsDetailVO
                    }

                    this@RewardPointsController.dispatchResultOnMainThread(
                        serviceType,
                        userRewardPointsVO,
                        listener
                    )
                }
            })
    }

    /**
     * From the caller's transaction detail, only the trace number and the membership payment
     * points are sent. The reply adds the transaction id, time, history title and history
     * description, which are mapped back below.
     */
    fun purchaseWithRewardPoints(
        context: Context,
        rewardPointsModelVO: SSSuperksRewardPointsModelVO,
        listener: ServiceListener
    ) {
        // Create DAO
        val rewardPointsModelDAO = RewardPointsModelDAO()

        // Transaction detail

        rewardPointsModelVO.transactionDetail?.let {
            // A transaction detail is built only when the caller supplied one, so without it this
            // method adds no transactionDetail to the request.
            val transactionDetail = TransactionDetailDAO()
            transactionDetail.traceNo = it.traceNo


            //Reward points history detail
            it.rewardPointsHistoryDetail?.let { rewardPointsHistoryDetail ->
                val rewardPointsHistoryDetailDAO = RewardPointsHistoryDetailDAO()
                // Of the history detail, only membershipPaymentPoints is sent; title and
                // description are read only from the reply.
                rewardPointsHistoryDetailDAO.membershipPaymentPoints =
                    rewardPointsHistoryDetail.membershipPaymentPoints
                transactionDetail.rewardPointsHistoryDetail = rewardPointsHistoryDetailDAO
            }

            // This assignment happens before applyResponseFields is called below, so the DAO
            // passed there already carries the transaction detail.
            rewardPointsModelDAO.transactionDetail = transactionDetail

        }

        val finalDAO = this.applyResponseFields(rewardPointsModelVO, rewardPointsModelDAO)

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypePurchaseWithRewardPoints,
            finalDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    aPayload: String?,
                    anURL: String?
                ): String {
                    return this@RewardPointsController.dispatchSubmitRequest(
                        serviceType,
                        aPayload,
                        anURL,
                        listener
                    )
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    this@RewardPointsController.lastError = this@RewardPointsController
                        .recordServiceError(serviceType, error, listener)
                    this@RewardPointsController
                        .dispatchErrorOnMainThread(
                            serviceType,
                            this@RewardPointsController.lastError,
                            listener
                        )
                }

                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    aResult: Any?
                ) {
                    // As in the other methods, onSharedResult runs before the cast, and a result
                    // that is not a RewardPointsModelDAO throws before the listener is called.
                    this@RewardPointsController.onSharedResult(serviceType, aResult)

                    // Result
                    val mappedDAO = aResult as RewardPointsModelDAO

                    val vo = SSSuperksRewardPointsModelVO()

                    /* Reward points detail*/
                    mappedDAO.rewardPointsDetail?.let {
                        val rewardPointsDetailVO = SSSuperksRewardPointsDetailVO()
                        rewardPointsDetailVO.userRewardPoints = it.userRewardPoints
                        rewardPointsDetailVO.rewardPointsToExpire = it.rewardPointsToExpire
                        rewardPointsDetailVO.rewardPointsExpiryDateTime =
                            it.rewardPointsExpiryDateTime
                        rewardPointsDetailVO.rewardPointsToRollOver = it.rewardPointsToRollOver
                        rewardPointsDetailVO.userRewardAmount = it.userRewardAmount
                        vo.rewardPointsDetail = rewardPointsDetailVO
                    }

                    /*Transaction detail*/
                    mappedDAO.transactionDetail?.let {
                        val transactionDetailVO = SSSuperksTransactionDetailVO()
                        transactionDetailVO.transactionId = it.transactionId
                        transactionDetailVO.transactionDateTime = it.transactionDateTime
                        transactionDetailVO.traceNo = it.traceNo

                        //Reward points history detail

                        it.rewardPointsHistoryDetail?.let { rewardPointsHistoryDetail ->
                            val rewardPointsHistoryDetailVO = SSSuperksRewardPointsHistoryDetailVO()
                            // The history detail's title and description come only from the reply,
                            // next to the points that were sent in the request.
                            rewardPointsHistoryDetailVO.membershipPaymentPoints = rewardPointsHistoryDetail.membershipPaymentPoints
                            rewardPointsHistoryDetailVO.title = rewardPointsHistoryDetail.title
                            rewardPointsHistoryDetailVO.description = rewardPointsHistoryDetail.description
                            transactionDetailVO.rewardPointsHistoryDetail = rewardPointsHistoryDetailVO
                        }
                        vo.transactionDetail = transactionDetailVO

                    }

                    // The VO sent to the listener carries only the points detail and the
                    // transaction detail, and each is present only when the reply contained it.
                    this@RewardPointsController.dispatchResultOnMainThread(
                        serviceType,
                        vo,
                        listener
                    )

                }
            })
    }


}
