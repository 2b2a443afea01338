/*
 * Builds the requests for four monthly pass calls, sends each as a POST through
 * SSMobileSuperksServiceHandler, and turns the returned MonthlyPassModelDAO into an
 * SSSuperksMonthlyPassModelVO for the caller. Every public method follows the same path: it copies
 * the needed fields from the caller's VO into a new MonthlyPassModelDAO, passes both to
 * applyResponseFields to get the payload, then gives the handler two anonymous listeners. The
 * payload listener supplies the request body through dispatchSubmitRequest. The error listener
 * stores the result of recordServiceError in lastError before dispatching it, and the result
 * listener calls onSharedResult, maps the response DAO into a new VO and hands it to
 * dispatchResultOnMainThread. The four calls differ only in service type, in which request fields
 * are filled and in how much of the response is copied back, and the manager is reached through
 * getInstance, which creates it lazily and makes any further construction fail.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import java.util.Locale
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.FilterType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.MonthlyPassDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MonthlyPassModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksFilterVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsHistoryDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

/**
 * Holds no fields of its own. Each call builds its own DAO, payload and listener objects, and
 * results reach the caller only through the ServiceListener passed in, never through a return
 * value, since all four public methods return Unit and finish their work in callbacks.
 */
class MonthlyPassManager: BaseServiceManager()
{

