/*
 * Dispatches a Superks service request to a handler chosen by its service type and returns that
 * handler's typed response model. executeService switches on request.serviceType. Each handler
 * casts request.payload to the model class for that type and wraps it as the requestModel of a new
 * MessageDAO. It then passes the request, its service type and that message to the inherited
 * processServiceRequest. The result is cast back to MessageDAO, and its responseModel is cast to
 * the same model class as the payload, so each service type uses one model class for both input
 * and output. Service types without a branch are logged and rejected with an SSError carrying code
 * 9994.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CampaignModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CorporateTagModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CouponRedemptionModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.HomeModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MembershipModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.MonthlyPassModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.PaidMembershipModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.RewardPointsModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.StampModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TierModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.TransactionHistoryModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.MessageDAO
import my.com.elnefen.SSMobileSuperksEngine.internal.SuperksServiceTask.ServiceRequest
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType

/**
 * Extends SuperksServiceTask, which supplies the ServiceRequest type and processServiceRequest;
 * executeService is the only override. The class has no fields, so each call works only on the
 * request passed to it and nothing carries over between calls.
 */
class SuperksServiceRouter : SuperksServiceTask() {
    /**
     * Membership Detail
     * Get the membership detail
     */
    private fun fetchMembershipDetail(request : ServiceRequest) : Any {
        // The cast throws if payload is null or not a MembershipModelDAO, so
        // SuperksServiceTypeMembershipDetail must always be paired with this model. Nothing in
        // this class catches the exception; it propagates to whoever called executeService.
        val membershipModelDAO = request.payload as MembershipModelDAO

        // A new MessageDAO is built on every call instead of being reused, so no message object is
        // shared between requests that pass through this router.
        val messageDAO = MessageDAO()
        messageDAO.requestModel = membershipModelDAO

        // The service type is passed as its own argument even though it is also inside request.
        // The returned Any must be a MessageDAO or this cast throws before any response is read.
        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        // Casting responseModel to the request's own model class means a null or differently typed
        // response throws here instead of reaching the caller. Because the declared return type is
        // Any, callers of executeService must cast the result again.
        return responseMessageDAO.responseModel as MembershipModelDAO
    }

    /**
     * Tier List
     * Get the tier list
     */
    private fun fetchTierList(request : ServiceRequest) : Any {
        // Both fetchTierList and fetchTierDetail expect a TierModelDAO payload. Only the forwarded
        // serviceType tells processServiceRequest which of the two operations is meant.
        val tierModelDAO = request.payload as TierModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = tierModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as TierModelDAO
    }

    /**
     * Tier Detail
     * Get the tier detail
     */
    private fun fetchTierDetail(request : ServiceRequest) : Any {
        // This body matches fetchTierList line for line. A separate method still lets
        // executeService give each enum constant its own handler, which can later diverge without
        // touching the other.
        val tierModelDAO = request.payload as TierModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = tierModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as TierModelDAO
    }

    /**
     * Coupon List
     * Get the coupon list
     */
    private fun fetchCouponList(request : ServiceRequest) : Any {
        // CouponRedemptionModelDAO is shared by five handlers: list, detail, pre-validate, collect
        // and redeem. A payload built for any one of them passes this cast for all five.
        val couponRedemptionModelDAO = request.payload as CouponRedemptionModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = couponRedemptionModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        // Even for a list request, the result is a single CouponRedemptionModelDAO object, not a
        // collection type.
        return responseMessageDAO.responseModel as CouponRedemptionModelDAO
    }

    /**
     * Coupon Detail
     * Get the coupon detail
     */
    private fun fetchCouponDetail(request : ServiceRequest) : Any {
        // The detail lookup reuses the list's model class, so the caller must fill in whatever the
        // detail service reads on the same object type.
        val couponRedemptionModelDAO = request.payload as CouponRedemptionModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = couponRedemptionModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CouponRedemptionModelDAO
    }

    /**
     * Stamp List
     * Get the stamp list
     */
    private fun fetchStampList(request : ServiceRequest) : Any {
        // StampModelDAO is shared by four handlers: list, detail, collect and complete redeem.
        // Each one forwards the same object shape, and only serviceType differs.
        val stampModelDAO = request.payload as StampModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = stampModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as StampModelDAO
    }

