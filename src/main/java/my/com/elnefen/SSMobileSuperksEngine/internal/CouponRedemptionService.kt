/*
 * Sends coupon collect, pre-validate and redeem requests to the backend as POST calls from one
 * shared service instance. Each public method copies the fields its operation sends from the
 * caller's SSSuperksCouponRedemptionModelVO into a CouponRedemptionModelDAO, passes that through
 * applyResponseFields, and hands the result to SSMobileSuperksServiceHandler with a ServiceType.
 * Two anonymous listeners lead back into the inherited base methods. One supplies the request
 * payload string through dispatchSubmitRequest. The other either stores the error in the shared
 * lastError field and dispatches it, or runs onSharedResult and maps the response DAO into a fresh
 * VO before dispatching it, with the caller's ServiceListener passed along on every base call.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CouponDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.DiscountDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CouponRedemptionModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

/**
 * Coupon collection, pre-validation and redemption operations for the Superks backend.
 *
 * Each operation maps the given VO into a request DAO, sends it through
 * [SSMobileSuperksServiceHandler] and maps the response DAO back into a VO for the listener.
 */
internal class CouponRedemptionService : BaseServiceManager() {
    //#region Initialization

    companion object Shared {
        /** The singleton class-bound instance. */
        @JvmStatic
        @Volatile
        private var instance: CouponRedemptionService? = null

        /** The singleton accessor method, which returns the singleton instance. */
        @JvmStatic
        fun getSharedInstance() : CouponRedemptionService {
            // Double-checked locking: the unsynchronized null test skips the lock once the
            // instance exists, and the second test inside the lock stops two threads that both saw
            // null from each building an instance; @Volatile makes the assigned reference visible
            // to other threads.
            if (instance == null) {
                synchronized(CouponRedemptionService::class.java) {
                    if (instance == null) {
                        instance = CouponRedemptionService()
                    }
                }
            }
            // Either check above saw instance already set, or the synchronized block just assigned
            // it, so the !! cannot fail here.
            return instance!!
        }
    }

    /**
     * instance is assigned only after the constructor returns, so the first construction through
     * getSharedInstance passes this check; any later construction, once instance is set, fails
     * with an AssertionError from Assert.assertTrue.
     */
    init {
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }
    //#endregion

