/*
 * Converts coupon requests and responses between the app-facing value objects and the service DAOs
 * for two POST services, coupon detail and coupon list, through one process-wide instance. Each
 * fetch method copies only the request fields that service needs from a VO into a fresh
 * CouponRedemptionModelDAO, passes it through the inherited applyResponseFields, and hands the
 * outcome to SSMobileSuperksServiceHandler together with two anonymous listeners. The payload
 * listener forwards request submission to the inherited dispatchSubmitRequest along with the
 * caller's listener. The result listener builds a brand-new VO tree from the returned DAO and
 * passes it to dispatchResultOnMainThread. On error, the return of recordServiceError overwrites
 * the shared lastError field before being handed to dispatchErrorOnMainThread.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context

import java.util.ArrayList
import java.util.Locale

import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.CampaignType
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.CouponRedeemQueue
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.CouponStatus
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.CouponType
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.FilterType
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.MembershipChannelTypeId
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.ServiceType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CouponDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.DiscountDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CouponRedemptionModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError

import org.junit.Assert

/**
 * Obtain this manager through instance. The init block turns any second construction into an
 * AssertionError, so callers must not construct it directly.
 */
internal class SuperksCouponManager : BaseServiceManager() {
    companion object {
        /**
         * Volatile makes a fully constructed instance written by one thread visible to the
         * unsynchronized first check in other threads.
         */
        @Volatile
        private var sharedInstance: SuperksCouponManager? = null

        @JvmStatic
        val instance: SuperksCouponManager
            get() {
                // Double-checked locking: the outer check avoids taking the lock once the instance
                // exists. The inner check stops two threads that both saw null from each creating
                // an instance.
                if (sharedInstance == null) {
                    synchronized(SuperksCouponManager::class.java) {
                        if (sharedInstance == null) {
                            sharedInstance = SuperksCouponManager()
                        }
                    }
                }
                // Cannot be null here, because the branch above assigns it whenever it was null.
                return sharedInstance!!
            }
    }

    init {
        // During the first construction, sharedInstance is still null because the assignment
        // happens only after the constructor returns, so the check passes. A later direct
        // SuperksCouponManager() call finds it set and throws AssertionError.
        Assert.assertTrue("Duplication of singleton instance", sharedInstance == null)
    }

