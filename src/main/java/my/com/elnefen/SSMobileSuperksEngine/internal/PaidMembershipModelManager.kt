/*
 * Builds request payloads for starting a paid membership purchase and for listing purchasable
 * memberships. It sends them as POST calls through SSMobileSuperksServiceHandler and maps the
 * replies back into VO objects for the caller's ServiceListener. Each public call copies VO fields
 * into a fresh DAO, runs it through applyResponseFields, then hands it to the handler with two
 * anonymous listeners. On a result, onSharedResult runs first, then the converted VO goes to
 * dispatchResultOnMainThread; on an error, recordServiceError's result is kept in lastError and
 * then passed to dispatchErrorOnMainThread. One shared instance from getSharedInstance serves all
 * callers, so lastError is shared between calls.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import kotlin.jvm.JvmStatic
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.ServiceType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.AddressDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.PaidMembershipDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.UserProfileDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.PaidMembershipModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

/**
 * Meant to exist once: obtain it through getSharedInstance, because any second construction fails
 * the check in init.
 */
internal class PaidMembershipModelManager : BaseServiceManager() {

    init {
        // Assert.assertTrue throws an AssertionError when instance is already set, so a second
        // construction fails at runtime, not only in tests. The first construction passes because
        // instance is assigned only after the constructor returns.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    /**
     * Starts a purchase by copying only the membership id, the user's name, mobile number and
     * country code, and five delivery address fields from the VO. Every read uses safe calls, so a
     * missing detail, profile or address makes the matching setters receive null instead of
     * throwing.
     */
    fun purchaseInit(
        context: Context,
        paidMembershipModelVO: SSSuperksPaidMembershipModelVO,
        listener: ServiceListener
    ) {
        // Prepare PaidMembershipModelDAO object
        val paidMembershipModelDAO = PaidMembershipModelDAO()
        // Prepare PaidMembershipDetailDAO object
        val paidMembershipDetailDAO = PaidMembershipDetailDAO()
        paidMembershipDetailDAO.setPaidMembershipId(paidMembershipModelVO.paidMembershipDetail?.paidMembershipId)
        // Prepare UserProfileDAO object
        paidMembershipDetailDAO.userProfile
        val userProfileDAO = UserProfileDAO()
        userProfileDAO.setFullName(paidMembershipModelVO.paidMembershipDetail?.userProfile?.fullName)
        userProfileDAO.setMobileNo(paidMembershipModelVO.paidMembershipDetail?.userProfile?.mobileNo)
        userProfileDAO.setMobileNoCountryCode(paidMembershipModelVO.paidMembershipDetail?.userProfile?.mobileNoCountryCode)
        // Prepare DeliveryAddressDAO object
        val deliveryAddressDAO = AddressDAO()
        deliveryAddressDAO.setAddressLine1(paidMembershipModelVO.paidMembershipDetail?.userProfile?.deliveryAddress?.addressLine1)
        deliveryAddressDAO.setAddressLine2(paidMembershipModelVO.paidMembershipDetail?.userProfile?.deliveryAddress?.addressLine2)
        deliveryAddressDAO.setPostalCode(paidMembershipModelVO.paidMembershipDetail?.userProfile?.deliveryAddress?.postalCode)
        deliveryAddressDAO.setCity(paidMembershipModelVO.paidMembershipDetail?.userProfile?.deliveryAddress?.city)
        deliveryAddressDAO.setState(paidMembershipModelVO.paidMembershipDetail?.userProfile?.deliveryAddress?.state)
        // The nested objects are attached bottom-up: address into profile, profile into detail,
        // detail into model. The model then holds the full tree before applyResponseFields sees it.
        userProfileDAO.deliveryAddress = deliveryAddressDAO

        // The three nested DAOs are attached even when the VO had no profile or address, so the
        // tree always has every level, with null fields where the VO had no data.
        paidMembershipDetailDAO.userProfile = userProfileDAO
        paidMembershipModelDAO.paidMembershipDetail = paidMembershipDetailDAO

        // populate generic dao object
        val populatedDAO: PaidMembershipModelDAO =
            this.applyResponseFields<PaidMembershipModelDAO>(paidMembershipModelVO, paidMembershipModelDAO)

        // Call serviceHandler
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypePaidMembershipPurchaseInit,
            populatedDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: ServiceType?,
                    url: String?,
                    jsonObject: String?
                ): String {
                    // Passes the service type, URL and JSON unchanged to dispatchSubmitRequest
                    // along with the caller's listener, and gives its String straight back to the
                    // handler.
                    return this@PaidMembershipModelManager.dispatchSubmitRequest(
                        serviceType,
                        url,
                        jsonObject,
                        listener
                    )
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: ServiceType,
                    error: SSError
                ) {
                    // The value stored in lastError is what recordServiceError returns, not the
                    // raw SSError, and that stored value is what gets dispatched. Because the
                    // instance is shared, a later failure from any call overwrites it.
                    this@PaidMembershipModelManager.lastError =
                        this@PaidMembershipModelManager.recordServiceError(
                            serviceType,
                            error,
                            listener
                        )
                    this@PaidMembershipModelManager.dispatchErrorOnMainThread(
                        serviceType,
                        this@PaidMembershipModelManager.lastError,
                        listener
                    )
                }

                override fun serviceHandlerOnResult(
                    serviceType: ServiceType?,
                    data: Any?
                ) {
                    // onSharedResult sees the raw reply before any conversion, so it runs even
                    // when the cast below fails.
                    this@PaidMembershipModelManager.onSharedResult(serviceType, data)

                    // data must be a non-null PaidMembershipModelDAO; a null or any other type
                    // makes this cast throw, and the listener then gets no result.
                    val paidMembershipModelDAO = data as PaidMembershipModelDAO
                    val paidMembershipModelVO = SSSuperksPaidMembershipModelVO()
                    val paidMembershipDetailVO = SSSuperksPaidMembershipDetailVO()
                    // Only the membership id and the purchase id are copied back; no other field
                    // of the reply reaches the listener from this call.
                    paidMembershipDetailVO.setPaidMembershipId(paidMembershipModelDAO.paidMembershipDetail?.paidMembershipId)
                    paidMembershipDetailVO.setPaidMembershipPurchaseId(paidMembershipModelDAO.paidMembershipDetail?.paidMembershipPurchaseId)
                    paidMembershipModelVO.setPaidMembershipDetail(paidMembershipDetailVO)

                    // The listener receives a newly built VO, never the one passed into
                    // purchaseInit.
                    dispatchResultOnMainThread(serviceType, paidMembershipModelVO, listener)
                }
            }
        )
    }

    /**
     * Fetches the purchasable memberships. Nothing is pre-filled here, so the request body comes
     * only from applyResponseFields applied to the given VO.
     */
    fun fetchPurchaseList(
        context: Context,
        paidMembershipModelVO: SSSuperksPaidMembershipModelVO,
        listener: ServiceListener
    ) {
        // Prepare PaidMembershipModelDAO object
        val paidMembershipModelDAO = PaidMembershipModelDAO()
        // populate generic dao object
        val populatedDAO: PaidMembershipModelDAO =
            this.applyResponseFields<PaidMembershipModelDAO>(paidMembershipModelVO, paidMembershipModelDAO)

        // Call serviceHandler
        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            SSMobileSuperksEnumType.ServiceType.ServiceTypePaidMembershipPurchaseList,
            populatedDAO,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                // Same submission path as in purchaseInit, bound to this call's listener.
                override fun serviceHandlerShouldSubmitRequestPayload(
                    serviceType: ServiceType?,
                    url: String?,
                    jsonObject: String?
                ): String {
                    return this@PaidMembershipModelManager.dispatchSubmitRequest(
                        serviceType,
                        url,
                        jsonObject,
                        listener
                    )
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnError(
                    serviceType: ServiceType,
                    error: SSError
                ) {
                    // As in purchaseInit, the recorded error replaces lastError before the
                    // main-thread dispatch.
                    this@PaidMembershipModelManager.lastError =
                        this@PaidMembershipModelManager.recordServiceError(
                            serviceType,
                            error,
                            listener
                        )
                    this@PaidMembershipModelManager.dispatchErrorOnMainThread(
                        serviceType,
                        this@PaidMembershipModelManager.lastError,
                        listener
                    )
                }

                override fun serviceHandlerOnResult(
                    serviceType: ServiceType?,
                    data: Any?
                ) {
                    this@PaidMembershipModelManager.onSharedResult(serviceType, data)

                    // Same cast requirement as in purchaseInit: a null or differently typed reply
                    // throws here.
                    val paidMembershipModelDAO = data as PaidMembershipModelDAO
                    val paidMembershipDetailVOList = mutableListOf<SSSuperksPaidMembershipDetailVO>()
                    val paidMembershipModelVO = SSSuperksPaidMembershipModelVO()

                    val paidMembershipDetailList = paidMembershipModelDAO.paidMembershipDetailList
                    // A null or empty list skips the loop, but the empty list is still set on the
                    // VO, so this path never hands the listener a null list. A reply with three
                    // items yields three VOs in the reply's order.
                    if (paidMembershipDetailList != null && paidMembershipDetailList.isNotEmpty()) {

                        for (item in paidMembershipDetailList) {

                            val paidMembershipDetailVO = SSSuperksPaidMembershipDetailVO()
                            paidMembershipDetailVO.setPaidMembershipId(item.paidMembershipId)
                            paidMembershipDetailVO.setPaidMembershipName(item.paidMembershipName)
                            paidMembershipDetailVO.setValidForPeriod(item.validForPeriod)
                            paidMembershipDetailVO.setBenefits(item.benefits)

                            val membershipPaymentDetailVO = SSSuperksMembershipPaymentDetailVO()
                            // The raw channel type id is null when the item has no payment detail;
                            // the enum value then depends entirely on what
                            // MembershipChannelTypeId.fromId returns for that input.
                            membershipPaymentDetailVO.setMembershipChannelTypeId(SSMobileSuperksEnumType.MembershipChannelTypeId.fromId(item.membershipPaymentDetail?.membershipChannelTypeId))
                            membershipPaymentDetailVO.setMembershipPaymentAmount(item.membershipPaymentDetail?.membershipPaymentAmount)
                            membershipPaymentDetailVO.setPayingToName(item.membershipPaymentDetail?.payingToName)
                            membershipPaymentDetailVO.setPaymentMerchantId(item.membershipPaymentDetail?.paymentMerchantId)

                            // Every item gets a payment detail VO, even when the reply's payment
                            // detail was null and all four setters received null.
                            paidMembershipDetailVO.setMembershipPaymentDetail(membershipPaymentDetailVO)
                            paidMembershipDetailVOList.add(paidMembershipDetailVO)
                        }
                    }
                    // Set unconditionally, so the list is empty rather than absent when the reply
                    // had no items.
                    paidMembershipModelVO.setPaidMembershipDetailList(paidMembershipDetailVOList)

                    dispatchResultOnMainThread(serviceType, paidMembershipModelVO, listener)
                }
            }
        )
    }

    companion object {
        private const val TAG = "model/PaidMembershipModel :: "
        @Volatile
        private var instance: PaidMembershipModelManager? = null

        @JvmStatic
        fun getSharedInstance(): PaidMembershipModelManager {
            // Double-checked locking: the unlocked check avoids taking the lock once the instance
            // exists. The second check inside the lock stops two threads that both saw null from
            // each constructing one, which would also fail the assertion in init.
            if (instance == null) {
                synchronized(PaidMembershipModelManager::class.java) {
                    if (instance == null) {
                        instance = PaidMembershipModelManager()
                    }
                }
            }
            // Non-null here because a check found an existing instance or one was just assigned,
            // and nothing in this class resets the field.
            return instance!!
        }
    }
}