    //#region Category - Collect coupons
    /**
     * Collect coupon.
     *
     * | Field             | Description                                                          |
     * |-------------------|----------------------------------------------------------------------|
     * | barcodeData       | [Assigned] field of [SSSuperksCouponRedemptionModelVO].              |
     *
     * @param context [REQUIRED] context reference of application.
     * @param couponRedemptionModelVO [REQUIRED] VO payload for the operation
     * @param listener [REQUIRED]  listener reference for result returning.
     */
    fun collectCoupon(context: Context, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: ServiceListener) {
        // Collection sends only barcodeData from the caller's VO; every other request field keeps
        // the new DAO's defaults before applyResponseFields runs.
        val couponRedemptionModelDAO = CouponRedemptionModelDAO()
        couponRedemptionModelDAO.barcodeData = couponRedemptionModelVO.barcodeData

        // The returned DAO is what gets posted below; barcodeData is assigned before this call
        // here, whereas preValidateCoupon assigns its fields after the equivalent call.
        val couponRedemptionModelDAOFinal: CouponRedemptionModelDAO = applyResponseFields(
            couponRedemptionModelVO,
            couponRedemptionModelDAO
        )

        // A new pair of listener objects is built on every call, so each one captures this call's
        // listener and routes its callbacks to it.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeCouponCollect,
            couponRedemptionModelDAOFinal,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                // The handler asks for the request body to submit; this delegates to the base
                // dispatchSubmitRequest with the type, path and serialized JSON, and returns
                // whatever string that gives back.
                override fun serviceHandlerShouldSubmitRequestPayload(requestType: SSMobileSuperksEnumType.ServiceType?, urlPath: String?, jsonRequestPayload: String?): String {
                    return (this@CouponRedemptionService).dispatchSubmitRequest(requestType, urlPath, jsonRequestPayload, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                // lastError is a field on this shared singleton; the value returned by
                // recordServiceError, not the raw SSError, is stored there and is what gets
                // dispatched.
                override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError) {
                    (this@CouponRedemptionService).lastError = (this@CouponRedemptionService).recordServiceError(serviceType, error, listener)
                    (this@CouponRedemptionService).dispatchErrorOnMainThread(serviceType, (this@CouponRedemptionService).lastError, listener)
                }

                // onSharedResult sees the raw response object before any cast or mapping; the cast
                // below needs a non-null CouponRedemptionModelDAO, unlike pre-validation, which
                // casts to a nullable type.
                override fun serviceHandlerOnResult(responseType: SSMobileSuperksEnumType.ServiceType?, responseObject: Any?) {
                    (this@CouponRedemptionService).onSharedResult(responseType, responseObject)

                    // De-serialize the DAO into VO.
                    val payloadDAO: CouponRedemptionModelDAO = responseObject as CouponRedemptionModelDAO
                    val payloadVO: SSSuperksCouponRedemptionModelVO =
                        SSSuperksCouponRedemptionModelVO()
                    // A couponDetail VO is always created and attached, so a response with no
                    // couponDetail still gives the caller an empty SSSuperksCouponDetailVO rather
                    // than none.
                    val couponDetailVO = SSSuperksCouponDetailVO()
                    val couponDetailDAO = payloadDAO.couponDetail
                    if (couponDetailDAO != null) {
                        // Collection maps only code, name, description and expiry; any other
                        // coupon detail fields on the VO stay unset.
                        couponDetailVO.couponCode = couponDetailDAO.couponCode
                        couponDetailVO.couponName = couponDetailDAO.couponName
                        couponDetailVO.couponDescription = couponDetailDAO.couponDescription
                        couponDetailVO.validUntilDateTime = couponDetailDAO.validUntilDateTime
                    }
                    payloadVO.couponDetail = couponDetailVO
                    // approvalCode is copied whether or not the response carried couponDetail.
                    payloadVO.approvalCode = payloadDAO.approvalCode

                    (this@CouponRedemptionService).dispatchResultOnMainThread(responseType, payloadVO, listener)
                }
            }
        )
    }
    //#endregion

    //#region Category - Pre-validation
    /**
     * Performs a coupon pre-validation.
     *
     * | Field                                    | Description                                               |
     * |------------------------------------------|-----------------------------------------------------------|
     * | partnerCode                              | [Assigned] field of [SSSuperksCouponRedemptionModelVO].   |
     * | terminalAccountId                        | [Assigned] field of [SSSuperksCouponRedemptionModelVO].   |
     * | couponDetail.couponNo                    | [Assigned] field of [SSSuperksCouponRedemptionModelVO].   |
     * | couponDetail.discountDetail.amount       | [Assigned] field of [SSSuperksCouponRedemptionModelVO].   |
     * | couponDetail.discountDetail.currencyCode | [Assigned] field of [SSSuperksCouponRedemptionModelVO].   |
     *
     * @param context [REQUIRED] context reference of application.
     * @param couponRedemptionModelVO [REQUIRED] VO payload for the operation.
     * @param listener [REQUIRED] listener reference for result returning.
     */
    fun preValidateCoupon(context: Context, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: ServiceListener) {
        // Here the request fields are set on the DAO returned by applyResponseFields, after it has
        // run, so the values assigned below are the ones posted.
        val couponRedemptionModelDAO = applyResponseFields(
            couponRedemptionModelVO,
            CouponRedemptionModelDAO()
        )

        couponRedemptionModelDAO.partnerCode = couponRedemptionModelVO.partnerCode
        couponRedemptionModelDAO.terminalAccountId = couponRedemptionModelVO.terminalAccountId

        // couponDetail is attached to the request only when the caller supplied one; without it
        // the request carries no couponDetail at all.
        val couponDetailVO = couponRedemptionModelVO.couponDetail
        if (couponDetailVO != null) {
            val couponDetailDAO = CouponDetailDAO()
            couponDetailDAO.couponNo = couponDetailVO.couponNo
            val discountDetailDAO = DiscountDetailDAO()
            // A DiscountDetailDAO is always attached inside couponDetail; if the VO has no
            // discountDetail, the safe calls leave amount and currencyCode null. Of the three
            // operations, only pre-validation sends the amount.
            discountDetailDAO.amount = couponDetailVO.discountDetail?.amount
            discountDetailDAO.currencyCode = couponDetailVO.discountDetail?.currencyCode
            couponDetailDAO.discountDetail = discountDetailDAO
            couponRedemptionModelDAO.couponDetail = couponDetailDAO
        }

        // The callbacks below follow the same pattern as collectCoupon's, only with
        // ServiceTypeCouponPreValidate.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeCouponPreValidate,
            couponRedemptionModelDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    requestType: SSMobileSuperksEnumType.ServiceType?,
                    urlPath: String?,
                    jsonRequestPayload: String?
                ): String {
                    return (this@CouponRedemptionService).dispatchSubmitRequest(
                        requestType,
                        urlPath,
                        jsonRequestPayload,
                        listener
                    )
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError) {
                    (this@CouponRedemptionService).lastError = (this@CouponRedemptionService).recordServiceError(
                        serviceType,
                        error,
                        listener
                    )
                    (this@CouponRedemptionService).dispatchErrorOnMainThread(
                        serviceType,
                        (this@CouponRedemptionService).lastError,
                        listener
                    )
                }

                // The response is cast to a nullable type, so a null response yields an
                // SSSuperksCouponRedemptionModelVO whose couponDetail is never assigned.
                override fun serviceHandlerOnResult(responseType: SSMobileSuperksEnumType.ServiceType?, responseObject: Any?) {
                    (this@CouponRedemptionService).onSharedResult(responseType, responseObject)

                    // De-serialize the DAO into VO.
                    val payloadDAO: CouponRedemptionModelDAO? = responseObject as CouponRedemptionModelDAO?
                    val payloadVO = SSSuperksCouponRedemptionModelVO()
                    if (payloadDAO != null) {
                        val couponDetailDAO = payloadDAO.couponDetail
                        if (couponDetailDAO != null) {
                            // Pre-validation maps a different set from collection: couponNo,
                            // paymentOptions and the full discount breakdown, but not name,
                            // description or expiry.
                            val couponDetailVO = SSSuperksCouponDetailVO()
                            couponDetailVO.couponCode = couponDetailDAO.couponCode
                            couponDetailVO.couponNo = couponDetailDAO.couponNo
                            couponDetailVO.paymentOptions = couponDetailDAO.paymentOptions
                            val discountDetailVo = SSSuperksDiscountDetailVO()
                            // couponType arrives as an id and is converted through
                            // CouponType.fromId; the other discount fields are copied unchanged
                            // and are each null when the response has no discountDetail.
                            discountDetailVo.couponType = SSMobileSuperksEnumType.CouponType.fromId(couponDetailDAO.discountDetail?.couponType)
                            discountDetailVo.couponValue = couponDetailDAO.discountDetail?.couponValue
                            discountDetailVo.discountAmount = couponDetailDAO.discountDetail?.discountAmount
                            discountDetailVo.amount = couponDetailDAO.discountDetail?.amount
                            discountDetailVo.netAmount = couponDetailDAO.discountDetail?.netAmount
                            discountDetailVo.roundingAdjustment = couponDetailDAO.discountDetail?.roundingAdjustment
                            discountDetailVo.currencyCode = couponDetailDAO.discountDetail?.currencyCode
                            couponDetailVO.discountDetail = discountDetailVo

                            // couponDetail is set only inside both null checks, so it keeps the
                            // new VO's default when the response lacks it.
                            payloadVO.couponDetail = couponDetailVO
                        }
                    }

                    (this@CouponRedemptionService).dispatchResultOnMainThread(
                        responseType,
                        payloadVO,
                        listener
                    )
                }
            }
        )
    }
    //#endregion

    //#region Category - Coupon redemption
    /**
     * Performs a coupon redemption.
     *
     * | Field                                    | Description                                             |
     * |------------------------------------------|---------------------------------------------------------|
     * | partnerCode                              | [Assigned] field of [SSSuperksCouponRedemptionModelVO]. |
     * | terminalAccountId                        | [Assigned] field of [SSSuperksCouponRedemptionModelVO]. |
     * | couponDetail.couponNo                    | [Assigned] field of [SSSuperksCouponRedemptionModelVO]. |
     * | couponDetail.discountDetail.currencyCode | [Assigned] field of [SSSuperksCouponRedemptionModelVO]. |
     * | barcodeData                              | [Assigned] field of [SSSuperksCouponRedemptionModelVO]. |
     *
     * @param context [REQUIRED] context reference of application.
     * @param couponRedemptionModelVO [REQUIRED] VO payload for the operation.
     * @param listener [REQUIRED] listener reference for result returning.
     */
    fun redeemCoupon(
        context: Context,
        couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO,
        listener: ServiceListener
    ) {
        // Redemption sends partnerCode, terminalAccountId, couponNo, currencyCode and barcodeData;
        // unlike pre-validation it does not send the discount amount.
        val couponRedemptionModelDAO = CouponRedemptionModelDAO()
        couponRedemptionModelDAO.partnerCode = couponRedemptionModelVO.partnerCode
        couponRedemptionModelDAO.terminalAccountId = couponRedemptionModelVO.terminalAccountId
        // This CouponDetailDAO is created up front and attached below regardless, so the request
        // always carries couponDetail, left empty if the VO had none.
        val couponDetailDao = CouponDetailDAO()
        couponRedemptionModelVO.couponDetail?.let { couponDetailVo ->
            couponDetailDao.couponNo = couponDetailVo.couponNo
            val discountDetailDao = DiscountDetailDAO()
            // currencyCode is the only discount field copied; the DiscountDetailDAO itself is
            // attached whenever the VO has couponDetail, even when discountDetail is absent.
            couponDetailVo.discountDetail?.let { discountDetailVo ->
                discountDetailDao.currencyCode = discountDetailVo.currencyCode
            }
            couponDetailDao.discountDetail = discountDetailDao
        }
        couponRedemptionModelDAO.couponDetail = couponDetailDao
        couponRedemptionModelDAO.barcodeData = couponRedemptionModelVO.barcodeData

        // As in collectCoupon, applyResponseFields runs after the request fields are set, and its
        // return value is what gets posted.
        val couponRedemptionModelDAOFinal = applyResponseFields(
            couponRedemptionModelVO,
            couponRedemptionModelDAO
        )

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeCouponRedeem,
            couponRedemptionModelDAOFinal,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    requestType: SSMobileSuperksEnumType.ServiceType?,
                    urlPath: String?,
                    jsonRequestPayload: String?
                ): String {
                    return (this@CouponRedemptionService).dispatchSubmitRequest(
                        requestType,
                        urlPath,
                        jsonRequestPayload,
                        listener
                    )
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError) {
                    (this@CouponRedemptionService).lastError = (this@CouponRedemptionService).recordServiceError(
                        serviceType,
                        error,
                        listener
                    )
                    (this@CouponRedemptionService).dispatchErrorOnMainThread(
                        serviceType,
                        (this@CouponRedemptionService).lastError,
                        listener
                    )
                }

                // As in collection, the cast below needs a non-null CouponRedemptionModelDAO
                // response.
                override fun serviceHandlerOnResult(responseType: SSMobileSuperksEnumType.ServiceType?, responseObject: Any?) {
                    (this@CouponRedemptionService).onSharedResult(responseType, responseObject)

                    // De-serialize the DAO into VO.
                    val payloadDAO: CouponRedemptionModelDAO = responseObject as CouponRedemptionModelDAO
                    val payloadVO = SSSuperksCouponRedemptionModelVO()

                    // As with collection, an empty couponDetail VO is always returned; only
                    // couponCode is filled in, and only when the response carries couponDetail.
                    val couponDetailVo = SSSuperksCouponDetailVO()
                    payloadDAO.couponDetail?.let { payloadDAOCouponDetail ->
                        couponDetailVo.couponCode = payloadDAOCouponDetail.couponCode
                    }
                    payloadVO.couponDetail = couponDetailVo
                    // approvalCode is copied whether or not couponDetail was present.
                    payloadVO.approvalCode = payloadDAO.approvalCode

                    (this@CouponRedemptionService).dispatchResultOnMainThread(
                        responseType,
                        payloadVO,
                        listener
                    )
                }
            }
        )
    }
    //#endregion
}