    /**
     * Requests one coupon's detail. The request carries only the coupon code, campaign purchase id
     * and an optional amount with its currency. The reply is delivered to listener as a new
     * SSSuperksCouponRedemptionModelVO.
     */
    fun fetchCouponDetail(context: Context, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: ServiceListener) {
        val couponRedemptionModelDAO: CouponRedemptionModelDAO = CouponRedemptionModelDAO()
        val couponDetailDAO: CouponDetailDAO = CouponDetailDAO()

        // If the VO has no couponDetail, this block is skipped, but an empty CouponDetailDAO is
        // still attached below.
        couponRedemptionModelVO.couponDetail?.let {
            couponDetailDAO.couponCode = it.couponCode
            couponDetailDAO.campaignPurchaseId = it.campaignPurchaseId

            // Only amount and currencyCode of the discount are sent; other discount fields on the
            // VO are not copied.
            it.discountDetail?.let {
                val discountDetailDAO: DiscountDetailDAO = DiscountDetailDAO()
                discountDetailDAO.amount = it.amount
                discountDetailDAO.currencyCode = it.currencyCode

                couponDetailDAO.discountDetail = discountDetailDAO
            }
        }

        couponRedemptionModelDAO.couponDetail = couponDetailDAO

        // The object returned by applyResponseFields is what gets posted. couponRedemptionModelDAO
        // is posted itself only if that call returns it.
        val payloadJson : CouponRedemptionModelDAO = applyResponseFields(couponRedemptionModelVO, couponRedemptionModelDAO)

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context, ServiceType.ServiceTypeCouponDetail, payloadJson,
                object : SSMobileSuperksServiceHandlerPayloadListener {
                    // The String returned here comes unchanged from the inherited
                    // dispatchSubmitRequest, which also receives the caller's listener.
                    override fun serviceHandlerShouldSubmitRequestPayload(type: ServiceType?, request: String?, path: String?): String {
                        return dispatchSubmitRequest(type, request, path, listener)
                    }
                },
                object : SSMobileSuperksServiceHandlerListener {
                    override fun serviceHandlerOnResult(type: ServiceType?, result: Any?) {
                        // onSharedResult sees the raw result before the cast and mapping below.
                        onSharedResult(type, result)

                        // The cast requires result to be a non-null CouponRedemptionModelDAO.
                        // Anything else throws here, after onSharedResult has already run.
                        val couponRedemptionModelDAO: CouponRedemptionModelDAO = result as CouponRedemptionModelDAO
                        var couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO = SSSuperksCouponRedemptionModelVO()

                        var couponDetailVO: SSSuperksCouponDetailVO = SSSuperksCouponDetailVO()

                        couponRedemptionModelDAO.couponDetail?.let {
                            couponDetailVO.couponCode = it.couponCode
                            couponDetailVO.couponName = it.couponName
                            couponDetailVO.couponDescription = it.couponDescription
                            couponDetailVO.couponImageUrl = it.couponImageUrl

                            // The status id is handed to fromId without a null check. In contrast,
                            // the list mapping only sets couponStatus when the id is non-null.
                            couponDetailVO.couponStatus = CouponStatus.fromId(it.couponStatus)

                            couponDetailVO.couponNo = it.couponNo
                            couponDetailVO.validUntilDateTime = it.validUntilDateTime
                            couponDetailVO.effectiveDateTime = it.effectiveDateTime
                            couponDetailVO.expiryDateTime = it.expiryDateTime
                            couponDetailVO.redeemedDateTime = it.redeemedDateTime
                            couponDetailVO.createdDateTime = it.createdDateTime
                            couponDetailVO.category = it.category
                            couponDetailVO.redemptionTnc = it.redemptionTnc

                            couponDetailVO.couponQrBarcodeData = it.couponQrBarcodeData

                            // The detail reply maps more campaign fields than the list reply: it
                            // also copies issuanceTnc and the membership payment block.
                            it.campaignDetail?.let {
                                var campaignDetailVO: SSSuperksCampaignDetailVO = SSSuperksCampaignDetailVO()
                                campaignDetailVO.campaignId = it.campaignId
                                campaignDetailVO.campaignName = it.campaignName
                                campaignDetailVO.issuanceTnc = it.issuanceTnc
                                campaignDetailVO.campaignType = CampaignType.fromId(it.campaignType)

                                // The payment channel id is converted with
                                // MembershipChannelTypeId.fromId; the amount and points are copied
                                // as-is.
                                it.membershipPaymentDetail?.let {
                                    var membershipPaymentDetailVO: SSSuperksMembershipPaymentDetailVO = SSSuperksMembershipPaymentDetailVO()
                                    membershipPaymentDetailVO.membershipChannelTypeId = MembershipChannelTypeId.fromId(it.membershipChannelTypeId)
                                    membershipPaymentDetailVO.membershipPaymentAmount = it.membershipPaymentAmount
                                    membershipPaymentDetailVO.membershipPaymentPoints = it.membershipPaymentPoints

                                    campaignDetailVO.membershipPaymentDetail = membershipPaymentDetailVO
                                }

                                couponDetailVO.campaignDetail = campaignDetailVO
                            }

                            it.merchantDetailList?.let {
                                if (it.isNotEmpty()) {
                                    // mutableListOf returns an ArrayList on the JVM, which is why
                                    // the cast to ArrayList in the loop succeeds. A null or empty
                                    // merchant list leaves merchantDetailList at the VO's default.
                                    couponDetailVO.merchantDetailList = mutableListOf()
                                    for (merchantDetail in it) {
                                        var merchantDetailVO: SSSuperksMerchantDetailVO = SSSuperksMerchantDetailVO()

                                        // Each merchant carries id, name, logo URL and category
                                        // here; the list reply copies only id and name.
                                        merchantDetailVO.merchantId = merchantDetail.merchantId
                                        merchantDetailVO.merchantName = merchantDetail.merchantName
                                        merchantDetailVO.merchantLogoUrl = merchantDetail.merchantLogoUrl
                                        merchantDetailVO.category = merchantDetail.category

                                        (couponDetailVO.merchantDetailList as ArrayList<SSSuperksMerchantDetailVO>).add(merchantDetailVO)
                                    }
                                }
                            }

                            // minimumSpendingAmount is mapped only in this detail path. The coupon
                            // type id is converted through CouponType.fromId.
                            it.discountDetail?.let {
                                var discountDetailVO: SSSuperksDiscountDetailVO = SSSuperksDiscountDetailVO()
                                discountDetailVO.couponType = CouponType.fromId(it.couponType)
                                discountDetailVO.couponValue = it.couponValue
                                discountDetailVO.currencyCode = it.currencyCode
                                discountDetailVO.minimumSpendingAmount = it.minimumSpendingAmount
                                discountDetailVO.discountAmount = it.discountAmount
                                discountDetailVO.amount = it.amount
                                discountDetailVO.netAmount = it.netAmount
                                discountDetailVO.roundingAdjustment = it.roundingAdjustment

                                couponDetailVO.discountDetail = discountDetailVO
                            }

                            // paymentOptions is assigned only when present, so a missing value
                            // leaves the VO's default in place.
                            it.paymentOptions?.let {
                                couponDetailVO.paymentOptions = it
                            }

                            // The redeem queue id becomes a CouponRedeemQueue only when present;
                            // otherwise redeemQueue keeps its default.
                            it.redeemQueue?.let {
                                couponDetailVO.redeemQueue = CouponRedeemQueue.fromId(it)
                            }
                        }

                        couponRedemptionModelVO.couponDetail = couponDetailVO

                        // approvalCode is the only top-level reply field copied besides
                        // couponDetail.
                        couponRedemptionModelVO.approvalCode = couponRedemptionModelDAO.approvalCode

                        // The listener receives the newly built VO, not the DAO, and never the
                        // request VO that was passed in.
                        dispatchResultOnMainThread(type, couponRedemptionModelVO, listener)
                    }

                    // lastError is a field shared by every call on this singleton, so the most
                    // recent failure of either service replaces any earlier one.
                    override fun serviceHandlerOnError(serviceType: ServiceType, error: SSError) {
                        lastError = recordServiceError(serviceType, error, listener)
                        dispatchErrorOnMainThread(serviceType, lastError, listener)
                    }
                }
        )
    }

    /**
     * Requests one page of coupons. Paging, optional filters and an optional amount with its
     * currency are sent. The reply's paging state, echoed filters and the coupons are returned as
     * a new VO.
     */
    fun fetchCouponList(context: Context, couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO, listener: ServiceListener) {
        val couponRedemptionModelDAO: CouponRedemptionModelDAO = CouponRedemptionModelDAO()

        // Paging values are passed through unchanged; this code does not check them.
        couponRedemptionModelDAO.itemsPerPage = couponRedemptionModelVO.itemsPerPage
        couponRedemptionModelDAO.pagingNo = couponRedemptionModelVO.pagingNo

        // A null or empty filter list leaves filterList unset on the request DAO, rather than
        // sending an empty list.
        if (!couponRedemptionModelVO.filterList.isNullOrEmpty()) {
            var filterDAOList: MutableList<FilterDAO> = mutableListOf()
            for (filter in couponRedemptionModelVO.filterList!!) {
                var filterDAO: FilterDAO = FilterDAO()
                // A filter with no filterType is sent with a null filterTypeId.
                filterDAO.filterTypeId = filter.filterType?.id

                // Payment option filter values are sent upper-cased
                if (filter.filterType == FilterType.FilterTypePaymentOptionType) {
                    // Locale.ROOT makes the result independent of the device locale. For example,
                    // "visa" becomes "VISA" even where locale-specific case rules apply, such as
                    // the Turkish dotted and dotless i.
                    val filterValueList: MutableList<String> = mutableListOf()
                    for (filterValue in filter.filterValues!!) {
                        filterValueList.add(filterValue.uppercase(Locale.ROOT))
                    }

                    filterDAO.filterValues = filterValueList
                } else {
                    // Values for every other filter type are sent exactly as supplied.
                    filterDAO.filterValues = filter.filterValues
                }

                filterDAOList.add(filterDAO)
            }

            couponRedemptionModelDAO.filterList = filterDAOList
        }

        // As with the detail request, only amount and currencyCode of the discount are copied.
        couponRedemptionModelVO.discountDetail?.let {
            var discountDetailDAO: DiscountDetailDAO = DiscountDetailDAO()
            discountDetailDAO.amount = it.amount
            discountDetailDAO.currencyCode = it.currencyCode

            couponRedemptionModelDAO.discountDetail = discountDetailDAO
        }

        // As in fetchCouponDetail, the posted payload is whatever applyResponseFields returns.
        val payloadJson : CouponRedemptionModelDAO = applyResponseFields(couponRedemptionModelVO, couponRedemptionModelDAO)

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context, ServiceType.ServiceTypeCouponList, payloadJson,
                object : SSMobileSuperksServiceHandlerPayloadListener {
                    override fun serviceHandlerShouldSubmitRequestPayload(type: ServiceType?, request: String?, path: String?): String {
                        return dispatchSubmitRequest(type, request, path, listener)
                    }
                },
                object : SSMobileSuperksServiceHandlerListener {
                    override fun serviceHandlerOnResult(type: ServiceType?, result: Any?) {
                        // This runs on the raw result before the cast, which throws unless result
                        // is a non-null CouponRedemptionModelDAO.
                        onSharedResult(type, result)

                        val couponRedemptionModelDAO: CouponRedemptionModelDAO = result as CouponRedemptionModelDAO
                        var couponRedemptionModelVO: SSSuperksCouponRedemptionModelVO = SSSuperksCouponRedemptionModelVO()

                        // The paging values are taken from the reply rather than the request.
                        // hasNext is the reply's indication of whether another page exists.
                        couponRedemptionModelVO.itemsPerPage = couponRedemptionModelDAO.itemsPerPage
                        couponRedemptionModelVO.pagingNo = couponRedemptionModelDAO.pagingNo
                        couponRedemptionModelVO.hasNext = couponRedemptionModelDAO.hasNext

                        if (!couponRedemptionModelDAO.filterList.isNullOrEmpty()) {
                            // The list is created only when the reply has at least one filter.
                            // mutableListOf yields an ArrayList on the JVM, so the cast below
                            // holds.
                            couponRedemptionModelVO.filterList = mutableListOf()

                            for (filter in couponRedemptionModelDAO.filterList!!) {
                                var filterVO: SSSuperksFilterVO = SSSuperksFilterVO()

                                // The filter type id is converted back through FilterType.fromId.
                                // The values are returned exactly as the reply holds them,
                                // including any upper-casing applied on the way out.
                                filterVO.filterType = FilterType.fromId(filter.filterTypeId)
                                filterVO.filterValues = filter.filterValues

                                (couponRedemptionModelVO.filterList as ArrayList<SSSuperksFilterVO>).add(filterVO)
                            }
                        }

                        // A null or empty coupon list leaves couponDetailList at the VO's default,
                        // and the reply is still dispatched.
                        if (!couponRedemptionModelDAO.couponDetailList.isNullOrEmpty()) {
                            couponRedemptionModelVO.couponDetailList = mutableListOf()

                            // Each coupon maps a subset of the detail fields. Category,
                            // redemptionTnc and couponQrBarcodeData are not copied in this path.
                            for (couponDetail in couponRedemptionModelDAO.couponDetailList!!) {
                                var couponDetailVO: SSSuperksCouponDetailVO = SSSuperksCouponDetailVO()
                                couponDetailVO.couponCode = couponDetail.couponCode
                                couponDetailVO.couponName = couponDetail.couponName
                                couponDetailVO.couponDescription = couponDetail.couponDescription
                                couponDetailVO.couponImageUrl = couponDetail.couponImageUrl

                                // Unlike the detail path, a null status is skipped, leaving
                                // couponStatus at its default.
                                couponDetail.couponStatus?.let {
                                    couponDetailVO.couponStatus = CouponStatus.fromId(it)
                                }

                                couponDetailVO.couponNo = couponDetail.couponNo
                                couponDetailVO.effectiveDateTime = couponDetail.effectiveDateTime
                                couponDetailVO.validUntilDateTime = couponDetail.validUntilDateTime
                                couponDetailVO.expiryDateTime = couponDetail.expiryDateTime
                                couponDetailVO.redeemedDateTime = couponDetail.redeemedDateTime
                                couponDetailVO.createdDateTime = couponDetail.createdDateTime

                                // Only campaign id, name and type are mapped here. There is no
                                // issuanceTnc and no membership payment block.
                                couponDetail.campaignDetail?.let {
                                    var campaignDetailVO: SSSuperksCampaignDetailVO = SSSuperksCampaignDetailVO()
                                    campaignDetailVO.campaignId = it.campaignId
                                    campaignDetailVO.campaignName = it.campaignName
                                    campaignDetailVO.campaignType = CampaignType.fromId(it.campaignType)

                                    couponDetailVO.campaignDetail = campaignDetailVO
                                }

                                // A null or empty merchant list leaves merchantDetailList unset.
                                // Otherwise each merchant keeps only its id and name.
                                couponDetail.merchantDetailList?.let {
                                    if (it.isNotEmpty()) {
                                        couponDetailVO.merchantDetailList = mutableListOf()
                                        for (merchantDetail in it) {
                                            var merchantDetailVO: SSSuperksMerchantDetailVO = SSSuperksMerchantDetailVO()

                                            merchantDetailVO.merchantId = merchantDetail.merchantId
                                            merchantDetailVO.merchantName = merchantDetail.merchantName

                                            (couponDetailVO.merchantDetailList as ArrayList<SSSuperksMerchantDetailVO>).add(merchantDetailVO)
                                        }
                                    }
                                }

                                // Same conversion as the detail path except that
                                // minimumSpendingAmount is not copied.
                                couponDetail.discountDetail?.let {
                                    var discountDetailVO: SSSuperksDiscountDetailVO = SSSuperksDiscountDetailVO()
                                    discountDetailVO.couponType = CouponType.fromId(it.couponType)
                                    discountDetailVO.couponValue = it.couponValue
                                    discountDetailVO.discountAmount = it.discountAmount
                                    discountDetailVO.amount = it.amount
                                    discountDetailVO.netAmount = it.netAmount
                                    discountDetailVO.roundingAdjustment = it.roundingAdjustment
                                    discountDetailVO.currencyCode = it.currencyCode

                                    couponDetailVO.discountDetail = discountDetailVO
                                }

                                couponDetail.paymentOptions?.let {
                                    couponDetailVO.paymentOptions = it
                                }

                                // The queue id is converted only when present, matching the detail
                                // path.
                                couponDetail.redeemQueue?.let {
                                    couponDetailVO.redeemQueue = CouponRedeemQueue.fromId(it)
                                }

                                (couponRedemptionModelVO.couponDetailList as ArrayList<SSSuperksCouponDetailVO>).add(couponDetailVO)
                            }
                        }

                        // Coupons are added in the order the reply lists them.
                        dispatchResultOnMainThread(type, couponRedemptionModelVO, listener)
                    }

                    // This error path matches the one in fetchCouponDetail and overwrites the same
                    // shared lastError.
                    override fun serviceHandlerOnError(serviceType: ServiceType, error: SSError) {
                        lastError = recordServiceError(serviceType, error, listener)
                        dispatchErrorOnMainThread(serviceType, lastError, listener)
                    }
                }
        )
    }
}
