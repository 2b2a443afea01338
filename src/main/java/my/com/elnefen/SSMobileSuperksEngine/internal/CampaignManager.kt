/*
 * Turns campaign requests from caller-facing VO objects into CampaignModelDAO request objects,
 * sends each one through SSMobileSuperksServiceHandler as a POST with a payload, and maps the
 * CampaignModelDAO reply back into a new SSSuperksCampaignModelVO. All three request methods
 * follow the same path: build the DAO, pass it through applyResponseFields, then give the handler
 * two anonymous listeners. The payload listener hands off to dispatchSubmitRequest. The error
 * listener maps the error with recordServiceError, stores it in lastError and forwards it. The
 * result listener calls onSharedResult before it casts and maps the reply. One shared instance is
 * reached through getInstance, and every failed request overwrites its lastError.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import kotlin.jvm.JvmStatic
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CampaignDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.DiscountDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MembershipPaymentDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MerchantDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TransactionDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CampaignModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMerchantDetailVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

// Campaign service requests
class CampaignManager: BaseServiceManager() {
	/**
	 * Holds the single shared CampaignManager; callers are expected to go through getInstance
	 * rather than the constructor.
	 */
	companion object Companion {
		// Singleton instance
		@Volatile
		private var instance: CampaignManager? = null

		@JvmStatic
		fun getInstance(): CampaignManager {
			// Double-checked locking. The unsynchronized test skips the lock once the instance
			// exists, and the test inside the lock stops two threads that both saw null from each
			// building an instance. The field is marked @Volatile, so the outer read sees a fully
			// built instance.
			if (instance == null) {
				synchronized(CampaignManager::class.java) {
					if (instance == null) {
						instance = CampaignManager()
					}
				}
			}
			// The non-null assertion cannot fail here, because the block above sets instance
			// whenever it was null.
			return instance!!
		}
	}

	init {
		// Assert.assertTrue throws an AssertionError when instance is already set, so a direct
		// constructor call made after getInstance has run fails here. getInstance builds an
		// instance only while the field is still null, so its own call passes this check.
		Assert.assertTrue("Duplication of singleton instance", instance == null)
	}

	/**
	 * Sends only the campaignId of campaignModelVO.campaignDetail. No other field of that detail
	 * reaches the request, and a null detail leaves campaignDetail unset on the DAO.
	 */
	fun requestCampaignDetail(context: Context, campaignModelVO: SSSuperksCampaignModelVO, listener: ServiceListener) {
		// Assemble DAO
		val campaignModelDAO = CampaignModelDAO()

		// Campaign detail composition.
		val campaignDetailVO: SSSuperksCampaignDetailVO? = campaignModelVO.campaignDetail
		if (campaignDetailVO != null) {
			val campaignDetailDAO = CampaignDetailDAO()
			campaignDetailDAO.campaignId = campaignDetailVO.campaignId
			campaignModelDAO.campaignDetail = campaignDetailDAO
		}
		// The handler receives the DAO that applyResponseFields returns, not campaignModelDAO
		// directly, so anything that call sets or replaces ends up in the request.
		val requestDAO = applyResponseFields(campaignModelVO, campaignModelDAO)
		SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
			context,
			SSMobileSuperksEnumType.ServiceType.ServiceTypeCampaignDetail,
			requestDAO,
			object : SSMobileSuperksServiceHandlerPayloadListener {
				// Passes serviceType, hashAlg and key through unchanged and returns whatever
				// string dispatchSubmitRequest produces for this listener.
				override fun serviceHandlerShouldSubmitRequestPayload(
					serviceType: SSMobileSuperksEnumType.ServiceType?,
					hashAlg: String?,
					key: String?
				): String {
					return dispatchSubmitRequest(serviceType, hashAlg, key, listener)
				}
			},
			object : SSMobileSuperksServiceHandlerListener {
				override fun serviceHandlerOnError(
					serviceType: SSMobileSuperksEnumType.ServiceType,
					error: SSError
				) {
					// The mapped error, not the raw one, is stored and dispatched. lastError is
					// assigned before the dispatch, so the stored value already matches the error
					// the listener receives.
					val mappedError = recordServiceError(serviceType, error, listener)
					lastError = mappedError
					dispatchErrorOnMainThread(serviceType, mappedError, listener)
				}

				override fun serviceHandlerOnResult(
					serviceType: SSMobileSuperksEnumType.ServiceType?,
					result: Any?
				) {
					// onSharedResult sees the raw result before the cast, so it runs even when the
					// cast below throws.
					onSharedResult(serviceType, result)
					// The cast throws if result is null or is not a CampaignModelDAO, and then no
					// result is dispatched.
					val campaignModelDAO = result as CampaignModelDAO

					// Assemble VO
					val campaignModelVO = SSSuperksCampaignModelVO()
					// This detail VO is attached at the end even when the reply has no
					// campaignDetail. The listener then gets a non-null detail whose fields were
					// never set.
					val campaignDetailVO = SSSuperksCampaignDetailVO()

					// Campaign detail composition.
					val campaignDetailDAO: CampaignDetailDAO? = campaignModelDAO.campaignDetail
					if (campaignDetailDAO != null) {
						campaignDetailVO.campaignId = campaignDetailDAO.campaignId
						campaignDetailVO.campaignName = campaignDetailDAO.campaignName
						campaignDetailVO.campaignImageUrl = campaignDetailDAO.campaignImageUrl
						campaignDetailVO.campaignDescription = campaignDetailDAO.campaignDescription
						campaignDetailVO.campaignInstructionsForMerchant = campaignDetailDAO.campaignInstructionsForMerchant
						campaignDetailVO.startDateTime = campaignDetailDAO.startDateTime
						campaignDetailVO.endDateTime = campaignDetailDAO.endDateTime
						campaignDetailVO.issuanceTnc = campaignDetailDAO.issuanceTnc
						// The category goes through setCategoryType instead of a plain property
						// copy, so any conversion it does applies to the detail view.
						campaignDetailVO.setCategoryType(campaignDetailDAO.category)
						campaignDetailVO.redemptionTnc = campaignDetailDAO.redemptionTnc
						campaignDetailVO.isEnoughPointsToRedeem = campaignDetailDAO.isEnoughPointsToRedeem

						// Merchant detail composition.
						val merchantDetailDAOList: List<MerchantDetailDAO>? = campaignDetailDAO.merchantDetailList
						// A null or empty merchant list leaves merchantDetailList at whatever the
						// new VO holds, rather than setting an empty list.
						if (merchantDetailDAOList != null && !merchantDetailDAOList.isEmpty()) {
							// A new ArrayList is assigned first, which is what makes the ArrayList
							// cast on each add below succeed.
							campaignDetailVO.merchantDetailList = ArrayList()
							for (merchantDetailDAO in merchantDetailDAOList) {
								val merchantDetailVO = SSSuperksMerchantDetailVO()
								merchantDetailVO.merchantId = merchantDetailDAO.merchantId
								merchantDetailVO.merchantName = merchantDetailDAO.merchantName
								merchantDetailVO.merchantLocalName = merchantDetailDAO.merchantLocalName
								merchantDetailVO.merchantLogoUrl = merchantDetailDAO.merchantLogoUrl
								// The detail view copies the local name, logo URL and category for
								// each merchant. The list view at the same step copies only the id
								// and name.
								merchantDetailVO.setCategory(merchantDetailDAO.category)
								(campaignDetailVO.merchantDetailList as ArrayList<SSSuperksMerchantDetailVO>).add(merchantDetailVO)
							}
						}

						// Discount detail composition.
						val discountDetailDAO: DiscountDetailDAO? = campaignDetailDAO.discountDetail
						if (discountDetailDAO != null) {
							val discountDetailVO = SSSuperksDiscountDetailVO()
							// The raw coupon type id is turned into a CouponType through fromId;
							// this mapping does not check the id first.
							discountDetailVO.couponType = SSMobileSuperksEnumType.CouponType.fromId(discountDetailDAO.couponType)
							discountDetailVO.couponValue = discountDetailDAO.couponValue
							discountDetailVO.currencyCode = discountDetailDAO.currencyCode
							campaignDetailVO.discountDetail = discountDetailVO
						}
						val paymentOptions: List<String>? = campaignDetailDAO.paymentOptions
						// The reply's list object itself is assigned, not a copy, and a null list
						// leaves the VO field untouched.
						if (paymentOptions != null) {
							campaignDetailVO.paymentOptions = paymentOptions
						}

						// Membership payment detail composition.
						val membershipPaymentDetailDAO: MembershipPaymentDetailDAO? = campaignDetailDAO.membershipPaymentDetail
						if (membershipPaymentDetailDAO != null) {
							val membershipPaymentDetailVO = SSSuperksMembershipPaymentDetailVO()
							// The channel type id goes through MembershipChannelTypeId.fromId.
							// payingToName is copied only in this detail view, not in the campaign
							// list.
							membershipPaymentDetailVO.membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(
												membershipPaymentDetailDAO.membershipChannelTypeId)
							membershipPaymentDetailVO.membershipPaymentAmount = membershipPaymentDetailDAO.membershipPaymentAmount
							membershipPaymentDetailVO.membershipPaymentPoints = membershipPaymentDetailDAO.membershipPaymentPoints
							membershipPaymentDetailVO.payingToName = membershipPaymentDetailDAO.payingToName
							campaignDetailVO.membershipPaymentDetail = membershipPaymentDetailVO
						}
					}
					campaignModelVO.campaignDetail = campaignDetailVO

					// Dispatch result
					dispatchResultOnMainThread(serviceType, campaignModelVO, listener)
				}
			})
	}

	/**
	 * Sends paging values and any filters. The reply is mapped into a VO that carries paging,
	 * filters and a list of campaign summaries.
	 */
	fun requestCampaignList(context: Context, campaignModelVO: SSSuperksCampaignModelVO, listener: ServiceListener) {
		// Assemble DAO
		val campaignModelDAO = CampaignModelDAO()
		// Both paging values are copied exactly as the caller set them; this method does not check
		// their range.
		campaignModelDAO.itemsPerPage = campaignModelVO.itemsPerPage
		campaignModelDAO.pagingNo = campaignModelVO.pagingNo

		// Filter array composition.
		val filterList: List<SSSuperksFilterVO>? = campaignModelVO.filterList
		// A null or empty filter list sends no filterList at all rather than an empty one.
		if (filterList != null && !filterList.isEmpty()) {
			val filterListDAO: MutableList<FilterDAO> = ArrayList()
			for (filterVO in filterList) {
				val filterDAO = FilterDAO()
				// A filter with no filterType sends a null filterTypeId because of the safe call,
				// while its values are still sent.
				filterDAO.filterTypeId = filterVO.filterType?.id
				filterDAO.filterValues = filterVO.filterValues
				filterListDAO.add(filterDAO)
			}
			campaignModelDAO.filterList = filterListDAO
		}
		// As in the detail request, the handler receives the value returned by
		// applyResponseFields.
		val requestDAO = applyResponseFields(campaignModelVO, campaignModelDAO)
		SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
			context,
			SSMobileSuperksEnumType.ServiceType.ServiceTypeCampaignList,
			requestDAO,
			object : SSMobileSuperksServiceHandlerPayloadListener {
				override fun serviceHandlerShouldSubmitRequestPayload(
					serviceType: SSMobileSuperksEnumType.ServiceType?,
					hashAlg: String?,
					key: String?
				): String {
					return dispatchSubmitRequest(serviceType, hashAlg, key, listener)
				}
			},
			object : SSMobileSuperksServiceHandlerListener {
				override fun serviceHandlerOnError(
					serviceType: SSMobileSuperksEnumType.ServiceType,
					error: SSError
				) {
					val mappedError = recordServiceError(serviceType, error, listener)
					lastError = mappedError
					dispatchErrorOnMainThread(serviceType, mappedError, listener)
				}

				override fun serviceHandlerOnResult(
					serviceType: SSMobileSuperksEnumType.ServiceType?,
					result: Any?
				) {
					onSharedResult(serviceType, result)
					val campaignModelDAO = result as CampaignModelDAO

					// Assemble VO
					val campaignModelVO = SSSuperksCampaignModelVO()
					// itemsPerPage and pagingNo come from the reply, not the request. hasNext is
					// set only here, so a caller can page by sending pagingNo again while hasNext
					// is true.
					campaignModelVO.itemsPerPage = campaignModelDAO.itemsPerPage
					campaignModelVO.pagingNo = campaignModelDAO.pagingNo
					campaignModelVO.hasNext = campaignModelDAO.hasNext

					// Filter array composition.
					val filterList: List<FilterDAO>? = campaignModelDAO.filterList
					if (filterList != null && !filterList.isEmpty()) {
						campaignModelVO.filterList = ArrayList()
						for (filterDAO in filterList) {
							val filterVO = SSSuperksFilterVO()
							// Each filter type id from the reply is converted back with
							// FilterType.fromId, the reverse of the id lookup in the request.
							filterVO.filterType = SSMobileSuperksEnumType.FilterType.fromId(filterDAO.filterTypeId)
							filterVO.filterValues = filterDAO.filterValues
							(campaignModelVO.filterList as ArrayList<SSSuperksFilterVO>).add(filterVO)
						}
					}

					// Campaign detail list composition.
					val campaignDetailDAOList: List<CampaignDetailDAO>? = campaignModelDAO.campaignDetailList
					// Campaigns are appended in the order the reply lists them. A null or empty
					// list leaves campaignDetailList at the VO's default.
					if (campaignDetailDAOList != null && !campaignDetailDAOList.isEmpty()) {
						campaignModelVO.campaignDetailList = ArrayList()
						for (campaignDetailDAO in campaignDetailDAOList) {
							val campaignDetailVO = SSSuperksCampaignDetailVO()
							campaignDetailVO.campaignId = campaignDetailDAO.campaignId
							campaignDetailVO.campaignName = campaignDetailDAO.campaignName
							// Each campaign summary gets only its id, name, dates, image URL and
							// category from the top-level fields. The description, terms and
							// merchant instructions that the detail view copies are not copied
							// here.
							campaignDetailVO.startDateTime = campaignDetailDAO.startDateTime
							campaignDetailVO.endDateTime = campaignDetailDAO.endDateTime
							campaignDetailVO.campaignImageUrl = campaignDetailDAO.campaignImageUrl
							campaignDetailVO.setCategoryType(campaignDetailDAO.category)

							// Merchant detail composition.
							val merchantDetailDAOList: List<MerchantDetailDAO>? = campaignDetailDAO.merchantDetailList
							if (merchantDetailDAOList != null && !merchantDetailDAOList.isEmpty()) {
								campaignDetailVO.merchantDetailList = ArrayList()
								for (merchantDetailDAO in merchantDetailDAOList) {
									val merchantDetailVO = SSSuperksMerchantDetailVO()
									merchantDetailVO.merchantId = merchantDetailDAO.merchantId
									// Only the merchant id and name are kept for each merchant in
									// a summary.
									merchantDetailVO.merchantName = merchantDetailDAO.merchantName
									(campaignDetailVO.merchantDetailList as ArrayList<SSSuperksMerchantDetailVO>).add(merchantDetailVO)
								}
							}

							// Discount detail composition.
							val discountDetailDAO: DiscountDetailDAO? = campaignDetailDAO.discountDetail
							if (discountDetailDAO != null) {
								val discountDetailVO = SSSuperksDiscountDetailVO()
								discountDetailVO.couponType = SSMobileSuperksEnumType.CouponType.fromId(discountDetailDAO.couponType)
								discountDetailVO.couponValue = discountDetailDAO.couponValue
								discountDetailVO.currencyCode = discountDetailDAO.currencyCode
								campaignDetailVO.discountDetail = discountDetailVO
							}
							val paymentOptions: List<String>? = campaignDetailDAO.paymentOptions
							if (paymentOptions != null) {
								campaignDetailVO.paymentOptions = paymentOptions
							}

							// Membership payment detail composition.
							val membershipPaymentDetailDAO: MembershipPaymentDetailDAO? = campaignDetailDAO.membershipPaymentDetail
							// Unlike the detail view, this copy leaves payingToName unset.
							if (membershipPaymentDetailDAO != null) {
								val membershipPaymentDetailVO = SSSuperksMembershipPaymentDetailVO()
								membershipPaymentDetailVO.membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(
													membershipPaymentDetailDAO.membershipChannelTypeId)
								membershipPaymentDetailVO.membershipPaymentAmount = membershipPaymentDetailDAO.membershipPaymentAmount
								membershipPaymentDetailVO.membershipPaymentPoints = membershipPaymentDetailDAO.membershipPaymentPoints
								campaignDetailVO.membershipPaymentDetail = membershipPaymentDetailVO
							}
							(campaignModelVO.campaignDetailList as ArrayList<SSSuperksCampaignDetailVO>).add(campaignDetailVO)
						}
					}

					// Dispatch result
					dispatchResultOnMainThread(serviceType, campaignModelVO, listener)
				}
			})
	}

	/**
	 * Builds the same request shape as requestCampaignDetail, carrying only the campaignId, but
	 * under the purchase-coupon-init service type.
	 */
	fun requestCampaignPurchaseCouponInit(context: Context, campaignModelVO: SSSuperksCampaignModelVO, listener: ServiceListener) {
		// Assemble DAO
		val campaignModelDAO = CampaignModelDAO()

		// Campaign detail composition.
		val campaignDetailVO: SSSuperksCampaignDetailVO? = campaignModelVO.campaignDetail
		if (campaignDetailVO != null) {
			val campaignDetailDAO = CampaignDetailDAO()
			campaignDetailDAO.campaignId = campaignDetailVO.campaignId
			campaignModelDAO.campaignDetail = campaignDetailDAO
		}
		// The request goes through applyResponseFields before it is sent, in the same way as the
		// other two methods.
		val requestDAO = applyResponseFields(campaignModelVO, campaignModelDAO)
		SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
			context,
			SSMobileSuperksEnumType.ServiceType.ServiceTypeCampaignPurchaseCouponInit,
			requestDAO,
			object : SSMobileSuperksServiceHandlerPayloadListener {
				override fun serviceHandlerShouldSubmitRequestPayload(
					serviceType: SSMobileSuperksEnumType.ServiceType?,
					hashAlg: String?,
					key: String?
				): String {
					return dispatchSubmitRequest(serviceType, hashAlg, key, listener)
				}
			},
			object : SSMobileSuperksServiceHandlerListener {
				override fun serviceHandlerOnError(
					serviceType: SSMobileSuperksEnumType.ServiceType,
					error: SSError
				) {
					val mappedError = recordServiceError(serviceType, error, listener)
					lastError = mappedError
					dispatchErrorOnMainThread(serviceType, mappedError, listener)
				}

				// This reply is treated as a purchase result rather than campaign content. Only
				// identifiers and the transaction record are mapped, and each part is attached
				// only when the reply contains it.
				override fun serviceHandlerOnResult(
					serviceType: SSMobileSuperksEnumType.ServiceType?,
					result: Any?
				) {
					onSharedResult(serviceType, result)
					val campaignModelDAO = result as CampaignModelDAO

					// Assemble VO
					val campaignModelVO = SSSuperksCampaignModelVO()

					// Campaign detail composition.
					val campaignDetailDAO: CampaignDetailDAO? = campaignModelDAO.campaignDetail
					// Here the detail VO is created and attached only when the reply has a
					// campaignDetail, so campaignDetail stays at its default otherwise. It carries
					// just the campaignId and the campaignPurchaseId.
					if (campaignDetailDAO != null) {
						val campaignDetailVO = SSSuperksCampaignDetailVO()
						campaignDetailVO.campaignId = campaignDetailDAO.campaignId
						campaignDetailVO.campaignPurchaseId = campaignDetailDAO.campaignPurchaseId
						campaignModelVO.campaignDetail = campaignDetailVO
					}

					// Transaction detail composition.
					val transactionDetailDAO: TransactionDetailDAO? = campaignModelDAO.transactionDetail
					// The transaction id, date-time and trace number are copied only when the
					// reply has a transactionDetail.
					if (transactionDetailDAO != null) {
						val transactionDetailVO = SSSuperksTransactionDetailVO()
						transactionDetailVO.transactionId = transactionDetailDAO.transactionId
						transactionDetailVO.transactionDateTime = transactionDetailDAO.transactionDateTime
						transactionDetailVO.traceNo = transactionDetailDAO.traceNo
						campaignModelVO.transactionDetail = transactionDetailVO
					}

					// Dispatch result
					dispatchResultOnMainThread(serviceType, campaignModelVO, listener)
				}
			})
	}
}