    /**
     * Stamp Detail
     * Get the stamp detail
     */
    private fun fetchStampDetail(request : ServiceRequest) : Any {
        val stampModelDAO = request.payload as StampModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = stampModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as StampModelDAO
    }

    /**
     * Stamp Collect
     * Get the stamp collect
     */
    private fun fetchStampCollect(request : ServiceRequest) : Any {
        // Collect is an action rather than a read, but it follows the same cast, wrap, process and
        // cast-back path as the stamp lookups.
        val stampModelDAO = request.payload as StampModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = stampModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as StampModelDAO
    }

    /**
     * List transaction History
     * Get the list of transaction
     */
    private fun fetchTransactionHistoryList(request : ServiceRequest) : Any {
        // TransactionHistoryModelDAO is shared by three handlers: transaction history list,
        // transaction history detail and reward points history list.
        val transactionHistoryModelDAO = request.payload as TransactionHistoryModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = transactionHistoryModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as TransactionHistoryModelDAO
    }

    /**
     * Transaction History Detail
     * Get the transaction detail
     */
    private fun fetchTransactionHistoryDetail(request : ServiceRequest) : Any {
        // A non-null responseModel of a different class fails the cast back just as a null
        // response does.
        val transactionHistoryModelDAO = request.payload as TransactionHistoryModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = transactionHistoryModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as TransactionHistoryModelDAO
    }

    /**
     * CRM Sync Data
     * Get the CRM sync data
     */
    private fun fetchCrmSyncData(request : ServiceRequest) : Any {
        // HomeModelDAO is used only by this CRM sync handler, so it is the only payload class
        // accepted for SuperksServiceTypeCrmSyncData.
        val homeModelDAO = request.payload as HomeModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = homeModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as HomeModelDAO
    }

    /**
     * Campaign List
     * Get the campaign list
     */
    private fun fetchCampaignList(request : ServiceRequest) : Any {
        // CampaignModelDAO is shared by three handlers: campaign list, campaign detail and
        // campaign purchase coupon init.
        val campaignModelDAO = request.payload as CampaignModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = campaignModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CampaignModelDAO
    }

    /**
     * Campaign Detail
     * Get the campaign detail
     */
    private fun fetchCampaignDetail(request : ServiceRequest) : Any {
        val campaignModelDAO = request.payload as CampaignModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = campaignModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CampaignModelDAO
    }

    /**
     * Coupon PreValidate
     * Get the coupon prevalidate
     */
    private fun fetchCouponPreValidate(request : ServiceRequest) : Any {
        // Pre-validate, collect and redeem share both payload class and response class. Nothing in
        // this class orders them, so any sequence between them is left to the caller.
        val couponRedemptionModelDAO = request.payload as CouponRedemptionModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = couponRedemptionModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CouponRedemptionModelDAO
    }

    /**
     * Coupon Collect
     * Get the coupon collect
     */
    private fun fetchCouponCollect(request : ServiceRequest) : Any {
        // Collect differs from pre-validate only in the service type forwarded to
        // processServiceRequest.
        val couponRedemptionModelDAO = request.payload as CouponRedemptionModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = couponRedemptionModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CouponRedemptionModelDAO
    }

    /**
     * Coupon Redeem
     * Get the coupon redeem
     */
    private fun fetchCouponRedeem(request : ServiceRequest) : Any {
        // Redeem follows the same path as collect. A failure inside processServiceRequest leaves
        // no partial state in this router, because nothing here is stored.
        val couponRedemptionModelDAO = request.payload as CouponRedemptionModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = couponRedemptionModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CouponRedemptionModelDAO
    }

    /**
     * Stamp CompleteRedeem
     * Get the stamp complete redemption
     */
    private fun fetchStampCompleteRedeem(request : ServiceRequest) : Any {
        // Complete redeem takes the same StampModelDAO as the stamp lookups and collect. It does
        // not take CouponRedemptionModelDAO, even though it is a redemption.
        val stampModelDAO = request.payload as StampModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = stampModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as StampModelDAO
    }

    /**
     * Reward Points Redemption List
     * Get the reward redemption points
     */
    private fun fetchRewardPointsRedemptionList(request : ServiceRequest) : Any {
        // RewardPointsModelDAO is shared by three handlers: redemption list, detail and purchase
        // with reward points. It is not used by the reward points history list.
        val rewardPointsModelDAO = request.payload as RewardPointsModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = rewardPointsModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as RewardPointsModelDAO
    }