    //----------------------------------------------------------------------------------------------------------------------------------------
	/*  loadMonthlyPassDetail                                                                                                       */
	/*  @param: context: Context                                                                                                    */
	/*  @param: monthlyPassModelVO: SSSuperksMonthlyPassModelVO                                                                     */
	/*  @param: listener: ServiceListener                                                                                           */
	/*  - This method returns monthly pass detail based on the monthly pass ID                                                      */
	/*----------------------------------------------------------------------------------------------------------------------------------------*/
    fun loadMonthlyPassDetail(context: Context,
							  monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
							  listener: ServiceListener)
    {

		//- 1. Define DAO Objects
        val monthlyPassModelDAO = MonthlyPassModelDAO()
		// The detail DAO is created unconditionally and attached to the model DAO further down
		// even when the caller's VO has no monthlyPassDetail, so such a request carries an empty
		// detail object. initMonthlyPassPurchase differs here: it attaches a detail only when the
		// caller supplies one.
		val monthlyPassDetailDAO = MonthlyPassDetailDAO()

		//- construct monthly pass detail DAO object
        //- 1. Monthly Pass Detail
        monthlyPassModelVO.monthlyPassDetail?.let {
            // The pass ID is copied as it stands with no null check, so whatever the caller's
            // detail VO holds in monthlyPassId is what goes into the request.
            monthlyPassDetailDAO.monthlyPassId = it.monthlyPassId
            // The purchase ID is written only when present. When it is null the DAO keeps whatever
            // value it was constructed with, so a lookup by pass ID alone sends no purchase ID
            // taken from the caller.
            it.monthlyPassPurchaseId?.let { purchaseId ->
                monthlyPassDetailDAO.monthlyPassPurchaseId = purchaseId
            }
        }
		// Because this assignment sits outside the let block, the model DAO always has a detail
		// section before applyResponseFields receives it to build the payload.
		monthlyPassModelDAO.monthlyPassDetail = monthlyPassDetailDAO

        //- construct api response header dao object
        val payload = applyResponseFields(monthlyPassModelVO, monthlyPassModelDAO)

		//- Start Performing Service Handler Call
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context,
																	  SSMobileSuperksEnumType.ServiceType.ServiceTypeMonthlyPassDetail,
																	  payload,
																	  object: SSMobileSuperksServiceHandlerPayloadListener {
																		  // The handler calls back here to obtain the request
																		  // body for this service type. The string from
																		  // dispatchSubmitRequest, built from the service
																		  // type, key ID, API key and the caller's listener,
																		  // is returned to the handler unchanged.
																		  override fun serviceHandlerShouldSubmitRequestPayload(serviceType: SSMobileSuperksEnumType.ServiceType?,
                                                                                                                                keyId: String?,
                                                                                                                                apiKey: String?): String
                                                                          {
																			  return  dispatchSubmitRequest(serviceType, keyId, apiKey, listener)
																		  }
																	  },
																	  object: SSMobileSuperksServiceHandlerListener
																	  {
																		  override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError)
																		  {
																			  // recordServiceError runs first and its result is
																			  // stored in lastError, so lastError already holds
																			  // this failure when dispatchErrorOnMainThread is
																			  // called with it and the caller's listener.
																			  lastError = recordServiceError(serviceType, error, listener)
																			  dispatchErrorOnMainThread(serviceType, lastError, listener)
																		  }
																		  // Called with the response object. The mapping below
																		  // treats ssObject as a MonthlyPassModelDAO and
																		  // copies only the sections that are present in it.
																		  override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, ssObject: Any?)
																		  {
																			  // onSharedResult receives the raw response object
																			  // before any mapping or dispatch, so any shared
																			  // handling of the reply happens ahead of the
																			  // caller's listener.
																			  onSharedResult(serviceType, ssObject)

																			  // Retrieve DAO Object returned by callback
																			  val monthlyPassModelDAO = ssObject as MonthlyPassModelDAO
																			  // A new VO is built for the reply instead of writing
																			  // into the caller's request VO, so the object passed
																			  // to loadMonthlyPassDetail is not changed by the
																			  // response.
																			  val responseMonthlyPassModelVO = SSSuperksMonthlyPassModelVO()

																			  //- 1. Monthly Pass Detail
																			  monthlyPassModelDAO.monthlyPassDetail?.let {
																				  // A detail VO is made only when the response carries
																				  // a detail section. Otherwise monthlyPassDetail on
																				  // the result stays at the VO's default.
																				  val monthlyPassDetailVO = SSSuperksMonthlyPassDetailVO()
																				  monthlyPassDetailVO.monthlyPassId = it.monthlyPassId
																				  monthlyPassDetailVO.monthlyPassName = it.monthlyPassName
                                                                                  // The detail call copies the full field set,
                                                                                  // including image URL, description, terms and
                                                                                  // validity period. The history and purchase list
                                                                                  // calls copy only summary fields such as the
                                                                                  // thumbnail URL.
                                                                                  monthlyPassDetailVO.monthlyPassImageUrl = it.monthlyPassImageUrl
                                                                                  monthlyPassDetailVO.monthlyPassDescription = it.monthlyPassDescription
                                                                                  monthlyPassDetailVO.monthlyPassTnc = it.monthlyPassTnc
                                                                                  monthlyPassDetailVO.monthlyPassValidUntilDateTime = it.monthlyPassValidUntilDateTime
                                                                                  monthlyPassDetailVO.monthlyPassValidForPeriod = it.monthlyPassValidForPeriod
                                                                                  // The purchase ID here comes from the reply, not
                                                                                  // from the request, so a purchase ID the caller sent
                                                                                  // but the response does not return is absent from
                                                                                  // the result.
                                                                                  monthlyPassDetailVO.monthlyPassPurchaseId = it.monthlyPassPurchaseId

                                                                                  //- Construct Membership Payment Detail Object
                                                                                  it.membershipPaymentDetail?.let { paymentDetail ->
                                                                                      val membershipPaymentDetail = SSSuperksMembershipPaymentDetailVO()
                                                                                      // The raw channel type ID is turned into a
                                                                                      // MembershipChannelTypeId through fromId. The
                                                                                      // amount, points, payee name, earned points and
                                                                                      // merchant ID below are copied without conversion.
                                                                                      membershipPaymentDetail.membershipChannelTypeId = SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(paymentDetail.membershipChannelTypeId)
                                                                                      membershipPaymentDetail.membershipPaymentAmount = paymentDetail.membershipPaymentAmount
                                                                                      membershipPaymentDetail.membershipPaymentPoints = paymentDetail.membershipPaymentPoints
                                                                                      membershipPaymentDetail.payingToName = paymentDetail.payingToName
                                                                                      membershipPaymentDetail.pointsEarnedForPayment = paymentDetail.pointsEarnedForPayment
                                                                                      membershipPaymentDetail.paymentMerchantId = paymentDetail.paymentMerchantId

                                                                                      // Payment detail is attached only when the detail
                                                                                      // DAO has one, so a pass without it leaves
                                                                                      // membershipPaymentDetail at its default.
                                                                                      monthlyPassDetailVO.membershipPaymentDetail = membershipPaymentDetail
                                                                                  }

                                                                                  // Attached inside the let block, so the result holds
                                                                                  // a detail only when the response had one.
                                                                                  responseMonthlyPassModelVO.monthlyPassDetail = monthlyPassDetailVO
																			  }

                                                                              //- 2. Transaction Detail
                                                                              monthlyPassModelDAO.transactionDetail?.let {
                                                                                  // Transaction data sits beside the pass detail in
                                                                                  // the response. The two sections are mapped
                                                                                  // independently, so either, both or neither may be
                                                                                  // set on the result.
                                                                                  val transactionDetailVO = SSSuperksTransactionDetailVO()
                                                                                  transactionDetailVO.transactionId = it.transactionId
                                                                                  transactionDetailVO.transactionStatusId = it.transactionStatusId
                                                                                  transactionDetailVO.transactionDateTime = it.transactionDateTime
                                                                                  // paymentTypeId is converted through
                                                                                  // PaymentType.fromId, while transactionStatusId and
                                                                                  // transactionDateTime stay as the raw values from
                                                                                  // the DAO.
                                                                                  transactionDetailVO.paymentType = SSMobileSuperksEnumType.PaymentType.fromId(it.paymentTypeId)

                                                                                  //- Construct Payment Detail
                                                                                  it.paymentDetail?.let { paymentDetail ->
                                                                                      val superksPaymentDetailVO = SSSuperksPaymentDetailVO()
                                                                                      // Unlike the membership payment above, channelTypeId
                                                                                      // is copied here without enum conversion, and
                                                                                      // cardTypeId is copied raw as well.
                                                                                      superksPaymentDetailVO.channelTypeId = paymentDetail.channelTypeId
                                                                                      superksPaymentDetailVO.amount = paymentDetail.amount
                                                                                      superksPaymentDetailVO.payingToName = paymentDetail.payingToName
                                                                                      superksPaymentDetailVO.currencyCode = paymentDetail.currencyCode
                                                                                      superksPaymentDetailVO.cardTypeId = paymentDetail.cardTypeId
                                                                                      // Card number and card name are copied exactly as
                                                                                      // the response gives them. This mapping does no
                                                                                      // masking or formatting.
                                                                                      superksPaymentDetailVO.cardNumber = paymentDetail.cardNumber
                                                                                      superksPaymentDetailVO.cardName = paymentDetail.cardName

                                                                                      transactionDetailVO.paymentDetail = superksPaymentDetailVO
                                                                                  }

                                                                                  //- Construct Reward Points History Detail
                                                                                  it.rewardPointsHistoryDetail?.let { rewardPointsDetail ->
                                                                                      val superksRewardPointsHistoryDetailVO = SSSuperksRewardPointsHistoryDetailVO()
                                                                                      // Only membershipPaymentPoints is carried over from
                                                                                      // the reward points history section.
                                                                                      superksRewardPointsHistoryDetailVO.membershipPaymentPoints = rewardPointsDetail.membershipPaymentPoints
                                                                                      transactionDetailVO.rewardPointsHistoryDetail = superksRewardPointsHistoryDetailVO
                                                                                  }

                                                                                  // As with the pass detail, the transaction VO is
                                                                                  // attached only when the response contained a
                                                                                  // transaction section.
                                                                                  responseMonthlyPassModelVO.transactionDetail = transactionDetailVO
                                                                              }

																			  // Dispatch happens once per response, after both
																			  // sections are mapped, with the same listener the
																			  // caller passed in. A result with neither section
																			  // set is still dispatched.
																			  dispatchResultOnMainThread(serviceType, responseMonthlyPassModelVO, listener)
																		  }
																	  })
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
	/*  fetchMonthlyPassHistory                                                                                                     */
	/*  @param: context: Context                                                                                                    */
	/*  @param: monthlyPassModelVO: SSSuperksMonthlyPassModelVO                                                                     */
	/*  @param: listener: ServiceListener                                                                                           */
	/*  - This method returns monthly pass history based on the provided condition/filter                                            */
	/*----------------------------------------------------------------------------------------------------------------------------------------*/
    fun fetchMonthlyPassHistory(context: Context,
								monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
								listener: ServiceListener)
    {
        //- 1. Define DAO Objects
        val monthlyPassModelDAO = MonthlyPassModelDAO()

        //- construct filter list
        monthlyPassModelVO.filterList?.let { filterList ->
            if (filterList.isNotEmpty())
            {
                // The filter DAO list is built only for a non-empty filter list. A null or empty
                // list leaves filterList unset on the request DAO instead of sending an empty
                // list.
                val filterListDAOArray: MutableList<FilterDAO> = mutableListOf()
                // Each input filter produces exactly one FilterDAO, in the same order, even when
                // its type or its values are null.
                for (filterItem in filterList)
                {
                    val  filterDAO = FilterDAO()
                    // A null filterType gives a null filterTypeId because the ID is read through a
                    // safe call.
                    filterDAO.filterTypeId = filterItem.filterType?.id
                    // When filterValues is null, the DAO's filterValues is never written, so the
                    // filter goes out with a type and no values.
                    filterItem.filterValues?.let { filterValueList ->
                        if (filterItem.filterType == FilterType.FilterTypeCouponStatus)
                        {
                            // Coupon status values are rebuilt into a new list with each value
                            // uppercased. For example, a caller value of "abc" is sent as "ABC",
                            // while values of every other filter type keep their case.
                            val filterValues: MutableList<String> = mutableListOf()
                            for (filterValue in filterValueList)
                            {
                                // Locale.ROOT keeps the result independent of the device
                                // language, so the same input maps to the same string on
                                // every device.
                                filterValues.add(filterValue.uppercase(Locale.ROOT))
                            }
                            filterDAO.filterValues = filterValues
                        }
                        else
                        {
                            // Values of all other filter types are assigned from the caller's list
                            // with no per-value conversion.
                            filterDAO.filterValues = filterValueList
                        }
                    }
                    filterListDAOArray.add(filterDAO)
                }
                // The list is attached only after every filter has been converted, and only on
                // this non-empty path.
                monthlyPassModelDAO.filterList = filterListDAOArray
            }
        }

        //- construct api response header dao object
        val payload = applyResponseFields(monthlyPassModelVO, monthlyPassModelDAO)

        //- Start Performing Service Handler Call
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context,
                                                                 SSMobileSuperksEnumType.ServiceType.ServiceTypeMonthlyPassHistoryList,
                                                                          payload,
                                                                          object: SSMobileSuperksServiceHandlerPayloadListener {
                                                                              override fun serviceHandlerShouldSubmitRequestPayload(serviceType: SSMobileSuperksEnumType.ServiceType?,
                                                                                                                                    keyId: String?,
                                                                                                                                    apiKey: String?): String
                                                                              {
                                                                                  // Same request-body callback as in
                                                                                  // loadMonthlyPassDetail. Only the service type the
                                                                                  // handler passes in differs.
                                                                                  return  dispatchSubmitRequest(serviceType, keyId, apiKey, listener)
                                                                              }
                                                                          },
                                                                          object: SSMobileSuperksServiceHandlerListener
                                                                          {
                                                                              override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError)
                                                                              {
                                                                                  // The error is recorded into lastError before it is
                                                                                  // dispatched, in the same order as in the other
                                                                                  // three calls.
                                                                                  lastError = recordServiceError(serviceType, error, listener)
                                                                                  dispatchErrorOnMainThread(serviceType, lastError, listener)
                                                                              }
                                                                              override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, ssObject: Any?)
                                                                              {
                                                                                  // As in every call here, the raw response goes to
                                                                                  // onSharedResult before the mapping below runs.
                                                                                  onSharedResult(serviceType, ssObject)

                                                                                  // Retrieve DAO Object returned by callback
                                                                                  val monthlyPassModelDAO = ssObject as MonthlyPassModelDAO
                                                                                  // A new VO is used for the reply, so the caller's
                                                                                  // request VO, including its filter list, is left as
                                                                                  // it was sent.
                                                                                  val responseMonthlyPassModelVO = SSSuperksMonthlyPassModelVO()

                                                                                  //- construct filter list
                                                                                  monthlyPassModelDAO.filterList?.let { filterListDAO ->
                                                                                      if (filterListDAO.isNotEmpty())
                                                                                      {
                                                                                          // The filter list returned in the response is
                                                                                          // rebuilt only when non-empty. The cast to ArrayList
                                                                                          // when adding relies on this ArrayList having just
                                                                                          // been assigned to the field.
                                                                                          responseMonthlyPassModelVO.filterList = ArrayList()
                                                                                          for (filterItem in filterListDAO)
                                                                                          {
                                                                                              val filterVO = SSSuperksFilterVO()
                                                                                              // fromId converts the returned type ID back into a
                                                                                              // FilterType. The values are copied as the response
                                                                                              // holds them, so the uppercasing applied to coupon
                                                                                              // status values on the way out is not undone here.
                                                                                              filterVO.filterType = FilterType.fromId(filterItem.filterTypeId)
                                                                                              filterVO.filterValues = filterItem.filterValues

                                                                                              (responseMonthlyPassModelVO.filterList as ArrayList<SSSuperksFilterVO>).add(filterVO)
                                                                                          }
                                                                                      }
                                                                                  }

                                                                                  //- Construct Monthly Pass Detail Array
                                                                                  monthlyPassModelDAO.monthlyPassDetailList?.let { monthlyPassDetailList ->
                                                                                      if (monthlyPassDetailList.isNotEmpty())
                                                                                      {
                                                                                          // As with filters, a null or empty pass list leaves
                                                                                          // monthlyPassDetailList unset on the result, so
                                                                                          // callers must handle a missing list as well as a
                                                                                          // filled one.
                                                                                          responseMonthlyPassModelVO.monthlyPassDetailList = ArrayList()

                                                                                          // Each pass in the response becomes one detail VO,
                                                                                          // kept in response order.
                                                                                          for (monthlyPassDetailDAO in monthlyPassDetailList)
                                                                                          {
                                                                                              val monthlyPassDetailVO = SSSuperksMonthlyPassDetailVO()
                                                                                              monthlyPassDetailVO.monthlyPassId = monthlyPassDetailDAO.monthlyPassId
                                                                                              monthlyPassDetailVO.monthlyPassName = monthlyPassDetailDAO.monthlyPassName
                                                                                              // History entries carry the thumbnail URL, the
                                                                                              // validity end time and the purchase ID. They do not
                                                                                              // carry the image URL, description or terms that the
                                                                                              // detail call copies.
                                                                                              monthlyPassDetailVO.monthlyPassThumbnailUrl = monthlyPassDetailDAO.monthlyPassThumbnailUrl
                                                                                              monthlyPassDetailVO.monthlyPassValidUntilDateTime = monthlyPassDetailDAO.monthlyPassValidUntilDateTime
                                                                                              monthlyPassDetailVO.monthlyPassPurchaseId = monthlyPassDetailDAO.monthlyPassPurchaseId

                                                                                              (responseMonthlyPassModelVO.monthlyPassDetailList as ArrayList<SSSuperksMonthlyPassDetailVO>).add(monthlyPassDetailVO)
                                                                                          }
                                                                                      }
                                                                                  }

                                                                                  // Dispatched after both the filter list and the pass
                                                                                  // list are mapped, so the caller gets a single
                                                                                  // result holding both.
                                                                                  dispatchResultOnMainThread(serviceType, responseMonthlyPassModelVO, listener)
                                                                              }
                                                                          })
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
	/*  initMonthlyPassPurchase                                                                                                     */
	/*  @param: context: Context                                                                                                    */
	/*  @param: monthlyPassModelVO: SSSuperksMonthlyPassModelVO                                                                     */
	/*  @param: listener: ServiceListener                                                                                           */
	/*  - This method returns generates a new purchase id for monthly pass purchase based on the monthly pass ID                    */
	/*----------------------------------------------------------------------------------------------------------------------------------------*/
    fun initMonthlyPassPurchase(context: Context,
								monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
								listener: ServiceListener)
    {

        //- 1. Define DAO Objects
        val monthlyPassModelDAO = MonthlyPassModelDAO()

        //- construct monthly pass detail DAO object
        //- 1. Monthly Pass Detail
        monthlyPassModelVO.monthlyPassDetail?.let {
            // Here the detail DAO is created and attached only when the caller supplies a detail.
            // Without one the request has no detail section, and only the pass ID is ever sent,
            // never a purchase ID.
            val monthlyPassDetailDAO = MonthlyPassDetailDAO()
            monthlyPassDetailDAO.monthlyPassId = it.monthlyPassId
            monthlyPassModelDAO.monthlyPassDetail = monthlyPassDetailDAO
        }

        //- construct api response header dao object
        val payload = applyResponseFields(monthlyPassModelVO, monthlyPassModelDAO)

        //- Start Performing Service Handler Call
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context,
                                                                 SSMobileSuperksEnumType.ServiceType.ServiceTypeMonthlyPassPurchaseInit,
                                                                          payload,
                                                                          object: SSMobileSuperksServiceHandlerPayloadListener {
                                                                              override fun serviceHandlerShouldSubmitRequestPayload(serviceType: SSMobileSuperksEnumType.ServiceType?,
                                                                                                                                    keyId: String?,
                                                                                                                                    apiKey: String?): String
                                                                              {
                                                                                  // Same request-body callback as in the other calls,
                                                                                  // for the purchase init service type.
                                                                                  return  dispatchSubmitRequest(serviceType, keyId, apiKey, listener)
                                                                              }
                                                                          },
                                                                          object: SSMobileSuperksServiceHandlerListener
                                                                          {
                                                                              override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError)
                                                                              {
                                                                                  // Recorded into lastError first, then dispatched
                                                                                  // with that stored value.
                                                                                  lastError = recordServiceError(serviceType, error, listener)
                                                                                  dispatchErrorOnMainThread(serviceType, lastError, listener)
                                                                              }
                                                                              override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, ssObject: Any?)
                                                                              {
                                                                                  // The raw response goes to onSharedResult before the
                                                                                  // pass and purchase IDs are read from it.
                                                                                  onSharedResult(serviceType, ssObject)

                                                                                  // Retrieve DAO Object returned by callback
                                                                                  val monthlyPassModelDAO = ssObject as MonthlyPassModelDAO
                                                                                  // A new result VO, so the caller's request VO does
                                                                                  // not receive the new purchase ID directly.
                                                                                  val responseMonthlyPassModelVO = SSSuperksMonthlyPassModelVO()

                                                                                  //- 1. Monthly Pass Detail
                                                                                  val responseMonthlyPassDetailVO = SSSuperksMonthlyPassDetailVO()
                                                                                  // Only the pass ID and purchase ID are read from the
                                                                                  // reply. A purchase ID obtained here fits the
                                                                                  // monthlyPassPurchaseId field that
                                                                                  // loadMonthlyPassDetail copies into its request.
                                                                                  monthlyPassModelDAO.monthlyPassDetail?.let {
                                                                                      responseMonthlyPassDetailVO.monthlyPassId = it.monthlyPassId
                                                                                      responseMonthlyPassDetailVO.monthlyPassPurchaseId = it.monthlyPassPurchaseId
                                                                                  }

                                                                                  // The detail VO is attached even when the reply has
                                                                                  // no detail section. The caller therefore always
                                                                                  // receives a non-null monthlyPassDetail, whose ID
                                                                                  // fields are left at their defaults in that case.
                                                                                  responseMonthlyPassModelVO.monthlyPassDetail = responseMonthlyPassDetailVO

                                                                                  // Dispatched with the same listener passed to
                                                                                  // initMonthlyPassPurchase.
                                                                                  dispatchResultOnMainThread(serviceType, responseMonthlyPassModelVO, listener)
                                                                              }
                                                                          })
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
	/*  fetchMonthlyPassPurchaseList                                                                                                */
	/*  @param: context: Context                                                                                                    */
	/*  @param: monthlyPassModelVO: SSSuperksMonthlyPassModelVO                                                                     */
	/*  @param: listener: ServiceListener                                                                                           */
	/*  - This method returns list of monthly pass purchase                                                                         */
	/*----------------------------------------------------------------------------------------------------------------------------------------*/
    fun fetchMonthlyPassPurchaseList(context: Context,
									 monthlyPassModelVO: SSSuperksMonthlyPassModelVO,
									 listener: ServiceListener)
    {
        //- 1. Define DAO Object
        val monthlyPassModelDAO = MonthlyPassModelDAO()

        //- construct api response header dao object
        val payload = applyResponseFields(monthlyPassModelVO, monthlyPassModelDAO)

        //- Start Performing Service Handler Call
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(context,
                                                                 SSMobileSuperksEnumType.ServiceType.ServiceTypeMonthlyPassPurchaseList,
                                                                          payload,
                                                                          object: SSMobileSuperksServiceHandlerPayloadListener {
                                                                              // The request DAO for this call has no fields set
                                                                              // before applyResponseFields, so the payload holds
                                                                              // only what that call adds from the caller's VO. The
                                                                              // body itself comes from dispatchSubmitRequest, as
                                                                              // in the other calls.
                                                                              override fun serviceHandlerShouldSubmitRequestPayload(serviceType: SSMobileSuperksEnumType.ServiceType?,
                                                                                                                                    keyId: String?,
                                                                                                                                    apiKey: String?): String
                                                                              {
                                                                                  return  dispatchSubmitRequest(serviceType, keyId, apiKey, listener)
                                                                              }
                                                                          },
                                                                          object: SSMobileSuperksServiceHandlerListener
                                                                          {
                                                                              override fun serviceHandlerOnError(serviceType: SSMobileSuperksEnumType.ServiceType, error: SSError)
                                                                              {
                                                                                  // Recorded into lastError first, then dispatched
                                                                                  // with that stored value.
                                                                                  lastError = recordServiceError(serviceType, error, listener)
                                                                                  dispatchErrorOnMainThread(serviceType, lastError, listener)
                                                                              }
                                                                              override fun serviceHandlerOnResult(serviceType: SSMobileSuperksEnumType.ServiceType?, ssObject: Any?)
                                                                              {
                                                                                  // The raw response goes to onSharedResult before the
                                                                                  // purchase list is mapped.
                                                                                  onSharedResult(serviceType, ssObject)

                                                                                  // Retrieve DAO Object returned by callback
                                                                                  val responseMonthlyPassModelDAO = ssObject as MonthlyPassModelDAO
                                                                                  // A new result VO, so the caller's request VO is not
                                                                                  // changed.
                                                                                  val responseMonthlyPassModelVO = SSSuperksMonthlyPassModelVO()

                                                                                  //- Construct Monthly Pass Detail Array
                                                                                  responseMonthlyPassModelDAO.monthlyPassDetailList?.let { monthlyPassDetailList ->
                                                                                      if (monthlyPassDetailList.isNotEmpty())
                                                                                      {
                                                                                          // Created only for a non-empty list. A null or empty
                                                                                          // list in the reply leaves monthlyPassDetailList
                                                                                          // unset on the result.
                                                                                          responseMonthlyPassModelVO.monthlyPassDetailList = ArrayList()

                                                                                          for (monthlyPassDetailDAO in monthlyPassDetailList)
                                                                                          {
                                                                                              val monthlyPassDetailVO = SSSuperksMonthlyPassDetailVO()
                                                                                              monthlyPassDetailVO.monthlyPassId = monthlyPassDetailDAO.monthlyPassId
                                                                                              monthlyPassDetailVO.monthlyPassName = monthlyPassDetailDAO.monthlyPassName
                                                                                              // Purchase list entries copy only the ID, name and
                                                                                              // thumbnail URL. The validity time and purchase ID,
                                                                                              // which the history call copies, are not read here.
                                                                                              monthlyPassDetailVO.monthlyPassThumbnailUrl = monthlyPassDetailDAO.monthlyPassThumbnailUrl

                                                                                              (responseMonthlyPassModelVO.monthlyPassDetailList as ArrayList<SSSuperksMonthlyPassDetailVO>).add(monthlyPassDetailVO)
                                                                                          }
                                                                                      }
                                                                                  }

                                                                                  // Dispatched once, after every entry is mapped, with
                                                                                  // the same listener passed to
                                                                                  // fetchMonthlyPassPurchaseList.
                                                                                  dispatchResultOnMainThread(serviceType, responseMonthlyPassModelVO, listener)
                                                                              }
                                                                          })
    }


    //--------------------------------------------------------------------------------------
    /*                              S I N G L E T O N                                    */
    //--------------------------------------------------------------------------------------
    init
    {
        // The init block runs on every construction. When an instance already exists, the
        // assertion gets a false condition, so JUnit's Assert throws an AssertionError with this
        // message. The first construction, made inside getInstance before instance is set, passes
        // the check.
        if (instance != null)
            Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

  /**
   * instance is written only inside getInstance, and nothing here clears it, so once created the
   * same manager is returned on every later call.
   */
  companion object {

    //--------------------------------------------------------------------------------------
    /*                              S I N G L E T O N                                    */
    //--------------------------------------------------------------------------------------
    @Volatile
    private var instance: MonthlyPassManager? = null

    @JvmStatic
    fun getInstance(): MonthlyPassManager
    {
        // The value of this expression is discarded. It is there only to create and store the
        // instance when none exists yet.
        instance ?: synchronized(MonthlyPassManager::class.java) {
            instance ?: MonthlyPassManager().also { instance = it }
        }
        // The non-null assertion holds because the block above either found instance already set
        // or set it through also before returning.
        return instance!!
    }
  }
}
