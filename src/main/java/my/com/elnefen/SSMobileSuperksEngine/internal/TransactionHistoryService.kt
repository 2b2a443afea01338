/*
 * Builds requests for a paged transaction-history list, a paged reward-points-history list and a
 * single transaction's detail, posts them through SSMobileSuperksServiceHandler, and maps each
 * response DAO into a new SSSuperksTransactionHistoryModelVO for the caller's listener. Each fetch
 * follows the same path: copy paging and filters (or a transaction id) from the caller's VO into a
 * TransactionHistoryModelDAO, pass both through applyResponseFields, then call
 * performPOSTServiceWithPayload with a payload listener and a result/error listener. Results go
 * through onSharedResult before they are cast and mapped. Errors are stored in the inherited
 * lastError field and then dispatched. One shared instance is reached through sharedInstance.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context

import java.util.ArrayList
import java.util.Locale

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TransactionDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TransactionHistoryModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsHistoryDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTransactionHistoryModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

import org.junit.Assert

/**
 * Used as a process-wide singleton. The three fetch methods keep their request and response
 * objects in locals; the only instance state they write is the inherited lastError.
 */
internal class TransactionHistoryService : BaseServiceManager() {

    init {
        // Throws AssertionError if an instance already exists. The first construction passes
        // because sharedInstance assigns instance only after the constructor returns. Any later
        // direct construction fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    /**
     * Requests one page of transaction history. The response is delivered asynchronously as a new
     * VO holding paging, hasNext, echoed filters and one SSSuperksTransactionDetailVO per returned
     * transaction. Each transaction always carries a monthly pass VO.
     */
    fun fetchTransactionHistory(
        context: Context,
        transactionHistoryModelVO: SSSuperksTransactionHistoryModelVO,
        listener: BaseServiceManager.ServiceListener
    ) {
        // Paging values are copied as given, with no range check. Any defaulting or validation of
        // itemsPerPage and pagingNo is left to the server or to applyResponseFields.
        val modelDAO = TransactionHistoryModelDAO()
        modelDAO.itemsPerPage = transactionHistoryModelVO.itemsPerPage
        modelDAO.pagingNo = transactionHistoryModelVO.pagingNo
        val paramValuesArrayList = transactionHistoryModelVO.filterList
        val filterList = ArrayList<FilterDAO>()
        // modelDAO.filterList is assigned only when the caller supplied at least one filter. For a
        // null or empty list the DAO keeps its own default.
        if (paramValuesArrayList != null && paramValuesArrayList.isNotEmpty()) {
            for (param in paramValuesArrayList) {
                val filterDao = FilterDAO()
                // A filter whose filterType is null is still sent, with a null filterTypeId.
                filterDao.filterTypeId = param.filterType?.id
                val convertedValues = param.filterValues
                // A filter with null filterValues is dropped entirely. For example, the filters [A
                // with values null, B with ["x"]] produce a request list holding only B.
                if (convertedValues != null) {
                    // Only payment-option-type filter values are upper-cased, so ["visa", "Cash"]
                    // becomes ["VISA", "CASH"]. Every other filter type keeps its values exactly
                    // as given.
                    if (param.filterType == SSMobileSuperksEnumType.FilterType.FilterTypePaymentOptionType) {
                        val upperCaseValues = mutableListOf<String>()
                        for (value: String in convertedValues) {
                            // This uses the root locale, so the result does not depend on the
                            // device's locale case rules.
                            upperCaseValues.add(value.uppercase(Locale.ROOT))
                        }
                        filterDao.filterValues = upperCaseValues
                    } else {
                        filterDao.filterValues = convertedValues
                    }
                    filterList.add(filterDao)
                }
            }
            // This list can be empty when every supplied filter had null values. In that case the
            // request carries an empty filter list rather than the DAO default.
            modelDAO.filterList = filterList
        }

        // applyResponseFields receives both the caller's VO and the built model, so any request
        // fields it takes from the VO sit alongside this model.
        val requestDAO = applyResponseFields(transactionHistoryModelVO, modelDAO)
        // Starts the POST for the history list. From here on, the outcome reaches the caller only
        // through the listener callbacks below.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeGetTransactionHistoryList,
            requestDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                // The handler supplies the serialized and encrypted forms of the request.
                // dispatchSubmitRequest receives both, plus the caller's listener, and its String
                // result is returned to the handler as the payload.
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    serializedPayload: String?,
                    encryptedPayload: String?
                ): String {
                    val payload = dispatchSubmitRequest(
                        serviceType,
                        serializedPayload,
                        encryptedPayload,
                        listener
                    )
                    return payload
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                // Error path. The caller's listener sees the error only through
                // dispatchErrorOnMainThread, never directly from this callback.
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    // recordServiceError produces the error that is both stored and dispatched.
                    // lastError is shared by all three fetch methods, so it holds the error from
                    // whichever request failed most recently.
                    lastError = recordServiceError(
                        serviceType,
                        error,
                        listener
                    )
                    dispatchErrorOnMainThread(
                        serviceType,
                        lastError,
                        listener
                    )
                }

                // Success path. It converts the response DAO into a VO so the listener never
                // receives DAO types.
                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    result: Any?
                ) {
                    // onSharedResult is called with the raw result before the cast. It therefore
                    // runs even if the cast below then throws.
                    onSharedResult(serviceType, result)

                    // The handler must deliver a TransactionHistoryModelDAO for this service type.
                    // Any other value, including null, makes this cast throw.
                    val resultSet = result as TransactionHistoryModelDAO

                    val superksTransactionHistoryModelVO =
                        SSSuperksTransactionHistoryModelVO().apply {
                            itemsPerPage = resultSet.itemsPerPage
                            pagingNo = resultSet.pagingNo
                            hasNext = resultSet.hasNext
                            val filterList = resultSet.filterList
                            // The filters echoed by the server are copied only when there is at
                            // least one. Otherwise the VO keeps its default filterList.
                            if (filterList != null && filterList.isNotEmpty()) {
                                this.filterList = ArrayList()
                                for (filter in filterList) {
                                    val filterVO = SSSuperksFilterVO().apply {
                                        // Filter ids are turned back into FilterType through
                                        // fromId. Filter values are copied without reversing the
                                        // upper-casing applied to the request.
                                        this.filterType =
                                            SSMobileSuperksEnumType.FilterType.fromId(
                                                filter.filterTypeId
                                            )
                                        this.filterValues = filter.filterValues
                                    }
                                    (this.filterList as ArrayList<SSSuperksFilterVO>).add(filterVO)
                                }
                            }
                            val transactionDetailList = resultSet.transactionDetailList
                            // A non-null but empty transaction list becomes an empty ArrayList. A
                            // null list leaves the VO default, so listeners can tell "no rows"
                            // apart from "no list".
                            if (transactionDetailList != null) {
                                this.transactionDetailList = ArrayList()
                                for (detail in transactionDetailList) {
                                    val transactionDetailVO: SSSuperksTransactionDetailVO =
                                        SSSuperksTransactionDetailVO().apply {
                                            this.transactionId = detail.transactionId
                                            this.transactionDateTime = detail.transactionDateTime
                                            // The monthly pass VO is always attached, empty when the response has none
                                            val monthlyPassDetailVO = SSSuperksMonthlyPassDetailVO()
                                            val monthlyPass = detail.monthlyPassDetail
                                            if (monthlyPass != null) {
                                                monthlyPassDetailVO.apply {
                                                    this.monthlyPassId =
                                                        monthlyPass.monthlyPassId
                                                    this.monthlyPassName =
                                                        monthlyPass.monthlyPassName
                                                    val membershipPaymentDetail =
                                                        monthlyPass.membershipPaymentDetail
                                                    // The membership payment detail is attached only
                                                    // when the response has one. Otherwise the monthly
                                                    // pass VO keeps its own default for that field.
                                                    if (membershipPaymentDetail != null) {
                                                        val membershipPaymentDetailVO: SSSuperksMembershipPaymentDetailVO =
                                                            SSSuperksMembershipPaymentDetailVO().apply {
                                                                // Only the channel type is converted, from its id
                                                                // through MembershipChannelTypeId.fromId. The
                                                                // amount, points and paying-to name are copied
                                                                // unchanged.
                                                                membershipChannelTypeId =
                                                                    SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(
                                                                        membershipPaymentDetail.membershipChannelTypeId
                                                                    )
                                                                membershipPaymentAmount =
                                                                    membershipPaymentDetail.membershipPaymentAmount
                                                                membershipPaymentPoints =
                                                                    membershipPaymentDetail.membershipPaymentPoints
                                                                payingToName =
                                                                    membershipPaymentDetail.payingToName
                                                            }
                                                        monthlyPassDetailVO.membershipPaymentDetail =
                                                            membershipPaymentDetailVO
                                                    }
                                                }
                                            }
                                            monthlyPassDetail = monthlyPassDetailVO

                                        }
                                    (this.transactionDetailList as ArrayList<SSSuperksTransactionDetailVO>).add(transactionDetailVO)
                                }
                            }
                        }

                    // The mapped VO, not the raw DAO, goes to the listener. The serviceType passed
                    // along lets a listener shared across calls tell which request answered.
                    dispatchResultOnMainThread(
                        serviceType,
                        superksTransactionHistoryModelVO,
                        listener
                    )
                }
            }
        )
    }

    /**
     * Mirrors fetchTransactionHistory but uses the reward-points-history service. Its response
     * mapping fills rewardPointsHistoryDetail instead of monthlyPassDetail.
     */
    fun fetchRewardPointsHistory(
        context: Context,
        transactionHistoryModelVO: SSSuperksTransactionHistoryModelVO,
        listener: BaseServiceManager.ServiceListener
    ) {
        val modelDAO = TransactionHistoryModelDAO()
        modelDAO.itemsPerPage = transactionHistoryModelVO.itemsPerPage
        modelDAO.pagingNo = transactionHistoryModelVO.pagingNo
        val paramValuesArrayList = transactionHistoryModelVO.filterList
        val filterList = ArrayList<FilterDAO>()
        if (paramValuesArrayList != null && paramValuesArrayList.isNotEmpty()) {
            for (param in paramValuesArrayList) {
                val filterDao = FilterDAO()
                filterDao.filterTypeId = param.filterType?.id
                val convertedValues = param.filterValues
                if (convertedValues != null) {
                    // Here it is reward-points-history-type filter values that are upper-cased,
                    // for example "earn" becomes "EARN". Payment-option filters pass through
                    // unchanged in this method.
                    if (param.filterType == SSMobileSuperksEnumType.FilterType.FilterTypeRewardPointsHistoryType) {
                        val upperCaseValues = mutableListOf<String>()
                        for (value: String in convertedValues) {
                            upperCaseValues.add(value.uppercase(Locale.ROOT))
                        }
                        filterDao.filterValues = upperCaseValues
                    } else {
                        filterDao.filterValues = convertedValues
                    }
                    filterList.add(filterDao)
                }
            }
            // As in the transaction list, this is empty when every filter had null values. It
            // stays unset when none were supplied.
            modelDAO.filterList = filterList
        }

        val requestDAO = applyResponseFields(transactionHistoryModelVO, modelDAO)
        // Same request DAO shape as the transaction list; only the service type differs, and that
        // selects the endpoint.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeRewardPointsHistoryList,
            requestDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    serializedPayload: String?,
                    encryptedPayload: String?
                ): String {
                    val payload = dispatchSubmitRequest(
                        serviceType,
                        serializedPayload,
                        encryptedPayload,
                        listener
                    )
                    return payload
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    // This writes the same lastError field used by the other fetch methods.
                    lastError = recordServiceError(
                        serviceType,
                        error,
                        listener
                    )
                    dispatchErrorOnMainThread(
                        serviceType,
                        lastError,
                        listener
                    )
                }

                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    result: Any?
                ) {
                    onSharedResult(serviceType, result)

                    // The result must again be a TransactionHistoryModelDAO, or the cast throws.
                    val resultSet = result as TransactionHistoryModelDAO

                    val superksTransactionHistoryModelVO =
                        SSSuperksTransactionHistoryModelVO().apply {
                            itemsPerPage = resultSet.itemsPerPage
                            pagingNo = resultSet.pagingNo
                            hasNext = resultSet.hasNext
                            val filterList = resultSet.filterList
                            if (filterList != null && filterList.isNotEmpty()) {
                                this.filterList = ArrayList()
                                for (filter in filterList) {
                                    val filterVO = SSSuperksFilterVO().apply {
                                        this.filterType =
                                            SSMobileSuperksEnumType.FilterType.fromId(
                                                filter.filterTypeId
                                            )
                                        this.filterValues = filter.filterValues
                                    }
                                    (this.filterList as ArrayList<SSSuperksFilterVO>).add(filterVO)
                                }
                            }
                            val transactionDetailList = resultSet.transactionDetailList
                            if (transactionDetailList != null) {
                                this.transactionDetailList = ArrayList()
                                for (detail in transactionDetailList) {
                                    val transactionDetailVO: SSSuperksTransactionDetailVO =
                                        SSSuperksTransactionDetailVO().apply {
                                            this.transactionId = detail.transactionId
                                            this.transactionDateTime = detail.transactionDateTime
                                            // Unlike the transaction list, nothing is attached
                                            // when the response has no reward detail. Monthly pass
                                            // data is not mapped at all in this method.
                                            val rewardDetail = detail.rewardPointsHistoryDetail
                                            if (rewardDetail != null) {
                                                val rewardPointsHistoryDetailVO: SSSuperksRewardPointsHistoryDetailVO =
                                                      SSSuperksRewardPointsHistoryDetailVO().apply {
                                                          // The history type is converted from its raw value
                                                          // through RewardPointsHistoryTypeId.fromId. The
                                                          // description, points and title are copied
                                                          // unchanged.
                                                          this.rewardPointHistoryType = SSMobileSuperksEnumType.RewardPointsHistoryTypeId.fromId(
                                                              rewardDetail.rewardPointsHistoryType
                                                          )
                                                          this.description = rewardDetail.description
                                                          this.membershipPaymentPoints = rewardDetail.membershipPaymentPoints
                                                          this.title = rewardDetail.title

                                                      }
                                                rewardPointsHistoryDetail = rewardPointsHistoryDetailVO
                                            }

                                        }
                                    (this.transactionDetailList as ArrayList<SSSuperksTransactionDetailVO>).add(transactionDetailVO)
                                }
                            }
                        }

                    dispatchResultOnMainThread(
                        serviceType,
                        superksTransactionHistoryModelVO,
                        listener
                    )
                }
            }
        )
    }

    /**
     * Requests the full detail of one transaction. The request carries only a transaction id, and
     * the response is mapped into transactionDetailVO, including the payment detail that the list
     * methods do not map.
     */
    fun fetchTransactionDetail(
        context: Context,
        transactionHistoryModelVO: SSSuperksTransactionHistoryModelVO,
        listener: BaseServiceManager.ServiceListener
    ) {
        val modelDAO = TransactionHistoryModelDAO()
        val detail = TransactionDetailDAO()
        // When the caller's VO has no transactionDetailVO, the request still sends a
        // TransactionDetailDAO, with its transactionId left at its default.
        val transactionDetailVO = transactionHistoryModelVO.transactionDetailVO
        if (transactionDetailVO != null) {
            detail.transactionId = transactionDetailVO.transactionId
        }

        // No paging or filters are set for this request; only transactionDetail is filled before
        // applyResponseFields.
        modelDAO.transactionDetail = detail

        val requestDAO = applyResponseFields(transactionHistoryModelVO, modelDAO)
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeGetTransactionHistoryDetail,
            requestDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    serializedPayload: String?,
                    encryptedPayload: String?
                ): String {
                    val payload = dispatchSubmitRequest(
                        serviceType,
                        serializedPayload,
                        encryptedPayload,
                        listener
                    )
                    return payload
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType,
                    error: SSError
                ) {
                    lastError = recordServiceError(
                        serviceType,
                        error,
                        listener
                    )
                    dispatchErrorOnMainThread(
                        serviceType,
                        lastError,
                        listener
                    )
                }

                override fun serviceHandlerOnResult(
                    serviceType: SSMobileSuperksEnumType.ServiceType?,
                    result: Any?
                ) {
                    onSharedResult(serviceType, result)

                    val resultSet = result as TransactionHistoryModelDAO

                    val superksTransactionHistoryModelVO =
                        SSSuperksTransactionHistoryModelVO().apply {
                            // If the response has no detail, the listener receives a VO whose
                            // transactionDetailVO is left at its default.
                            val detail = resultSet.transactionDetail
                            if (detail != null) {
                                val transactionDetailVO: SSSuperksTransactionDetailVO =
                                    SSSuperksTransactionDetailVO().apply {
                                        this.transactionId = detail.transactionId
                                        this.transactionDateTime = detail.transactionDateTime
                                        val monthlyPass = detail.monthlyPassDetail
                                        // Here the monthly pass VO is attached only when the
                                        // response contains one, unlike the list mapping, which
                                        // always attaches it.
                                        if (monthlyPass != null) {
                                            val monthlyPassDetailVO: SSSuperksMonthlyPassDetailVO =
                                                SSSuperksMonthlyPassDetailVO().apply {
                                                    this.monthlyPassId =
                                                        monthlyPass.monthlyPassId
                                                    this.monthlyPassName =
                                                        monthlyPass.monthlyPassName
                                                    val membershipPaymentDetail =
                                                        monthlyPass.membershipPaymentDetail
                                                    if (membershipPaymentDetail != null) {
                                                        val membershipPaymentDetailVO: SSSuperksMembershipPaymentDetailVO =
                                                            SSSuperksMembershipPaymentDetailVO().apply {
                                                                membershipChannelTypeId =
                                                                    SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(
                                                                        membershipPaymentDetail.membershipChannelTypeId
                                                                    )
                                                                membershipPaymentAmount =
                                                                    membershipPaymentDetail.membershipPaymentAmount
                                                                membershipPaymentPoints =
                                                                    membershipPaymentDetail.membershipPaymentPoints
                                                                payingToName =
                                                                    membershipPaymentDetail.payingToName
                                                            }
                                                        this.membershipPaymentDetail =
                                                            membershipPaymentDetailVO
                                                    }
                                                }
                                            monthlyPassDetail = monthlyPassDetailVO
                                        }
                                        // The payment channelTypeId is copied as is, without the
                                        // fromId conversion used for membershipChannelTypeId.
                                        val paymentDetail = detail.paymentDetail
                                        if (paymentDetail != null) {
                                            val paymentDetailVO = SSSuperksPaymentDetailVO().apply {
                                                this.channelTypeId = paymentDetail.channelTypeId
                                                this.amount = paymentDetail.amount
                                                this.payingToName = paymentDetail.payingToName
                                            }

                                            this.paymentDetail = paymentDetailVO
                                        }

                                    }
                                // The single detail is placed in transactionDetailVO, not in
                                // transactionDetailList.
                                this.transactionDetailVO = transactionDetailVO
                            }
                        }

                    dispatchResultOnMainThread(
                        serviceType,
                        superksTransactionHistoryModelVO,
                        listener
                    )
                }
            }
        )
    }

    companion object {
        /**
         * Text prefix held as a private constant of this service's companion.
         */
        private val logPrefix = "model/TransactionHistoryModel :: "
        /**
         * Volatile, so a thread that sees a non-null instance in the unlocked check also sees it
         * fully constructed.
         */
        @Volatile
        private var instance: TransactionHistoryService? = null

        @JvmStatic
        val sharedInstance: TransactionHistoryService
            get() {
                // Double-checked locking. The first check avoids locking once the instance exists,
                // and the second check inside the lock stops two racing threads from both
                // constructing it, which would trip the assertion in init.
                if (instance == null) {
                    synchronized(TransactionHistoryService::class.java) {
                        if (instance == null) {
                            instance = TransactionHistoryService()
                        }
                    }
                }
                // Non-null here on every path, because the locked block assigns instance whenever
                // it was null.
                return instance!!
            }
    }

}