    /**
     * Reward Points Detail
     * Get the reward points detail
     */
    private fun fetchRewardPointsDetail(request : ServiceRequest) : Any {
        val rewardPointsModelDAO = request.payload as RewardPointsModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = rewardPointsModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as RewardPointsModelDAO
    }

    /**
     * Purchase With Reward Points
     * Get the purchase with reward points
     */
    private fun fetchPurchaseWithRewardPoints(request : ServiceRequest) : Any {
        // Purchase with reward points uses the same payload class as the reward point lookups. It
        // returns whatever RewardPointsModelDAO processServiceRequest puts in responseModel.
        val rewardPointsModelDAO = request.payload as RewardPointsModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = rewardPointsModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as RewardPointsModelDAO
    }

    /**
     * Reward Points History List
     * Get the reward points history list
     */
    private fun fetchRewardPointsHistoryList(request : ServiceRequest) : Any {
        // The reward points history list expects a TransactionHistoryModelDAO. For example, a
        // request with type SuperksServiceTypeRewardPointsHistoryList and a RewardPointsModelDAO
        // payload reaches this line and throws on the cast.
        val transactionHistoryModelDAO = request.payload as TransactionHistoryModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = transactionHistoryModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as TransactionHistoryModelDAO
    }

    /**
     * Monthly Pass Purchase List
     * Get the monthly pass purchase list
     */
    private fun fetchMonthlyPassPurchaseList(request : ServiceRequest) : Any {
        // MonthlyPassModelDAO is shared by four handlers: purchase list, purchase init, history
        // list and detail.
        val monthlyPassModelDAO = request.payload as MonthlyPassModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = monthlyPassModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as MonthlyPassModelDAO
    }

    /**
     * Monthly Pass Purchase Init
     * Get the monthly pass purchase init
     */
    private fun fetchMonthlyPassPurchaseInit(request : ServiceRequest) : Any {
        // Purchase init uses the same cast, wrap, process and cast-back path as the read handlers;
        // nothing here separates a state-changing call from a lookup.
        val monthlyPassModelDAO = request.payload as MonthlyPassModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = monthlyPassModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as MonthlyPassModelDAO
    }

    /**
     * Monthly Pass History List
     * Get the monthly pass history list
     */
    private fun fetchMonthlyPassHistoryList(request : ServiceRequest) : Any {
        val monthlyPassModelDAO = request.payload as MonthlyPassModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = monthlyPassModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as MonthlyPassModelDAO
    }

    /**
     * Monthly Pass Detail
     * Get the monthly pass detail
     */
    private fun fetchMonthlyPassDetail(request : ServiceRequest) : Any {
        val monthlyPassModelDAO = request.payload as MonthlyPassModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = monthlyPassModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as MonthlyPassModelDAO
    }

    /**
     * Paid Membership Purchase List
     * Get the paid membership purchase list
     */
    private fun fetchPaidMembershipPurchaseList(request : ServiceRequest) : Any {
        // PaidMembershipModelDAO is shared only by the purchase list and purchase init handlers.
        // It is a separate class from the MembershipModelDAO used for membership detail.
        val paidMembershipModelDAO = request.payload as PaidMembershipModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = paidMembershipModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as PaidMembershipModelDAO
    }

    /**
     * Paid Membership Purchase Init
     * Get the paid membership purchase init
     */
    private fun fetchPaidMembershipPurchaseInit(request : ServiceRequest) : Any {
        val paidMembershipModelDAO = request.payload as PaidMembershipModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = paidMembershipModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as PaidMembershipModelDAO
    }
    
    /**
     * Campaign Purchase Coupon Init
     * Get the campaign purchase coupon init
     */
    private fun fetchCampaignPurchaseCouponInit(request : ServiceRequest) : Any {
        // The campaign purchase coupon init expects a CampaignModelDAO, not a
        // CouponRedemptionModelDAO, and returns the same class.
        val campaignModelDAO = request.payload as CampaignModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = campaignModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CampaignModelDAO
    }

    /**
     * Corporate Tag Verify
     * Get the corporate tag verify
     */
    private fun fetchCorporateTagVerify(request : ServiceRequest) : Any {
        // CorporateTagModelDAO is shared by the verify and confirm handlers. Calling confirm does
        // not require verify to run first in this class.
        val corporateTagModelDAO = request.payload as CorporateTagModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = corporateTagModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CorporateTagModelDAO
    }

