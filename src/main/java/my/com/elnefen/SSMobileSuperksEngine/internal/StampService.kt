/*
 * Maps stamp-card requests between the app-facing SSSuperks value objects and the StampModelDAO
 * wire model for four service calls: detail, collect, complete-redeem and list. Each public method
 * builds a StampModelDAO from the caller's VO, passes it through applyResponseFields, and posts
 * the result with SSMobileSuperksServiceHandler.performPOSTServiceWithPayload under its own
 * ServiceType. The handler answers through anonymous listeners. The payload listener defers to
 * dispatchSubmitRequest. The error listener stores the error in the inherited lastError before
 * dispatching it. The result listener calls onSharedResult first, then copies the response into a
 * fresh SSSuperksStampModelVO for dispatchResultOnMainThread. getSharedInstance lazily creates and
 * caches one instance, and the constructor's assertion throws if an instance is already cached.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.StampDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.StampModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampCollectionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

/**
 * Internal stamp operations. Each posts a `StampModelDAO` request through the service handler
 * and maps the response back to `SSSuperksStampModelVO`.
 */
internal class StampService : BaseServiceManager() {

    /**
     * Runs on every construction, including the one inside getSharedInstance; at that point
     * instance is still null, so the check passes there.
     */
    init {
        // org.junit.Assert throws an AssertionError with this message when instance is already
        // set, so constructing another StampService after the cached one exists aborts that
        // construction.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    /** Fetches the details of a single stamp card. Caller passes the stamp id of interest. */
    fun fetchStampDetail(context: Context, stampModelVO: SSSuperksStampModelVO, listener: ServiceListener) {
        // The request wrapper; only its stamp field is filled here, plus whatever
        // applyResponseFields adds.
        val daoRequest = StampModelDAO()
        run {
            // A StampDAO is attached even when the caller's VO has no stamp; in that case it goes
            // out with its stamp id and status type unset.
            val request = StampDAO()
            val stamp = stampModelVO.stamp
            if (stamp != null) {
                request.stampId = stamp.stampId
                // Only this detail call sends the status type along with the id; collect and
                // redeem send the id alone.
                request.stampStatusType = stamp.stampStatusType
            }
            daoRequest.stamp = request
        }
        // The object returned here is what gets posted, not daoRequest itself, so anything
        // applyResponseFields derives from stampModelVO travels with the request.
        val requestDao = applyResponseFields(stampModelVO, daoRequest)
        // The outcome arrives through the two anonymous listeners below, each of which captures
        // the caller's listener for later dispatch.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeStampDetail, requestDao,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                // The handler asks this callback for the request payload as a String before
                // submitting.
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?, daoClass: String?, methodPath: String?
                ): String {
                    // Returns whatever dispatchSubmitRequest builds for this service type, DAO
                    // class name and method path.
                    return dispatchSubmitRequest(serviceType, daoClass, methodPath, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError
                ) {
                    // The value from recordServiceError is stored in the inherited lastError
                    // first, so the stored state and the dispatched error are the same object.
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }

                override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, result: Any?) {
                    // onSharedResult receives the raw result before any mapping, so it has already
                    // run even if the cast below throws.
                    onSharedResult(serviceType, result)
                    // The cast requires a non-null StampModelDAO; a null or differently typed
                    // result throws here, and the caller's listener is then never given a result.
                    val response = result as StampModelDAO
                    val vo = SSSuperksStampModelVO()
                    val stamp = response.stamp
                    // When the response carries no stamp, vo.stamp stays unset and an otherwise
                    // empty VO is still dispatched.
                    if (stamp != null) {
                        // This is the fullest stamp mapping in the class: only here are the
                        // description, image URL, issuance terms, collection merchant logos and
                        // the coupon's description, image and redemption terms copied.
                        val stampVo = SSSuperksStampVO()
                        stampVo.stampId = stamp.stampId
                        stampVo.stampName = stamp.stampName
                        stampVo.stampDesc = stamp.stampDesc
                        stampVo.stampImgUrl = stamp.stampImgUrl
                        stampVo.stampStatusType = stamp.stampStatusType
                        stampVo.issuanceTnc = stamp.issuanceTnc
                        stampVo.noOfStampsForCouponIssuance = stamp.noOfStampsForCouponIssuance
                        stampVo.noOfStampsCollected = stamp.noOfStampsCollected
                        stampVo.stampCollectionStartDateTime = stamp.stampCollectionStartDateTime
                        stampVo.stampCollectionEndDateTime = stamp.stampCollectionEndDateTime
                        stampVo.redeemedDateTime = stamp.redeemedDateTime
                        stampVo.expiryDateTime = stamp.expiryDateTime
                        val stampCollectionList = stamp.stampCollectionList
                        // A null or empty collection list leaves stampVo.stampCollectionList unset
                        // rather than set to an empty list; three collections, for example, yield
                        // three VOs in the same order.
                        if (stampCollectionList != null && stampCollectionList.isNotEmpty()) {
                            val svoList = ArrayList<SSSuperksStampCollectionDetailVO>()
                            for (collection in stampCollectionList) {
                                val svo = SSSuperksStampCollectionDetailVO()
                                // A merchant VO is created for every collection entry, so an entry
                                // without merchant detail still maps to an empty merchant object.
                                val mdvo = SSSuperksMerchantDetailVO()
                                val mdd = collection.merchantDetail
                                if (mdd != null) {
                                    mdvo.merchantId = mdd.merchantId
                                    mdvo.merchantName = mdd.merchantName
                                    mdvo.merchantLogoUrl = mdd.merchantLogoUrl
                                }
                                svo.merchantDetail = mdvo
                                svo.stampCollectionDateTime = collection.stampCollectionDateTime
                                svoList.add(svo)
                            }
                            stampVo.stampCollectionList = svoList
                        }
                        val merchantDetailList = stamp.merchantDetailList
                        // This is the stamp's own merchant list, separate from the per-collection
                        // merchants above, copied entry by entry with the same three fields.
                        if (merchantDetailList != null && merchantDetailList.isNotEmpty()) {
                            val mdvoList = ArrayList<SSSuperksMerchantDetailVO>()
                            for (merchant in merchantDetailList) {
                                val mdvo = SSSuperksMerchantDetailVO()
                                mdvo.merchantId = merchant.merchantId
                                mdvo.merchantName = merchant.merchantName
                                mdvo.merchantLogoUrl = merchant.merchantLogoUrl
                                mdvoList.add(mdvo)
                            }
                            stampVo.merchantDetailList = mdvoList
                        }
                        val cdd = stamp.couponDetail
                        // A couponDetail VO is built only when the response has a coupon;
                        // otherwise the field stays unset.
                        if (cdd != null) {
                            val cdvo = SSSuperksCouponDetailVO()
                            cdvo.couponName = cdd.couponName
                            cdvo.couponDescription = cdd.couponDescription
                            cdvo.couponImageUrl = cdd.couponImageUrl
                            cdvo.redemptionTnc = cdd.redemptionTnc
                            stampVo.couponDetail = cdvo
                        }
                        vo.stamp = stampVo
                    }
                    // Reached only if every step of the mapping above completed without throwing.
                    dispatchResultOnMainThread(serviceType, vo, listener)
                }
            })
    }

    /** Collects a stamp using the given barcode data and returns the updated stamp state. */
    fun collectStamp(context: Context, stampModelVO: SSSuperksStampModelVO, listener: ServiceListener) {
        // Unlike the detail call, this call attaches the stamp wrapper only when both the VO's
        // stamp and its stamp id are non-null; otherwise daoRequest.stamp is never assigned.
        val daoRequest = StampModelDAO()
        run {
            val stamp = stampModelVO.stamp
            if (stamp != null) {
                val stampId = stamp.stampId
                if (stampId != null) {
                    val request = StampDAO()
                    request.stampId = stampId
                    daoRequest.stamp = request
                }
            }
        }
        // Copied unconditionally, so a null barcode is sent as null; this is the only method here
        // that fills barcodeData.
        daoRequest.barcodeData = stampModelVO.barcodeData
        // Called after barcodeData is set, so the object passed in already holds the complete
        // request.
        val requestDao = applyResponseFields(stampModelVO, daoRequest)
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeStampCollect, requestDao,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?, daoClass: String?, methodPath: String?
                ): String {
                    return dispatchSubmitRequest(serviceType, daoClass, methodPath, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                // The error path is identical to the detail call's: the error is recorded into
                // lastError, then dispatched.
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError
                ) {
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }

                override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, result: Any?) {
                    onSharedResult(serviceType, result)
                    val response = result as StampModelDAO
                    val vo = SSSuperksStampModelVO()
                    // stampVo is created outside the null check and assigned to vo.stamp
                    // afterwards regardless. Unlike detail and redeem, the result therefore always
                    // carries a stamp VO, and that VO is empty when the response has no stamp.
                    val stampVo = SSSuperksStampVO()
                    val stamp = response.stamp
                    if (stamp != null) {
                        // Only summary fields are copied: id, name, status and the two counts,
                        // with no dates, description or image.
                        stampVo.stampId = stamp.stampId
                        stampVo.stampName = stamp.stampName
                        stampVo.stampStatusType = stamp.stampStatusType
                        stampVo.noOfStampsForCouponIssuance = stamp.noOfStampsForCouponIssuance
                        stampVo.noOfStampsCollected = stamp.noOfStampsCollected
                        val stampCollectionList = stamp.stampCollectionList
                        if (stampCollectionList != null && stampCollectionList.isNotEmpty()) {
                            val svoList = ArrayList<SSSuperksStampCollectionDetailVO>()
                            for (collection in stampCollectionList) {
                                val svo = SSSuperksStampCollectionDetailVO()
                                // As in detail, every collection entry gets a merchant VO, but
                                // here only the merchant id and name are copied, not the logo.
                                val mdvo = SSSuperksMerchantDetailVO()
                                val mdd = collection.merchantDetail
                                if (mdd != null) {
                                    mdvo.merchantId = mdd.merchantId
                                    mdvo.merchantName = mdd.merchantName
                                }
                                svo.merchantDetail = mdvo
                                svo.stampCollectionDateTime = collection.stampCollectionDateTime
                                svoList.add(svo)
                            }
                            stampVo.stampCollectionList = svoList
                        }
                        val merchantDetailList = stamp.merchantDetailList
                        if (merchantDetailList != null && merchantDetailList.isNotEmpty()) {
                            val mdvoList = ArrayList<SSSuperksMerchantDetailVO>()
                            for (merchant in merchantDetailList) {
                                // The stamp-level merchants likewise carry only id and name.
                                val mdvo = SSSuperksMerchantDetailVO()
                                mdvo.merchantId = merchant.merchantId
                                mdvo.merchantName = merchant.merchantName
                                mdvoList.add(mdvo)
                            }
                            stampVo.merchantDetailList = mdvoList
                        }
                        val cdd = stamp.couponDetail
                        if (cdd != null) {
                            // Of the coupon, only its name is carried over.
                            val cdvo = SSSuperksCouponDetailVO()
                            cdvo.couponName = cdd.couponName
                            stampVo.couponDetail = cdvo
                        }
                    }
                    // Runs whether or not the response contained a stamp.
                    vo.stamp = stampVo
                    dispatchResultOnMainThread(serviceType, vo, listener)
                }
            })
    }

    /** Completes the redemption of a stamp card. Caller passes the stamp id to redeem. */
    fun redeemStamp(context: Context, stampModelVO: SSSuperksStampModelVO, listener: ServiceListener) {
        // The request always carries a StampDAO. Its stamp id is set only when the caller's VO has
        // a stamp, so a VO without one posts an empty stamp wrapper.
        val daoRequest = StampModelDAO()
        val request = StampDAO()
        val stamp = stampModelVO.stamp
        if (stamp != null) request.stampId = stamp.stampId
        daoRequest.stamp = request
        val requestDao = applyResponseFields(stampModelVO, daoRequest)
        // Posted under the complete-redeem service type; the listeners below follow the same shape
        // as in the other calls.
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeStampCompleteRedeem, requestDao,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?, daoClass: String?, methodPath: String?
                ): String {
                    return dispatchSubmitRequest(serviceType, daoClass, methodPath, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError
                ) {
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }

                override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, result: Any?) {
                    onSharedResult(serviceType, result)
                    val response = result as StampModelDAO
                    val vo = SSSuperksStampModelVO()
                    val stamp = response.stamp
                    // Like detail and unlike collect, a response without a stamp leaves vo.stamp
                    // unset.
                    if (stamp != null) {
                        val stampVo = SSSuperksStampVO()
                        // The copied field set matches collectStamp: summary fields, merchant id
                        // and name in both lists, and only the coupon name.
                        stampVo.stampId = stamp.stampId
                        stampVo.stampName = stamp.stampName
                        stampVo.stampStatusType = stamp.stampStatusType
                        stampVo.noOfStampsForCouponIssuance = stamp.noOfStampsForCouponIssuance
                        stampVo.noOfStampsCollected = stamp.noOfStampsCollected
                        val stampCollectionList = stamp.stampCollectionList
                        if (stampCollectionList != null && stampCollectionList.isNotEmpty()) {
                            val svoList = ArrayList<SSSuperksStampCollectionDetailVO>()
                            for (collection in stampCollectionList) {
                                val svo = SSSuperksStampCollectionDetailVO()
                                val mdvo = SSSuperksMerchantDetailVO()
                                val mdd = collection.merchantDetail
                                if (mdd != null) {
                                    mdvo.merchantId = mdd.merchantId
                                    mdvo.merchantName = mdd.merchantName
                                }
                                svo.merchantDetail = mdvo
                                svo.stampCollectionDateTime = collection.stampCollectionDateTime
                                svoList.add(svo)
                            }
                            stampVo.stampCollectionList = svoList
                        }
                        val merchantDetailList = stamp.merchantDetailList
                        if (merchantDetailList != null && merchantDetailList.isNotEmpty()) {
                            val mdvoList = ArrayList<SSSuperksMerchantDetailVO>()
                            for (merchant in merchantDetailList) {
                                val mdvo = SSSuperksMerchantDetailVO()
                                mdvo.merchantId = merchant.merchantId
                                mdvo.merchantName = merchant.merchantName
                                mdvoList.add(mdvo)
                            }
                            stampVo.merchantDetailList = mdvoList
                        }
                        val cdd = stamp.couponDetail
                        if (cdd != null) {
                            val cdvo = SSSuperksCouponDetailVO()
                            cdvo.couponName = cdd.couponName
                            stampVo.couponDetail = cdvo
                        }
                        vo.stamp = stampVo
                    }
                    dispatchResultOnMainThread(serviceType, vo, listener)
                }
            })
    }

    /** Lists stamps for the current user, respecting filter and paging parameters. */
    fun listStamps(context: Context, stampModelVO: SSSuperksStampModelVO, listener: ServiceListener) {
        val daoRequest = StampModelDAO()
        // The paging values are copied as given, nulls included; this call sends no stamp wrapper.
        daoRequest.itemsPerPage = stampModelVO.itemsPerPage
        daoRequest.pagingNo = stampModelVO.pagingNo
        val requestFilters = stampModelVO.filterList
        // Filters are sent only when the list is non-empty; a null or empty list leaves
        // daoRequest.filterList unset.
        if (requestFilters != null && requestFilters.isNotEmpty()) {
            val filterList = ArrayList<FilterDAO>()
            for (filter in requestFilters) {
                val fdao = FilterDAO()
                // The filter type enum is sent by its id, and a filter without a type sends a null
                // id through the safe call.
                fdao.filterTypeId = filter.filterType?.id
                fdao.filterValues = filter.filterValues
                filterList.add(fdao)
            }
            daoRequest.filterList = filterList
        }
        val requestDao = applyResponseFields(stampModelVO, daoRequest)
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypeStampList, requestDao,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: SSMobileSuperksEnumType.ServiceType?, daoClass: String?, methodPath: String?
                ): String {
                    return dispatchSubmitRequest(serviceType, daoClass, methodPath, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError
                ) {
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }

                override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, result: Any?) {
                    onSharedResult(serviceType, result)
                    val response = result as StampModelDAO
                    val vo = SSSuperksStampModelVO()
                    // Paging values are read back from the response rather than reused from the
                    // request, together with hasNext.
                    vo.itemsPerPage = response.itemsPerPage
                    vo.pagingNo = response.pagingNo
                    vo.hasNext = response.hasNext
                    val responseFilters = response.filterList
                    if (responseFilters != null && responseFilters.isNotEmpty()) {
                        val svoList = ArrayList<SSSuperksFilterVO>()
                        for (filter in responseFilters) {
                            val svo = SSSuperksFilterVO()
                            // Each response filter id is turned back into a FilterType through
                            // fromId, the reverse of the id mapping on the request side.
                            val filterType = SSMobileSuperksEnumType.FilterType.fromId(
                                filter.filterTypeId
                            )
                            svo.filterType = filterType
                            svo.filterValues = filter.filterValues
                            svoList.add(svo)
                        }
                        vo.filterList = svoList
                    }
                    val responseStamps = response.stampList
                    if (responseStamps != null && responseStamps.isNotEmpty()) {
                        val stampList = ArrayList<SSSuperksStampVO>()
                        // Each listed stamp gets the summary fields, the four date fields and its
                        // merchant list with logos, but no collection list, coupon, description or
                        // image.
                        for (stamp in responseStamps) {
                            val stampVo = SSSuperksStampVO()
                            stampVo.stampId = stamp.stampId
                            stampVo.stampName = stamp.stampName
                            stampVo.stampStatusType = stamp.stampStatusType
                            stampVo.noOfStampsForCouponIssuance = stamp.noOfStampsForCouponIssuance
                            stampVo.noOfStampsCollected = stamp.noOfStampsCollected
                            stampVo.stampCollectionStartDateTime = stamp.stampCollectionStartDateTime
                            stampVo.stampCollectionEndDateTime = stamp.stampCollectionEndDateTime
                            stampVo.redeemedDateTime = stamp.redeemedDateTime
                            stampVo.expiryDateTime = stamp.expiryDateTime
                            val merchantDetailList = stamp.merchantDetailList
                            if (merchantDetailList != null && merchantDetailList.isNotEmpty()) {
                                val merchantList = ArrayList<SSSuperksMerchantDetailVO>()
                                for (merchant in merchantDetailList) {
                                    val mdvo = SSSuperksMerchantDetailVO()
                                    mdvo.merchantId = merchant.merchantId
                                    mdvo.merchantName = merchant.merchantName
                                    mdvo.merchantLogoUrl = merchant.merchantLogoUrl
                                    merchantList.add(mdvo)
                                }
                                stampVo.merchantDetailList = merchantList
                            }
                            // Entries keep the response order; a null or empty stampList leaves
                            // vo.stampList unset.
                            stampList.add(stampVo)
                        }
                        vo.stampList = stampList
                    }
                    // The caller receives paging, filters and stamps together in one VO.
                    dispatchResultOnMainThread(serviceType, vo, listener)
                }
            })
    }

    /**
     * Holds the lazily created instance that getSharedInstance returns and the constructor's
     * assertion checks.
     */
    companion object {
        /**
         * Volatile makes an assignment by one thread visible to threads reading outside the lock,
         * which the unsynchronized first check below depends on.
         */
        @Volatile
        private var instance: StampService? = null

        /** The single shared instance, created on first access. */
        @JvmStatic
        fun getSharedInstance(): StampService {
            // Double-checked locking: the outer check skips the lock once the instance exists. If
            // two threads both see null, the first to take the lock creates the instance, and the
            // second then finds it set and creates nothing.
            if (instance == null) {
                synchronized(StampService::class.java) {
                    // During this construction instance is still null, so the init assertion
                    // passes for this call.
                    if (instance == null) instance = StampService()
                }
            }
            // Non-null here, because either this thread assigned it inside the lock or an earlier
            // assignment was already visible to the outer check.
            return instance!!
        }
    }
}