    /**
     * Corporate Tag Confirm
     * Get the corporate tag confirm
     */
    private fun fetchCorporateTagConfirm(request : ServiceRequest) : Any {
        // Confirm has the same body as verify; the two differ only in the serviceType that request
        // carries to processServiceRequest.
        val corporateTagModelDAO = request.payload as CorporateTagModelDAO

        val messageDAO = MessageDAO()
        messageDAO.requestModel = corporateTagModelDAO

        val responseMessageDAO = processServiceRequest(request,request.serviceType,messageDAO) as MessageDAO

        return responseMessageDAO.responseModel as CorporateTagModelDAO
    }
    /**
     * Execute the service
     */
    override fun executeService(blockContext : ServiceRequest) : Any {
        // The branch is chosen only by serviceType. The payload's class is never checked here, so
        // a mismatched payload fails later, inside the chosen handler's cast.
        return when (blockContext.serviceType) {
            // Arm order has no effect because each arm matches one distinct enum constant. A new
            // service type needs both a handler and an arm here, or it falls through to the else
            // branch.
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCampaignList -> {
                fetchCampaignList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeRewardPointsRedemptionList -> {
                fetchRewardPointsRedemptionList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCampaignDetail -> {
                fetchCampaignDetail(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponList -> {
                fetchCouponList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponDetail -> {
                fetchCouponDetail(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampList -> {
                fetchStampList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampDetail -> {
                fetchStampDetail(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampCompleteRedeem -> {
                fetchStampCompleteRedeem(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeStampCollect -> {
                fetchStampCollect(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponRedeem -> {
                fetchCouponRedeem(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponCollect -> {
                fetchCouponCollect(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCouponPreValidate -> {
                fetchCouponPreValidate(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeTierList -> {
                fetchTierList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeTierDetail -> {
                fetchTierDetail(blockContext)
            }
            // Membership detail is the only type routed to MembershipModelDAO; paid membership
            // types use PaidMembershipModelDAO instead.
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeMembershipDetail -> {
                fetchMembershipDetail(blockContext)
            }
            // CRM sync data is routed to the only handler that casts its payload to HomeModelDAO.
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCrmSyncData -> {
                fetchCrmSyncData(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeGetTransactionHistoryList -> {
                fetchTransactionHistoryList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeGetTransactionHistoryDetail -> {
                fetchTransactionHistoryDetail(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassPurchaseList -> {
                fetchMonthlyPassPurchaseList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassDetail -> {
                fetchMonthlyPassDetail(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassHistoryList -> {
                fetchMonthlyPassHistoryList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeMonthlyPassPurchaseInit -> {
                fetchMonthlyPassPurchaseInit(blockContext)
            }
            // Unlike the other reward point types, this one goes to a handler that expects
            // TransactionHistoryModelDAO.
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeRewardPointsHistoryList -> {
                fetchRewardPointsHistoryList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypePurchaseWithRewardPoints -> {
                fetchPurchaseWithRewardPoints(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeRewardPointsDetail -> {
                fetchRewardPointsDetail(blockContext)
            }
            // Despite its coupon wording, this type goes to a handler that expects
            // CampaignModelDAO.
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCampaignPurchaseCouponInit -> {
                fetchCampaignPurchaseCouponInit(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypePaidMembershipPurchaseList -> {
                fetchPaidMembershipPurchaseList(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypePaidMembershipPurchaseInit -> {
                fetchPaidMembershipPurchaseInit(blockContext)
            }
            // Verify and confirm are routed separately, but both use CorporateTagModelDAO for
            // payload and response.
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCorporateTagVerify -> {
                fetchCorporateTagVerify(blockContext)
            }
            SuperksEnumType.SuperksServiceType.SuperksServiceTypeCorporateTagConfirm -> {
                fetchCorporateTagConfirm(blockContext)
            }
            else -> {

                // getCoreLogger may return null, and the safe call then skips logging. The throw
                // below still runs either way.
                SuperksEngineManager.getCoreLogger()?.error("prepareService ==== ServiceType not implemented!")

                // Every unmatched type ends here, including any enum constant added without an
                // arm. The SSError carries the source "Superks-Engine", the application error type
                // and code 9994, and its remaining four arguments are null.
                throw SSError("Superks-Engine", SSErrorType.SSErrorTypeApplication, "9994",null, null, null, null)

            }

        }
    }
}
